/*
 * Extends BaseCallback with movie events whose results come back through typed Callbacks. These
 * cover Booleans for naming, filtering, saving and clearing, a Long id per file path, metadata and
 * detail objects, a MoviePage for a Bundle query with int start and end, and Actor, VideoItem and
 * Directory lists.
 */
package renterix.me.lib.repository.callback;

import android.os.Bundle;

import java.util.List;

import jsonrpc.api.call.model.VidOnMeMode$MetaData;
import jsonrpc.api.call.model.VideoModel$MovieDetail;

import renterix.me.lib.model.Actor;
import renterix.me.lib.model.Directory;
import renterix.me.lib.model.Episode;
import renterix.me.lib.model.VideoItem;

public interface MovieCallback extends BaseCallback {

    /**
     * Unlike the setListener overloads in sibling interfaces, this one takes a Callback of Boolean
     * rather than of a list.
     */
    void setListener(Callback<Boolean> listener);

    void onMovieNamed(Callback<Boolean> callback, String rootDir);

    void onGenresFiltered(Callback<List<Directory>> callback, List<String> genres);

    void onFilterSet(Callback<Boolean> callback, Episode episode);

    void onMovieSaved(Callback<Boolean> callback, VideoItem videoItem);

    /**
     * Delivers the id boxed as Long, whereas MovieRepository.getMovieId returns a primitive long.
     */
    void onMovieId(Callback<Long> callback, String filePath);

    void onMovieCleared(Callback<Boolean> callback, String filePath);

    void onMetaData(Callback<VidOnMeMode$MetaData> callback, String url);

    void onMovieDetail(Callback<VideoModel$MovieDetail> callback, int movieId);

    /**
     * Takes the query as a Bundle, whereas MovieRepository.getMovies takes sort and filter objects
     * with offset and size.
     */
    void onMovieQuery(Callback<jsonrpc.api.a.MoviePage> callback, Bundle query, int start, int end);

    void onActors(Callback<List<Actor>> callback, int roleId);

    void onMoviesByActor(Callback<List<VideoItem>> callback, String name);

    void onGenres(Callback<List<Directory>> callback, boolean includeLabels);
}
