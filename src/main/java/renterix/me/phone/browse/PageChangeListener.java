/*
 * Tracks the photo pager for ThumbnailController. Selecting a page records the position, hides a
 * visible action bar while switching to low-profile mode, and updates the counter text; for
 * example, position 2 of 10 photos shows "3/10".
 */
package renterix.me.phone.browse;

import android.support.v4.view.ViewPager;
import android.view.View;

final class PageChangeListener implements ViewPager.OnPageChangeListener {

    final ThumbnailController controller;

    PageChangeListener(ThumbnailController controller) {
        this.controller = controller;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        controller.currentPosition = position;

        controller.initialPosition = position;

        if (controller.actionBar.isShowing()) {
            controller.actionBar.hide();
            controller.pager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
        controller.countView.setText((controller.initialPosition + 1) + "/" + controller.photos.size());
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Each state change cancels any pending scrollRunnable, which is reposted 50 ms after
        // scrolling goes idle. This way it runs once per settled scroll instead of during a drag.
        controller.handler.removeCallbacks(controller.scrollRunnable);
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            controller.handler.postDelayed(controller.scrollRunnable, 50l);
        }
    }

}
