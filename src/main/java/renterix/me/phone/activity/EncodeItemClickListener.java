/*
 * Handles a tap in the encoding list by marking that row as selected. Depending on the activity's
 * codeType, it then saves the index to preferences or picks the matching encoding name.
 */
package renterix.me.phone.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import renterix.me.lib.util.MediaFiles;

final class EncodeItemClickListener implements AdapterView.OnItemClickListener
{
    final EncodeChooseActivity activity;
    
    EncodeItemClickListener(final EncodeChooseActivity mj)
    {
        activity = mj;
    }
    
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long rowId)
    {
        activity.selectedIndex = position;
        activity.adapter.selectPosition(activity.selectedIndex);
        // Redraws the rows so the new highlight shows.
        activity.adapter.notifyDataSetChanged();
        
        if ("code.type.add".equals(activity.codeType))
        {
            final SharedPreferences.Editor editor = activity.preferences.edit();
            // commit() writes synchronously. In add mode the stored value under ftp.code is the
            // index, not the name.
            editor.putInt("ftp.code", activity.selectedIndex);
            editor.commit();
        }
        else if ("code.type.edit".equals(activity.codeType))
        {
            String[] encodeToStringArray = MediaFiles.getEncodingNames();
            // The list position is used as an index into getEncodingNames(), so row order must
            // match that array. For any other codeType only the highlight changes.
            activity.encoding = encodeToStringArray[activity.selectedIndex];
        }
    }
}
