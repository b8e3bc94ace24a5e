/*
 * Moves playback to the next list entry, choosing the play call that matches the activity's
 * playType.
 */
package renterix.me.phone.activity;

import android.view.View;

final class NextClickListener implements View.OnClickListener
{
    final VideoPlayerActivity activity;
    
    NextClickListener(final VideoPlayerActivity vp)
    {
        activity = vp;
    }
    
    public final void onClick(View v)
    {
        // playIndex -1 means there is no list, and at the last index nothing happens. With
        // playListSize 5, index 4 stops here and index 2 moves to 3.
        if (activity.playIndex == -1 || activity.playIndex == activity.playListSize - 1)
        {
            return;
        }
        else
        {
            activity.playIndex = activity.playIndex + 1;
            int indexTemp = activity.playIndex;
            
            // The index is advanced before dispatch. For a playType not listed below, it still
            // advances but no play call is made.
            if (activity.playType == 0 || activity.playType == 6)
            {
                activity.playLocalFile(indexTemp);
            }
	    else if (activity.playType == 1)
	    {
		activity.playMovie(indexTemp);
	    }
	    else if (activity.playType == 2)
	    {
		activity.playPrivateVideo(indexTemp);
	    }
	    else if (activity.playType == 7)
	    {
		activity.playLocalItem(indexTemp);
	    }
	    else if (activity.playType == 3)
	    {
		activity.playEpisode(indexTemp);
	    }
	    else if (activity.playType == 4)
	    {
		activity.playlistItemAt(indexTemp);
	    }
        }
    }
}
