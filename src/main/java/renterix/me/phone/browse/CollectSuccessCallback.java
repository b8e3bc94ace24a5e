/*
 * Shows a short toast with the network_media_collectsuccess string once the favorite save started
 * by a CollectTask finishes, reaching the activity through that task's parent controller.
 */
package renterix.me.phone.browse;

import android.widget.Toast;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.repository.callback.Callback;

/**
 * 收藏成功回调
 * 
 */
final class CollectSuccessCallback extends Callback<Boolean> {

	final CollectTask collectTask;

	CollectSuccessCallback(CollectTask collectTask) {
		super();
		this.collectTask = collectTask;
	}

	@Override
	public final void run() {
		Toast.makeText(collectTask.parent.activity,
                R.string.network_media_collectsuccess, Toast.LENGTH_SHORT)
				.show();
	}

}
