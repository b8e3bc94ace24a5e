/*
 * Turns scroll gestures on the video into volume, brightness and seek changes, and turns taps into
 * showing the controls. A scroll's start point and angle choose the action: steep swipes on the
 * right half change volume, steep swipes on the left half change brightness, and flatter swipes
 * seek. The activity's touchState holds the action a gesture has claimed, with -1 meaning none.
 * This class only sets it, so other actions are refused until it is reset elsewhere.
 */
package renterix.me.phone.activity;

import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import renterix.me.lib.util.DisplayUtils;
import renterix.me.lib.util.Logger;

final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final VideoPlayerActivity activity;
    
    PlayerGestureListener(final VideoPlayerActivity vp)
    {
        activity = vp;
    }
    
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        if (activity.isLocked())
        {
            return false;
        }
        
        // Gesture handling runs only when there is no video view or it is not preparing (state 1).
        if (activity.videoView == null || activity.videoView.getCurrentState() != 1)
        {
            int threshold = 50;
            float x1 = e1.getRawX();
            float y1 = e1.getRawY();
            float y2 = e2.getRawY();
            float x2 = e2.getRawX();
            float diffy = y1 - y2;
            float diffx = x2 - x1;
            // Float division by zero does not throw. A purely vertical move gives coefy Infinity
            // and coefx 0, and no movement gives NaN, which fails every comparison below.
            float coefy = Math.abs(diffy / diffx);
            float coefx = Math.abs(diffx / diffy);
            
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // horizontal distance in centimetres
            float ab = diffx / dm.xdpi * 2.54f;
            
            int screenWidth = DisplayUtils.getScreenWidth(activity);
            int screenHeight = DisplayUtils.getScreenHeight(activity);
            
            if (x1 > (screenWidth / 2) && coefy > 2 && coefx < 0.5) // vertical swipe on the right half
            {
                if (activity.touchState == -1 || activity.touchState == 0)
                {
                    activity.touchState = 0;
                    // diffy is positive for an upward swipe because screen y grows downward.
                    // Moving up 480 px on a 1920 px screen passes 0.25.
                    activity.changeVolume(diffy / screenHeight);
                }
            }
            else if (x1 < (screenWidth / 2) && coefy > 2 && coefx < 0.5) // vertical swipe on the left half
            {
                if (activity.touchState == -1 || activity.touchState == 1)
                {
                    activity.touchState = 1;
                    activity.changeBrightness(diffy / screenHeight);
                }
            }
            else if (x1 < screenWidth || x1 > screenWidth) // horizontal swipe
            {
                Logger.debug("test", "x" + diffx + "coefy" + coefy + "coefx" + coefx + "ab" + Math.abs(ab));
                // The threshold takes the sign of a swipe longer than 50 px, so the subtraction
                // below trims 50 px toward zero: 120 becomes 70 and -120 becomes -70. A short move
                // keeps +50, so 30 becomes -20.
                if (diffx > threshold || diffx < -threshold)
                {
                    activity.hideOverlayInfo();
                    
                    if (diffx < -(threshold))
                    {
                        threshold = -1 * threshold;
                    }
                }
                
                if (activity.prepared)
                {
                    diffx = diffx - threshold;
                    // ab comes from the untrimmed diffx and must exceed 1 cm; with xdpi 400, 300
                    // px is about 1.9 cm. The trimmed 250 px on a 1080 px wide screen then seeks
                    // by about 0.46.
                    if (Math.abs(ab) > 1 && coefy < 0.5 && coefx > 2)
                    {
                        if (activity.touchState == -1 || activity.touchState == 2)
                        {
                            activity.touchState = 2;
                            activity.seekByGesture(diffx / screenWidth * 2.0f);
                        }
                    }
                }
            }
        }
        
        return super.onScroll(e1, e2, distanceX, distanceY);
    }
    
    public final boolean onSingleTapConfirmed(MotionEvent e)
    {
        Logger.debug("VideoPlayerActivity", "onSingleTapConfirmed");
        if (activity.isLocked())
        {
            activity.lockButton.setVisibility(View.VISIBLE);
            // While locked, a tap only shows the lock button. Message 8, handled by PlayerHandler,
            // hides it again after 3000 ms.
            activity.handler.sendEmptyMessageDelayed(8, 3000L);
            
        }
        else
        {
            // Any pending hide is cancelled before the controls are shown, and a new one is
            // scheduled afterwards.
            activity.cancelHideControls();
            activity.showControls();
            activity.scheduleHideControls();
        }
        
        // Returning true marks the tap as consumed.
        return true;
    }
}
