/*
 * Narrows the saved search history to entries that contain the typed text after each edit, unless
 * a search is in progress. Both sides are lowercased with the default locale and passed through
 * TextNormalizer before the contains check. A non-empty query shows the filtered entries without
 * the clear-history footer, while an empty query restores the full history through
 * refreshHistoryFooter.
 */
package renterix.me.phone.browse;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import renterix.me.lib.util.TextNormalizer;
import renterix.me.phone.adapter.SearchHistoryAdapter;

final class HistoryFilterWatcher implements TextWatcher {

	final HistorySearchFragment parent;

	HistoryFilterWatcher(HistorySearchFragment parent) {
		this.parent = parent;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
	                                int count) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
	                                    int after) {

	}

	@Override
	public final void afterTextChanged(Editable s) {
		// onArrowClick also raises searching around its setText, so that programmatic edit does
		// not rebuild the list.
		if (!parent.searching) {
			List<String> tempList = new ArrayList<String>();
			tempList.addAll(parent.history);
			if (tempList.size() > 0) {
				for (int i = 0; i < tempList.size(); i++) {
					String temp = TextNormalizer.normalize(tempList.get(i).toLowerCase(
							Locale.getDefault()));
					if (!temp.contains(TextNormalizer.normalize(s.toString().toLowerCase(
							Locale.getDefault())))) {
						tempList.remove(i);
						// Stepping back re-checks the entry that shifted into index i; e.g.
						// removing index 1 moves the old index 2 to index 1.
						i--;
					}
				}
			}
			if (parent.emptyView.getVisibility() == View.VISIBLE) {
				parent.emptyView.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(s)) {
				if (parent.listView.getFooterViewsCount() > 0) {
					parent.listView.removeFooterView(parent.listFooter);
				}
				if (parent.historyAdapter == null) {
					parent.historyAdapter = new SearchHistoryAdapter(
							parent.activity, parent);
				}
				parent.listView.setAdapter(parent.historyAdapter);
				parent.historyAdapter.setItems(tempList, true);
			} else {
				parent.refreshHistoryFooter();
			}
		}

	}
}
