/*
 * Converts text to its Unicode NFKC form so equivalent characters written differently compare
 * equal.
 */
package renterix.me.lib.util;

import java.text.Normalizer;

public final class TextNormalizer {

    /**
     * NFKC form, so full-width input such as "ＡＶ１" matches "AV1".
     */
    public static String normalize(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFKC);
    }
}
