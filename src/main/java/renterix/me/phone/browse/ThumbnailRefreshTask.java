/*
 * Runs a thumbnail task for one artwork item. When it finishes, it broadcasts a
 * "refresh.video.thumbnail" event with no payload through the app instance and ignores the result.
 */
package renterix.me.phone.browse;

import android.app.Activity;

import renterix.me.lib.model.Artwork;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.event.Event;

final class ThumbnailRefreshTask extends
		renterix.me.lib.task.ThumbnailTask {

	final VideoPlayerController controller;

	ThumbnailRefreshTask(VideoPlayerController controller, Activity activity, Artwork info) {
		super(activity, info);
		this.controller = controller;
	}

	@Override
	protected void onPostExecute(Object result) {
		RenterixMeApp.getInstance().dispatchEvent(
				new Event("refresh.video.thumbnail", null));
	}
}
