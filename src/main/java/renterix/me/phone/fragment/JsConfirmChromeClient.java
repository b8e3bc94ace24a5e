package renterix.me.phone.fragment;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import ikey.ayukyo.kuaidianxa.R;

/**
 * Shows a JavaScript confirm() call as a native dialog.
 */
final class JsConfirmChromeClient extends WebChromeClient {
    final WebFragment fragment;

    JsConfirmChromeClient(WebFragment webfragment) {
        super();
        fragment = webfragment;
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message,
            JsResult jsresult) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                view.getContext());
        JsCancelListener cancel = new JsCancelListener(this, jsresult);
        AlertDialog dlg = builder
                .setTitle(R.string.prompt)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok,
                        new JsConfirmListener(this, jsresult))
                .setNegativeButton(android.R.string.cancel, cancel)
                .setOnCancelListener(cancel).create();
        dlg.show();
        // Returning true tells WebView this dialog owns the result. The page waits until a button
        // calls confirm or cancel, or the dialog is dismissed, which calls cancel.
        return true;
    }

}
