package renterix.me.phone.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

import renterix.me.lib.util.Logger;
import renterix.me.lib.util.MediaFiles;

/**
 * Message handler for the player screen. It holds the activity only weakly, so delayed messages in
 * the queue do not keep a finished activity alive. Every case checks for null.
 */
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
            // 1: hide the controls and drop any other pending hide messages.
            case 1:
                if (activity != null)
                {
                    Logger.info("VideoPlayerActivity", "hide");
                    activity.hideControls();
                    activity.removeHideMessages();
                }
                break;
            
            case 2:
                if (activity != null)
                {
                    VideoPlayerActivity.access$6200(activity);
                }
                break;
            
            // 3: buffering is done; stop the periodic update and hide the buffering view.
            case 3:
                if (activity != null)
                {
                    activity.stopBufferUpdate();
                    activity.bufferingView.setVisibility(View.GONE);
                }
                break;
            
            case 4:
                if (activity != null)
                {
                    activity.stopBufferUpdate();
                    VideoPlayerActivity.access$6300(activity);
                }
                break;
            
            // 5: periodic buffer refresh. It posts itself again every second until something
            // removes message 5.
            case 5:
                if (activity != null)
                {
                    int bufferingPercentage = activity.videoView.getBufferPercentage();
                    activity.bufferPercentText.setText(bufferingPercentage + "%");
                    int speed = activity.videoView.getDownloadSpeed();
                    
                    // -1 means no speed is available, so the previous speed text stays.
                    if (speed != -1)
                    {
                        activity.speedText.setText(MediaFiles.formatSize(speed) + "/s");
                    }
                    
                    sendEmptyMessageDelayed(5, 1000L);
                    
                    // Playback is restarted here once the buffer reports 100% and the view is not
                    // already playing.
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
                    activity.gestureView.setVisibility(View.GONE);
                }
                break;
            case 8:
                if (activity != null)
                {
                    activity.lockButton.setVisibility(View.GONE);
                    activity.setLockShowing(false);
                }
                break;
            default:
                break;
        }
    }
}
