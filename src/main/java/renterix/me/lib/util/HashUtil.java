/*
 * Computes MD5 digests and renders them with toHex, two hex digits per byte. hash digests a whole
 * string in one call, while getMd5 feeds a file through the digest block by block. Both take a
 * fresh MessageDigest from md5(), so no digest state is shared between calls or threads.
 */
package renterix.me.lib.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lower-case hex digits: of a string (cache keys) or of a file's bytes (picture
 * backup).
 */
public final class HashUtil {

    /**
     * MD5 of the UTF-8 bytes; a null text gives null.
     */
    public static String hash(String text) {
        if (text == null) {
            return null;
        }
        MessageDigest md5 = md5();
        return toHex(md5.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * MD5 of the file's content, or null when it cannot be read.
     */
    public static String getMd5(File file) {
        MessageDigest md5 = md5();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The file is read in 8 KB blocks, so a large picture is never held in memory whole.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                md5.update(buffer, 0, count);
            }
            // digest() is called only after the last block, once read has returned -1.
            return toHex(md5.digest());
        } catch (IOException e) {
            // A missing file throws FileNotFoundException, an IOException, so it also ends here;
            // callers must expect null.
            e.printStackTrace();
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // MD5 is required on every Java platform, so this only turns the checked exception
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] digest) {
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // The high nibble comes first; the mask drops the sign bits that >> copies in, so byte
            // 0xAB (-85) gives "ab". forDigit yields lower-case letters.
            hex.append(Character.forDigit(b >> 4 & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }
}
