/*
 * Positive-button handler for the confirm dialog built by JsConfirmChromeClient; it resolves the
 * page's pending JsResult as accepted.
 */
package renterix.me.phone.fragment;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmListener implements android.content.DialogInterface.OnClickListener {

    final JsResult jsResult;

    final JsConfirmChromeClient owner;

    JsConfirmListener(JsConfirmChromeClient jsconfirmchromeclient, JsResult jsresult) {
        super();
        owner = jsconfirmchromeclient;
        jsResult = jsresult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // confirm makes the page's confirm() call return true.
        jsResult.confirm();
    }

}
