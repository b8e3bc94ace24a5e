/*
 * Show detail page. onActivityCreated takes the show from the app singleton, fills the header,
 * plot and cast, puts an EpisodeAdapter in the grid and asks CastController for the seasons.
 * TvShowEpisodesCallback stores the seasons in episodes and builds one button per season.
 * SeasonClickListener and the two scroll runnables share selectedSeason, scrollOffset, handler and
 * episodes through package-private fields. Playing a show or tapping an episode flattens all
 * seasons into one list, stores it in the app singleton and starts VideoPlayerActivity with a
 * start index and total size.
 */
package renterix.me.phone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

import ikey.ayukyo.kuaidianxa.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jsonrpc.api.call.model.VidOnMeMode$EpisondesData;
import jsonrpc.api.call.model.VideoModel$Cast;
import jsonrpc.api.call.model.VideoModel$EpisodeDetail;
import jsonrpc.api.call.model.VideoModel$TVShowDetail;

import renterix.me.lib.model.Actor;
import renterix.me.lib.model.Picture;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.util.FormatUtils;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.activity.VideoPlayerActivity;
import renterix.me.phone.adapter.EpisodeAdapter;
import renterix.me.phone.browse.CastController;

/**
 * Detail page for the show from RenterixMeApp.getTvShow(). It shows plot and cast, plus an episode
 * grid for one season at a time, loaded through CastController.
 */
public class TvShowDetailFragment extends BaseDetailFragment
  implements AdapterView.OnItemClickListener
{
  /**
   * Log tag used by the helper classes in this package.
   */
  static final String TAG = TvShowDetailFragment.class.getSimpleName();

  private final String tag = "TVShowDetailFragment";
  private EpisodeAdapter adapter;
  /**
   * Written by SeasonClickListener. ScrollToRunnable reads it as an absolute x and
   * ScrollByRunnable as a delta.
   */
  int scrollOffset = 0;
  LayoutInflater inflater;
  /**
   * An index into episodes, not a season number; it starts at the first season.
   */
  int selectedSeason = 0;
  /**
   * Null until TvShowEpisodesCallback runs; after that, each entry's c is that season's episode
   * list.
   */
  List<VidOnMeMode$EpisondesData> episodes;
  /**
   * Created in onActivityCreated; SeasonClickListener posts the scroll runnables on it.
   */
  Handler handler;
  private Callback<List<VidOnMeMode$EpisondesData>> episodesCallback = new TvShowEpisodesCallback(this);
  Runnable scrollToRunnable = new ScrollToRunnable(this);
  Runnable scrollByRunnable = new ScrollByRunnable(this);
  private CastController presenter;
  private VideoModel$TVShowDetail tvShowDetail;

  private void bindDetail(VideoModel$TVShowDetail detail)
  {
    this.plotView.setText(detail.C);
    // The rating bar gets half the value, as on the movie page, so 8.0 sets it to 4.0.
    this.ratingBar.setRating(detail.o.floatValue() / 2.0F);
    this.ratingView.setText("" + detail.o);
    ArrayList actors = new ArrayList();
    Iterator iterator = detail.g.iterator();
    while (iterator.hasNext())
    {
      VideoModel$Cast member = (VideoModel$Cast)iterator.next();
      // Each cast member becomes an Actor with -1 and null, followed by the member's b, c and d.
      actors.add(new Actor(-1, null, member.b, member.c, member.d));
    }
    if (this.presenter != null)
      this.presenter.showActors(actors, this.castListLayout);
    // A show has no director row, so it is hidden.
    this.directorLayout.setVisibility(View.GONE);
  }

  @Override
  public final void playVideo(View view)
  {
    // Before the seasons load, pressing play does nothing.
    if (this.episodes != null)
    {
      ArrayList playlist = new ArrayList();
      for (int i = 0; i < this.episodes.size(); i++)
      {
        playlist.addAll(((VidOnMeMode$EpisondesData)this.episodes.get(i)).c);
      }
      // When every season is empty, the player starts with type 0 and only the show name, with no
      // file.
      if (playlist.size() == 0)
      {
        Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
        Bundle extras = new Bundle();
        extras.putString("video.play.name", this.tvShowDetail.F);
        extras.putInt("video.play.type", 0);
        intent.putExtras(extras);
        getActivity().startActivity(intent);
      }
      else
      {
        // Play always starts at the first episode of the first non-empty season, whatever season
        // is selected.
        String file = ((VideoModel$EpisodeDetail)playlist.get(0)).path;
        Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
        Bundle extras = new Bundle();
        extras.putString("video.vidonme.play.file", file);
        extras.putString("video.play.name", this.tvShowDetail.F);
        extras.putInt("video.play.type", 3);
        extras.putInt("video.position", 0);
        extras.putInt("video.list.totalsize", playlist.size());
        extras.putString("vms.thumbnail", this.tvShowDetail.d);
        intent.putExtras(extras);
        getActivity().startActivity(intent);
        // The full list goes to the app singleton; the extras carry only its size and the start
        // index 0.
        RenterixMeApp.getInstance().setEpisodes(playlist);
      }
    }
  }

  @Override
  public final void showPlot()
  {
    // The guard stops repeated taps from stepping the switcher more than once.
    if (!this.plotButton.isSelected())
    {
      // INVISIBLE keeps the grid's space.
      this.gridView.setVisibility(View.INVISIBLE);
      this.viewSwitcher.showPrevious();
      this.plotButton.setSelected(true);
      this.seasonButton.setSelected(false);
    }
  }

  @Override
  public final void showSeasons()
  {
    if (!this.seasonButton.isSelected())
    {
      // Unlike showPlot, the guarded branch also refreshes the grid from the current episodes.
      this.gridView.setVisibility(View.VISIBLE);
      this.seasonButton.setSelected(true);
      this.plotButton.setSelected(false);
      this.viewSwitcher.showNext();
      showEpisodes(this.episodes);
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    getActivity().getActionBar().setTitle(R.string.tvshow_detail);
    // The plot starts selected, so the first showSeasons call is the one that flips the switcher.
    this.plotButton.setSelected(true);
    this.gridView.setOnItemClickListener(this);
    this.handler = new Handler();
    this.presenter = new CastController(getActivity(), this.handler);
    this.tvShowDetail = RenterixMeApp.getInstance().getTvShow();
    if (this.tvShowDetail != null)
    {
      this.titleView.setText(this.tvShowDetail.F);
      this.genreView.setText(FormatUtils.join("/", this.tvShowDetail.j));
      this.yearView.setText("" + this.tvShowDetail.w);
      this.presenter.loadImage(new Picture("vidonme_video", this.tvShowDetail.d, -1), this.thumbView, "vidonme_video");
      bindDetail(this.tvShowDetail);
    }
    // Kept for TvShowEpisodesCallback, which inflates the season buttons with it.
    this.inflater = getActivity().getLayoutInflater();
    this.adapter = new EpisodeAdapter(getActivity());
    // The adapter is set before the early return, so the grid has one even without a show.
    this.gridView.setAdapter(this.adapter);
    if (this.tvShowDetail == null)
      return;
    // The seasons arrive in episodesCallback.
    this.presenter.loadEpisodes(this.episodesCallback, this.tvShowDetail.x.intValue());
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // episodesBefore counts the episodes of all seasons before the selected one. The flat list
    // becomes the player's playlist.
    ArrayList playlist = new ArrayList();
    int episodesBefore = 0;
    // When episodes is null, the loop does not run, so the player gets an empty list and a total
    // size of 0.
    for (int j = 0; (this.episodes != null) && (j < this.episodes.size()); j++)
    {
      List seasonEpisodes = ((VidOnMeMode$EpisondesData)this.episodes.get(j)).c;
      if (j < this.selectedSeason)
        episodesBefore += seasonEpisodes.size();
      playlist.addAll(seasonEpisodes);
    }
    // position across all seasons = episodes of earlier seasons + index in the selected one
    int playlistPosition = position;
    // For example, with seasons of 10 and 12 episodes, the 3rd item (position 2) of the second
    // season gives playlistPosition = 10 + 2 = 12.
    if (this.selectedSeason != 0)
      playlistPosition = episodesBefore + position;
    // The adapter holds only the selected season, so the item is looked up by position and not by
    // playlistPosition.
    VideoModel$EpisodeDetail episode = (VideoModel$EpisodeDetail)this.adapter.getItems().get(position);
    Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
    Bundle extras = new Bundle();
    extras.putString("video.vidonme.play.file", episode.path);
    extras.putString("video.play.name", episode.F);
    extras.putInt("video.play.type", 3);
    extras.putInt("video.position", playlistPosition);
    extras.putInt("video.list.totalsize", playlist.size());
    // The thumbnail is the show's, not the episode's.
    extras.putString("vms.thumbnail", this.tvShowDetail.d);
    intent.putExtras(extras);
    getActivity().startActivity(intent);
    RenterixMeApp.getInstance().setEpisodes(playlist);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
    case android.R.id.home:
      getActivity().finish();
      break;
    default:
      break;
    }
    return true;
  }

  @Override
  public void onPause()
  {
    super.onPause();
    MobclickAgent.onPageEnd("TVShowDetailFragment");
    // Paired with register in onResume, so the controller listens only while the page is resumed.
    if (this.presenter != null)
      this.presenter.unregister();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    MobclickAgent.onPageStart("TVShowDetailFragment");
    if (this.presenter != null)
      this.presenter.register();
  }

  /**
   * selectedSeason must be a valid index into seasons. A null or empty list leaves the adapter
   * unchanged.
   */
  void showEpisodes(List<VidOnMeMode$EpisondesData> seasons)
  {
    // The adapter's items are replaced with the selected season's episodes.
    if ((seasons != null) && (seasons.size() != 0))
    {
      VidOnMeMode$EpisondesData season = seasons.get(this.selectedSeason);
      this.adapter.setItems(season.c, true);
    }
  }
}
