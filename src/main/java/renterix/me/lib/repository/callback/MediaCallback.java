/*
 * Extends BaseCallback with media events: Source lists, plus Boolean results for one path, for a
 * batch of paths with a directory flag, or for completion.
 */
package renterix.me.lib.repository.callback;

import java.util.List;

import renterix.me.lib.model.Source;

public interface MediaCallback extends BaseCallback {

    /**
     * Overloads BaseCallback.setListener for Source lists.
     */
    void setListener(Callback<List<Source>> listener);

    void onMediaResult(Callback<Boolean> callback, String path);

    void onBatchResult(Callback<Boolean> callback, List<String> files, boolean isDir);

    void onDone(Callback<Boolean> callback);

    void onMediaRefresh(Callback<List<Source>> sources);
}
