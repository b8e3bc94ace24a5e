/*
 * Delivers one event to each app listener, in the HashSet's unspecified order, when the app's
 * Handler runs it.
 */
package renterix.me.phone;

import renterix.me.phone.event.Event;
import renterix.me.phone.event.EventListener;

final class ListenerNotifier implements Runnable {
	final RenterixMeApp app;
	final Event event;

	ListenerNotifier(RenterixMeApp app, Event event) {
		this.app = app;
		this.event = event;
	}

	@Override
	public void run() {
		for (EventListener l : app.listeners) {
			l.onEvent(event);
		}
	}
}
