/*
 * Extends BaseCallback with DownloadTask events: a listener for task lists, a Boolean result per
 * task, and the HashSet of task keys that TaskManager.getTaskKeys also exposes.
 */
package renterix.me.lib.repository.callback;

import java.util.HashSet;
import java.util.List;

import renterix.me.lib.download.DownloadTask;

public interface PlaylistCallback extends BaseCallback {

    void setListener(Callback<List<DownloadTask>> listener);

    void onTaskResult(Callback<Boolean> callback, DownloadTask task);

    void onTaskKeys(Callback<HashSet<String>> callback);
}
