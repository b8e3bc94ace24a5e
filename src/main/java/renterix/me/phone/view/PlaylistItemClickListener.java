/*
 * Starts VideoPlayerActivity for the tapped playlist entry, passing its path, the playlist name,
 * its position, the list size and the thumbnail as extras, then closes the popup.
 */
package renterix.me.phone.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import jsonrpc.api.call.model.VidOnMeMode$Playlist;

import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.activity.VideoPlayerActivity;

final class PlaylistItemClickListener implements AdapterView.OnItemClickListener {

    final PlaylistPopup playlistView;

    PlaylistItemClickListener(PlaylistPopup playlistView) {
        this.playlistView = playlistView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes the adapter's item list, whose entries are cast to VidOnMeMode$Playlist
        // to read the path.
        String mode_id = ((VidOnMeMode$Playlist) playlistView.adapter.getItems().get(position)).path;
        Intent intent = new Intent(playlistView.context, VideoPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("video.vidonme.play.file", mode_id);
        bundle.putString("video.play.name", playlistView.playlistName);
        // Play type 4 travels with the position and list size, for example position 2 and size 5
        // for the third of five entries.
        bundle.putInt("video.play.type", 4);
        bundle.putInt("video.position", position);
        bundle.putInt("video.list.totalsize", playlistView.adapter.getItems().size());
        bundle.putString("vms.thumbnail", playlistView.thumbnail);
        intent.putExtras(bundle);
        // The whole item list is also stored on the application object before the activity starts.
        RenterixMeApp.getInstance().setPlaylists(playlistView.adapter.getItems());
        intent.putExtras(bundle);
        playlistView.context.startActivity(intent);
        if (playlistView.popupWindow != null) {
            playlistView.popupWindow.dismiss();
        }
    }
}
