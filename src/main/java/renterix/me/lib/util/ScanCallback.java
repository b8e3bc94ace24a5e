package renterix.me.lib.util;

/**
 * Told of each folder a scan finds pictures in.
 */
public interface ScanCallback {

    /**
     * @param source      the folder's name
     * @param path        the folder's path
     * @param pathExtra   the path of its first picture, the album cover
     * @param displayName the folder the scan started from
     */
    void onScanned(String source, String path, String pathExtra, String displayName);
}
