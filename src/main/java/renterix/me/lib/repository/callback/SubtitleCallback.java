/*
 * Extends BaseCallback with ScraperResult lookups, a list per path or one result per filename and
 * int year.
 */
package renterix.me.lib.repository.callback;

import java.util.List;

import renterix.me.lib.tag.ScraperResult;

public interface SubtitleCallback extends BaseCallback {

    void onTags(Callback<List<ScraperResult>> callback, String path);

    void onTag(Callback<ScraperResult> callback, String filename, int year);
}
