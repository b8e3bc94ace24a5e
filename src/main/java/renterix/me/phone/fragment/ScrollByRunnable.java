/*
 * Posted by SeasonClickListener on the fragment's handler. It scrolls the season strip by
 * scrollOffset from its current position and logs the offset; the offset is negative when the
 * tapped button starts left of the screen.
 */
package renterix.me.phone.fragment;

import renterix.me.lib.util.Logger;

final class ScrollByRunnable
  implements Runnable
{
  final TvShowDetailFragment tvShowFragment;

  ScrollByRunnable(TvShowDetailFragment paramTvShowDetailFragment)
  {
    this.tvShowFragment = paramTvShowDetailFragment;
  }

  @Override
  public final void run()
  {
    int i = this.tvShowFragment.scrollOffset;
    this.tvShowFragment.horizontalScroll.scrollBy(i, 0);
    String str = TvShowDetailFragment.TAG;
    Logger.log(str, "off" + this.tvShowFragment.scrollOffset);
  }
}
