/*
 * Reports whether external storage is mounted, as a boolean or as a ScanException from
 * checkStorage for callers that abort a scan.
 */
package renterix.me.lib.util;

import android.os.Environment;

import renterix.me.lib.exception.ScanException;

/**
 * State of the external storage (SD card) the local libraries live on.
 */
public final class StorageUtil {

    public static boolean isSdcardMounted() {
        // Only MEDIA_MOUNTED counts; a read-only mount gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 检查存储卡, 未挂载时抛出 ScanException
     */
    public static void checkStorage() throws ScanException {
        if (!isSdcardMounted()) {
            throw new ScanException();
        }
    }
}
