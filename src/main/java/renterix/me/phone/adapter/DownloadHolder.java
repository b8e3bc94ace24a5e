/*
 * Holds the seven views of a download row, looked up once on inflation and reused each time
 * DownloadAdapter rebinds the row.
 */
package renterix.me.phone.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class DownloadHolder {
	final DownloadAdapter adapter;
	DownloadHolder(DownloadAdapter adapter){
		this.adapter = adapter;
	}
	TextView filenameView;
	TextView percentView;
	TextView sizeView;
	TextView speedView;
	ImageView iconView;
	ImageView pauseContinueView;
	ProgressBar progressBar;
}
