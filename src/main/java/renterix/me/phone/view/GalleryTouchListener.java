/*
 * Turns raw touches on a GalleryImageView into drag, pinch and tap actions by editing the view's
 * shared matrix and state fields. Every event first goes to the view's scale detector and is then
 * handled by action: down starts a drag, move pans while dragging, pointer down and up enter and
 * leave zoom mode, and up checks for a tap or double tap. After each event the matrix is applied
 * and the view redrawn.
 */
package renterix.me.phone.view;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.Timer;

import renterix.me.lib.util.Logger;

final class GalleryTouchListener implements View.OnTouchListener {
    final GalleryImageView imageView;

    GalleryTouchListener(GalleryImageView view) {
        imageView = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        MotionEventWrapper motionEventWrapper = MotionEventWrapper.obtain(motionEvent);
        ((ScaleGestureDetector) this.imageView.scaleDetector).onTouchEvent(motionEvent);
        this.imageView.updateMatrix();
        PointF pointF = new PointF(motionEventWrapper.getX(), motionEventWrapper.getY());
        long now;
        // Masking with 0xff strips the pointer index bits, so secondary-finger events match
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        switch (motionEventWrapper.getAction() & 0xff) {
            case MotionEvent.ACTION_DOWN:
                Logger.debug("GalleryImageView", "ACTION_DOWN");
                this.imageView.clicked = false;
                // The matrix and point saved here are the reference for panning and for measuring
                // how far the finger moved before lifting.
                this.imageView.savedMatrix.set(this.imageView.matrix);
                this.imageView.lastTouch.set(motionEventWrapper.getX(), motionEventWrapper.getY());
                this.imageView.downPoint.set(this.imageView.lastTouch);
                this.imageView.mode = 1;
                Logger.debug("GalleryImageView", "mode=DRAG");
                break;

            case MotionEvent.ACTION_MOVE:
                this.imageView.clicked = false;
                if (this.imageView.mode == 1) {
                    Logger.debug("GalleryImageView", "move");
                    float dx = pointF.x - this.imageView.lastTouch.x;
                    float dy = pointF.y - this.imageView.lastTouch.y;
                    now = System.currentTimeMillis();
                    // Velocity is the distance since the previous move divided by the milliseconds
                    // since lastMoveTime, in pixels per millisecond.
                    this.imageView.velocity = (float) GalleryImageView.distance(pointF, this.imageView.lastTouch)
                            / (float) (now - this.imageView.lastMoveTime);
                    GalleryImageView.onMove(this.imageView);
                    this.imageView.lastMoveTime = now;
                    this.imageView.translate(dx, dy);
                    this.imageView.delta.set(dx, dy);
                    this.imageView.lastTouch.set(pointF.x, pointF.y);
                }
                break;
            case MotionEvent.ACTION_UP:
                Logger.debug("GalleryImageView", "ACTION_UP");
                this.imageView.clicked = true;
                this.imageView.mode = 0;
                int xDiff = (int) Math.abs(motionEventWrapper.getX() - this.imageView.downPoint.x);
                int yDiff = (int) Math.abs(motionEventWrapper.getY() - this.imageView.downPoint.y);
                Logger.debug("GalleryImageView", "ACTION_UP" + xDiff + yDiff);
                // A release within 10 pixels of the down point on both axes counts as a tap.
                if (xDiff < 10 && yDiff < 10) {
                    now = System.currentTimeMillis();
                    // A second tap within 600 ms is a double tap: it cancels the pending timer and
                    // toggles zoom, going to maxScale about the tap point when scale is exactly 1
                    // (a factor of 3 if maxScale is 3) and otherwise back to minScale about the
                    // view centre.
                    if (now - this.imageView.lastClickTime <= 600) {
                        if (this.imageView.zoomTimer != null) {
                            this.imageView.zoomTimer.cancel();
                        }

                        if (this.imageView.scale == 1.0F) {
                            float scale = this.imageView.maxScale / this.imageView.scale;
                            this.imageView.matrix.postScale(scale, scale, this.imageView.downPoint.x,
                                    this.imageView.downPoint.y);
                            this.imageView.scale = this.imageView.maxScale;
                        } else {
                            this.imageView.matrix.postScale(this.imageView.minScale / this.imageView.scale, this.imageView.minScale / this.imageView.scale,
                                    this.imageView.viewWidth / 2.0F, this.imageView.viewHeight / 2.0F);
                            this.imageView.scale = this.imageView.minScale;
                        }
                        this.imageView.fitBounds();
                        this.imageView.translate(0, 0);
                        // Clearing lastClickTime stops a third quick tap from counting as another
                        // double tap.
                        this.imageView.lastClickTime = 0L;
                    } else {
                        // A single tap records its time and schedules a ZoomResetTask 300 ms
                        // later; a following tap within 600 ms takes the branch above.
                        this.imageView.lastClickTime = now;
                        this.imageView.zoomTimer = new Timer();
                        this.imageView.zoomTimer.schedule(new ZoomResetTask(this.imageView, (byte) 0), 300L);
                    }

                    // After a tap that leaves the image at minScale, the image is recentred in the
                    // view.
                    if (this.imageView.scale == this.imageView.minScale) {
                        GalleryImageView.centerImage(this.imageView);
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                Logger.debug("GalleryImageView", "ACTION_POINTER_DOWN");
                this.imageView.oldDist = GalleryImageView.spacing(motionEventWrapper);
                Logger.debug("GalleryImageView", "oldDist=" + this.imageView.oldDist);
                // Fingers 10 pixels apart or less do not start a zoom; otherwise the matrix and
                // finger midpoint are saved and mode switches to zoom.
                if (this.imageView.oldDist > 10.0F) {
                    this.imageView.savedMatrix.set(this.imageView.matrix);
                    GalleryImageView.setMidPoint(this.imageView.midPoint, motionEventWrapper);
                    this.imageView.mode = 2;
                    Logger.debug("GalleryImageView", "mode=ZOOM");
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of several fingers ends the gesture: mode goes to none, so later
                // moves do not pan until a new down event.
                this.imageView.mode = 0;
                this.imageView.velocity = 0.0F;
                this.imageView.savedMatrix.set(this.imageView.matrix);
                this.imageView.oldDist = GalleryImageView.spacing(motionEventWrapper);
                Logger.debug("GalleryImageView", "mode=NONE");
                break;
        }
        this.imageView.setImageMatrix(this.imageView.matrix);
        this.imageView.invalidate();
        // Returning false leaves the event unconsumed by this listener.
        return false;
    }
}
