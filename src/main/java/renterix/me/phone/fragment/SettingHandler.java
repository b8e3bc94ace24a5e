/*
 * Receives the result of ClearCacheTask on the handler's thread and updates the settings screen.
 * It first re-measures the cache and shows the new size. On what 1 it dismisses the waiting dialog
 * and shows a success toast; on what 0 it dismisses the dialog and shows a failure toast. Any
 * other value only refreshes the size.
 */
package renterix.me.phone.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.util.MediaFiles;

final class SettingHandler extends Handler {
	final SettingFragment fragment;
	SettingHandler(SettingFragment sf) {
		super();
		fragment = sf;
	}

	@Override
	public void handleMessage(Message msg) {
		final String size = MediaFiles.formatSize(fragment.getCacheSize());
		if (fragment.cacheSizeText != null) {
			fragment.cacheSizeText.setText(size );
		}
		
		switch (msg.what) {
		case 1:
			//dismiss
			if (fragment.clearCacheDialog != null) {
				fragment.clearCacheDialog.dismiss();
				fragment.clearCacheDialog = null;
			}
			Toast.makeText(
					fragment.getActivity(),
					fragment.getResources().getString(
							R.string.clear_catch_success),Toast.LENGTH_LONG).show();
			break;
		case 0:
			//dismiss
			if (fragment.clearCacheDialog != null) {
				fragment.clearCacheDialog.dismiss();
				fragment.clearCacheDialog = null;
			}
			if (fragment.cacheSizeText != null) {
				fragment.cacheSizeText.setText(size );
			}
			Toast.makeText(
					fragment.getActivity(),
					fragment.getResources().getString(
							R.string.clear_catch_fail),Toast.LENGTH_LONG).show();
			break;
		}
	}
}
