/*
 * Runs when the season list arrives. It stores the list in the fragment, shows the runtime of the
 * first season's first episode and adds one inflated button per season, each with its own
 * SeasonClickListener. It then marks the button whose index equals selectedSeason. The episode
 * grid is not filled here; showSeasons or a season tap fills it.
 */
package renterix.me.phone.fragment;

import android.widget.Button;

import ikey.ayukyo.kuaidianxa.R;

import java.util.List;

import jsonrpc.api.call.model.VidOnMeMode$EpisondesData;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.util.FormatUtils;

final class TvShowEpisodesCallback extends Callback<List<VidOnMeMode$EpisondesData>>
{
  final TvShowDetailFragment tvShowFragment;

  TvShowEpisodesCallback(TvShowDetailFragment fragment)
  {
    this.tvShowFragment = fragment;
  }

  @Override
  public final void run()
  {
    // The list is stored before any check, so a null result leaves episodes null, and playVideo
    // and onItemClick then find nothing to play.
    this.tvShowFragment.episodes = this.value;
    List<VidOnMeMode$EpisondesData> seasons = this.value;
    if ((seasons != null) && (seasons.size() > 0))
    {
      VidOnMeMode$EpisondesData firstSeason = seasons.get(0);
      if (firstSeason.c.size() > 0)
      {
        int runtime = firstSeason.c.get(0).x;
        // The runtime is multiplied by 1000 as on the movie page, so 2700 becomes 2700000.
        this.tvShowFragment.runtimeView.setText(FormatUtils.formatDuration(runtime * 1000));
      }
    }
    // one button per season
    for (int i = 0; (seasons != null) && (i < seasons.size()); i++)
    {
      VidOnMeMode$EpisondesData season = seasons.get(i);
      int seasonNumber = season.b;
      // The button is inflated without a parent and added to the strip below.
      Button button = (Button)this.tvShowFragment.inflater.inflate(R.layout.season, null);
      button.setOnClickListener(new SeasonClickListener(this.tvShowFragment));
      button.setText("S" + seasonNumber);
      // The tag is the list index, not the season number. Seasons numbered 2 and 3 get tags 0
      // and 1, which SeasonClickListener reads back as selectedSeason.
      button.setTag(Integer.valueOf(i));
      this.tvShowFragment.addHorizontalLayout.addView(button);
    }
    int selected = this.tvShowFragment.selectedSeason;
    // Every child of the strip is visited, and only the one at selectedSeason ends up selected; at
    // first that is the button at index 0.
    for (int n = 0; n < this.tvShowFragment.addHorizontalLayout.getChildCount(); n++)
    {
      Button button = (Button)this.tvShowFragment.addHorizontalLayout.getChildAt(n);
      button.setSelected(false);
      if (selected == n)
        button.setSelected(true);
    }
  }
}
