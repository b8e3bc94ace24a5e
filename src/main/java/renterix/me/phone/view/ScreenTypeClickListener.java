/*
 * Click handler for Screentypelist that asks the list's listener to dismiss its dialog, whichever
 * view was clicked.
 */
package renterix.me.phone.view;

import android.view.View;

final class ScreenTypeClickListener implements View.OnClickListener {

	private final Screentypelist screenTypeList;

	ScreenTypeClickListener(Screentypelist screentypelist) {
		this.screenTypeList = screentypelist;
	}

	@Override
	public final void onClick(final View view) {
		screenTypeList.listener.dismissDialog();
	}

}
