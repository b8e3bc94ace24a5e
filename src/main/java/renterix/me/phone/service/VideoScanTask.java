/*
 * Media scan task that publishes results while it runs. Each found batch yields one
 * "refresh.scan.video.data" event. When the scan finishes or is cancelled, the full non-null
 * directory list goes out as "refresh.scan.video.datas" after the base class's own handling, all
 * through the application singleton.
 */
package renterix.me.phone.service;

import android.content.Context;

import java.util.List;

import renterix.me.lib.model.Directory;
import renterix.me.lib.task.MediaScanTask;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.event.Event;

final class VideoScanTask extends MediaScanTask {
	final MediaScanService	scanService;

	VideoScanTask(MediaScanService scanService, Context context, List<String> paths) {
		super(context, paths);
		this.scanService = scanService;
	}

	@Override
	protected final void onScanFinished(List<Directory> directories) {
		super.onScanFinished(directories);

		if (directories != null) {
			RenterixMeApp renterixMeApp = RenterixMeApp.getInstance();
			renterixMeApp.dispatchEvent(new Event("refresh.scan.video.datas", directories));
		}
	}

	@Override
	protected final void onItemsFound(Directory... directories) {
		// Only the first directory of a call is dispatched; a null or empty array sends nothing.
		if (directories != null && directories.length > 0) {
			Directory directory = directories[0];
			RenterixMeApp renterixMeApp = RenterixMeApp.getInstance();

			renterixMeApp.dispatchEvent(new Event("refresh.scan.video.data", directory));
		}
	}

	@Override
	protected final void onScanCancelled(List<Directory> directories) {
		super.onScanCancelled(directories);

		if (directories != null) {
			RenterixMeApp renterixMeApp = RenterixMeApp.getInstance();
			renterixMeApp.dispatchEvent(new Event("refresh.scan.video.datas", directories));
		}
	}
}
