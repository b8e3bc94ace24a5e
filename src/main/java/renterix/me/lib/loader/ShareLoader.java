/*
 * Answers TV show requests by posting a LoadTask to the loader's handler. Each task's load runs on
 * that thread, calls the history store and puts the answer into the caller's callback value. The
 * page request first turns the query bundle into a filter and a sort.
 */
package renterix.me.lib.loader;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.a.TvShowPage;
import jsonrpc.api.call.model.ListModel$FilterRule$Value;
import jsonrpc.api.call.model.ListModel$TVShowFilter;
import jsonrpc.api.call.model.ListModel$TVShowFilter$And;
import jsonrpc.api.call.model.ListModel$TVShowFilterRule;
import jsonrpc.api.call.model.VidOnMeMode$EpisondesData;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ShareCallback;

/**
 * TV show loader: pages of the server's TV shows and the seasons of one show, each asked of the TV
 * show repository by a task on the manager thread.
 */
public final class ShareLoader extends BaseLoader implements ShareCallback {

    public ShareLoader(Context context) {
        super(context);
    }

    /**
     * One page of the server's TV shows, items start to end - 1, sorted and filtered as the filter
     * bundle says.
     */
    @Override
    public final void onShareResult(final Callback<TvShowPage> callback, final Bundle query, final int start, final int end) {
        handler.post(new LoadTask<TvShowPage>(this, callback) {
            @Override
            public void load() {
                // Each pair from rulesOf becomes one rule with the operator "is", rule[1] as its
                // value and rule[0] as its last argument.
                List<ListModel$TVShowFilter> rules = new ArrayList<ListModel$TVShowFilter>();
                for (String[] rule : LocalStore.rulesOf(query))
                    rules.add(new ListModel$TVShowFilter(new ListModel$TVShowFilterRule("is", new ListModel$FilterRule$Value(rule[1]), rule[0])));
                // All rules are joined with And, so a show must match every one of them; with no
                // rules the filter passed to the store is null.
                ListModel$TVShowFilter filter = rules.isEmpty() ? null : new ListModel$TVShowFilter(new ListModel$TVShowFilter$And(rules));
                callback.value = getHistoryStore().getTvShows(ShareLoader.this, LocalStore.sortOf(query), filter, start, end);
            }
        });
    }

    @Override
    public final void onShareEpisodes(final Callback<List<VidOnMeMode$EpisondesData>> callback, final int tvShowId) {
        handler.post(new LoadTask<List<VidOnMeMode$EpisondesData>>(this, callback) {
            @Override
            public void load() {
                // One show's seasons, asked for by the show's id.
                callback.value = getHistoryStore().getSeasonEpisodes(ShareLoader.this, tvShowId);
            }
        });
    }
}
