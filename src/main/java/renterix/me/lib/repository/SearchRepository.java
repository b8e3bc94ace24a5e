package renterix.me.lib.repository;

import java.util.List;

import jsonrpc.api.call.model.ListModel$Sort;

import renterix.me.lib.repository.callback.ErrorCallback;

/**
 * Extends from {@link BaseRepository}, it provides APIs to search titles, genres and people.
 */
public interface SearchRepository extends BaseRepository {

    /**
     * All three searches share one signature: an error callback, the search text, and a sort
     * order.
     */
    List<String> searchTitles(ErrorCallback callback, String criteria, ListModel$Sort sort);

    List<String> searchGenres(ErrorCallback callback, String criteria, ListModel$Sort sort);

    List<String> searchPeople(ErrorCallback callback, String criteria, ListModel$Sort sort);
}
