/*
 * Handles the result of the forced update check on the settings screen. It first dismisses and
 * clears the fragment's progress dialog if one is present. Then, only while the activity exists
 * and is not finishing, it shows the update prompt, a latest-version toast or a network dialog,
 * depending on the status.
 */
package renterix.me.phone.fragment;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.util.NetworkUtils;

final class SettingUpdateListener implements UmengUpdateListener {
	
	final SettingFragment fragment;
	SettingUpdateListener(SettingFragment sf){
		fragment = sf;
	}
	
	@Override
	public void onUpdateReturned(int i, UpdateResponse updateResponse) {
		if (fragment.updateDialog != null) {
			fragment.updateDialog.dismiss();
			fragment.updateDialog = null;
		}
		
		// Any status not listed below shows nothing beyond closing the progress dialog.
		if (fragment.getActivity() != null 
				&& !fragment.getActivity().isFinishing()) {
			switch (i) {
			case UpdateStatus.Yes://有更新
				UmengUpdateAgent.showUpdateDialog(fragment.getActivity(), updateResponse);
				break;
	
			case UpdateStatus.No://没有更新
				Toast.makeText(fragment.getActivity(), R.string.latest, Toast.LENGTH_LONG).show();
				break;
	
			case UpdateStatus.NoneWifi://仅在wifi意下的是否更新
				NetworkUtils.showNetworkDialog(fragment.getActivity(), R.string.setting);
				break;
			
			// A timeout with a working network is reported as a failed update; without a network
			// the user gets the network dialog instead.
			case UpdateStatus.Timeout:
				if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
					Toast.makeText(fragment.getActivity(), R.string.update_failed, Toast.LENGTH_LONG).show();
				}else {
					NetworkUtils.showNetworkDialog(fragment.getActivity(), R.string.setting);
				}
				break;
			}
		}
	}
}
