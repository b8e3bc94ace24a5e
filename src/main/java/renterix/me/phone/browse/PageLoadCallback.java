/*
 * Passes a loaded result page, or null, to SearchFragment.showResult, which appends the items and
 * clears requesting.
 */
package renterix.me.phone.browse;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.tag.ScraperResult;

/**
 * 滚动加载回调
 * 
 */
final class PageLoadCallback extends Callback<ScraperResult> {

	final SearchFragment parent;

	PageLoadCallback(SearchFragment p) {
		super();
		this.parent = p;
	}

	@Override
	public final void run() {
		parent.showResult(value);
	}
}
