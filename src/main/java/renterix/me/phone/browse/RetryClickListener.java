/*
 * OK-button listener for ServerEditor's alerts. buttonIndex picks the follow-up: 0, used by the
 * authentication-failure alert, moves focus to the password field and toggles the soft keyboard.
 * 1, used by connection failures, adds nothing beyond the dialog closing.
 */
package renterix.me.phone.browse;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

final class RetryClickListener implements DialogInterface.OnClickListener {

	final ServerEditor editor;
	final int buttonIndex;
	
    RetryClickListener(ServerEditor editor, int buttonIndex) {
    	this.editor = editor;
    	this.buttonIndex = buttonIndex;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
		if (buttonIndex == 0) {
            editor.passwordEdit.requestFocus();
            editor.passwordEdit.setFocusable(true);
            editor.inputMethodManager.toggleSoftInput(0,
                    InputMethodManager.HIDE_NOT_ALWAYS);
		}
    }
}
