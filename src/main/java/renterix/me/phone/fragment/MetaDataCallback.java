/*
 * Runs when a disc's metadata has loaded. It hands the playlists to the fragment's PlaylistPopup,
 * or shows the popup's empty prompt when the value is null or holds no playlists.
 */
package renterix.me.phone.fragment;

import jsonrpc.api.call.model.VidOnMeMode$MetaData;

import renterix.me.lib.repository.callback.Callback;

final class MetaDataCallback extends Callback<VidOnMeMode$MetaData>
{
  final MovieDetailFragment2 movieFragment;

  MetaDataCallback(MovieDetailFragment2 fragment)
  {
    this.movieFragment = fragment;
  }

  @Override
  public final void run()
  {
    if ((this.movieFragment.blurayView != null) && (this.value != null) && (this.value.playlists != null) && (this.value.playlists.size() != 0))
    {
      this.movieFragment.blurayView.setPlaylist(this.value.playlists);
    }
    else
    {
      this.movieFragment.blurayView.showEmptyPrompt();
    }
  }
}
