/*
 * Lets File.listFiles keep only regular files, never directories, whose absolute path
 * MediaFiles.isMediaFile accepts as media.
 */
package renterix.me.lib.client;

import java.io.File;
import java.io.FileFilter;

import renterix.me.lib.util.MediaFiles;

final class MediaFileFilter2
        implements FileFilter {
    MediaFileFilter2(VideoLoader loader) {
    }

    @Override
    public final boolean accept(File file) {
        return (file.isFile()) && (MediaFiles.isMediaFile(file.getAbsolutePath()));
    }
}
