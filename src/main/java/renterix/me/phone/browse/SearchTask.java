/*
 * Runs the first-page search for SearchFragment and, when it completes, marks the task done and
 * hands the ScraperResult to showResult.
 */
package renterix.me.phone.browse;

import android.app.Activity;

import renterix.me.lib.tag.ScraperResult;
import renterix.me.lib.task.ItemLoadTask;

/**
 * 搜索任务
 * 
 */
final class SearchTask extends ItemLoadTask {

	final SearchFragment searchFragment;

	SearchTask(SearchFragment fragment, Activity activity) {
		super(activity);
		this.searchFragment = fragment;
	}

	@Override
	protected final void onLoaded(ScraperResult result) {
		// Set before showResult closes the dialog, so SearchDismissListener does not cancel the
		// finished task.
		searchFragment.taskDone = true;
		searchFragment.showResult(result);
	}

	@Override
	protected final void onPostExecute(Object result) {
		onLoaded((ScraperResult) result);
	}

}
