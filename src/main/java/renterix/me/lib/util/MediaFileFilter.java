/*
 * Accepts every directory and any file whose path ends in a known video or audio extension, so
 * directory scans can recurse.
 */
package renterix.me.lib.util;

import java.io.File;
import java.io.FileFilter;

final class MediaFileFilter implements FileFilter {
    public final boolean accept(File pathname) {
    	if (pathname.isFile() && MediaFiles.isMediaFile(pathname.getAbsolutePath()) || pathname.isDirectory()) {
            return true;
        } else {
            return (false);
        }
    }

}
