/*
 * Runs delayed player UI work chosen by message code: hiding controls, overlays, the gesture image
 * and the lock button, and polling buffering progress. It holds the activity only through a
 * WeakReference, so queued messages do not keep a closed player alive. Codes without a case fall
 * to default and are ignored.
 */
package renterix.me.phone.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

import renterix.me.lib.util.Logger;
import renterix.me.lib.util.MediaFiles;

final class PlayerHandler extends Handler
{
    WeakReference<VideoPlayerActivity> activityRef = null;
    
    public PlayerHandler(final VideoPlayerActivity activity)
    {
        activityRef = new WeakReference<VideoPlayerActivity>(activity);
    }
    
    @Override
    public void handleMessage(final Message msg)
    {
        super.handleMessage(msg);
        VideoPlayerActivity activity = activityRef.get();
        
        switch (msg.what)
        {
            case 1:
                // Every case checks for null because the referenced activity may already be
                // collected when a delayed message arrives.
                if (activity != null)
                {
                    Logger.info("VideoPlayerActivity", "hide");
                    activity.hideControls();
                    activity.cancelHideControls();
                }
                break;
            
            case 2:
                if (activity != null)
                {
                    activity.hideOverlayInfo();
                }
                break;
            
            // 3: a tap or a volume or brightness swipe ended; hide its overlay. 4: a seek swipe ended.
            case 3:
                if (activity != null)
                {
                    activity.scheduleHideControls();
                    activity.volumeBrightnessView.setVisibility(View.GONE);
                }
                break;
            
            case 4:
                if (activity != null)
                {
                    activity.scheduleHideControls();
                    activity.hideSeekInfo();
                }
                break;
            
            // Code 5 drives a polling loop. Each run reposts itself after 1000 ms, so updates
            // continue about once a second until the message is removed or the activity is gone.
            case 5:
                if (activity != null)
                {
                    int bufferingPercentage = activity.videoView.getPercentage();
                    activity.progressText.setText(bufferingPercentage + "%");
                    int speed = activity.videoView.getSpeed();
                    
                    // A speed of -1 leaves the previous speed text on screen.
                    if (speed != -1)
                    {
                        activity.speedText.setText(MediaFiles.formatSize(speed) + "/s");
                    }
                    
                    sendEmptyMessageDelayed(5, 1000L);
                    
                    // Playback is started once buffering reports 100% and the video is not already
                    // playing.
                    if (bufferingPercentage == 100 && !activity.videoView.isPlaying())
                    {
                        activity.videoView.start();
                    }
                }
                break;
            
            case 7:
                if (activity != null)
                {
                    Logger.debug("VideoPlayerActivity", "HIDE_GESTURE");
                    activity.gestureImage.setVisibility(View.GONE);
                }
                break;
            // Sent by PlayerGestureListener 3000 ms after a tap on the locked screen. It hides the
            // lock button and the system UI again.
            case 8:
                if (activity != null)
                {
                    activity.lockButton.setVisibility(View.GONE);
                    activity.setSystemUiVisible(false);
                }
                break;
            default:
                break;
        }
    }
}
