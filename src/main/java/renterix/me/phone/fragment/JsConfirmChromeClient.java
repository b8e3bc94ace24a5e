package renterix.me.phone.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
            final JsResult jsresult) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                view.getContext());
        AlertDialog dlg = builder
                .setTitle(R.string.prompt)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok,
                        new JsConfirmListener(this, jsresult))
                .setNegativeButton(android.R.string.cancel,
                        new JsCancelListener(this, jsresult))
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        jsresult.cancel();
                    }
                }).create();
        dlg.show();
        // Returning true tells WebView this dialog owns the result. The page waits until a button
        // calls confirm or cancel, or the dialog is dismissed, which calls cancel.
        return true;
    }

}
