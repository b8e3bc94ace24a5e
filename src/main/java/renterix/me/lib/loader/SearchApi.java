/*
 * Turns each path callback into a list task posted on the loader handler. The three tasks load
 * titles sorted ascending, labels sorted descending through searchGenres, or a GenreListTask. The
 * string argument becomes the task's title or lib, and the same Callback is passed as both request
 * and result holder.
 */
package renterix.me.lib.loader;

import android.content.Context;

import java.util.List;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.PathCallback;

/**
 * Wrapper that exposes asynchronous variants of the list calls and
 * delegates to the loader thread.
 */
public final class SearchApi extends BaseLoader implements PathCallback {

    public SearchApi(Context appContext) {
	super(appContext);
    }

    @Override
    public void onPathsLoaded(String title, Callback<List<String>>  task) {
	handler.post(new TitleListTask(this, this, task, title, task));
    }

    @Override
    public void onPathsFiltered(String title, Callback<List<String>>  task) {
	handler.post(new LabelListTask(this, this, task, title, task));
    }

    @Override
    public void onPathsSearched(String lib, Callback<List<String>>  task) {
	handler.post(new GenreListTask(this, this, task, lib, task));
    }
}
