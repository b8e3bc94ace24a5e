package renterix.me.phone.fragment;

import java.util.List;

import jsonrpc.api.call.model.VidOnMeMode$MetaData;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.phone.view.PlaylistPopup;

/**
 * Fills the playlist popup from loaded metadata. A null result or an empty list shows the popup's
 * empty prompt instead.
 */
final class MetaDataCallback extends Callback<VidOnMeMode$MetaData>
{
  final MovieDetailFragment2 movieFragment;

  MetaDataCallback(MovieDetailFragment2 paramMovieDetailFragment)
  {
    this.movieFragment = paramMovieDetailFragment;
  }

  @Override
  public final void run()
  {
    if ((this.movieFragment.blurayView != null) && (this.value != null) && (this.value.playlists != null) && (this.value.playlists.size() != 0))
    {
      PlaylistPopup localPlaylistPopup = this.movieFragment.blurayView;
      List localList = this.value.playlists;
      localPlaylistPopup.setPlaylist(localList);
    }
    else
    {
      this.movieFragment.blurayView.showEmptyPrompt();
    }
  }
}
