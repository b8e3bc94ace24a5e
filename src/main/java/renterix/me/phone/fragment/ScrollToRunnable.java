/*
 * Posted by SeasonClickListener on the fragment's handler. It scrolls the season strip to the
 * absolute x held in scrollOffset, which lines up the tapped button's right edge with the strip's
 * right edge, and logs the offset.
 */
package renterix.me.phone.fragment;

import renterix.me.lib.util.Logger;

final class ScrollToRunnable
  implements Runnable
{
  final TvShowDetailFragment tvShowFragment;

  ScrollToRunnable(TvShowDetailFragment paramTvShowDetailFragment)
  {
    this.tvShowFragment = paramTvShowDetailFragment;
  }

  @Override
  public final void run()
  {
    int i = this.tvShowFragment.scrollOffset;
    this.tvShowFragment.horizontalScroll.scrollTo(i, 0);
    String str = TvShowDetailFragment.TAG;
    Logger.log(str, "off" + this.tvShowFragment.scrollOffset);
  }
}
