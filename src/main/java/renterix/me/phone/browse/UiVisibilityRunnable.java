/*
 * Switches ThumbnailController into dimmed viewing. On API 11 and later it installs a
 * UiVisibilityListener on the pager and sets low-profile system UI, leaving the listener to hide
 * the action bar. On older versions it hides the action bar directly.
 */
package renterix.me.phone.browse;

import android.os.Build;
import android.view.View;

final class UiVisibilityRunnable implements Runnable {

    final ThumbnailController controller;
    
    UiVisibilityRunnable(ThumbnailController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        final boolean hover = Build.VERSION.SDK_INT >= 11;
        if (hover) {
            controller.pager.setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(
                    this));
            controller.pager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
        	controller.actionBar.hide();
        }
    }

}
