/*
 * Ends the refresh header's slide-out. When the upward translation finishes, it clears the
 * animation and hides the header. Clearing first keeps the header from jumping back to its old
 * place after a translation that does not persist.
 */
package renterix.me.phone.fragment;

import android.view.animation.Animation;

final class SlideAnimationListener
  implements Animation.AnimationListener
{
  final SlideOutRunnable slideRunnable;

  SlideAnimationListener(SlideOutRunnable slideRunnable)
  {
    this.slideRunnable = slideRunnable;
  }

  @Override
  public final void onAnimationEnd(Animation animation)
  {
    this.slideRunnable.fragment.listView.clearAnimation();
    this.slideRunnable.fragment.listView.hideHeader();
  }

  @Override
  public final void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public final void onAnimationStart(Animation animation)
  {
  }
}
