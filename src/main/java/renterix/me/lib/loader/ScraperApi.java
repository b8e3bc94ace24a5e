package renterix.me.lib.loader;

import android.content.Context;

import java.util.List;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;
import renterix.me.lib.repository.callback.SubtitleCallback;
import renterix.me.lib.tag.ScraperResult;

/**
 * Wrapper around the Scraper API that exposes asynchronous variants of
 * the data calls and delegates to the loader thread.
 */
public final class ScraperApi extends BaseLoader implements ErrorCallback, SubtitleCallback {

    public ScraperApi(Context appContext) {
	super(appContext);
    }

    @Override
    public void onTags(Callback<List<ScraperResult>> request, String source) {
	// The source is the library name in both calls. onTag also passes the position, which becomes
	// the tag id.
	handler.post(new ScraperListTask(this, this, request, source, request));
    }

    @Override
    public void onTag(Callback<ScraperResult> request, String source, int position) {
	// The position reaches ScraperItemTask as tagId.
	handler.post(new ScraperItemTask(this, this, request, source, position, request));
    }
}
