/*
 * Accepts a path when its name's lowercased extension is in MediaFiles.IMAGE_EXTENSIONS.
 */
package renterix.me.lib.util;

import java.io.File;
import java.io.FileFilter;

final class ImageFileFilter implements FileFilter {

	@Override
    public final boolean accept(File pathname) {
       if (MediaFiles.isImageFile(pathname.getName())) {
            return true;
        } else {
            return (false);
        }
    }
}
