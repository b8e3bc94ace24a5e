/*
 * ViewPager that shares touches with the zoomable image in the public galleryImage field, which
 * must be set before any touch arrives. The pager handles an event when the image is unzoomed, or
 * when the image sits at an edge and the finger moves away from it. Otherwise both entry points
 * return false, so the image can pan.
 */
package renterix.me.phone.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GalleryViewPager extends ViewPager {
	PointF					startPoint;
	public GalleryImageView	galleryImage;

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GalleryViewPager(Context context) {
		super(context);
	}

	private float[] getTouchDelta(MotionEvent event) {
		float[] values = null;

		// DOWN stores the start point and returns null; MOVE and UP return the x and y distance
		// from it; any other action returns null. Example: a start x of 400 and a current x of 320
		// give deltaX -80.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			startPoint = new PointF(event.getX(0), event.getY(0));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_MOVE:
			PointF newPoint = new PointF(event.getX(0), event.getY(0));
			float deltaX = newPoint.x - startPoint.x, deltaY = newPoint.y - startPoint.y;

			values = new float[2];
			values[0] = deltaX;
			values[1] = deltaY;
			break;
		}
		return values;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		boolean result = false;

		try {
			// The pager always sees a release, so it can end a drag even when the result below is
			// false.
			if ((arg0.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
				super.onInterceptTouchEvent(arg0);
			}
			float[] values = getTouchDelta(arg0);
			if (galleryImage.isUnzoomed()) {
				result = super.onInterceptTouchEvent(arg0);
			}
			else if ((values != null) && galleryImage.atRightEdge && (values[0] < 0)) {
				result = super.onInterceptTouchEvent(arg0);
			}
			else if ((values != null) && galleryImage.atLeftEdge && (values[0] > 0)) {
				result = super.onInterceptTouchEvent(arg0);
			}
			else if (values == null) {
				if (galleryImage.atLeftEdge) {
					result = super.onInterceptTouchEvent(arg0);
				}
				else if (galleryImage.atRightEdge) {
					result = super.onInterceptTouchEvent(arg0);
				}
			}
		}
		catch (IllegalArgumentException ex) {
			result = false;
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = false;

		try {
			if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
				super.onTouchEvent(ev);
			}
			float[] touchDelta = getTouchDelta(ev);

			if (galleryImage.isUnzoomed()) {
				result = super.onTouchEvent(ev);
			}
			else if ((touchDelta != null) && galleryImage.atRightEdge && (touchDelta[0] < 0)) {
				result = super.onTouchEvent(ev);
			}
			else if ((touchDelta != null) && galleryImage.atLeftEdge && (touchDelta[0] > 0)) {
				result = super.onTouchEvent(ev);
			}
			else if (touchDelta == null) {
				if (galleryImage.atLeftEdge) {
					result = super.onTouchEvent(ev);
				}
				else if (galleryImage.atRightEdge) {
					result = super.onTouchEvent(ev);
				}
			}
		}
		catch (IllegalArgumentException ex) {
			result = false;
		}
		return result;
	}
}
