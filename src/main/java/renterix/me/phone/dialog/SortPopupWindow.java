/*
 * Three-row popup for sorting files by name, size or time, each ascending or descending. The
 * choice is kept in the default SharedPreferences under file.sort and file.order. The constructor
 * reads it to mark the active row. Each row click computes the new pair, saves it, updates the
 * icons and notifies the OnSortChangedListener. show places the popup at the right edge just below
 * the action bar.
 */
package renterix.me.phone.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import ikey.ayukyo.kuaidianxa.R;

public final class SortPopupWindow extends PopupWindow implements View.OnClickListener {

    protected Activity activity;
    /**
     * Top of the visible window frame, refreshed on every show.
     */
    protected int topOffset = 0;
    protected int actionBarHeight = 0;
    private RelativeLayout sortNameLayout;
    private RelativeLayout sortSizeLayout;
    private RelativeLayout sortTimeLayout;
    private ImageView sortNameImg;
    private ImageView sortSizeImg;
    private ImageView sortTimeImg;
    private OnSortChangedListener listener;

    public SortPopupWindow(Activity context) {
        super(context);
        activity = context;
        LayoutInflater inflator = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflator.inflate(R.layout.sortpopwindows, null);
        setContentView(view);
        TypedArray actionbarSizeTypedArray = activity.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        actionBarHeight = (int) actionbarSizeTypedArray.getDimension(0, 0);
        actionbarSizeTypedArray.recycle();
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable(activity.getResources()));
        setOutsideTouchable(true);

        sortTimeLayout = (RelativeLayout) view.findViewById(R.id.sorttime);
        sortTimeLayout.setOnClickListener(this);
        sortSizeLayout = (RelativeLayout) view.findViewById(R.id.sortsize);
        sortSizeLayout.setOnClickListener(this);
        sortNameLayout = (RelativeLayout) view.findViewById(R.id.sortname);
        sortNameLayout.setOnClickListener(this);

        sortNameImg = (ImageView) view.findViewById(R.id.sortnameimg);
        sortSizeImg = (ImageView) view.findViewById(R.id.sortsizeimg);
        sortTimeImg = (ImageView) view.findViewById(R.id.sorttimeimg);

        // With nothing saved, the popup starts at name ascending, (0, 0).
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
        int sort = settings.getInt("file.sort", 0);
        int order = settings.getInt("file.order", 0);
        updateSortIcons(sort, order);
    }

    private void saveSort(int sort, int order) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor save = settings.edit();
        save.putInt("file.sort", sort);
        save.putInt("file.order", order);
        // commit writes synchronously, so the next onClick reads the pair just saved.
        save.commit();
    }

    // sort: 0 = name, 1 = size, 2 = time; order: 0 = ascending, otherwise descending
    private void updateSortIcons(int sort, int order) {
        // Only the active row's arrow is visible. A sort value outside 0 to 2 leaves all three
        // icons as they were.
        switch (sort) {
            case 0:
                sortNameImg.setVisibility(View.VISIBLE);
                sortSizeImg.setVisibility(View.INVISIBLE);
                sortTimeImg.setVisibility(View.INVISIBLE);
                sortNameImg.setImageResource(order == 0 ? R.drawable.sort_asc : R.drawable.sort_desc);
                break;
            case 1:
                sortNameImg.setVisibility(View.INVISIBLE);
                sortSizeImg.setVisibility(View.VISIBLE);
                sortTimeImg.setVisibility(View.INVISIBLE);
                sortSizeImg.setImageResource(order == 0 ? R.drawable.sort_asc : R.drawable.sort_desc);
                break;
            case 2:
                sortNameImg.setVisibility(View.INVISIBLE);
                sortSizeImg.setVisibility(View.INVISIBLE);
                sortTimeImg.setVisibility(View.VISIBLE);
                sortTimeImg.setImageResource(order == 0 ? R.drawable.sort_asc : R.drawable.sort_desc);
                break;
        }
    }

    public final void show(View parentView) {
        Rect area = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(area);
        topOffset = area.top;
        // The width is a fixed 262 pixels, not scaled by density.
        setWidth(262);
        int sortlineH = (int) activity.getResources().getDimension(R.dimen.file_sort_width);
        int dividerH = (int) activity.getResources().getDimension(R.dimen.file_sort_line_h);
        setHeight(sortlineH * 3 + dividerH * 3);
        // With Gravity.BOTTOM the y offset counts up from the bottom. Example: frame top 72,
        // bottom 1920, row 120, divider 2 and action bar 168 give height 366 and offset 1314. The
        // popup's top then lands at 1920 − 1314 − 366 = 240, directly under the status and action
        // bars.
        showAtLocation(parentView, Gravity.BOTTOM | Gravity.RIGHT, 0, area.bottom - (sortlineH * 3) - actionBarHeight - area.top - (dividerH * 3));
    }

    public final void setListener(OnSortChangedListener l) {
        listener = l;
    }

    @Override
    public final void onClick(View v) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
        int previouslySort = settings.getInt("file.sort", 0);//记住上次排序属性
        int previouslyOrder = settings.getInt("file.order", 0);
        // Both starting values are replaced in every branch, and a click on any other view changes
        // nothing.
        int sort = previouslySort;
        int order = 1;

        if (v.getId() == R.id.sorttime) {
            // Tapping the active column flips its order, and tapping another column starts it
            // ascending. Example: saved (0, 0), tapping name gives (0, 1), then tapping size gives
            // (1, 0).
            order = previouslySort == 2 //之前已经按时间排序
                    ? (previouslyOrder == 0 ? 1 : 0)
                    : 0;
            sort = 2;
            // The pair is saved before the listener runs, so the listener can already read the new
            // preferences.
            saveSort(sort, order);
            updateSortIcons(sort, order);
            if (listener != null) {
                listener.onSortChanged(sort, order);
            }
        } else if (v.getId() == R.id.sortsize) {
            order = previouslySort == 1 //之前已经按大小排序
                    ? (previouslyOrder == 0 ? 1 : 0)
                    : 0;
            sort = 1;
            saveSort(sort, order);
            updateSortIcons(sort, order);
            if (listener != null) {
                listener.onSortChanged(sort, order);
            }
        } else if (v.getId() == R.id.sortname) {
            order = previouslySort == 0 //之前已经按名字排序
                    ? (previouslyOrder == 0 ? 1 : 0)
                    : 0;
            sort = 0;
            saveSort(sort, order);
            updateSortIcons(sort, order);
            if (listener != null) {
                listener.onSortChanged(sort, order);
            }
        }
    }
}
