/*
 * Sorts File objects, as MediaFiles does with Arrays.sort, so that plain files come before
 * directories.
 */
package renterix.me.lib.util;

import java.io.File;
import java.util.Comparator;
import java.util.Locale;

public final class FileOrderComparator implements Comparator {

    public final int compare(Object object1, Object object2) {
        File file1 = (File) object1;
        File file2 = (File) object2;
        
        if (file1.isDirectory() && file2.isFile()) {
            return 1;
        } else if (file1.isFile() && file2.isDirectory()) {
            return -1;
        } else {
            // Two entries of the same kind, or paths that are neither, are ordered by their
            // default-locale lowercase names, so "b.mp4" follows "A.mp4".
            return file1.getName().toLowerCase(Locale.getDefault()).compareTo(file2.getName().toLowerCase(Locale.getDefault()));
        }
    }

}
