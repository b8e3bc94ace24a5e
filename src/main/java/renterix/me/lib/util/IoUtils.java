/*
 * Static helpers that resolve paths under external storage, close a stream without throwing, and
 * copy one stream into another.
 */
package renterix.me.lib.util;

import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class IoUtils {

    public static File getExternalFile(String filePath) {
        File file = new File(Environment.getExternalStorageDirectory(), filePath);
        return file;
    }

    /**
     * A null argument is ignored; an IOException from close is printed and logged, never rethrown.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error("IOUtilities", "not close stream" + e.getMessage());
        }
    }

    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        final int buffer_size = 4096;
        byte[] bytes = new byte[buffer_size];
        // Copies in 4096-byte chunks until read returns -1. Neither stream is flushed or closed
        // here, so the caller still owns both.
        for (; ; ) {
            int count = is.read(bytes);
            if (count == -1)
                break;
            os.write(bytes, 0, count);
        }
    }
}
