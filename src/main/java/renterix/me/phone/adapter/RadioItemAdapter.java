/*
 * Builds rows of a single-choice string list, showing each string with a mark that is visible only
 * at positions in selectedPositions.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

/**
 * 带单选的列表界面
 */
public final class RadioItemAdapter extends ItemListAdapter<String> {

    public RadioItemAdapter(Context context) {
        super(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // No holder is used, so the two child views are looked up again on every call.
            convertView = inflater.inflate(R.layout.radio_item, null);
        }
        
        // Backgrounds alternate by position, with position 0 taking the odd selector, so the
        // striping stays fixed as content changes.
        if(position%2 == 0){
            convertView.setBackgroundResource(R.drawable.quality_item_odd_selector);
        }else{
            convertView.setBackgroundResource(R.drawable.quality_item_even_selector);
        }
        TextView radioTV = (TextView) convertView.findViewById(R.id.raido_item_tv);
        ImageView selectImg = (ImageView) convertView.findViewById(R.id.radio_item_select);
        String name = items.get(position);
        radioTV.setText(name);

        if(selectedPositions.contains(position)){
            selectImg.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the mark's layout space reserved on unselected
            // rows.
            selectImg.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

}
