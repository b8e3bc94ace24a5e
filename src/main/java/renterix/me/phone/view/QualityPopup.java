/*
 * Popup offering video quality choices as a radio list. The constructor creates the window,
 * setupViews inflates the layout and fills the adapter from a string array, and showAt opens it
 * and preselects the row for the current quality. Taps go to QualityItemClickListener, which
 * reports a key from qualityTypes through qualityListener, and dismissal calls
 * scheduleHideControls on the dismiss listener.
 */
package renterix.me.phone.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.util.Logger;
import renterix.me.phone.adapter.RadioItemAdapter;
import renterix.me.phone.browse.SourceActionListener;

public final class QualityPopup implements PopupWindow.OnDismissListener {
    PopupWindow popupWindow;
    public RadioItemAdapter adapter;
    TextCallback qualityListener;
    private View contentView;
    private ListView listView;
    private boolean showing;
    private boolean popupSkipped = false;
    private SourceActionListener dismissListener;
    private Context context;
    /**
     * Keys in row order; the order must match the rows of the string array and the indices used in
     * showAt.
     */
    String[] qualityTypes = new String[]{"original", "fullhd", "hd", "sd"};

    public QualityPopup(Context context) {
        if (!popupSkipped) {
            this.context = context;
            this.popupWindow = new PopupWindow(this.context);
            this.popupWindow.setFocusable(true);
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable(this.context.getResources()));
            this.popupWindow.setOutsideTouchable(true);
        }
    }

    /**
     * Must run before showAt, which uses the adapter created here.
     */
    public final void setupViews() {
        if (!this.popupSkipped) {
            this.contentView = ((LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.qualityview, null);
            this.popupWindow.setContentView(this.contentView);
            this.popupWindow.setOnDismissListener(this);
            this.popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
            this.popupWindow.setWidth((int) context.getResources().getDimension(R.dimen.video_setting_width));
        }

        View view = this.contentView;
        // Row labels come from a resource array, while the keys reported on selection come from
        // qualityTypes.
        String[] items = context.getResources().getStringArray(R.array.video_auality_type);
        this.listView = (ListView) view.findViewById(R.id.quality_listview_id);
        this.adapter = new RadioItemAdapter(this.context);
        this.listView.setAdapter(this.adapter);
        this.adapter.setItemsArray(items, true);
        this.listView.setOnItemClickListener(new QualityItemClickListener(this));
    }

    /**
     * y is the offset from the top at which the popup's top-right corner is placed against the
     * right edge.
     */
    public final void showAt(View mainView, String qua, int y) {
        if (!this.showing && mainView != null && mainView.getWindowToken() != null) {
            this.popupWindow.showAtLocation(mainView, Gravity.RIGHT | Gravity.TOP, 0, y);
            // Maps the current quality key to its row, for example hd selects row 2; an unknown or
            // null key leaves the adapter's selection as it was.
            if ("original".equals(qua)) {
                this.adapter.selectPosition(0);
            } else if ("fullhd".equals(qua)) {
                this.adapter.selectPosition(1);
            } else if ("hd".equals(qua)) {
                this.adapter.selectPosition(2);
            } else if ("sd".equals(qua)) {
                this.adapter.selectPosition(3);
            }
            // Refreshes the list so the radio marks show the selection.
            this.adapter.notifyDataSetChanged();
        }
    }

    public final void setDismissListener(SourceActionListener listener) {
        this.dismissListener = listener;
    }

    public final void setQualityListener(TextCallback listener) {
        this.qualityListener = listener;
    }

    @Override
    public final void onDismiss() {
        showing = false;
        Logger.info("QualityView", "dismiss");
        if (dismissListener != null) {
            // Dismissal is reported through the listener's scheduleHideControls.
            dismissListener.scheduleHideControls();
        }
    }
}
