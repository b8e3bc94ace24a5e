/*
 * Multi-pointer form of MotionEventWrapper, handed out by obtain(): its pointer-indexed getters
 * read any pointer of the wrapped event instead of only pointer 0.
 */
package renterix.me.phone.view;

import android.view.MotionEvent;

public final class MultiTouchMotionEvent extends MotionEventWrapper {

	protected MultiTouchMotionEvent(MotionEvent event) {
		super(event);
	}

	@Override
	public final float getX(int pointerIndex) {
		return super.event.getX(pointerIndex);
	}

	@Override
	public final float getY(int pointerIndex) {
		return super.event.getY(pointerIndex);
	}

}
