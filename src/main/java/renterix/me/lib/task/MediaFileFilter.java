/*
 * Accepts only regular files whose absolute path MediaFiles recognizes as media; directories are
 * rejected.
 */
package renterix.me.lib.task;

import java.io.File;
import java.io.FileFilter;

import renterix.me.lib.util.MediaFiles;

final class MediaFileFilter implements FileFilter {

    final MediaScanTask task;

    MediaFileFilter(MediaScanTask task) {
        this.task = task;
    }

    @Override
    public final boolean accept(File file) {
        return ((file.isFile()) && (MediaFiles.isMediaFile(file.getAbsolutePath())));
    }
}
