/*
 * Side panel that lists a playlist in a PopupWindow anchored at the top right, below the action
 * bar. The constructor builds the window and the swipe gesture detector, setupViews inflates the
 * layout and wires the adapter, click and touch listeners, and showAt displays it. setupViews must
 * run before showAt, setPlaylist or showEmptyPrompt, which use the views and adapter it creates.
 * Data arrives later through setPlaylist or showEmptyPrompt, which swap the loading view for the
 * list or for the empty prompt.
 */
package renterix.me.phone.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import ikey.ayukyo.kuaidianxa.R;

import java.util.List;

import jsonrpc.api.call.model.VidOnMeMode$Playlist;

import renterix.me.lib.repository.callback.BaseCallback;
import renterix.me.lib.util.Logger;
import renterix.me.phone.adapter.PlaylistAdapter;

public final class PlaylistPopup implements PopupWindow.OnDismissListener {
    PopupWindow popupWindow;
    public PlaylistAdapter adapter;
    Context context;
    private View contentView;
    private ListView listView;
    private LinearLayout loadingView;
    private LinearLayout promptView;
    /**
     * showing blocks a second showAt while the window is open and is cleared in onDismiss.
     */
    private boolean showing;
    private BaseCallback source;
    private boolean popupSkipped = false;
    private View.OnTouchListener touchListener;
    private PlaylistDismissListener dismissListener;
    /**
     * Swipe start coordinates, -1 meaning none yet; shared with PlaylistGestureListener and
     * PlaylistTouchListener.
     */
    int touchStartX = -1;
    int touchStartY = -1;
    GestureDetector gestureDetector;
    String playlistName;
    String thumbnail = null;

    public PlaylistPopup(Context context, BaseCallback source, String thumbnail) {
        this.touchListener = new PlaylistTouchListener(this);
        this.source = source;
        this.thumbnail = thumbnail;
        if (!popupSkipped) {
            this.context = context;
            this.popupWindow = new PopupWindow(this.context);
            this.popupWindow.setFocusable(true);
            // The background drawable is set together with outside touchability so touches outside
            // the window can close it.
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable(this.context.getResources()));
            this.popupWindow.setOutsideTouchable(true);
        }

        // The gesture detector receives list touches through PlaylistTouchListener and dismisses
        // the popup on a rightward swipe.
        this.gestureDetector = new GestureDetector(context, new PlaylistGestureListener(this, (byte) 0));
    }

    public final void setupViews() {
        if (!this.popupSkipped) {
            this.contentView = ((LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.playlistview, null);
            this.popupWindow.setContentView(this.contentView);
            this.popupWindow.setOnDismissListener(this);
            this.popupWindow.setAnimationStyle(R.style.popupwindow_rightToleft_animation);
        }

        View view = this.contentView;
        this.listView = (ListView) view.findViewById(R.id.playlist_view_id);
        this.loadingView = (LinearLayout) view.findViewById(R.id.loading_id);
        this.promptView = (LinearLayout) view.findViewById(R.id.playlist_prompt_id);
        // The adapter gets the list view, and the callback passed to the constructor becomes its
        // thumbnail loader.
        this.adapter = new PlaylistAdapter(this.context, listView);
        this.adapter.setThumbnailLoader(this.source);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new PlaylistItemClickListener(this));
        this.listView.setOnTouchListener(this.touchListener);
    }

    public final void showAt(View mainView) {
        // Swipe tracking is reset on every call, even when the popup is not shown.
        this.touchStartX = -1;
        this.touchStartY = -1;
        // Showing needs an attached anchor, since showAtLocation uses its window token.
        if (!this.showing && mainView != null && mainView.getWindowToken() != null) {
            Rect rect = new Rect();
            ((Activity) this.context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            int actionbarHeight = (int) a.getDimension(0, 0.0F);
            a.recycle();
            int width = (int) context.getResources().getDimension(R.dimen.playlist_w);
            this.popupWindow.setWidth(width);
            int top = rect.top;
            // Height fills the visible frame minus the theme's action bar size, which falls back
            // to 0 if unset; with a frame top of 48 and a bar of 112 the window sits 160 pixels
            // down at the right edge.
            this.popupWindow.setHeight(rect.height() - actionbarHeight);
            this.popupWindow.setFocusable(true);
            this.popupWindow.showAtLocation(mainView, Gravity.RIGHT | Gravity.TOP, 0, top + actionbarHeight);
            this.showing = true;
            // The loading view appears only when the adapter has no items yet.
            if (this.adapter.getItems() == null || this.adapter.getItems().size() == 0) {
                loadingView.setVisibility(View.VISIBLE);
                promptView.setVisibility(View.GONE);
            }
        }
    }

    public final void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }

    public final void setPlaylist(List<VidOnMeMode$Playlist> playlist) {
        // Hides the loading view and passes the list to the adapter.
        loadingView.setVisibility(View.GONE);
        this.adapter.setItems(playlist, true);
    }

    public final void setDismissListener(PlaylistDismissListener listener) {
        this.dismissListener = listener;
    }

    public final void showEmptyPrompt() {
        loadingView.setVisibility(View.GONE);
        promptView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onDismiss() {
        // Clearing showing lets showAt open the popup again; the listener is notified after that.
        showing = false;
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
        Logger.debug("PlaylistView", "onDismiss");
    }
}
