/*
 * Wraps an AlertDialog built once from the loading layout. show puts in a message from a string
 * resource and sets whether the user may cancel. It then displays the dialog and returns it so the
 * caller can dismiss it.
 */
package renterix.me.phone.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

public final class LoadingDialog {
	private Context context;
	private AlertDialog dialog;
	private TextView messageView;

	public LoadingDialog(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.loading_dialog, null);

		messageView = (TextView) view.findViewById(R.id.loading_msg_id);
		dialog = new AlertDialog.Builder(context).setView(view).create();
	}

	public final AlertDialog show(int resId, boolean isCancel) {
		dialog.setCancelable(isCancel);
		// resId must name a string resource, or getString throws.
		String message = context.getResources().getString(resId);

		if (dialog != null) {
			messageView.setText(message);
			dialog.show();
		}

		return dialog;
	}
}
