/*
 * Restores saved playback state from the loaded entry and then starts playback. The restored state
 * covers position, subtitle path and track, audio key and subtitle visibility.
 */
package renterix.me.phone.activity;

import renterix.me.lib.model.Playlist;
import renterix.me.lib.repository.callback.Callback;

final class PlayerInfoCallback extends Callback<Playlist>
{
    final VideoPlayerActivity activity;
    
    PlayerInfoCallback(final VideoPlayerActivity vp)
    {
        activity = vp;
    }

    @Override
    public void run()
    {
        if (value != null)
        {
            activity.resumePosition = value.getPosition();
            String subPath = value.getSubtitlePath();
            activity.playerController.setSubPath(subPath);
            activity.playerController.setSubtitleName(value.getSubtitleTrack());
            activity.playerController.setAudioKey(value.getDescription());
            activity.playerController.setSubtitleEnabled(value.isSubtitleVisible());
        }
        else
        {
            // With nothing saved, subtitles default to on and the activity's existing
            // resumePosition is kept.
            activity.playerController.setSubtitleEnabled(true);
        }
        
        // Playback starts in both branches.
        activity.playFrom(activity.resumePosition);
    }
}
