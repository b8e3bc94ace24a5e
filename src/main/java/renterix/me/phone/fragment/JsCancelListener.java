/*
 * Answers a page's JavaScript confirm with cancel, whether the user taps the negative button or
 * dismisses the dialog; it keeps the pending JsResult and the chrome client that built it.
 */
package renterix.me.phone.fragment;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsCancelListener implements android.content.DialogInterface.OnClickListener,
        DialogInterface.OnCancelListener {

    final JsResult jsResult;

    final JsConfirmChromeClient owner;

    JsCancelListener(JsConfirmChromeClient jsconfirmchromeclient,
            JsResult jsresult) {
        super();
        owner = jsconfirmchromeclient;
        jsResult = jsresult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // cancel makes the page's confirm() call return false.
        jsResult.cancel();
    }

    /** Back or a touch outside the dialog answers as the cancel button does. */
    @Override
    public final void onCancel(DialogInterface dialog) {
        jsResult.cancel();
    }
}
