/*
 * Popup list of videos or playlists, shown beside an anchor view. It lives in a focusable
 * PopupWindow that closes on outside touches. Each show() call fills one ListView from the app
 * singleton, choosing the list and adapter by a type code. setAnchorView() must run first: it
 * inflates the content, finds the list and creates the five adapters and the click listener.
 * show() returns early until an anchor with a window token exists. The showing flag blocks double
 * shows. Both hide() and the window's dismiss callback clear it, and the dismiss callback also
 * asks the show listener to schedule hiding the controls.
 */
package renterix.me.phone.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import ikey.ayukyo.kuaidianxa.R;

import java.util.List;

import jsonrpc.api.call.model.VidOnMeMode$Playlist;
import jsonrpc.api.call.model.VideoModel$EpisodeDetail;
import jsonrpc.api.call.model.VideoModel$MovieDetail;
import jsonrpc.api.call.model.VideoModel$PrivVideo;

import renterix.me.lib.model.VideoItem;
import renterix.me.lib.repository.callback.BaseCallback;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.adapter.PlaylistAdapter;
import renterix.me.phone.adapter.PrivVideoListAdapter;
import renterix.me.phone.adapter.QuickEpisodeAdapter;
import renterix.me.phone.adapter.SimpleListAdapter;
import renterix.me.phone.adapter.TitleListAdapter;
import renterix.me.phone.browse.SourceActionListener;

public final class QuickListPopup implements
		android.widget.PopupWindow.OnDismissListener {

	SimpleListAdapter localAdapter;
	PlaylistAdapter playlistAdapter;

	List<VideoItem> localVideos;
	List<VideoModel$MovieDetail> movies;
	List<VidOnMeMode$Playlist> playlists;
	TitleListAdapter movieAdapter;

	List<VideoModel$PrivVideo> privateVideos;
	PrivVideoListAdapter privateAdapter;

	List<VideoModel$EpisodeDetail> episodes;
	QuickEpisodeAdapter episodeAdapter;

	SelectionListener itemSelectListener;

	private View anchorView;
	private boolean showing;

	private Context context;
	private PopupWindow popupWindow;

	private View contentView;
	private boolean fromXml = false;
	private SourceActionListener showListener;

	/**
	 * -1 means no row is highlighted. It is kept across shows and updated by setSelectedIndex and
	 * by item clicks.
	 */
	int selectedIndex = -1;
	private ListView listView;
	/**
	 * Only cancelHide uses this handler here, to drop pending what-2 messages.
	 */
	private Handler handler = new QuickHandler(this);

	public QuickListPopup(Context context) {

		// fromXml is never set true in this class, so the window is always built here.
		if (!fromXml) {
			this.context = context;
			popupWindow = new PopupWindow(this.context);

			popupWindow.setFocusable(true);
			popupWindow
					.setBackgroundDrawable(new BitmapDrawable(
							this.context.getResources()));
			popupWindow.setOutsideTouchable(true);
			popupWindow.setOnDismissListener(this);
			popupWindow.setAnimationStyle(R.style.popupwindow_letfToright_animation);
		}
	}

	public final void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	/**
	 * Records the type of the last show, so the click listener can pick the list and adapter the
	 * visible rows came from.
	 */
	int mode;

	public final void show(int top, int bottom, int height, int width, int type,
			BaseCallback playlistCover) {
		// Nothing happens if the popup is already up, has no anchor, or the anchor is not attached
		// to a window yet.
		if (showing) {
			return;
		}

		if (anchorView == null) {
			return;
		}

		if (anchorView.getWindowToken() == null) {
			return;
		}

		mode = type;

		// The popup fills the space between the top and bottom margins. For example, height 1080,
		// top 60 and bottom 40 give 980 px, placed 60 px down from the top-left of the anchor's
		// window.
		int h = height - top - bottom;
		popupWindow.setWidth(width);
		popupWindow.setHeight(h);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP, 0,
				top);
		showing = true;

		RenterixMeApp app = RenterixMeApp.getInstance();
		// Types 0, 6 and 7 share the local video list.
		if (type == 0 || type == 6 || type == 7) {
			// 本地视频
			localAdapter.selectPosition(selectedIndex);
			localVideos = app.getVideos();
			localAdapter.setItems(localVideos, false);
			listView.setAdapter(localAdapter);
		} else if (type == 1) {
			movieAdapter.selectPosition(selectedIndex);
			movies = app.getMovies();
			movieAdapter.setItems(movies, false);
			listView.setAdapter(movieAdapter);
		}

		else if (type == 2) {
			privateAdapter.selectPosition(selectedIndex);
			privateVideos = app.getPrivVideos();
			privateAdapter.setItems(privateVideos, false);
			listView.setAdapter(privateAdapter);
		} else if (type == 3) {
			episodeAdapter.selectPosition(selectedIndex);
			episodes = app.getEpisodes();
			episodeAdapter.setItems(episodes, false);
			listView.setAdapter(episodeAdapter);
		} else if (type == 4) {
			playlists = app.getPlaylists();
			playlistAdapter.selectPosition(selectedIndex);
			playlistAdapter.setItems(playlists, false);
			// Only type 4 uses playlistCover, which the playlist adapter uses to load covers.
			playlistAdapter.setThumbnailLoader(playlistCover);

			// The divider change is never undone here, so later shows of other types keep the 8 px
			// gap with no divider.
			listView.setDivider(null);
			listView.setDividerHeight(8);
			listView.setAdapter(playlistAdapter);

		}
		// Scrolls the list to the remembered row for whichever adapter is set.
		listView.setSelection(selectedIndex);
	}

	public final void setAnchorView(View view) {
		this.anchorView = view;
		if (!fromXml) {
			// Inflated with no parent, then set as the popup's content.
			contentView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.quick_listview, null);

			popupWindow.setContentView(contentView);
			popupWindow.setOnDismissListener(this);

		}
		// contentView is only set in the branch above, so finding the list relies on that branch
		// having run.
		listView = (ListView) contentView.findViewById(R.id.quick_listview_id);
		localAdapter = new SimpleListAdapter(context);
		movieAdapter = new TitleListAdapter(context);
		privateAdapter = new PrivVideoListAdapter(context);
		episodeAdapter = new QuickEpisodeAdapter(context);
		playlistAdapter = new PlaylistAdapter(context, listView);
		// Every call builds fresh adapters, so calling this again drops any earlier items and
		// selection.
		listView.setOnItemClickListener(new QuickItemClickListener(this));
	}

	public final void setShowListener(SourceActionListener listener) {
		this.showListener = listener;
	}

	public final void setItemSelectListener(SelectionListener listener) {
		this.itemSelectListener = listener;
	}

	public final boolean isShowing() {
		return showing;
	}

	/**
	 * An IllegalArgumentException from dismiss is ignored, and showing is cleared either way.
	 * Dismissing also triggers onDismiss below.
	 */
	public final void hide() {
		if (anchorView == null) {
			return;
		}

		if (showing) {
			try {

				this.popupWindow.dismiss();

			} catch (IllegalArgumentException ex) {
			}
			this.showing = false;
		}
	}

	public final void cancelHide() {
		if (this.handler != null) {
			this.handler.removeMessages(2);
		}
	}

	@Override
	public final void onDismiss() {
		showing = false;
		if (showListener != null) {
			showListener.scheduleHideControls();
		}
	}

}
