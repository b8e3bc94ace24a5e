package renterix.me.phone.activity;

import android.view.View;

/**
 * Click handler that moves the player back one playlist entry, choosing the play method by the
 * play type.
 */
final class PreviousClickListener implements View.OnClickListener
{
    final VideoPlayerActivity activity;
    
    PreviousClickListener(final VideoPlayerActivity vp)
    {
        activity = vp;
    }
    
    public final void onClick(View v)
    {
        // Nothing happens at index -1 (no position) or at the first entry.
        if (activity.currentIndex == -1 || activity.currentIndex == 0)
        {
            return;
        }
        else
        {
            // The stored index is updated before dispatch, so it matches the item being played.
            activity.currentIndex = activity.currentIndex - 1;
            int indexTemp = activity.currentIndex;
            
            if (activity.playType == 0 || activity.playType == 6)
            {
                activity.playLocalItem(indexTemp);
            }
	    else if (activity.playType == 1)
	    {
		VideoPlayerActivity.access$4100(activity, indexTemp);
	    }
	    else if (activity.playType == 2)
	    {
		VideoPlayerActivity.access$4300(activity, indexTemp);
	    }
	    else if (activity.playType == 7)
	    {
		activity.playNetworkItem(indexTemp);
	    }
	    else if (activity.playType == 3)
	    {
	       activity.playServerItem(indexTemp);
	    }
	    else if (activity.playType == 4)
	    {
		activity.playPlaylistItem(indexTemp);
	    }
        }
    }
}
