/*
 * Handles the result of choosing a subtitle file. On success it shows subtitles and passes the
 * path to both the controller and the video view; otherwise it shows a failure toast.
 */
package renterix.me.phone.activity;

import android.widget.Toast;

import ikey.ayukyo.kuaidianxa.R;
import renterix.me.lib.repository.callback.Callback;

final class SubtitlePathCallback extends Callback<Boolean>
{
    final VideoPlayerActivity activity;
    final String subtitlePath;
    
    SubtitlePathCallback(final VideoPlayerActivity vp, final String subtitle)
    {
        activity = vp;
        subtitlePath = subtitle;
    }

    @Override
    public void run()
    {
        // Null counts as failure, and checking it first avoids unboxing a null Boolean.
        if (value != null && value)
        {
            activity.playerController.showSubtitle();
            activity.playerController.setSubPath(subtitlePath);
            activity.videoView.setSubFilePath(subtitlePath);
            activity.playerController.setSubtitleEnabled(true);
        }
        else
        {
            Toast.makeText(activity, R.string.setting_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
