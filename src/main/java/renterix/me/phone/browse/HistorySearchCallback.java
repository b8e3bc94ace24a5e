/*
 * Shows the scraper results of a history-page search in the video list, shows the empty message
 * when nothing came back, and closes the loading dialog.
 */
package renterix.me.phone.browse;

import android.view.View;

import ikey.ayukyo.kuaidianxa.R;

import java.util.List;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.tag.ScraperResult;

final class HistorySearchCallback extends Callback<List<ScraperResult>> {

	final HistorySearchFragment parent;

	HistorySearchCallback(HistorySearchFragment parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		parent.listView.setAdapter(parent.adapter);
		parent.adapter.setItems(value, true);
		// Cleared before the dialog is dismissed, so HistoryDismissListener sees a finished search
		// and does not quit the scraper thread.
		parent.searching = false;
		if (value == null || value.size() == 0) {
			parent.emptyView.setVisibility(View.VISIBLE);
			parent.emptyView.setText(R.string.search_vidonme_empty);
		}
		if (parent.loadingDialog != null) {
			parent.loadingDialog.dismiss();
			parent.loadingDialog = null;
		}
	}

}
