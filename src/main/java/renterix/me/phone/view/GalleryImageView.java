package renterix.me.phone.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.util.Timer;

/**
 * Picture page of the viewer. The bitmap is fitted into the view and centred (scale 1); pinching
 * and double taps zoom it between minScale and maxScale, and dragging moves it within its scaled
 * bounds. All gestures go through GalleryTouchListener and GalleryScaleListener; a single tap
 * reaches the click listener through ZoomResetTask.
 */
public class GalleryImageView extends ImageView {
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	float[] matrixValues = new float[9];

	/** 0 none, 1 drag, 2 zoom. */
	int mode = 0;

	PointF lastTouch = new PointF();
	PointF downPoint = new PointF();
	PointF midPoint = new PointF();
	PointF delta = new PointF();

	float minScale = 1.0F;
	float maxScale = 3.0F;
	float scale = 1.0F;

	float viewWidth;
	float viewHeight;
	/** Size of the fitted image at scale 1. */
	float imageWidth;
	float imageHeight;
	/** Blank margin around the fitted image at scale 1. */
	float baseOffsetX;
	float baseOffsetY;
	float maxOffsetX;
	float maxOffsetY;

	float oldDist = 1.0F;
	float velocity = 0.0F;
	long lastClickTime = 0L;
	long lastMoveTime = 0L;
	boolean clicked = false;

	/** Whether the image touches the left or right side of the view, so the pager may turn. */
	public boolean atLeftEdge = true;
	public boolean atRightEdge = true;

	ScaleGestureDetector scaleDetector;
	Timer zoomTimer;

	private int bitmapWidth;
	private int bitmapHeight;

	public GalleryImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new GalleryScaleListener(this, (byte) 0));
		setOnTouchListener(new GalleryTouchListener(this));
	}

	/**
	 * GalleryTouchListener does the taps; ZoomResetTask performs the click of a single tap.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		bitmapWidth = bitmap != null ? bitmap.getWidth() : 0;
		bitmapHeight = bitmap != null ? bitmap.getHeight() : 0;
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		fitImage();
	}

	/**
	 * Fits the bitmap into the view, keeping its aspect ratio, and centres it at scale 1.
	 */
	private void fitImage() {
		if (bitmapWidth <= 0 || bitmapHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
			return;
		}
		float fit = Math.min(viewWidth / bitmapWidth, viewHeight / bitmapHeight);
		imageWidth = bitmapWidth * fit;
		imageHeight = bitmapHeight * fit;
		baseOffsetX = (viewWidth - imageWidth) / 2.0F;
		baseOffsetY = (viewHeight - imageHeight) / 2.0F;
		scale = minScale;
		matrix.setScale(fit, fit);
		matrix.postTranslate(baseOffsetX, baseOffsetY);
		fitBounds();
		updateMatrix();
		setImageMatrix(matrix);
	}

	/**
	 * How far the image at the current scale may be moved.
	 */
	final void fitBounds() {
		maxOffsetX = viewWidth * scale - viewWidth - baseOffsetX * 2.0F * scale;
		maxOffsetY = viewHeight * scale - viewHeight - baseOffsetY * 2.0F * scale;
	}

	/**
	 * Reads the matrix and notes which sides of the view the image touches.
	 */
	final void updateMatrix() {
		matrix.getValues(matrixValues);
		float x = matrixValues[Matrix.MTRANS_X];
		float width = imageWidth * scale;
		atLeftEdge = x >= -1.0F || width <= viewWidth;
		atRightEdge = x + width <= viewWidth + 1.0F || width <= viewWidth;
	}

	/**
	 * Moves the image by dx, dy, as far as it stays within its bounds; a side that fits inside
	 * the view stays centred. translate(0, 0) only pulls the image back within its bounds.
	 */
	final void translate(float dx, float dy) {
		matrix.getValues(matrixValues);
		float x = matrixValues[Matrix.MTRANS_X];
		float y = matrixValues[Matrix.MTRANS_Y];
		float width = imageWidth * scale;
		float height = imageHeight * scale;
		float newX = width <= viewWidth ? (viewWidth - width) / 2.0F
				: Math.min(0.0F, Math.max(-maxOffsetX, x + dx));
		float newY = height <= viewHeight ? (viewHeight - height) / 2.0F
				: Math.min(0.0F, Math.max(-maxOffsetY, y + dy));
		matrix.postTranslate(newX - x, newY - y);
		updateMatrix();
	}

	/**
	 * Whether the image is shown at its fitted size, so the pager may turn pages.
	 */
	public final boolean isUnzoomed() {
		return scale == minScale;
	}

	static void onMove(GalleryImageView view) {
		view.updateMatrix();
	}

	/**
	 * Puts the image back to its fitted, centred place.
	 */
	static void centerImage(GalleryImageView view) {
		view.fitImage();
	}

	static double distance(PointF a, PointF b) {
		return Math.hypot(a.x - b.x, a.y - b.y);
	}

	static float spacing(MotionEventWrapper event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}

	static void setMidPoint(PointF point, MotionEventWrapper event) {
		point.set((event.getX(0) + event.getX(1)) / 2.0F, (event.getY(0) + event.getY(1)) / 2.0F);
	}
}
