/*
 * Base class for single-line selectable lists. Subclasses pick the text for a position, and
 * bindQuickItem inflates or reuses the row, then highlights it according to the inherited
 * selectedPositions.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.util.Logger;

public abstract class QuickListAdapter<T> extends ItemListAdapter<T> {


    public QuickListAdapter(Context context) {
        super(context);
    }

    /**
     * Every branch sets the background, check visibility and text colour, so a recycled row never
     * keeps the highlight of the position it showed before.
     */
    public final View bindQuickItem(int position, View v, String name) {
        QuickViewHolder c;

        if (v == null) {
            c = new QuickViewHolder(this);
            v = inflater.inflate(R.layout.quick_listview_item, null);
            c.textView = (TextView) v.findViewById(R.id.quick_listview_item_tv_id);
            c.layout = (LinearLayout) v.findViewById(R.id.quick_item_ll);
            c.checkView = (ImageView) v.findViewById(R.id.quick_item_im);

            v.setTag(c);
        } else {
            c = (QuickViewHolder) v.getTag();
        }

        // Highlighting is read from selectedPositions only while binding, so a selection change
        // shows up only after the list rebinds its rows.
        if (selectedPositions.contains(position)) {
            Logger.log("QucikAdapter", "position" + position);
            int unFocused = context.getResources().getColor(
                    R.color.c_202020);
            int focused = context.getResources().getColor(
                    R.color.c_1493f5);
            c.layout.setBackgroundColor(unFocused);
            c.checkView.setVisibility(View.VISIBLE);
            c.textView.setTextColor(focused);
        } else {
            c.layout.setBackgroundResource(R.drawable.video_btn_selector);
            c.checkView.setVisibility(View.INVISIBLE);
            int defaultFocused = context.getResources().getColor(
                    R.color.white);
            c.textView.setTextColor(defaultFocused);
        }

       c.textView.setText(name);

        return v;
    }
}
