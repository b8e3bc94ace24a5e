/*
 * Closes the dialog when its positive button is pressed, then has the parent controller register
 * its listeners again.
 */
package renterix.me.phone.browse;

import android.content.DialogInterface;

/**
 * 对话框确定监听器
 * 
 */
final class DialogOkListener implements DialogInterface.OnClickListener {

	final ServerFileController2 parent;

	DialogOkListener(ServerFileController2 p) {
		this.parent = p;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		parent.registerListeners();
	}

}
