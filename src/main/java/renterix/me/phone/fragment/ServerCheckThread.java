/*
 * Background thread that sends a HEAD request to a server URL and, only when the reply is 403,
 * posts its callback to the given Handler's thread.
 */
package renterix.me.phone.fragment;

import android.os.Handler;

final class ServerCheckThread extends Thread {
    String url;

    Runnable callback;

    Handler handler;
    final WebFragment owner;

    public ServerCheckThread(WebFragment webfragment, String url,
            Handler handler, Runnable callBack) {
        super();
        owner = webfragment;
        this.handler = handler;
        callback = callBack;
        this.url = url;
    }

    @Override
    public final void run() {
        if (!url.startsWith("http://"))
            return;
        if (WebFragment.getHttpStatus(url) != 403) {
            return;
        } else {
            handler.post(callback);
            return;
        }
    }
}
