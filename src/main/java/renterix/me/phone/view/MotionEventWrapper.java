/*
 * Wraps a MotionEvent behind one API for single- and multi-pointer reads. obtain() first tries the
 * MultiTouchMotionEvent subclass, whose pointer-indexed getters forward to the event. If that
 * class fails verification, this base form is used instead; it refuses positive pointer indices
 * and reads the primary pointer.
 */
package renterix.me.phone.view;

import android.view.MotionEvent;

public class MotionEventWrapper {

	protected MotionEvent event;

	protected MotionEventWrapper(MotionEvent event) {
		this.event = event;
	}

	public static MotionEventWrapper obtain(MotionEvent event) {
		try {
			// A VerifyError is raised while the subclass is verified, before any event method
			// runs, so falling back to the base form is enough.
			return new MultiTouchMotionEvent(event);
		} catch (VerifyError e) {
			// multi-touch getters are not available, use the single-pointer form
		}
		return new MotionEventWrapper(event);
	}

	private static void checkPointerIndex(int pointerIndex) {
		// Only positive indices are refused; 0 and negative values fall through to the primary
		// pointer's coordinates.
		if (pointerIndex > 0) {
			throw new IllegalArgumentException(
					"Invalid pointer index for Donut/Cupcake");
		}
	}

	public final int getAction() {
		return event.getAction();
	}

	public final float getX() {
		return event.getX();
	}

	public float getX(int pointerIndex) {
		checkPointerIndex(pointerIndex);
		return event.getX();
	}

	public final float getY() {
		return event.getY();
	}

	public float getY(int pointerIndex) {
		checkPointerIndex(pointerIndex);
		return event.getY();
	}

}
