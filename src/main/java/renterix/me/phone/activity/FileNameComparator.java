package renterix.me.phone.activity;

import java.io.File;
import java.util.Comparator;

/**
 * Orders the files of a local playlist by name, ignoring case.
 */
final class FileNameComparator implements Comparator<File> {
    final VideoPlayerActivity player;

    FileNameComparator(VideoPlayerActivity player) {
        this.player = player;
    }

    @Override
    public final int compare(File file1, File file2) {
        return file1.getName().compareToIgnoreCase(file2.getName());
    }
}
