/*
 * Supplies HTTP authentication for pages from the fragment's server. A challenge from that host is
 * answered with the DeviceInfo's location and model values, and any other host gets the default
 * WebViewClient handling.
 */
package renterix.me.phone.fragment;

import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebAuthClient extends WebViewClient {
    final WebFragment fragment;

    WebAuthClient(WebFragment webfragment) {
        super();
        fragment = webfragment;
    }

    @Override
    public final void onReceivedHttpAuthRequest(WebView webview,
            HttpAuthHandler httpauthhandler, String host, String realm) {
        if (!isServerHost(host)) {
            super.onReceivedHttpAuthRequest(webview, httpauthhandler, host,
                    realm);
            return;
        }
        String username = fragment.server.getLocation();
        String password = fragment.server.getModel();
        httpauthhandler.proceed(username, password);
    }

    /**
     * Compares host, ignoring case, with getUuid, alone or with ":port" added; with "Nas" and port
     * 8080, "nas" and "NAS:8080" match but "nas:80" does not.
     */
    private boolean isServerHost(String host) {
        if (fragment.server == null || host == null) {
            return false;
        }
        String serverHost = fragment.server.getUuid();
        if (serverHost == null) {
            return false;
        }
        return serverHost.equalsIgnoreCase(host)
                || (serverHost + ":" + fragment.server.getPort())
                        .equalsIgnoreCase(host);
    }

}
