/*
 * Wraps a controller and an exception as a Runnable, so the error can be delivered later by
 * calling the controller's onError2.
 */
package renterix.me.phone.browse;

final class ErrorNotifier implements Runnable {

	final AbstractController callback;
	final Exception error;
	
	ErrorNotifier(AbstractController callback, Exception error) {
		this.callback = callback;
		this.error = error;
	}

	@Override
	public final void run() {
		callback.onError2(error);
	}
}
