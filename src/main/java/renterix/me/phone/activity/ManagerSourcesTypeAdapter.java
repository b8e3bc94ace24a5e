/*
 * List adapter for the source type screen. It shows one string per row and a check mark on rows
 * whose position is in selectedPositions.
 */
package renterix.me.phone.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;
import renterix.me.phone.adapter.ItemListAdapter;

final class ManagerSourcesTypeAdapter extends ItemListAdapter<String>
{
    final ManagerSourcesTypeActivity activity;
    
    public ManagerSourcesTypeAdapter(final ManagerSourcesTypeActivity mj, final Context context)
    {
        super(context);
        activity = mj;
    }
    
    @Override
    public View getView(final int position, final View view, final ViewGroup parent)
    {
        View convertView = view;
        // A recycled row is reused as it is; only a missing row is inflated, and it is inflated
        // with no parent.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.type, null);
        }
        
        TextView tmp = (TextView)convertView.findViewById(R.id.type_item_dir_tv);
        ImageView selectImage = (ImageView)convertView.findViewById(R.id.type_item_selected_cb);
        
        String video = items.get(position);
        tmp.setText(video);
        
        // Both branches set visibility because a recycled row keeps the mark from its previous
        // position. INVISIBLE keeps the mark's space, so the row layout does not shift.
        if (selectedPositions.contains(position))
        {
            selectImage.setVisibility(View.VISIBLE);
        }
        else
        {
            selectImage.setVisibility(View.INVISIBLE);
        }
        
        return convertView;
    }
}
