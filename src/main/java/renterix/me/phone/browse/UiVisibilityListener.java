/*
 * Hides ThumbnailController's action bar when the pager's system UI reports exactly
 * SYSTEM_UI_FLAG_LOW_PROFILE. Every other value, including low profile combined with other flags,
 * is only logged.
 */
package renterix.me.phone.browse;

import android.view.View;

import renterix.me.lib.util.Logger;

final class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    final UiVisibilityRunnable parent;

    /**
     * @see renterix.me.phone.browse.UiVisibilityRunnable#run()
     */
    UiVisibilityListener(UiVisibilityRunnable runnable) {
        this.parent = runnable;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        if (visibility == View.SYSTEM_UI_FLAG_LOW_PROFILE) {
        	parent.controller.actionBar.hide();
        }
        Logger.log("ThumbnailController", "vis" + visibility);
    }

}
