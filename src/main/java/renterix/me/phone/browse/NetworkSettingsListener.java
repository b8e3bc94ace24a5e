/*
 * Opens the device's network settings from the parent controller's activity when the bound view is
 * clicked.
 */
package renterix.me.phone.browse;

import android.view.View;

import renterix.me.lib.util.NetworkUtils;

/**
 * 网络设置监听器
 * 
 */
final class NetworkSettingsListener implements View.OnClickListener {

	final ServerFileController2 parent;

	NetworkSettingsListener(ServerFileController2 p) {
		this.parent = p;
	}

	@Override
	public void onClick(View v) {
		NetworkUtils.openNetworkSettings(parent.activity);
	}
}
