/*
 * Handles the result of an audio track change. On success it nudges playback and records the new
 * index; otherwise it shows a failure toast.
 */
package renterix.me.phone.activity;

import android.widget.Toast;

import ikey.ayukyo.kuaidianxa.R;
import renterix.me.lib.repository.callback.Callback;

final class PlaybackIndexCallback extends Callback<Boolean>
{
    final VideoPlayerActivity activity;
    final int index;
    
    PlaybackIndexCallback(final VideoPlayerActivity vp, final int position)
    {
        activity = vp;
        index = position;
    }

    @Override
    public void run()
    {
        // The null check must come first, since unboxing a null Boolean throws. A null result
        // counts as failure.
        if (value != null && value)
        {
            // seek 1s ahead of the current position
            long positionTemp = activity.videoView.getCurrentPosition();
            activity.videoView.seekTo(positionTemp + 1000L);
            
            // The index is stored only after the change was reported as successful.
            activity.playerController.setAudioIndex(index);
        }
        else
        {
            Toast.makeText(activity, R.string.setting_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
