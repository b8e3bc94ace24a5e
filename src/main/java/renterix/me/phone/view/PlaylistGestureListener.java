/*
 * Detects a rightward swipe on the playlist and dismisses the popup, keeping the swipe start
 * coordinates on the PlaylistPopup.
 */
package renterix.me.phone.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class PlaylistGestureListener extends GestureDetector.SimpleOnGestureListener {

    final PlaylistPopup playlistView;

    private PlaylistGestureListener(PlaylistPopup playlistView) {
        this.playlistView = playlistView;
    }

    /**
     * The byte argument is ignored and only selects this forwarding constructor.
     */
    PlaylistGestureListener(PlaylistPopup playlistView, byte b) {
        this(playlistView);
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        // Both coordinates at -1 mean no swipe is in progress, so the first scroll records the
        // down position; PlaylistTouchListener resets them on ACTION_UP.
        if (this.playlistView.touchStartX == -1 && this.playlistView.touchStartY == -1) {
            this.playlistView.touchStartX = (int) motionEvent.getX();
            this.playlistView.touchStartY = (int) motionEvent.getY();
        }
        int x = Math.abs((int) motionEvent1.getX() - this.playlistView.touchStartX);
        int y = Math.abs((int) motionEvent1.getY() - this.playlistView.touchStartY);
        // a mostly horizontal swipe to the right closes the popup
        if (x > 0x90 && x > y && motionEvent1.getX() - this.playlistView.touchStartX > 0.0F) {
            this.playlistView.popupWindow.dismiss();
        }
        return super.onScroll(motionEvent, motionEvent1, v, v1);
    }
}
