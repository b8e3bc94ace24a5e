/*
 * Forwards list touches to the popup's gesture detector and resets the swipe start on ACTION_UP,
 * returning false so the list still handles its own scrolling and clicks.
 */
package renterix.me.phone.view;

import android.view.MotionEvent;
import android.view.View;

final class PlaylistTouchListener implements View.OnTouchListener {

    final PlaylistPopup playlistView;

    PlaylistTouchListener(PlaylistPopup playlistView) {
        this.playlistView = playlistView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        playlistView.gestureDetector.onTouchEvent(motionEvent);
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                playlistView.touchStartX = -1;
                playlistView.touchStartY = -1;
                break;
        }
        return false;
    }
}
