/*
 * Shows the server list's empty-state layout when the adapter holds no servers. ServerListFragment
 * posts it two seconds after setup, but only when a network is available.
 */
package renterix.me.phone.fragment;

import android.view.View;

import java.util.List;

import renterix.me.lib.model.DeviceInfo;

final class EmptyCheckRunnable implements Runnable {
	final ServerListFragment fragment;

	EmptyCheckRunnable(ServerListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		List<DeviceInfo> infos = this.fragment.adapter.getItems();
		if ((infos == null) || (infos.size() == 0))
			this.fragment.emptyLayout.setVisibility(View.VISIBLE);
	}
}
