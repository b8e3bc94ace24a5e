/*
 * Extends BaseRepository with queries over Source items, one of which takes a ListModel$Sort and
 * returns raw ListModel$SourceItem values. It also has deletion by int id or by path and an int
 * progress update per path. Only the two list queries take an ErrorCallback.
 */
package renterix.me.lib.repository;

import java.util.List;

import jsonrpc.api.call.model.ListModel$Sort;
import jsonrpc.api.call.model.ListModel$SourceItem;

import renterix.me.lib.model.Source;
import renterix.me.lib.repository.callback.ErrorCallback;

/**
 * Provides APIs for media querying and play progress.
 */
public interface MediaRepository extends BaseRepository {

    List<Source> getMediaList(ErrorCallback errors);

    List<ListModel$SourceItem> getSortedMediaList(ErrorCallback errors, ListModel$Sort sort);

    Source getMedia(Source source);

    void deleteMediaById(int mediaId);

    void deleteMediaByPath(String path);

    void updateProgress(String path, int progress);

    Source findMedia(String path);
}
