/*
 * Launches the encoding chooser for a result, passing the displayed encoding name and the code
 * that setCodeTag keeps in the text view's tag.
 */
package renterix.me.phone.browse;

import android.content.Intent;
import android.view.View;

import renterix.me.phone.activity.EncodeChooseActivity;

/**
 * Opens the encoding chooser from the FTP code selector in the form.
 */
final class CodeChooseClickListener implements View.OnClickListener {
    final ServerEditView form;

    CodeChooseClickListener(ServerEditView form) {
        this.form = form;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(form.activity, EncodeChooseActivity.class);
        intent.putExtra("code.type.entry", form.codeText.getText().toString());
        intent.putExtra("code.type", (String) form.codeText.getTag());
        // Request code 0: the result arrives in the hosting activity's onActivityResult, not in
        // this listener.
        form.activity.startActivityForResult(intent, 0);
    }
}
