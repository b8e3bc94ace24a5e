/*
 * Maps each key to one file in the cache folder. put compresses a bitmap into that file, get
 * decodes it back, and contains checks that it is there.
 */
package renterix.me.lib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * High priority disk cache: full-size server pictures stored by key (the hash of their URL) in
 * the "/pic_hd_server_cache" folder, which the settings' clear cache empties.
 */
public final class DiskCache {

    private static final String DIR = "/pic_hd_server_cache";
    private static DiskCache instance;

    public static synchronized DiskCache getInstance() {
        if (instance == null) {
            instance = new DiskCache();
        }
        return instance;
    }

    private File file(String key) {
        return new File(ImageCache.getBaseDir(DIR), key);
    }

    public boolean contains(String key) {
        // A zero-length file counts as absent here.
        return file(key).length() > 0;
    }

    /**
     * Null on a miss or when the bitmap cannot be decoded.
     */
    public Bitmap get(String key) {
        File file = file(key);
        // A file that exists but can't be decoded, an empty one included, yields null from
        // decodeFile.
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    /**
     * Stores the bitmap as JPEG when isJpeg is true, otherwise as PNG. A failed write is logged.
     */
    public void put(String key, Bitmap bitmap, Boolean isJpeg) {
        if (bitmap == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            // Makes sure the folder exists before the file is opened; an existing file for the key
            // is overwritten.
            ImageCache.ensureDir(DIR, true);
            out = new FileOutputStream(file(key));
            // A null isJpeg means PNG; the quality of 100 only matters for JPEG, since PNG is
            // lossless.
            bitmap.compress(Boolean.TRUE.equals(isJpeg) ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(out);
        }
    }
}
