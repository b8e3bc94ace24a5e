package renterix.me.lib.smb;

import android.net.Uri;
import android.text.TextUtils;

import jcifs.Config;

public class SmbHelper {

    public static final String TAG = SmbHelper.class.getSimpleName();

    private static SmbHelper instance = null;

    static {
        Config.setProperty("jcifs.smb.client.dfs.disabled", "true");
        Config.setProperty("smb.client.disablePlainTextPasswords", "true");
    }

    /**
     * Null or empty becomes "/". Otherwise a leading and a trailing slash are added where missing,
     * so "a/b" becomes "/a/b/".
     */
    public static String normalizeDir(String dir) {
        if (TextUtils.isEmpty(dir)) {
            dir = "/";
        } else {
            if (!dir.startsWith("/")) {
                dir = "/" + dir;
            }
            if (!dir.endsWith("/")) {
                dir = dir + "/";
            }
        }
        return dir;
    }

    public static String buildSmbUrl(String username, String password, String domain, String host, int port) {
        if (username != null) {
            int ix = username.indexOf('@');
            if (ix > 0) {
                domain = username.substring(ix + 1);
                username = username.substring(0, ix);
            } else {
                ix = username.indexOf('\\');
                if (ix > 0) {
                    domain = username.substring(0, ix);
                    username = username.substring(ix + 1);
                }
            }
        }
        String userInfo = null;
        // Giving no credentials at all also drops the domain, which yields an anonymous URL.
        if (TextUtils.isEmpty(username) && TextUtils.isEmpty(password)) {
            domain = null;
        } else {
            // 没有用户名时不拼接密码
            userInfo = TextUtils.isEmpty(username) ? ""
                    : Uri.encode(username) + (TextUtils.isEmpty(password) ? "" : ":" + Uri.encode(password)) + "@";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("smb://")
                .append(TextUtils.isEmpty(domain) ? "" : domain + ";")
                .append(userInfo == null ? "" : userInfo)
                .append(host)
                .append(port == -1 ? "" : ":" + port);
        return builder.toString();
    }

    public static synchronized SmbHelper getInstance() {
        if (instance == null) {
            instance = new SmbHelper();
        }
        return instance;
    }
}
