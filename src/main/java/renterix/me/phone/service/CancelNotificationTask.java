/*
 * Runnable that removes the notification posted under the id ShowNotificationTask also uses.
 */
package renterix.me.phone.service;

final class CancelNotificationTask implements Runnable {
	final DownloadService	service;

	CancelNotificationTask(DownloadService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		service.notificationManager.cancel(667668);
	}
}
