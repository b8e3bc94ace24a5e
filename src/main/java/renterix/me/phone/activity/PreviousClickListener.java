/*
 * Moves playback to the previous list entry, choosing the play call by playType in the same way as
 * the next button.
 */
package renterix.me.phone.activity;

import android.view.View;

final class PreviousClickListener implements View.OnClickListener
{
    final VideoPlayerActivity activity;
    
    PreviousClickListener(final VideoPlayerActivity vp)
    {
        activity = vp;
    }
    
    public final void onClick(View v)
    {
        // playIndex -1 means there is no list, and 0 is the first entry. From index 3, playback
        // moves to 2.
        if (activity.playIndex == -1 || activity.playIndex == 0)
        {
            return;
        }
        else
        {
            activity.playIndex = activity.playIndex - 1;
            int indexTemp = activity.playIndex;
            
            // The index is decremented before dispatch. For an unlisted playType it still changes,
            // but nothing is played.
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
