/*
 * Joins the fixed base, the size and the path with no separator, so the path must start with a
 * slash.
 */
package renterix.me.lib.tag;

/**
 * Addresses of TMDb images, e.g. ("w154", "/a.jpg") gives
 * "http://d3gtl9l2a4fn1j.cloudfront.net/t/p/w154/a.jpg".
 */
public final class ImageUrlBuilder {

    private static final String IMAGE_BASE = "http://d3gtl9l2a4fn1j.cloudfront.net/t/p/";

    public static String build(String size, String path) {
        return IMAGE_BASE + size + path;
    }
}
