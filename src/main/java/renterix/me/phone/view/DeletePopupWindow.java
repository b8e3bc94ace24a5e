/*
 * Popup holding a single delete item; tapping it closes the popup and then calls the callback's
 * refresh. The Activity constructor inflates the layout, reads the theme's action bar height and
 * makes the popup focusable and outside-touchable. showAtAnchor reads the activity's window, so it
 * needs an instance built that way.
 */
package renterix.me.phone.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

public class DeletePopupWindow extends PopupWindow implements View.OnClickListener {
	private TextView deleteView;

	protected int actionBarHeight = 0;

	private Activity activity;

	private PlayerCallback deleteCallback;

	public DeletePopupWindow(Activity activity, PlayerCallback popCallback) {
		super(activity);

		this.activity = activity;
		this.deleteCallback = popCallback;

		LayoutInflater layoutInflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.share_delete_item, null);

		setContentView(view);

		// With one requested attribute, its value sits at index 0; it is read in pixels, defaults
		// to 0 when the theme lacks it, and the TypedArray is recycled afterwards.
		int[] attrs = new int[] { android.R.attr.actionBarSize };
		TypedArray ta = activity.obtainStyledAttributes(attrs);

		deleteView = (TextView) view.findViewById(R.id.share_delete_item_tv_id);
		deleteView.setOnClickListener(this);

		actionBarHeight = (int) ta.getDimension(0, 0);
		ta.recycle();

		setFocusable(true);
		setBackgroundDrawable(new BitmapDrawable(this.activity.getResources()));
		setOutsideTouchable(true);
	}

	public DeletePopupWindow(Context context, AttributeSet set) {
		super(context, set);
	}

	public final void showAtAnchor(View pop) {
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, Resources.getSystem().getDisplayMetrics());
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, Resources.getSystem().getDisplayMetrics());
		setHeight(height);
		setWidth(width);
		int offset = 10;
		Rect rect = new Rect();
		View displayView = this.activity.getWindow().getDecorView();
		displayView.getWindowVisibleDisplayFrame(rect);

		// Right and bottom gravity measure the offsets from the right and bottom edges: 10 px from
		// the right, and the bottom raised by frame height minus action bar and popup height.
		// Example: frame top 50, bottom 1920, action bar 112 and popup 80 give 1678, which puts
		// the popup's top at 162, just under the action bar.
		showAtLocation(pop, Gravity.RIGHT | Gravity.BOTTOM, offset, rect.bottom
				- actionBarHeight - rect.top - height);
	}

	@Override
	public void onClick(View arg0) {
		this.dismiss();
		if (this.deleteCallback != null) {
			deleteCallback.refresh();
		}
	}
}
