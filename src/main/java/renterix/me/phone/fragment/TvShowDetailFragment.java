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
  static final String TAG = TvShowDetailFragment.class.getSimpleName();

  private final String tag = "TVShowDetailFragment";
  private EpisodeAdapter adapter;
  /**
   * Set by SeasonClickListener. ScrollToRunnable uses it as an absolute x, while ScrollByRunnable
   * uses it as a delta.
   */
  int scrollOffset = 0;
  LayoutInflater inflater;
  /**
   * Index into episodes, not the season number printed on a button. It matches the Integer tag of
   * the season buttons.
   */
  int selectedSeason = 0;
  /**
   * Filled by TvShowEpisodesCallback and null until that load has finished.
   */
  List<VidOnMeMode$EpisondesData> episodes;
  Handler handler;
  private Callback<List<VidOnMeMode$EpisondesData>> episodesCallback = new TvShowEpisodesCallback(this);
  Runnable scrollToRunnable = new ScrollToRunnable(this);
  Runnable scrollByRunnable = new ScrollByRunnable(this);
  private CastController presenter;
  private VideoModel$TVShowDetail tvShowDetail;

  private void bindDetail(VideoModel$TVShowDetail paramTVShowDetail)
  {
    String str = paramTVShowDetail.C;
    this.plotView.setText(str);
    // The rating is halved for the bar, so 8.0 shows as 4.0 while the text keeps 8.0.
    this.ratingBar.setRating(paramTVShowDetail.o.floatValue() / 2.0F);
    this.ratingView.setText("" + paramTVShowDetail.o);
    List localList1 = paramTVShowDetail.g;
    ArrayList localArrayList = new ArrayList();
    Iterator localIterator = localList1.iterator();
    while (localIterator.hasNext())
    {
      VideoModel$Cast localCast = (VideoModel$Cast)localIterator.next();
      Actor localActor = new Actor(-1, null, localCast.b, localCast.c, localCast.d);
      localArrayList.add(localActor);
    }
    if (this.presenter != null)
      this.presenter.showActors(localArrayList, this.castListLayout);
    this.directorLayout.setVisibility(View.GONE);
  }

  @Override
  public final void playVideo(View paramView)
  {
    // Flattens all seasons, in list order, into one playlist that the app keeps for the player.
    if (this.episodes != null)
    {
      ArrayList localArrayList = new ArrayList();
      for (int i = 0; i < this.episodes.size(); i++)
      {
        List localList = ((VidOnMeMode$EpisondesData)this.episodes.get(i)).c;
        localArrayList.addAll(localList);
      }
      // With no episodes at all, the player gets type 0 and only the show name, with no file.
      if (localArrayList.size() == 0)
      {
        Intent localIntent2 = new Intent(getActivity(), VideoPlayerActivity.class);
        Bundle localBundle2 = new Bundle();
        String str2 = this.tvShowDetail.F;
        localBundle2.putString("video.play.name", str2);
        localBundle2.putInt("video.play.type", 0);
        localIntent2.putExtras(localBundle2);
        getActivity().startActivity(localIntent2);
      }
      else
      {
        String str1 = ((VideoModel$EpisodeDetail)localArrayList.get(0)).path;
        Intent localIntent1 = new Intent(getActivity(), VideoPlayerActivity.class);
        Bundle localBundle1 = new Bundle();
        localBundle1.putString("video.vidonme.play.file", str1);
        String str3 = this.tvShowDetail.F;
        localBundle1.putString("video.play.name", str3);
        localBundle1.putInt("video.play.type", 3);
        localBundle1.putInt("video.position", 0);
        localBundle1.putInt("video.list.totalsize", localArrayList.size());
        String str4 = this.tvShowDetail.d;
        localBundle1.putString("vms.thumbnail", str4);
        localIntent1.putExtras(localBundle1);
        getActivity().startActivity(localIntent1);
        // startActivity only queues the launch on the main thread, so the list is stored before
        // the player activity is created.
        RenterixMeApp.getInstance().setEpisodes(localArrayList);
      }
    }
  }

  @Override
  public final void showPlot()
  {
    // The guard makes repeated taps do nothing, so the view switcher never flips past the plot
    // page.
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
      this.gridView.setVisibility(View.VISIBLE);
      this.seasonButton.setSelected(true);
      this.plotButton.setSelected(false);
      this.viewSwitcher.showNext();
      // Shows the selected season again from the cached list. This does nothing while episodes is
      // still null.
      showEpisodes(this.episodes);
    }
  }

  @Override
  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    getActivity().getActionBar().setTitle(R.string.tvshow_detail);
    this.plotButton.setSelected(true);
    this.gridView.setOnItemClickListener(this);
    this.handler = new Handler();
    this.presenter = new CastController(getActivity(), this.handler);
    RenterixMeApp localRenterixMeApp = RenterixMeApp.getInstance();
    this.tvShowDetail = localRenterixMeApp.getTvShow();
    if (this.tvShowDetail != null)
    {
      String str1 = this.tvShowDetail.F;
      this.titleView.setText(str1);
      List localList = this.tvShowDetail.j;
      String str2 = FormatUtils.join("/", localList);
      this.genreView.setText(str2);
      this.yearView.setText("" + this.tvShowDetail.w);
      String str3 = this.tvShowDetail.d;
      Picture localPicture = new Picture("vidonme_video", str3, -1);
      this.presenter.loadImage(localPicture, this.thumbView, "vidonme_video");
      bindDetail(this.tvShowDetail);
    }
    // inflater and adapter are set before the load starts because the callback and showEpisodes
    // use them.
    this.inflater = getActivity().getLayoutInflater();
    this.adapter = new EpisodeAdapter(getActivity());
    this.gridView.setAdapter(this.adapter);
    if (this.tvShowDetail == null)
      return;
    CastController localCastController = this.presenter;
    Callback localCallback = this.episodesCallback;
    int i = this.tvShowDetail.x.intValue();
    localCastController.loadEpisodes(localCallback, i);
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // i counts the episodes of all seasons before the selected one. The flat list becomes the
    // player's playlist.
    ArrayList localArrayList = new ArrayList();
    int i = 0;
    for (int j = 0; (this.episodes != null) && (j < this.episodes.size()); j++)
    {
      List localList = ((VidOnMeMode$EpisondesData)this.episodes.get(j)).c;
      if (j < this.selectedSeason)
        i += localList.size();
      localArrayList.addAll(localList);
    }
    // position across all seasons = episodes of earlier seasons + index in the selected one
    int k = paramInt;
    // For example, with seasons of 10 and 12 episodes, the 3rd item (paramInt 2) of the second
    // season gives k = 10 + 2 = 12.
    if (this.selectedSeason != 0)
      k = i + paramInt;
    // The adapter holds only the selected season, so the item is looked up by paramInt and not by
    // k.
    VideoModel$EpisodeDetail localEpisodeDetail = (VideoModel$EpisodeDetail)this.adapter.getItems().get(paramInt);
    String str1 = localEpisodeDetail.path;
    Intent localIntent = new Intent(getActivity(), VideoPlayerActivity.class);
    Bundle localBundle = new Bundle();
    localBundle.putString("video.vidonme.play.file", str1);
    String str2 = localEpisodeDetail.F;
    localBundle.putString("video.play.name", str2);
    localBundle.putInt("video.play.type", 3);
    localBundle.putInt("video.position", k);
    localBundle.putInt("video.list.totalsize", localArrayList.size());
    String str3 = this.tvShowDetail.d;
    localBundle.putString("vms.thumbnail", str3);
    localIntent.putExtras(localBundle);
    getActivity().startActivity(localIntent);
    RenterixMeApp.getInstance().setEpisodes(localArrayList);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem paramMenuItem)
  {
    switch (paramMenuItem.getItemId())
    {
    case android.R.id.home:
      // Home closes the whole activity rather than popping a fragment.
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
    // The page name must match the one in onResume so that the analytics page is closed.
    MobclickAgent.onPageEnd("TVShowDetailFragment");
    if (this.presenter != null)
      this.presenter.unregister();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    MobclickAgent.onPageStart("TVShowDetailFragment");
    // The presenter listens only while the page is visible. onPause unregisters it.
    if (this.presenter != null)
      this.presenter.register();
  }

  /**
   * selectedSeason must be a valid index into paramList. A null or empty list leaves the adapter
   * unchanged.
   */
  void showEpisodes(List<VidOnMeMode$EpisondesData> paramList)
  {
    if ((paramList != null) && (paramList.size() != 0))
    {
      VidOnMeMode$EpisondesData localEpisondesData = paramList.get(this.selectedSeason);
      this.adapter.setItems(localEpisondesData.c, true);
    }
  }
}
