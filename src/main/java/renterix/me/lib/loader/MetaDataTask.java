/*
 * Loader-thread task posted by VideoPlayerApi.onTvShowMeta that fetches metadata from the provider
 * and writes it into the callback value the caller reads.
 */
package renterix.me.lib.loader;

import jsonrpc.api.call.model.VidOnMeMode$MetaData;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;

/**
 * Background worker that fetches metadata, running on the loader
 * thread via the { VideoPlayerApi } wrapper.
 */
final class MetaDataTask extends LoadTask<VidOnMeMode$MetaData> {
    final Callback resultCallback;

    final VideoPlayerApi owner;
    final String type;
    final String name;

    /**
     * VideoPlayerApi passes its key as name and its token as type, and the same Callback arrives
     * as both callback and resultCallback.
     */
    MetaDataTask(VideoPlayerApi owner, ErrorCallback errorCallback,
	   Callback callback, String name, String type, Callback resultCallback) {
	super(errorCallback, callback);
	this.owner = owner;
	this.name = name;
	this.type = type;
	this.resultCallback = resultCallback;
    }

    @Override
    public void load() {
	resultCallback.value = owner.getProvider().getMetaData(name, type);
    }
}
