/*
 * Cancels the fragment's search task when the loading dialog closes before that task has finished;
 * taskDone is set first on completion, so a finished task is left alone.
 */
package renterix.me.phone.browse;

import android.content.DialogInterface;

/**
 * 加载框消失监听器
 * 
 */
final class SearchDismissListener implements DialogInterface.OnDismissListener {

	final SearchFragment parent;

	SearchDismissListener(SearchFragment p) {
		this.parent = p;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// 如果是在加载任务，取消任务
		if (parent.searchTask != null && !parent.taskDone) {
			parent.searchTask.cancel(true);
		}
	}
}
