/*
 * Carries out movie-library requests on the manager thread, covering both the local video folders
 * the provider keeps and pages of the server's movies. Each public method posts a LoadTask that
 * makes one getProvider() call and sets callback.value. The methods that change data report true
 * whenever that call returns. Two static helpers turn a filter Bundle into server terms: sortOf
 * picks a SORTS row and a direction, and rulesOf yields field and value pairs. onMovieQuery then
 * wraps those pairs as "is" rules joined by And.
 */
package renterix.me.lib.loader;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.a.MoviePage;
import jsonrpc.api.call.model.ListModel$FilterRule$Value;
import jsonrpc.api.call.model.ListModel$MovieFilter;
import jsonrpc.api.call.model.ListModel$MovieFilter$And;
import jsonrpc.api.call.model.ListModel$MovieFilterRule;
import jsonrpc.api.call.model.ListModel$Sort;
import jsonrpc.api.call.model.VidOnMeMode$MetaData;
import jsonrpc.api.call.model.VideoModel$MovieDetail;

import renterix.me.lib.model.Actor;
import renterix.me.lib.model.Directory;
import renterix.me.lib.model.Episode;
import renterix.me.lib.model.VideoItem;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.MovieCallback;

/**
 * Movie loader: the local video folders and the server's movies. Each call posts one task to the
 * manager thread's handler; the task asks the movie repository, sets the callback's value and
 * hands the callback to the listener.
 */
public final class LocalStore extends BaseLoader implements MovieCallback {

    /**
     * The rows of the filter dialog's sort list, in their order.
     */
    private static final String[] SORTS = {"title", "year", "dateadded"};

    /**
     * Passes the context to BaseLoader; handler must be set before any method here posts.
     */
    public LocalStore(Context context) {
        super(context);
    }

    /**
     * The sort a filter bundle holds: "sort" picks the row (-1, no row chosen yet, the first),
     * "order" 0 means descending and 1 ascending, as the sort rows show them. A null bundle sorts
     * by title, descending.
     */
    static ListModel$Sort sortOf(Bundle query) {
        // Bundle.getInt gives 0 for a missing key, so no "sort" means title, and Math.max maps -1
        // to 0. Values from 0 to 2 are valid as indexes into SORTS. For example, sort=1 and
        // order=1 give year, ascending.
        int sort = query == null ? 0 : Math.max(query.getInt("sort"), 0);
        // Any order other than 1, a missing key included, gives descending.
        int order = query == null ? 0 : query.getInt("order");
        return new ListModel$Sort(false, SORTS[sort], order == 1 ? "ascending" : "descending");
    }

    /**
     * The rules a filter bundle holds, each a field and the value the server matches with "is":
     * "year", "area" (the country), "genre", and "label", a part of the title.
     */
    static List<String[]> rulesOf(Bundle query) {
        // A null bundle, or one with none of the keys, gives an empty list; onMovieQuery then
        // sends no filter.
        List<String[]> rules = new ArrayList<String[]>();
        // Each pair is a bundle key and a server field: "area" becomes the country field and
        // "label" becomes title.
        String[][] keys = {{"year", "year"}, {"area", "country"}, {"genre", "genre"}, {"label", "title"}};
        for (int i = 0; query != null && i < keys.length; i++) {
            String value = query.getString(keys[i][0]);
            // Null values are skipped. Only the label at index 3 gets %% on each side: label
            // "ring" gives ["title", "%%ring%%"], while year "2010" stays ["year", "2010"].
            if (value != null)
                rules.add(new String[]{keys[i][1], i == 3 ? "%%" + value + "%%" : value});
        }
        return rules;
    }

    /**
     * Empties the stored local video folders.
     */
    @Override
    public final void setListener(final Callback<Boolean> callback) {
        handler.post(new LoadTask<Boolean>(this, callback) {
            @Override
            public void load() {
                // The value is always true once clearMovies returns.
                getProvider().clearMovies();
                callback.value = true;
            }
        });
    }

    /**
     * Removes one local video folder from the library.
     */
    @Override
    public final void onMovieNamed(final Callback<Boolean> callback, final String rootDir) {
        handler.post(new LoadTask<Boolean>(this, callback) {
            @Override
            public void load() {
                // hideMovie is passed the folder path as given; the value is true once it returns.
                getProvider().hideMovie(rootDir);
                callback.value = true;
            }
        });
    }

    /**
     * Removes the folders taken out of the library, then lists the folders that stay.
     */
    @Override
    public final void onGenresFiltered(final Callback<List<Directory>> callback, final List<String> paths) {
        handler.post(new LoadTask<List<Directory>>(this, callback) {
            @Override
            public void load() {
                // Removal runs first, in the same task, so the list already lacks the removed
                // folders. A null paths skips removal and only lists.
                for (int i = 0; paths != null && i < paths.size(); i++)
                    getProvider().removeMovie(paths.get(i));
                // false means the folders are listed without the file check that onGenres does
                // with includeLabels set.
                callback.value = getProvider().getGenres(LocalStore.this, false);
            }
        });
    }

    @Override
    public final void onFilterSet(final Callback<Boolean> callback, final Episode episode) {
        handler.post(new LoadTask<Boolean>(this, callback) {
            @Override
            public void load() {
                // episode is read later on the manager thread, so it should stay unchanged until
                // the callback comes. The value is true once saveEpisode returns.
                getProvider().saveEpisode(episode);
                callback.value = true;
            }
        });
    }

    @Override
    public final void onMovieSaved(final Callback<Boolean> callback, final VideoItem videoItem) {
        handler.post(new LoadTask<Boolean>(this, callback) {
            @Override
            public void load() {
                // The value is true once updateMovie returns; this path never reports false.
                getProvider().updateMovie(videoItem);
                callback.value = true;
            }
        });
    }

    @Override
    public final void onMovieId(final Callback<Long> callback, final String filePath) {
        handler.post(new LoadTask<Long>(this, callback) {
            @Override
            public void load() {
                // The value is whatever getMovieId returns for the path, passed on unchanged.
                callback.value = getProvider().getMovieId(filePath);
            }
        });
    }

    @Override
    public final void onMovieCleared(final Callback<Boolean> callback, final String filePath) {
        handler.post(new LoadTask<Boolean>(this, callback) {
            @Override
            public void load() {
                // The value is always true once clearMovieCache returns.
                getProvider().clearMovieCache(filePath);
                callback.value = true;
            }
        });
    }

    /**
     * The playlists of a disc image or folder on the server.
     */
    @Override
    public final void onMetaData(final Callback<VidOnMeMode$MetaData> callback, final String url) {
        handler.post(new LoadTask<VidOnMeMode$MetaData>(this, callback) {
            @Override
            public void load() {
                // url goes through unchanged as the provider's lookup key.
                callback.value = getProvider().getMetaDataById(url);
            }
        });
    }

    @Override
    public final void onMovieDetail(final Callback<VideoModel$MovieDetail> callback, final int movieId) {
        handler.post(new LoadTask<VideoModel$MovieDetail>(this, callback) {
            @Override
            public void load() {
                // The loader itself goes to the provider as the first argument, along with the id.
                callback.value = getProvider().getMovieDetail(LocalStore.this, movieId);
            }
        });
    }

    /**
     * One page of the server's movies, items start to end - 1, sorted and filtered as the filter
     * bundle says.
     */
    @Override
    public final void onMovieQuery(final Callback<MoviePage> callback, final Bundle query, final int start, final int end) {
        handler.post(new LoadTask<MoviePage>(this, callback) {
            @Override
            public void load() {
                // With year "2010" and label "ring" in the bundle, this builds two "is" rules,
                // year=2010 and title=%%ring%%.
                List<ListModel$MovieFilter> rules = new ArrayList<ListModel$MovieFilter>();
                for (String[] rule : rulesOf(query))
                    rules.add(new ListModel$MovieFilter(new ListModel$MovieFilterRule("is", new ListModel$FilterRule$Value(rule[1]), rule[0])));
                // No rules means a null filter, so the server filters nothing. Otherwise all rules
                // must hold together under And.
                ListModel$MovieFilter filter = rules.isEmpty() ? null : new ListModel$MovieFilter(new ListModel$MovieFilter$And(rules));
                // start and end pass through unchanged, so the page covers items start to end - 1.
                callback.value = getProvider().getMovies(LocalStore.this, sortOf(query), filter, start, end);
            }
        });
    }

    @Override
    public final void onActors(final Callback<List<Actor>> callback, final int roleId) {
        handler.post(new LoadTask<List<Actor>>(this, callback) {
            @Override
            public void load() {
                // roleId goes to getActors unchanged, and the list it returns becomes the value.
                callback.value = getProvider().getActors(roleId);
            }
        });
    }

    /**
     * The videos of one local folder, brought up to date with the files in it.
     */
    @Override
    public final void onMoviesByActor(final Callback<List<VideoItem>> callback, final String name) {
        handler.post(new LoadTask<List<VideoItem>>(this, callback) {
            @Override
            public void load() {
                // name, the folder, goes in with the loader itself, which the provider also
                // receives.
                callback.value = getProvider().getMoviesByActor(name, LocalStore.this);
            }
        });
    }

    /**
     * The local video folders; with includeLabels set, each is checked against its files first.
     */
    @Override
    public final void onGenres(final Callback<List<Directory>> callback, final boolean includeLabels) {
        handler.post(new LoadTask<List<Directory>>(this, callback) {
            @Override
            public void load() {
                // includeLabels is passed straight on; onGenresFiltered always passes false here.
                callback.value = getProvider().getGenres(LocalStore.this, includeLabels);
            }
        });
    }
}
