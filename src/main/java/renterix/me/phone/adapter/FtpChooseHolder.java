/*
 * Caches the text and check icon views of one FtpChooseAdapter row.
 */
package renterix.me.phone.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FtpChooseHolder {
	final FtpChooseAdapter adapter;
	FtpChooseHolder(FtpChooseAdapter adapter){
		this.adapter = adapter;
	}
	public TextView textView;
	public ImageView iconView;
}
