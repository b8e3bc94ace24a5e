/*
 * Wraps URLEncoder.encode with a named charset and, for a charset the platform doesn't know, falls
 * back to returning the text unencoded.
 */
package renterix.me.lib.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UrlUtil {

    /**
     * URL-encodes text in the given charset, e.g. "a b/c" gives "a+b%2Fc" in UTF-8. An unknown
     * charset leaves the text as it is.
     */
    public static String encode(String text, String charset) {
        try {
            return URLEncoder.encode(text, charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // The raw text comes back, so the result alone does not show whether encoding
            // happened.
            return text;
        }
    }
}
