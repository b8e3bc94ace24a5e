/*
 * Runnable that builds and posts one auto-cancelling notification with the given icon, title and
 * text, stamped with the current time. Every post uses the same id, so each one replaces the
 * previous one, and CancelNotificationTask removes it by that id.
 */
package renterix.me.phone.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

final class ShowNotificationTask implements Runnable {
	final DownloadService	service;
	final int				icon;
	final String			title, text;

	ShowNotificationTask(DownloadService service, int icon, String title,
			String text) {
		this.service = service;
		this.icon = icon;
		this.title = title;
		this.text = text;
	}

	@Override
	public final void run() {
		Intent intent = new Intent();
		PendingIntent contentIntent = PendingIntent.getActivity(service.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationCompat.Builder nb = new NotificationCompat.Builder(service.getApplicationContext())
				.setSmallIcon(icon)
				.setContentTitle(title)
				.setContentText(text)
				.setWhen(System.currentTimeMillis());

		// The ticker joins text and title directly, with no separator between them.
		nb.setTicker(text + title);
		nb.setAutoCancel(true);
		nb.setContentIntent(contentIntent);
		service.notificationManager.notify(667668, nb.getNotification());
	}
}
