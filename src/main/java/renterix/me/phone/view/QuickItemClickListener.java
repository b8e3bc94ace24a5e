/*
 * Handles a tap on a row of the QuickListPopup list. It hides the popup first. Then, based on the
 * popup's mode, it takes the tapped entry from the list that show() loaded for that mode and
 * passes its path, title and any thumbnail to the selection listener. Finally it moves the
 * highlighted row in that mode's adapter and remembers the position as the popup's selectedIndex.
 * It reads and writes the popup's package-private fields directly, so it depends on show() having
 * filled the list and adapter that match the current mode.
 */
package renterix.me.phone.view;

import android.view.View;
import android.widget.AdapterView;

import jsonrpc.api.call.model.VidOnMeMode$Playlist;
import jsonrpc.api.call.model.VideoModel$EpisodeDetail;
import jsonrpc.api.call.model.VideoModel$MovieDetail;
import jsonrpc.api.call.model.VideoModel$PrivVideo;

import renterix.me.lib.model.VideoItem;

final class QuickItemClickListener implements AdapterView.OnItemClickListener {

	QuickItemClickListener(QuickListPopup popup) {
		owner = popup;
	}

	private QuickListPopup owner;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long rowId) {
		// Hiding comes before dispatch, so the popup closes even when the mode matches no branch
		// or its list is null.
		owner.hide();
		// Modes 0, 6 and 7 all show the local video list, matching how show() fills it for those
		// types.
		if (owner.mode == 0 || owner.mode == 6 || owner.mode == 7) {

			if (owner.localVideos != null) {
				owner.selectedIndex = position;
				VideoItem item = owner.localVideos.get(position);
				// Local items carry no poster, so null goes in the fourth argument.
				String url = item.getFile().getPath();
				String name = item.getTitle();
				if (owner.itemSelectListener != null) {
					owner.itemSelectListener.onSelected(url, name, position,
							null);
				}
				owner.localAdapter.selectPosition(position);
				owner.localAdapter.notifyDataSetChanged();

			}
		} else if (owner.mode == 1) {
			if (owner.movies != null) {
				owner.selectedIndex = position;
				VideoModel$MovieDetail movieDetail = owner.movies
						.get(position);
				String url = movieDetail.path;
				String name = movieDetail.title;
				String poster = movieDetail.thumbnail;
				if (owner.itemSelectListener != null) {
					owner.itemSelectListener.onSelected(url, name, position,
							poster);
				}
				owner.movieAdapter.selectPosition(position);
				owner.movieAdapter.notifyDataSetChanged();

			}
		} else if (owner.mode == 2) {
			if (owner.privateVideos != null) {
				owner.selectedIndex = position;
				VideoModel$PrivVideo privVideo = owner.privateVideos
						.get(position);
				String url = privVideo.file;
				String name = privVideo.title;
				if (owner.itemSelectListener != null) {
					owner.itemSelectListener.onSelected(url, name, position,
							null);
				}
				owner.privateAdapter.selectPosition(position);
				owner.privateAdapter.notifyDataSetChanged();

			}
		} else if (owner.mode == 3) {
			if (owner.episodes != null) {
				owner.selectedIndex = position;
				VideoModel$EpisodeDetail episodeDetail = owner.episodes
						.get(position);
				String url = episodeDetail.path;
				// The name passed on is the episode's F field, as it stands.
				String name = episodeDetail.F;
				String image = episodeDetail.thumbnail;
				if (owner.itemSelectListener != null) {
					owner.itemSelectListener.onSelected(url, name, position,
							image);
				}
				owner.episodeAdapter.selectPosition(position);
				owner.episodeAdapter.notifyDataSetChanged();

			}

		} else if (owner.mode == 4) {
			// For playlists the check is on the adapter, not the list. The playlist's path goes in
			// the first argument, and the name and poster are null.
			if (owner.playlistAdapter != null) {
				owner.selectedIndex = position;
				VidOnMeMode$Playlist playlist = owner.playlists.get(position);
				String image = playlist.path;
				if (owner.itemSelectListener != null) {
					owner.itemSelectListener.onSelected(image, null, position,
							null);
				}
				owner.playlistAdapter.selectPosition(position);
				owner.playlistAdapter.notifyDataSetChanged();
			}

		}

	}

}
