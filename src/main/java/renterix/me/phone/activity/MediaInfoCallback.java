/*
 * Applies loaded media info to the player and starts playback from the saved position. When
 * nothing usable came back, it shows the unavailable dialog instead.
 */
package renterix.me.phone.activity;

import android.net.Uri;

import renterix.me.lib.model.TaskInfo;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.util.Logger;

final class MediaInfoCallback extends Callback<TaskInfo>
{
    final VideoPlayerActivity activity;
    
    MediaInfoCallback(final VideoPlayerActivity vp)
    {
        activity = vp;
    }

    @Override
    public void run()
    {
        // A null result and a null name both count as unavailable.
        if (value == null || value.getName() == null)
        {
            activity.showUnavailableDialog();
        }
        else
        {
            activity.quitPath = value.getPath();
            // Uri.decode turns percent escapes back into characters, so videoPath holds the
            // readable name.
            String name = Uri.decode(value.getName());
            activity.videoPath = name;
            activity.playerController.setVideoPath(activity.quitPath);
            // The resume position is taken from getSize().
            activity.resumePosition = value.getSize();
            
            String extSub = value.getThumbnail();
            boolean isFinished = value.isFinished();
            
            // The external subtitle from getThumbnail() is applied only when isFinished() is true.
            if (isFinished)
            {
                activity.playerController.setSubPath(extSub);
            }
            
            String speed = value.getUrl();
            activity.playerController.setAudioKey(speed);
            // Playback starts only after the path, subtitle and audio key have been set.
            activity.playFrom(activity.resumePosition);
            Logger.debug("VideoPlayerActivity", "outer " + isFinished + " extsub " + extSub);
        }
    }
}
