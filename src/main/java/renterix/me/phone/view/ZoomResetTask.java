package renterix.me.phone.view;

import java.util.TimerTask;

/**
 * Runs 300 ms after a tap unless a second tap (a double-tap zoom) cancelled it: then the tap was a
 * single one, and the view's click listener gets it on the main thread.
 */
final class ZoomResetTask extends TimerTask {
	private final GalleryImageView imageView;

	ZoomResetTask(GalleryImageView imageView, byte unused) {
		this.imageView = imageView;
	}

	@Override
	public final void run() {
		imageView.post(new Runnable() {
			@Override
			public void run() {
				if (imageView.clicked) {
					imageView.performClick();
				}
			}
		});
	}
}
