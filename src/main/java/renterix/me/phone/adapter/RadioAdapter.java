/*
 * Shows one row per MediaFlags entry, with its sort key as the label and a select icon that is
 * visible only for positions in selectedPositions.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.model.MediaFlags;

public final class RadioAdapter extends ItemListAdapter<MediaFlags> {

    public RadioAdapter(Context context) {
        super(context);
    }

    @Override
    public final View getView(int position, View v, ViewGroup group) {
        // No holder is kept, so both child views are looked up with findViewById on every bind,
        // whether the row is new or recycled.
        if (v == null) {
            v = inflater.inflate(R.layout.radio_item, null);
        }

        TextView nameView = (TextView) v.findViewById(R.id.raido_item_tv);
        ImageView selectImg = (ImageView) v.findViewById(R.id.radio_item_select);
        MediaFlags file = items.get(position);
        nameView.setText(file.getSortKey());

        // Visibility is set in both branches, so a recycled row drops the mark of its previous
        // position.
        if (selectedPositions.contains(position)) {
            selectImg.setVisibility(View.VISIBLE);
        } else {
            selectImg.setVisibility(View.INVISIBLE);
        }

        return v;
    }

}
