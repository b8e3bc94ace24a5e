/*
 * Pinch-zoom handler for a GalleryImageView that reads and writes the view's fields directly and
 * shares its matrix with GalleryTouchListener. Each scale event multiplies the view's scale by a
 * damped factor kept between minScale and maxScale, recomputes the pan limits and post-scales the
 * matrix. If the scaled image still fits the view on either axis it zooms about the view centre,
 * otherwise about the gesture focus, and on zoom-out it pulls the translation back inside the pan
 * limits.
 */
package renterix.me.phone.view;

import android.graphics.Matrix;
import android.view.ScaleGestureDetector;

final class GalleryScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final GalleryImageView imageView;

    private GalleryScaleListener(GalleryImageView view) {
        this.imageView = view;
    }

    /**
     * The byte argument is ignored; this only forwards to the private constructor.
     */
    GalleryScaleListener(GalleryImageView view, byte b) {
        this(view);
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        // Limits each event to a 5% change, so a detector factor of 1.2 becomes 1.05 and 0.8
        // becomes 0.95.
        float factor = Math.min(Math.max(0.95F, scaleGestureDetector.getScaleFactor()), 1.05F);
        float lastScale = this.imageView.scale;
        imageView.scale *= factor;
        // On overshoot the scale is pinned and factor becomes the step actually left: with
        // lastScale 2.9, maxScale 3 and factor 1.05 the scale would be 3.045, so it is set to 3
        // and factor to 3/2.9, about 1.034.
        if (this.imageView.scale > this.imageView.maxScale) {
            this.imageView.scale = this.imageView.maxScale;
            factor = this.imageView.maxScale / lastScale;
        } else if (this.imageView.scale < this.imageView.minScale) {
            this.imageView.scale = this.imageView.minScale;
            factor = this.imageView.minScale / lastScale;
        }
        // The pan limit per axis is the scaled view size minus the view size minus both scaled
        // base offsets; translations below are clamped to the range from minus this limit up to 0.
        this.imageView.maxOffsetX = this.imageView.viewWidth * this.imageView.scale - this.imageView.viewWidth - this.imageView.baseOffsetX * 2.0F
                * this.imageView.scale;
        this.imageView.maxOffsetY = this.imageView.viewHeight * this.imageView.scale - this.imageView.viewHeight - this.imageView.baseOffsetY * 2.0F
                * this.imageView.scale;

        if (this.imageView.imageWidth * this.imageView.scale <= this.imageView.viewWidth
                || this.imageView.imageHeight * this.imageView.scale <= this.imageView.viewHeight) {
            this.imageView.matrix.postScale(factor, factor, this.imageView.viewWidth / 2.0F, this.imageView.viewHeight / 2.0F);
            if (factor < 1.0F) {
                this.imageView.matrix.getValues(this.imageView.matrixValues);
                float x = this.imageView.matrixValues[Matrix.MTRANS_X];
                float y = this.imageView.matrixValues[Matrix.MTRANS_Y];
                if (factor < 1.0F) {
                    // When the scaled width rounds below the view width only the vertical
                    // translation is clamped; otherwise only the horizontal one is.
                    if (Math.round(this.imageView.imageWidth * this.imageView.scale) < this.imageView.viewWidth) {
                        if (y < -this.imageView.maxOffsetY)
                            this.imageView.matrix.postTranslate(0.0F, -(y + this.imageView.maxOffsetY));
                        else if (y > 0.0F) {
                            this.imageView.matrix.postTranslate(0.0F, -y);
                        }
                    } else if (x < -this.imageView.maxOffsetX) {
                        this.imageView.matrix.postTranslate(-(x + this.imageView.maxOffsetX), 0.0F);
                    } else if (x > 0.0F) {
                        this.imageView.matrix.postTranslate(-x, 0.0F);
                    }
                }
            }
        } else {
            // Both scaled sides exceed the view here, so zoom follows the fingers' focus point and
            // shrinking then clamps both axes.
            this.imageView.matrix.postScale(factor, factor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
            this.imageView.matrix.getValues(this.imageView.matrixValues);
            float x = this.imageView.matrixValues[Matrix.MTRANS_X];
            float y = this.imageView.matrixValues[Matrix.MTRANS_Y];
            if (factor < 1.0F) {
                if (x < -this.imageView.maxOffsetX)
                    this.imageView.matrix.postTranslate(-(x + this.imageView.maxOffsetX), 0.0F);
                else if (x > 0.0F) {
                    this.imageView.matrix.postTranslate(-x, 0.0F);
                }
                if (y < -this.imageView.maxOffsetY)
                    this.imageView.matrix.postTranslate(0.0F, -(this.imageView.maxOffsetY + y));
                else if (y > 0.0F) {
                    this.imageView.matrix.postTranslate(0.0F, -y);
                }
            }
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Mode 2 marks a zoom, which keeps GalleryTouchListener from panning on move events, since
        // it pans only in mode 1.
        imageView.mode = 2;
        return true;
    }

}
