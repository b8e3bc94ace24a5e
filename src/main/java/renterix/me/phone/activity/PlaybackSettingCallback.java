/*
 * Handles the result of a subtitle setting change. On success it clears the current subtitle,
 * nudges playback by one second and sets subtitle visibility; on failure it shows a toast.
 */
package renterix.me.phone.activity;

import android.widget.Toast;

import ikey.ayukyo.kuaidianxa.R;
import renterix.me.lib.repository.callback.Callback;

final class PlaybackSettingCallback extends Callback<Boolean>
{
    final VideoPlayerActivity activity;
    final String path;
    
    PlaybackSettingCallback(final VideoPlayerActivity vp, final String filePath)
    {
        activity = vp;
        path = filePath;
    }

    @Override
    public void run()
    {
        if (value != null && value)
        {
            activity.playerController.hideSubtitle();
            activity.playerController.setSubPath(null);
            // seek 1s ahead of the current position
            long positionTemp = activity.videoView.getCurrentPosition();
            activity.videoView.seekTo(positionTemp + 1000L);
            // A path of "0" turns subtitles off, and any other path, including null, turns them
            // on.
            activity.playerController.setSubtitleEnabled(! ("0".equals(path)));
        }
        else
        {
            Toast.makeText(activity, R.string.setting_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
