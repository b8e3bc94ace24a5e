/*
 * Slides the list up by the refresh header's height over 500 ms with an accelerate-decelerate
 * curve. SlideAnimationListener hides the header once the slide ends. Example: a header 80 px tall
 * moves from 0 to -80 px.
 */
package renterix.me.phone.fragment;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;

final class SlideOutRunnable
  implements Runnable
{
  final ServerListFragment fragment;

  SlideOutRunnable(ServerListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void run()
  {
    TranslateAnimation slideUp = new TranslateAnimation(0.0F, 0.0F, 0.0F, this.fragment.listView.getHeaderHeight() * -1);
    slideUp.setDuration(500L);
    this.fragment.listView.startAnimation(slideUp);
    slideUp.setInterpolator(new AccelerateDecelerateInterpolator());
    slideUp.setAnimationListener(new SlideAnimationListener(this));
  }
}
