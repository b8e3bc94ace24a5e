/*
 * Shares the browser's current photo with the app the user picked, using an explicit ACTION_SEND
 * intent aimed at that app's activity. If there is no controller, or shareCurrentPhoto returns
 * null, the intent still starts but without a stream extra.
 */
package renterix.me.phone.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.File;

import renterix.me.phone.view.ShareListener;

/**
 * 分享目标选中事件
 */
final class ShareTargetListener2 implements ShareListener {
	final BrowseActivity browser;

	ShareTargetListener2(BrowseActivity browser) {
		this.browser = browser;
	}

	@Override
	public final void onShare(ResolveInfo resolveInfo) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);

		shareIntent.setType("image/*");

		ActivityInfo ai = resolveInfo.activityInfo;

		ComponentName componentName = new ComponentName(
				ai.applicationInfo.packageName, ai.name);

		// The share target is cleared from the task when the task is reset, so reopening the app
		// returns to the browser.
		shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

		shareIntent.setComponent(componentName);

		String path = null;

		if (browser.controller != null
				&& (path = browser.controller.shareCurrentPhoto()) != null) {

			shareIntent.putExtra(Intent.EXTRA_STREAM,
					Uri.fromFile(new File(path)));

		}

		browser.startActivity(shareIntent);
	}
}
