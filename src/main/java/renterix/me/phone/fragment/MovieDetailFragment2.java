package renterix.me.phone.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import ikey.ayukyo.kuaidianxa.R;

import java.util.List;

import jsonrpc.api.call.model.VidOnMeMode$MetaData;
import jsonrpc.api.call.model.VideoModel$MovieDetail;

import renterix.me.lib.model.Picture;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.util.FormatUtils;
import renterix.me.lib.util.MediaFiles;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.activity.VideoPlayerActivity;
import renterix.me.phone.browse.CastListController;
import renterix.me.phone.event.Event;
import renterix.me.phone.view.PlaylistDismissListener;
import renterix.me.phone.view.PlaylistPopup;

/**
 * Detail page for the movie from RenterixMeApp.getMovie(). Disc images and disc folders get a
 * playlist popup instead of direct playback.
 */
public final class MovieDetailFragment2 extends BaseDetailFragment
  implements PlaylistDismissListener
{

  private final String tag = "VMovieDetailFragmemt";
  private boolean isBluray = false;
  private int position;
  private int totalSize;
  CastListController presenter;
  PlaylistPopup blurayView;
  private VideoModel$MovieDetail movieDetail;
  private Callback<VideoModel$MovieDetail> movieDetailCallback = new MovieDetailCallback(this);
  private String filePath;
  Callback<VidOnMeMode$MetaData> metaDataCallback = new MetaDataCallback(this);

  @Override
  public final void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    // The season tab is hidden and the plot tab is disabled, since a movie has
    // only the plot page.
    this.seasonButton.setVisibility(View.GONE);
    this.plotButton.setEnabled(false);
    this.presenter = new CastListController(getActivity(), new Handler());
    Intent localIntent = getActivity().getIntent();
    // When the extras are missing the defaults are position -1 and total 0, and both are passed to
    // the player unchanged.
    int i = localIntent.getIntExtra("position.extra", -1);
    this.position = i;
    int j = localIntent.getIntExtra("totalsize.extra", 0);
    this.totalSize = j;
    RenterixMeApp localRenterixMeApp = RenterixMeApp.getInstance();
    this.movieDetail = localRenterixMeApp.getMovie();
    if (this.movieDetail != null)
    {
      String str1 = this.movieDetail.title;
      this.titleView.setText(str1);
      // The value is widened to long before multiplying by 1000L, so large values cannot overflow
      // int. For example, 7200 becomes 7200000.
      long l = this.movieDetail.x.intValue();
      String str2 = FormatUtils.formatDuration(l * 1000L);
      this.runtimeView.setText(str2);
      List localList = this.movieDetail.i;
      String str3 = FormatUtils.join("/", localList);
      this.genreView.setText(str3);
      String str4 = this.movieDetail.thumbnail;
      Picture localPicture = new Picture("vidonme_video", str4, -1);
      this.presenter.loadPoster(localPicture, this.thumbView, "vidonme_video");
    }
    if (this.movieDetail == null)
      return;
    CastListController localCastListController = this.presenter;
    Callback localCallback = this.movieDetailCallback;
    int k = this.movieDetail.D;
    // MovieDetailCallback fills director, rating, year, plot and cast once this load returns.
    localCastListController.castLoader.onMovieDetail(localCallback, k);
    String str5 = this.movieDetail.path;
    this.filePath = str5;
    String str6 = this.filePath;
    String str7 = MediaFiles.getFileExtension(str6);
    // disc images and disc folders get a playlist chooser instead of direct playback
    if ((!"iso".equals(str7)) && (!"bdmv".equals(str7)) && (!"ifo".equals(str7)) && (!"bdav".equals(str7)) && (!"dvdvr".equals(str7)) && (!"bdm".equals(str7)))
    {
      getActivity().getActionBar().setTitle(R.string.movie_detail);
    }
    else
    {
      // isBluray makes playVideo open the playlist popup instead of the player.
      this.isBluray = true;
      String str8 = this.movieDetail.thumbnail;
      this.blurayView = new PlaylistPopup(getActivity(), this.presenter.castLoader, str8);
      this.blurayView.setupViews();
      this.blurayView.setDismissListener(this);
      String str9 = this.movieDetail.title;
      this.blurayView.setPlaylistName(str9);
      getActivity().getActionBar().setTitle(R.string.blue_action_bar_title);
      this.playButton.setText(R.string.blue_title);
      Drawable localDrawable = getActivity().getResources().getDrawable(R.drawable.icon_title);
      // setCompoundDrawables draws nothing unless the bounds are set, so the intrinsic size is
      // applied first.
      localDrawable.setBounds(0, 0, localDrawable.getIntrinsicWidth(), localDrawable.getIntrinsicHeight());
      this.playButton.setCompoundDrawables(localDrawable, null, null, null);
    }
  }

  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
  }

  @Override
  public final void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  public final void onDismissed()
  {
    // The cover shown with the popup is hidden again when the popup closes.
    this.coverView.setVisibility(View.GONE);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem paramMenuItem)
  {
    switch (paramMenuItem.getItemId())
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
  public final void onPause()
  {
    super.onPause();
    // The page name must match the one in onResume so that the analytics page is closed.
    MobclickAgent.onPageEnd("VMovieDetailFragmemt");
    if (this.presenter != null)
      this.presenter.unregisterListener();
  }

  @Override
  public final void onResume()
  {
    super.onResume();
    MobclickAgent.onPageStart("VMovieDetailFragmemt");
    if (this.presenter != null)
      this.presenter.registerListener();
  }

  @Override
  public final void playVideo(View paramView)
  {
    // Ordinary files start the player with type 1 and the position and total taken from the
    // intent.
    if (!this.isBluray)
    {
      String str1 = this.movieDetail.path;
      Intent localIntent = new Intent(getActivity(), VideoPlayerActivity.class);
      Bundle localBundle = new Bundle();
      localBundle.putString("video.vidonme.play.file", str1);
      String str2 = this.movieDetail.title;
      localBundle.putString("video.play.name", str2);
      localBundle.putInt("video.play.type", 1);
      localBundle.putInt("video.position", this.position);
      localBundle.putInt("video.list.totalsize", this.totalSize);
      String str3 = this.movieDetail.thumbnail;
      localBundle.putString("vms.thumbnail", str3);
      localIntent.putExtras(localBundle);
      getActivity().startActivity(localIntent);
      // The save.videos event is sent only after the player has been started.
      RenterixMeApp.getInstance().dispatchEvent(new Event("save.videos",null));
    }
    else
    {
      if (this.blurayView != null)
      {
        this.blurayView.showAt(paramView);
        this.coverView.setVisibility(View.VISIBLE);
      }
      // Metadata is fetched only while the popup's list is empty, so reopening the popup reuses
      // the playlist already loaded.
      if ((this.blurayView.adapter.getItems() == null) || (this.blurayView.adapter.getItems().size() == 0))
      {
        CastListController localCastListController = this.presenter;
        Callback localCallback = this.metaDataCallback;
        String str4 = this.filePath;
        localCastListController.castLoader.onMetaData(localCallback, str4);
      }
    }
  }

  @Override
  public final void showPlot()
  {
  }

  @Override
  public final void showSeasons()
  {
  }
}
