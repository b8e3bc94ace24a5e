/*
 * Handles a tap on a season button. It reads the button's tag as the season index, stores it in
 * the fragment and marks only the matching button as selected. A button cut off at either edge
 * makes it post a scroll runnable on the fragment's handler. It then refills the grid with that
 * season's episodes.
 */
package renterix.me.phone.fragment;

import android.view.View;
import android.widget.Button;

import renterix.me.lib.util.Logger;

final class SeasonClickListener
  implements View.OnClickListener
{
  final TvShowDetailFragment tvShowFragment;

  SeasonClickListener(TvShowDetailFragment paramTvShowDetailFragment)
  {
    this.tvShowFragment = paramTvShowDetailFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The tag is the list index set by TvShowEpisodesCallback, not the season number.
    int i = ((Integer)paramView.getTag()).intValue();
    this.tvShowFragment.selectedSeason = i;
    for (int j = 0; j < this.tvShowFragment.addHorizontalLayout.getChildCount(); j++)
    {
      Button localButton = (Button)this.tvShowFragment.addHorizontalLayout.getChildAt(j);
      localButton.setSelected(false);
      // Child j matches season j because the buttons were added in the order of the season list.
      if (this.tvShowFragment.selectedSeason == j)
        localButton.setSelected(true);
    }
    int k = paramView.getWidth();
    int m = this.tvShowFragment.horizontalScroll.getWidth();
    int[] arrayOfInt = new int[2];
    paramView.getLocationOnScreen(arrayOfInt);
    int n = arrayOfInt[0];
    // scroll the season strip so that the tapped button is fully visible
    if (m - n < k)
    {
      // For a strip 720 wide and a button with left 650 and width 120, the offset is 650 + 120 −
      // 720 = 50, and scrollTo(50) brings the right edge into view.
      this.tvShowFragment.scrollOffset = (paramView.getLeft() + paramView.getWidth() - m);
      this.tvShowFragment.handler.post(this.tvShowFragment.scrollToRunnable);
    }
    else if (n < 0)
    {
      // A screen x of −40 scrolls the strip by −40, so the button's left edge comes back into
      // view.
      this.tvShowFragment.scrollOffset = n;
      this.tvShowFragment.handler.post(this.tvShowFragment.scrollByRunnable);
    }
    String str1 = TvShowDetailFragment.TAG;
    Logger.log(str1, "v" + paramView.getLeft() + "width" + paramView.getWidth() + "s" + this.tvShowFragment.horizontalScroll.getWidth() + "test" + this.tvShowFragment.scrollOffset);
    String str3 = TvShowDetailFragment.TAG;
    Logger.log(str3, "x" + arrayOfInt[0] + "y" + arrayOfInt[1]);
    // If episodes is still null, showEpisodes leaves the grid unchanged.
    this.tvShowFragment.showEpisodes(this.tvShowFragment.episodes);
  }
}
