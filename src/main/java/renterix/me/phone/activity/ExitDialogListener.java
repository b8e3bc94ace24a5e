/*
 * Stops playback, pauses the video and closes the player whichever dialog button was pressed,
 * since which is ignored.
 */
package renterix.me.phone.activity;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener
{
    final VideoPlayerActivity activity;
    
    ExitDialogListener(final VideoPlayerActivity vp)
    {
        activity = vp;
    }
    
    public final void onClick(final DialogInterface di, final int which)
    {
        activity.quitPlayback();
        activity.onVideoPause();
        activity.finish();
    }
}
