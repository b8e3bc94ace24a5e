package renterix.me.phone.view;

import android.content.pm.ResolveInfo;

/**
 * Receives the app picked in SharePopupWindow.
 */
public interface ShareListener {
	void onShare(ResolveInfo info);
}
