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
        // A saved entry restores the start position and subtitle settings. Without one, subtitles
        // default to visible and startPosition stays unchanged.
        if (value != null)
        {
            activity.startPosition = value.getPosition();
            String subPath = value.getSubtitlePath();
            activity.controlPanel.setExternalSubtitle(subPath);
            activity.controlPanel.setSubtitleTrack(value.getSubtitleTrack());
            activity.controlPanel.setDescription(value.getDescription());
            activity.controlPanel.setSubtitleVisible(value.isSubtitleVisible());
        }
        else
        {
            activity.controlPanel.setSubtitleVisible(true);
        }
        
        // Playback starts in both cases.
        activity.startPlay(activity.startPosition);
    }
}
