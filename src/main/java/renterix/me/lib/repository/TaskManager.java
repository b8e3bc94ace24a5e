/*
 * Declares management of DownloadTask objects: submitting, queueing, pausing and cancelling them,
 * and binding or unbinding them to an AsyncTask with or without an int priority. It also reports
 * running tasks, a tag string and a set of string keys.
 */
package renterix.me.lib.repository;

import android.os.AsyncTask;

import java.util.HashSet;
import java.util.List;

import renterix.me.lib.download.DownloadTask;

public interface TaskManager {

    boolean bindTask(DownloadTask task, AsyncTask bitmapWorkerTask);

    /**
     * The priority variants mirror bindTask and unbindTask, adding only an int argument.
     */
    boolean bindTaskWithPriority(DownloadTask task, AsyncTask bitmapWorkerTask, int priority);

    void cancelAll();

    void cancelTask(DownloadTask task);

    /**
     * Returns a DownloadTask, whereas queueTask returns a boolean for the same kind of input.
     */
    DownloadTask submitTask(DownloadTask downloadTask);

    boolean unbindTask(DownloadTask task, AsyncTask bitmapWorkerTask);

    boolean unbindTaskWithPriority(DownloadTask task, AsyncTask bitmapWorkerTask, int priority);

    String getTag();

    List<DownloadTask> getRunningTasks();

    void pauseTask(DownloadTask downloadTask);

    boolean isTaskBound(DownloadTask task, AsyncTask runningTask);

    HashSet<String> getTaskKeys();

    boolean queueTask(DownloadTask task);
}
