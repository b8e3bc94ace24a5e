/*
 * Keeps subtitle files, by the name test in MediaFiles, and directories whose name does not start
 * with a dot, which hides dot-folders.
 */
package renterix.me.phone.dialog;

import java.io.File;
import java.io.FileFilter;

import renterix.me.lib.util.MediaFiles;

final class FileNameFilter implements FileFilter {
    final FileListTask task;

    FileNameFilter(FileListTask fragment) {
        task = fragment;
    }

    @Override
    public boolean accept(File pathname) {
        return MediaFiles.isSubtitleFile(pathname.getName())
                || (pathname.isDirectory() && !pathname.getName().startsWith("."));
    }
}
