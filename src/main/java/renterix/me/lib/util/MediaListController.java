/*
 * Holds the movie and TV show filter and sort bundles in one lazily created process-wide instance,
 * so list screens can read the last choice back. Setters store the bundle reference itself, so
 * later changes to a bundle by its caller show up here. All four start null, meaning nothing has
 * been chosen.
 */
package renterix.me.lib.util;

import android.os.Bundle;

/**
 * The filter and sort of the server's movie and TV show lists, kept while the app runs. A sort
 * bundle holds "sort" and "order".
 */
public final class MediaListController {

    private static MediaListController instance;
    private Bundle movieFilter;
    private Bundle tvFilter;
    private Bundle movieSort;
    private Bundle tvShowSort;

    /**
     * synchronized so two threads can't each create an instance and keep different state.
     */
    public static synchronized MediaListController getInstance() {
        if (instance == null) {
            instance = new MediaListController();
        }
        return instance;
    }

    public Bundle getMovieFilter() {
        return movieFilter;
    }

    public void setMovieFilter(Bundle movieFilter) {
        this.movieFilter = movieFilter;
    }

    public Bundle getTvFilter() {
        return tvFilter;
    }

    public void setTvFilter(Bundle tvFilter) {
        this.tvFilter = tvFilter;
    }

    /**
     * Sets the movie and the TV show filter alike, e.g. null on a change of server.
     */
    public void setFilter(Bundle filter) {
        // Both fields refer to the same bundle, so a change made through one getter is seen
        // through the other.
        movieFilter = filter;
        tvFilter = filter;
    }

    public Bundle getMovieSortArgs() {
        return movieSort;
    }

    public void setMovieSort(Bundle movieSort) {
        this.movieSort = movieSort;
    }

    public Bundle getTvShowSortArgs() {
        return tvShowSort;
    }

    public void setTvShowSort(Bundle tvShowSort) {
        this.tvShowSort = tvShowSort;
    }

    /**
     * Sets the movie and the TV show sort alike.
     */
    public void setSort(Bundle sort) {
        movieSort = sort;
        tvShowSort = sort;
    }
}
