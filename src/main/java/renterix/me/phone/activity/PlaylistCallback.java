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
        
        // A null value, a missing list or an empty list counts as a load failure.
        if (value == null || value.playlists == null || value.playlists.size() == 0)
        {
            activity.onLoadFailed();
        }
        else
        {
            // Switches to play type 4 and starts at the first entry.
            activity.playType = 4;
            List<VidOnMeMode$Playlist> playlists = value.playlists;
            activity.playPath = playlists.get(0).path;
            activity.currentIndex = 0;
            
            activity.playlistSize = playlists.size();
            
            // Always true here, since empty lists were rejected above.
            activity.hasPlaylist = activity.playlistSize != 0;
            activity.playlistBar.setNavigationEnabled(activity.hasPlaylist);
            
            if (activity.playlistBar != null)
            {
                activity.playlistBar.setPosition(activity.currentIndex, activity.playlistSize);
            }
            
            if (activity.playlistView != null)
            {
                activity.playlistView.selectItem(activity.currentIndex);
            }
            
            activity.controlPanel.showPlaylist(activity.playlistName, activity.playPath, activity.sourceId);
            // The full list is stored app-wide for later navigation.
            RenterixMeApp.getInstance().setPlaylists(playlists);
        }
    }
}
