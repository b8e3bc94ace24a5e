/*
 * Folder scan task that publishes its result to the rest of the app. When the scan finishes or is
 * cancelled with a non-null source list, it lets the base class handle the callback first, then
 * dispatches the list as "refresh.scan.album.datas" through the application singleton.
 */
package renterix.me.phone.service;

import android.content.Context;

import java.util.List;

import renterix.me.lib.model.Source;
import renterix.me.lib.task.FolderScanTask;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.event.Event;

final class AlbumScanTask extends FolderScanTask {
	final MediaScanService	scanService;

	AlbumScanTask(MediaScanService scanService, Context context, List<String> paths) {
		super(context, paths);
		this.scanService = scanService;
	}

	@Override
	protected final void onScanFinished(List<Source> sources) {
		super.onScanFinished(sources);

		// A null list means there is nothing to publish, so no event is sent.
		if (sources != null) {
			RenterixMeApp renterixMeApp = RenterixMeApp.getInstance();
			renterixMeApp.dispatchEvent(new Event("refresh.scan.album.datas", sources));
		}
	}

	@Override
	protected final void onScanCancelled(List<Source> sources) {
		super.onScanFinished(sources);

		if (sources != null) {
			RenterixMeApp renterixMeApp = RenterixMeApp.getInstance();
			renterixMeApp.dispatchEvent(new Event("refresh.scan.album.datas", sources));
		}
	}
}
