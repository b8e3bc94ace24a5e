/*
 * Takes the playlist metadata loaded for the player and starts its first entry. When the result is
 * null or has no playlists, it shows the unavailable dialog instead. It switches the activity to
 * playType 4, so the next and previous buttons then step through this list with playlistItemAt.
 */
package renterix.me.phone.activity;

import java.util.List;

import jsonrpc.api.call.model.VidOnMeMode$MetaData;
import jsonrpc.api.call.model.VidOnMeMode$Playlist;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.phone.RenterixMeApp;

final class PlaylistCallback extends Callback<VidOnMeMode$MetaData>
{
    final VideoPlayerActivity activity;
    
    PlaylistCallback(final VideoPlayerActivity vp)
    {
        activity = vp;
    }

    @Override
    public void run()
    {
        super.run();
        
        if (value == null || value.playlists == null || value.playlists.size() == 0)
        {
            activity.showUnavailableDialog();
        }
        else
        {
            activity.playType = 4;
            List<VidOnMeMode$Playlist> playlists = value.playlists;
            // Playback always begins at index 0.
            activity.playFile = playlists.get(0).path;
            activity.playIndex = 0;
            
            activity.playListSize = playlists.size();
            
            // The empty case was handled above, so hasPlayList is true here.
            activity.hasPlayList = activity.playListSize != 0;
            activity.controllerBar.setQuickVisibility(activity.hasPlayList);
            
            if (activity.controllerBar != null)
            {
                activity.controllerBar.setPosition(activity.playIndex, activity.playListSize);
            }
            
            if (activity.quickPopup != null)
            {
                activity.quickPopup.setSelectedIndex(activity.playIndex);
            }
            
            activity.playerController.resetAndLoad(activity.qualityCallback, activity.playFile, activity.quality);
            // The list is shared through the app instance after loading has been started.
            RenterixMeApp.getInstance().setPlaylists(playlists);
        }
    }
}
