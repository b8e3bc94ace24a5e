/*
 * Extends BaseCallback with three path-list queries that, unlike sibling interfaces, take the
 * Callback as their last parameter.
 */
package renterix.me.lib.repository.callback;

import java.util.List;

public interface PathCallback extends BaseCallback {

    void onPathsLoaded(String path, Callback<List<String>> callback);

    void onPathsFiltered(String prefix, Callback<List<String>> callback);

    void onPathsSearched(String path, Callback<List<String>> callback);
}
