/*
 * A SeekBar shown vertically. Measurement and size callbacks swap width and height, and drawing
 * rotates the canvas. Touches map vertical position to progress, starting a drag at once or,
 * inside a scrolling container, only after moving past the touch slop.
 */
package renterix.me.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.SeekBar;

import renterix.me.lib.util.Logger;

public class VerticalSeekBar extends SeekBar {

	/**
	 * Stays 0 when built with the context-only constructor, so any vertical movement then starts a
	 * drag.
	 */
	private int touchSlop;
	private boolean dragging;
	private float downY;

	/**
	 * Added to progress only when the touch lies strictly between the paddings; defaults to 0.
	 */
	float scale;

	private boolean inScrollingContainer = false;

	public VerticalSeekBar(Context context) {
		super(context);
	}
	
	public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
	
    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec,
            int heightMeasureSpec) {
        // Measures with swapped specs, then swaps the result back so the rotated bar comes out
        // tall and thin.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    /**
     * Swaps width and height for the rotated view.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }
    
    @Override
    protected synchronized void onDraw(Canvas c) {
        // Rotating by -90 and then shifting by the height puts the start of the horizontal drawing
        // at the bottom edge.
        c.rotate(-90);
        c.translate(-getHeight(), 0);

        super.onDraw(c);
    }
    
    @Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (inScrollingContainer) {
				downY = event.getY();
				return true;
			}
			setPressed(true);
			invalidate();
			dragging = true;
			seekToTouch(event);
			disallowParentIntercept();
			// Re-applies the swapped size so the base class places the thumb again for the new
			// progress.
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				seekToTouch(event);
			} else if (Math.abs(event.getY() - downY) > touchSlop) {
				setPressed(true);
				invalidate();
				dragging = true;
				seekToTouch(event);
				disallowParentIntercept();
			}
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			break;

		case MotionEvent.ACTION_CANCEL:
			break;

		case MotionEvent.ACTION_UP:
			if (dragging) {
				seekToTouch(event);
				dragging = false;
				setPressed(false);
			} else {
				// A tap without a drag still seeks, and isDragging reads true while seekToTouch
				// runs.
				dragging = true;
				seekToTouch(event);
				dragging = false;
			}
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			invalidate();
			break;
		}
		return true;
	}

	public void setInScrollingContainer(boolean inScrollingContainer) {
		this.inScrollingContainer = inScrollingContainer;
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		Logger.debug("VideoSoundView", "progress" + progress);
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}
	
	public final boolean isDragging() {
		return dragging;
	}
	
	private void disallowParentIntercept() {
		ViewParent parent = getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(true);
		}
	}

	/**
	 * Maps the touch's y position to a progress value; the bottom is 0, the top is the maximum.
	 */
	private void seekToTouch(MotionEvent event) {
		int height = getHeight();
		int top = getPaddingTop();
		int bottom = getPaddingBottom();
		final int available = height - top - bottom;
		int y = (int) event.getY();

		float relative = 0;
		float offset = 0;
		if (y > getHeight()-bottom) {
			relative = 0;
		}else if(y < top){
			relative = 1;
		}else {
			// Example: height 200 with paddings 10 and 10 gives 180 available. y 100 gives (180 -
			// 100 + 10) / 180 = 0.5, so with max 100 the progress is 50 plus scale.
			relative = (float) (available - y + top) / available;
			offset = scale;
		}

		int target = (int) (offset + relative * getMax());
		setProgress(target);
	}
}
