package renterix.me.phone.fragment;

import android.widget.Button;

import ikey.ayukyo.kuaidianxa.R;

import java.util.List;

import jsonrpc.api.call.model.VidOnMeMode$EpisondesData;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.util.FormatUtils;

/**
 * Runs when the episode list arrives. It stores the list on the fragment, shows the first
 * episode's runtime and adds one season button per entry.
 */
final class TvShowEpisodesCallback extends Callback<List<VidOnMeMode$EpisondesData>>
{
  final TvShowDetailFragment tvShowFragment;

  TvShowEpisodesCallback(TvShowDetailFragment paramTvShowDetailFragment)
  {
    this.tvShowFragment = paramTvShowDetailFragment;
  }

  @Override
  public final void run()
  {
    this.tvShowFragment.episodes = this.value;
    List<VidOnMeMode$EpisondesData> localList = this.value;
    if ((localList != null) && (localList.size() > 0))
    {
      VidOnMeMode$EpisondesData localEpisondesData1 = localList.get(0);
      if (localEpisondesData1.c.size() > 0)
      {
        int j = localEpisondesData1.c.get(0).x;
        // The value is scaled by 1000 before formatting, so 2700 becomes 2700000.
        String str2 = FormatUtils.formatDuration(j * 1000);
        this.tvShowFragment.runtimeView.setText(str2);
      }
    }
    // one button per season
    for (int i = 0; (localList != null) && (i < localList.size()); i++)
    {
      VidOnMeMode$EpisondesData localEpisondesData2 = localList.get(i);
      int k = localEpisondesData2.b;
      Button localButton = (Button)this.tvShowFragment.inflater.inflate(R.layout.season, null);
      localButton.setOnClickListener(new SeasonClickListener(this.tvShowFragment));
      localButton.setText("S" + k);
      // The tag is the list index, not the season number k. Seasons numbered 2 and 3 get tags 0
      // and 1, which SeasonClickListener reads back as selectedSeason.
      Integer localInteger = Integer.valueOf(i);
      localButton.setTag(localInteger);
      this.tvShowFragment.addHorizontalLayout.addView(localButton);
    }
    // Highlights by child position across every child of the layout, so the positions must line up
    // with the list indexes.
    int m = this.tvShowFragment.selectedSeason;
    for (int n = 0; n < this.tvShowFragment.addHorizontalLayout.getChildCount(); n++)
    {
      Button localButton = (Button)this.tvShowFragment.addHorizontalLayout.getChildAt(n);
      localButton.setSelected(false);
      if (m == n)
        localButton.setSelected(true);
    }
  }
}
