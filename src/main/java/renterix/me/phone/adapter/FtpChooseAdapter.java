/*
 * Shows a list of strings and puts a check icon on the rows whose position is in the inherited
 * selectedPositions set. Each row caches its text and icon views in an FtpChooseHolder.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

public final class FtpChooseAdapter extends ItemListAdapter<String>{

	public FtpChooseAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FtpChooseHolder holder = null;
		if(convertView == null){
			holder = new FtpChooseHolder(this);
			convertView = inflater.inflate(R.layout.encode_chooseitem, null);
			holder.textView = (TextView)convertView.findViewById(R.id.ftp_chooseitemtxt);
			holder.iconView = (ImageView)convertView.findViewById(R.id.ftp_chooseitemimg);
			convertView.setTag(holder);
		}else{
			holder = (FtpChooseHolder)convertView.getTag();
		}

		String text = (String)items.get(position);
		holder.textView.setText(text);
		holder.iconView.setImageResource(R.drawable.ftp_code_chooseimg);
		
		// INVISIBLE rather than GONE keeps the icon's space, so the text stays aligned whether or
		// not a row is selected.
		if(selectedPositions.contains(position)){
			holder.iconView.setVisibility(View.VISIBLE);
		}else{
			holder.iconView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

}
