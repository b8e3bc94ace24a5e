package renterix.me.lib.repository;

import java.util.List;

import jsonrpc.api.a.TvShowPage;
import jsonrpc.api.call.model.ListModel$Sort;
import jsonrpc.api.call.model.ListModel$TVShowFilter;
import jsonrpc.api.call.model.VidOnMeMode$EpisondesData;

import renterix.me.lib.repository.callback.ErrorCallback;

/**
 * Extends from {@link BaseRepository}, it provides APIs to manage TV Shows.
 */
public interface TvShowRepository extends BaseRepository {

    /**
     * Takes a sort, a filter and two int arguments, and errors go to the callback.
     */
    TvShowPage getTvShows(ErrorCallback callback, ListModel$Sort sort, ListModel$TVShowFilter filter, int offset, int size);

    /**
     * Returns the episode data of the TV show with the given id.
     */
    List<VidOnMeMode$EpisondesData> getSeasonEpisodes(ErrorCallback callback, int tvShowId);
}
