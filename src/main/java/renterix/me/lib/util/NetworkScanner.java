/*
 * Walks folders depth-first from a start path for an AsyncTask and calls the ScanCallback once for
 * each folder that directly holds a picture. getInstance hands out a shared scanner and finishScan
 * drops it so the next getInstance builds a new one; scan keeps its working state in locals.
 */
package renterix.me.lib.util;

import android.os.AsyncTask;

import java.io.File;
import java.util.Arrays;

/**
 * Walks picture folders for the photo albums: every folder holding pictures is reported once,
 * with its first picture as the cover.
 */
public final class NetworkScanner {

    private static NetworkScanner instance;

    public static synchronized NetworkScanner getInstance() {
        if (instance == null) {
            instance = new NetworkScanner();
        }
        return instance;
    }

    /**
     * Drops the scanner after a batch of scans.
     */
    public static synchronized void finishScan() {
        instance = null;
    }

    /**
     * Recursive. Like MediaFiles.scanDirectory, hidden entries and /Android/data are skipped and
     * stopped is read once, so only cancelling the task ends a running scan.
     */
    public void scan(String path, String root, ScanCallback callback, AsyncTask<?, ?, ?> task, boolean stopped) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        // listFiles gives null for a path that isn't a readable folder, and that branch simply
        // ends.
        if (files == null) {
            return;
        }
        // Sorting first makes the cover, and the order of recursion, follow FileOrderComparator
        // rather than file system order.
        Arrays.sort(files, new FileOrderComparator());
        String cover = null;
        for (File file : files) {
            // Checked before every entry at every level, so a cancel ends the walk at the next
            // entry it reaches.
            if (task.isCancelled() || stopped) {
                return;
            }
            String name = file.getName();
            // The test is on the absolute path, so the whole subtree under /Android/data is
            // skipped.
            if (name.startsWith(".") || file.getAbsolutePath().contains("/Android/data")) {
                continue;
            }
            if (file.isDirectory()) {
                // A subfolder is walked before this folder's later entries, so its albums can be
                // reported before this folder's own.
                scan(file.getAbsolutePath(), root, callback, task, stopped);
            } else if (cover == null && MediaFiles.isImageFile(name)) {
                // cover is set once, so a folder with many pictures is reported only once. root is
                // passed down unchanged and reported at every level.
                cover = file.getAbsolutePath();
                callback.onScanned(dir.getName(), dir.getAbsolutePath(), cover, root);
            }
        }
    }
}
