/*
 * Lists share targets from the package manager, one row per ResolveInfo, each row a label with a
 * 32 dp icon drawn to its left. getView binds rows through a ShareViewHolder stored as the row
 * tag, so a reused row skips findViewById. The two measure methods run the same getView path off
 * screen, which lets a caller size a popup to its content before showing it. The package manager
 * passed to the constructor loads every label and icon.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

public final class AppShareAdapter extends ItemListAdapter<ResolveInfo> {

    private PackageManager packageManager;

    public AppShareAdapter(Context context, PackageManager packageManager) {
        super(context);
        this.packageManager = packageManager;
    }

    /**
     * Measures every row with no size limit, reusing one view through getView with a null parent,
     * and returns the widest measured width. An empty list returns 0.
     */
    public int measureMaxWidth() {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        final int count = getCount();

        int maxWidth = 0;
        View view = null;
        for (int i = 0; i < count; i++) {
            view = getView(i, view, null);
            view.measure(widthMeasureSpec, heightMeasureSpec);
            int measuredWidth = view.getMeasuredWidth();
            maxWidth = Math.max(maxWidth, measuredWidth);
        }

        return maxWidth;
    }

    /**
     * Returns the tallest row height times the row count, with the count capped at ten. Each row
     * is treated as being as tall as the tallest one. For example, 14 rows with a tallest row of
     * 48 px give 10 × 48 = 480.
     */
    public int measureTotalHeight() {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        int divHeight =0;
        int count = getCount();

        View view = null;
        for (int i = 0; i < count; i++) {
            view = getView(i, view, null);
            view.measure(widthMeasureSpec, heightMeasureSpec);
            int child_h = view.getMeasuredHeight();
            divHeight = Math.max(divHeight, child_h);
        }

        if(count>10){
            count = 10;
        }

        return count * divHeight;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ShareViewHolder holder;

        if (view == null) {
            holder = new ShareViewHolder(this);
            view = this.inflater.inflate(R.layout.share_item, parent, false);
            holder.label = (TextView) view
                    .findViewById(R.id.share_item_tv_id);
            view.setTag(holder);
        } else {
            holder = (ShareViewHolder) view.getTag();
        }

        // bind value
        ResolveInfo resolveInfo = this.items.get(position);

        holder.label.setText(resolveInfo.loadLabel(packageManager));
        final Drawable icon = resolveInfo.loadIcon(packageManager);
        // The 32 dp size is converted with the system display metrics, not the adapter context's
        // metrics, so on a 2.0 density screen the icon is 64 px square. setCompoundDrawables uses
        // the bounds already set on the drawable, which is why setBounds comes first.
        int widthDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32,
                Resources.getSystem().getDisplayMetrics());
        icon.setBounds(0, 0, widthDp, widthDp);
        holder.label.setCompoundDrawables(icon, null, null, null);

        return view;
    }
}
