/*
 * Extends BaseRepository with movie operations that mix VideoItem values and jsonrpc model types.
 * Paged movie and collection queries take a sort plus int offset and size, detail lookup takes an
 * int id, and metadata is fetched by URL and type or by uuid. Every method taking an ErrorCallback
 * returns its result directly, while none of the void mutators takes one.
 */
package renterix.me.lib.repository;

import java.util.List;

import jsonrpc.api.result.PagedResult;
import jsonrpc.api.call.model.ListModel$MovieFilter;
import jsonrpc.api.call.model.ListModel$Sort;
import jsonrpc.api.call.model.VidOnMeMode$MetaData;
import jsonrpc.api.call.model.VideoModel$MovieDetail;

import renterix.me.lib.model.Actor;
import renterix.me.lib.model.Directory;
import renterix.me.lib.model.Episode;
import renterix.me.lib.model.VideoItem;
import renterix.me.lib.repository.callback.ErrorCallback;

public interface MovieRepository extends BaseRepository {

    void removeMovie(String filePath);

    void updateMovie(VideoItem videoItem);

    void saveEpisode(Episode episode);

    VideoModel$MovieDetail getMovieDetail(ErrorCallback errors, int movieId);

    VideoItem saveMovie(VideoItem videoItem);

    VideoItem findMovie(String itemId);

    VidOnMeMode$MetaData getMetaData(String url, String type);

    /**
     * Takes a filter on top of the sort, offset and size that getMovieCollection also takes, and
     * returns a MoviePage instead of a PagedResult.
     */
    jsonrpc.api.a.MoviePage getMovies(ErrorCallback errors, ListModel$Sort sort, ListModel$MovieFilter filter, int offset, int size);

    void clearMovies();

    /**
     * Returns a primitive long, so a missing movie cannot be signalled by null.
     */
    long getMovieId(String path);

    void setLastPlayed(long time, String artworkUrl);

    /**
     * Takes a list of URI strings plus two strings, so one call covers many items.
     */
    void tagMovies(List<String> selectedUris, String moveHere, String tagName);

    List<Actor> getActors(int roleId);

    VidOnMeMode$MetaData getMetaDataById(String uuid);

    PagedResult getMovieCollection(ErrorCallback errors, ListModel$Sort sort, int offset, int size);

    void clearMovieCache(String url);

    void hideMovie(String movieId);

    List<Directory> getGenres(ErrorCallback errors, boolean includeGenres);

    /**
     * Unlike the other ErrorCallback methods here, this one takes the callback last rather than
     * first.
     */
    List<VideoItem> getMoviesByActor(String path, ErrorCallback callback);
}
