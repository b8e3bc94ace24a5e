/*
 * Accepts regular files whose absolute path passes MediaFiles.isMediaFile, so directories are
 * always rejected.
 */
package renterix.me.phone.activity;

import java.io.File;
import java.io.FileFilter;

import renterix.me.lib.util.MediaFiles;

final class VideoFileFilter implements FileFilter {
    final VideoPlayerActivity player;

    VideoFileFilter(VideoPlayerActivity player) {
        this.player = player;
    }

    @Override
    public final boolean accept(File pathname) {
        return pathname.isFile() && MediaFiles.isMediaFile(pathname.getAbsolutePath());
    }
}
