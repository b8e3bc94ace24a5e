/*
 * When the loading dialog closes while a history search is still running, abandons the request by
 * quitting the scraper thread and wiring a fresh scraper client back to the fragment as its
 * listener.
 */
package renterix.me.phone.browse;

import android.content.DialogInterface;

import renterix.me.lib.loader.ScraperManagerThread;

final class HistoryDismissListener implements DialogInterface.OnDismissListener {
	final HistorySearchFragment parent;

	HistoryDismissListener(HistorySearchFragment parent) {
		this.parent = parent;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// 如果是在加载任务，取消任务
		if (parent.searching) {
			parent.requestManager.setListener(null);
			ScraperManagerThread.quit();
			parent.requestManager = ScraperManagerThread
					.getScraperApi(parent.activity, parent);
			parent.requestManager.setListener(parent);
			parent.searching = false;
		}
	}
}
