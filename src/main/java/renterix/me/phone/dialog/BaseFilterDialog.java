/*
 * Right-side filter popup shell that subclasses fill through a presenter. The Activity constructor
 * inflates the container layout and reads the popup width and the action-bar height. setPresenter
 * hands the inner FrameLayout to the presenter so it can build its views. show asks the presenter
 * to load data, then sizes the popup against the visible window frame. dismiss clears the
 * presenter's loader listener and calls the subclass hook onDismissed.
 */
package renterix.me.phone.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.cache.LoadCallback;
import renterix.me.phone.browse.BaseScreenDialogController;

public abstract class BaseFilterDialog extends PopupWindow {
    protected Activity activity;
    protected int topOffset = 0;
    protected int actionBarHeight = 0;
    private int dialogWidth = 0;
    private BaseScreenDialogController presenter;
    private FrameLayout contentLayout;

    public BaseFilterDialog() {
    }

    /**
     * Only this constructor sets activity, contentLayout and the sizes, and show and setPresenter
     * depend on all of them.
     */
    public BaseFilterDialog(Activity context) {
        super(context);
        activity = context;

        LayoutInflater inflator = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflator.inflate(R.layout.filter_dialog, null);
        setContentView(contentView);

        contentLayout = (FrameLayout) contentView.findViewById(R.id.filter_dialog_fl);

        // width
        dialogWidth = (int) activity.getResources().getDimension(R.dimen.size_360);
        // height
        TypedArray actionbarSizeTypedArray = activity.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        actionBarHeight = (int) actionbarSizeTypedArray.getDimension(0, 0);
        actionbarSizeTypedArray.recycle();

        setAnimationStyle(R.style.popupwindow_rightToleft_animation);
        setFocusable(true);
        // PopupWindow needs a non-null background drawable before setOutsideTouchable can dismiss
        // it on outside touches and back press.
        setBackgroundDrawable(new BitmapDrawable(activity.getResources()));
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public BaseFilterDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract void onDismissed();

    /**
     * Data loading starts before the popup is measured. Example: a visible frame with top 72 and
     * height 1848, and a 168-pixel action bar, gives a popup height of 1680. The popup is placed
     * at the top-right, 240 pixels down, directly under the action bar.
     */
    public final void show(View parentView) {
        if (presenter != null) {
            presenter.loadData();
        }

        Rect area = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(area);
        topOffset = area.top;
        setWidth(dialogWidth);
        setHeight(area.height() - actionBarHeight);
        showAtLocation(parentView, Gravity.TOP | Gravity.RIGHT, 0, actionBarHeight + topOffset);
    }

    /**
     * Must be called after the Activity constructor, because initViews receives contentLayout. A
     * null presenter throws here.
     */
    public final void setPresenter(BaseScreenDialogController presenter) {
        this.presenter = presenter;
        this.presenter.initViews(contentLayout);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The loader's listener is cleared before the subclass hook runs.
        if (presenter != null && presenter.loader != null) {
            presenter.loader.setListener((LoadCallback) null);
        }
        onDismissed();
    }
}
