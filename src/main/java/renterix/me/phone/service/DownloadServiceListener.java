/*
 * Turns download callbacks into app-wide events dispatched through the RenterixMeApp singleton.
 * Completion, errors, zero-progress failures and finishing also post a status notification through
 * DownloadService.showNotification, using the item name and a localized title. Started, stopped,
 * progress and error callbacks share the "refresh.download.update" key, so one subscriber can
 * follow a task's state changes, while other outcomes use their own keys. The service reference
 * supplies string resources and owns the notification.
 */
package renterix.me.phone.service;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.download.DownloadListener;
import renterix.me.lib.download.DownloadTask;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.event.Event;

/**
 * 下载服务事件侦听
 */
final class DownloadServiceListener implements DownloadListener {
	final DownloadService	service;

	DownloadServiceListener(DownloadService service) {
		this.service = service;
	}

	@Override
	public final void onMessage(int action, Object value, String content) {
		// Action 0 sends two events in order: the value as "refresh.download.video", then the
		// content string as "refresh.download.video.path". Action 1 sends only the value as an
		// album refresh, and any other action is ignored.
		if (action == 0) {
			RenterixMeApp renterixMeApp = RenterixMeApp.getInstance();

			renterixMeApp.dispatchEvent(new Event(
					"refresh.download.video", value));
			renterixMeApp.dispatchEvent(new Event(
					"refresh.download.video.path", content));
		}
		else if (action == 1) {
			RenterixMeApp renterixMeApp = RenterixMeApp.getInstance();
			renterixMeApp.dispatchEvent(new Event(
					"refresh.download.album", value));
		}
	}

	@Override
	public final void onComplete(DownloadTask task) {
		String name = task.getItem().getName(), title = service.getString(R.string.down_now);

		DownloadService.showNotification(service, android.R.drawable.stat_sys_download, name, title);

		RenterixMeApp renterixMeApp = RenterixMeApp.getInstance();
		renterixMeApp.dispatchEvent(new Event("refresh.download.wating", task));
	}

	@Override
	public final void onError(DownloadTask task) {
		String name = task.getItem().getName(), title = service.getString(R.string.down_error);

		DownloadService.showNotification(service, android.R.drawable.stat_notify_error, name, title);

		RenterixMeApp renterixMeApp = RenterixMeApp.getInstance();
		renterixMeApp.dispatchEvent(new Event("refresh.download.update", task));
	}

	@Override
	public final void onStarted(DownloadTask task) {
		RenterixMeApp renterixMeApp = RenterixMeApp.getInstance();
		renterixMeApp.dispatchEvent(new Event("refresh.download.update", task));
	}

	@Override
	public final void onStopped(DownloadTask task) {
		RenterixMeApp renterixMeApp = RenterixMeApp.getInstance();
		renterixMeApp.dispatchEvent(new Event("refresh.download.update", task));
	}

	@Override
	public final void onProgress(DownloadTask task) {
		RenterixMeApp renterixMeApp = RenterixMeApp.getInstance();
		renterixMeApp.dispatchEvent(new Event("refresh.download.update", task));
	}

	@Override
	public final void onFailed(DownloadTask task, Exception e) {
		// only report failures of tasks that never received any data
		if (task.getProgress() == 0) {
			// The exception and the task go out as separate events, first under the error key and
			// then under the delete-data key, before the error notification is shown.
			RenterixMeApp renterixMeApp = RenterixMeApp.getInstance();
			renterixMeApp.dispatchEvent(new Event("refresh.download.error", e));
			renterixMeApp.dispatchEvent(new Event("refresh.download.error.delete.data", task));

			String name = task.getItem().getName(), title = service.getString(R.string.down_error);

			DownloadService.showNotification(service, android.R.drawable.stat_notify_error, name, title);
		}
	}

	@Override
	public final void onFinished(DownloadTask task) {
		String name = task.getItem().getName(), title = service.getString(R.string.down_done);

		DownloadService.showNotification(service,
				android.R.drawable.stat_sys_download_done, name, title);

		RenterixMeApp renterixMeApp = RenterixMeApp.getInstance();
		renterixMeApp.dispatchEvent(new Event("refresh.download.complete", task));
	}
}
