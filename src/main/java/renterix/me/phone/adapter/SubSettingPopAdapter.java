/*
 * Shows a list of strings for a popup. Each row is a text with a marker image that is visible only
 * when the row's position is in selectedPositions.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

public final class SubSettingPopAdapter extends ItemListAdapter<String> {

    public SubSettingPopAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // There is no view holder, so both child views are looked up on every bind.
            view = LayoutInflater.from(context).inflate(R.layout.subsettingpop_item, null);
        }
        String value = this.items.get(position);

        TextView tv = (TextView) view.findViewById(R.id.subpop_txt);
        ImageView im = (ImageView) view.findViewById(R.id.subpop_img);
        tv.setText(value);
        if (this.selectedPositions.contains(position)) {
            im.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the marker's space, so the text stays aligned whether or not the row
            // is selected.
            im.setVisibility(View.INVISIBLE);
        }
        return view;
    }

}
