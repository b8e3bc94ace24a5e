/*
 * Orders File entries with directories ahead of files, and within each group by name ignoring
 * case. FileListTask sorts every local listing with it.
 */
package renterix.me.phone.dialog;

import java.io.File;
import java.util.Comparator;

final class FileComparator implements Comparator {
    final FileListTask task;

    FileComparator(FileListTask fragment) {
        task = fragment;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        File file1 = (File) obj1;
        File file2 = (File) obj2;
        int result = 0;

        if (file1.isDirectory() && file2.isFile()) {
            result = -1;
        } else if (file1.isFile() && file2.isDirectory()) {
            result = + 1;
        } else {
            // Two directories or two files compare by name, so "b.srt" follows "A.srt".
            result = file1.getName().compareToIgnoreCase(file2.getName());
        }

        return result;
    }
}
