/*
 * Extends BaseCallback with a TvShowPage query that takes a Bundle with int start and max results,
 * and an episode data list looked up by an int.
 */
package renterix.me.lib.repository.callback;

import android.os.Bundle;

import java.util.List;

import jsonrpc.api.call.model.VidOnMeMode$EpisondesData;

public interface ShareCallback extends BaseCallback {

    void onShareResult(Callback<jsonrpc.api.a.TvShowPage> callback, Bundle args, int start, int maxResults);

    void onShareEpisodes(Callback<List<VidOnMeMode$EpisondesData>> callback, int episode);
}
