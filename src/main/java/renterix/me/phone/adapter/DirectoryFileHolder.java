/*
 * Caches the name and size text views of one directory row so a recycled row skips the lookups.
 */
package renterix.me.phone.adapter;

import android.widget.TextView;

final class DirectoryFileHolder {
	final DirectoryFileAdapter adapter;
	DirectoryFileHolder(DirectoryFileAdapter adapter){
		this.adapter = adapter;
	}
	TextView nameView;
	TextView sizeView;	
}
