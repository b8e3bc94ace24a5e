/*
 * Movie detail page. onActivityCreated takes the movie from the app singleton and the list
 * position from the intent, fills the title, runtime, genre and poster, and asks the controller's
 * loader for the full detail, which MovieDetailCallback writes back through the package-private
 * fields. A file whose extension marks a disc image or disc folder turns the play button into a
 * playlist chooser. For those, playVideo opens the PlaylistPopup and, while it is empty, requests
 * metadata that MetaDataCallback feeds into it. Other files start VideoPlayerActivity directly.
 * onResume and onPause register and unregister the controller's listener.
 */
package renterix.me.phone.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import ikey.ayukyo.kuaidianxa.R;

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
  /**
   * True for every disc extension in the list, not only Blu-ray; it picks the branch in playVideo.
   */
  private boolean isBluray = false;
  private int position;
  private int totalSize;
  /**
   * Package-private because MovieDetailCallback and MetaDataCallback read presenter and
   * blurayView.
   */
  CastListController presenter;
  /**
   * Created only for disc media and null otherwise.
   */
  PlaylistPopup blurayView;
  private VideoModel$MovieDetail movieDetail;
  /**
   * Both callbacks hold this fragment, so results are written into its views.
   */
  private Callback<VideoModel$MovieDetail> movieDetailCallback = new MovieDetailCallback(this);
  private String filePath;
  Callback<VidOnMeMode$MetaData> metaDataCallback = new MetaDataCallback(this);

  @Override
  public final void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    // The season tab is hidden and the plot tab is disabled, since a movie has
    // only the plot page.
    this.seasonButton.setVisibility(View.GONE);
    this.plotButton.setEnabled(false);
    this.presenter = new CastListController(getActivity(), new Handler());
    Intent intent = getActivity().getIntent();
    // The defaults -1 and 0 apply when the caller passed no position or size; both go to the
    // player unchanged.
    this.position = intent.getIntExtra("position.extra", -1);
    this.totalSize = intent.getIntExtra("totalsize.extra", 0);
    this.movieDetail = RenterixMeApp.getInstance().getMovie();
    if (this.movieDetail != null)
    {
      this.titleView.setText(this.movieDetail.title);
      // The runtime is multiplied by 1000 before formatting, so 5400 becomes 5400000.
      long runtime = this.movieDetail.x.intValue();
      this.runtimeView.setText(FormatUtils.formatDuration(runtime * 1000L));
      this.genreView.setText(FormatUtils.join("/", this.movieDetail.i));
      this.presenter.loadPoster(new Picture("vidonme_video", this.movieDetail.thumbnail, -1), this.thumbView, "vidonme_video");
    }
    // Without a movie, the rest is skipped, so filePath stays null and isBluray stays false.
    if (this.movieDetail == null)
      return;
    // The result arrives in movieDetailCallback, which fills the director, rating, year, plot and
    // cast.
    this.presenter.castLoader.onMovieDetail(this.movieDetailCallback, this.movieDetail.D);
    this.filePath = this.movieDetail.path;
    String extension = MediaFiles.getFileExtension(this.filePath);
    // disc images and disc folders get a playlist chooser instead of direct playback
    if ((!"iso".equals(extension)) && (!"bdmv".equals(extension)) && (!"ifo".equals(extension)) && (!"bdav".equals(extension)) && (!"dvdvr".equals(extension)) && (!"bdm".equals(extension)))
    {
      getActivity().getActionBar().setTitle(R.string.movie_detail);
    }
    else
    {
      this.isBluray = true;
      // The popup shares the controller's loader and shows the movie's thumbnail.
      this.blurayView = new PlaylistPopup(getActivity(), this.presenter.castLoader, this.movieDetail.thumbnail);
      this.blurayView.setupViews();
      // Dismissing the popup calls onDismissed, which hides the cover that playVideo shows.
      this.blurayView.setDismissListener(this);
      this.blurayView.setPlaylistName(this.movieDetail.title);
      getActivity().getActionBar().setTitle(R.string.blue_action_bar_title);
      this.playButton.setText(R.string.blue_title);
      Drawable icon = getActivity().getResources().getDrawable(R.drawable.icon_title);
      // setCompoundDrawables draws nothing for a drawable without bounds, so the intrinsic size is
      // set first.
      icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
      this.playButton.setCompoundDrawables(icon, null, null, null);
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  @Override
  public final void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  public final void onDismissed()
  {
    // Undoes the coverView shown in playVideo when the popup closes.
    this.coverView.setVisibility(View.GONE);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
    case android.R.id.home:
      // Home finishes the whole activity rather than popping a fragment.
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
    // The page name matches the one started in onResume, so each pause ends the page that the last
    // resume began.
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
  public final void playVideo(View view)
  {
    if (!this.isBluray)
    {
      Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
      Bundle extras = new Bundle();
      extras.putString("video.vidonme.play.file", this.movieDetail.path);
      extras.putString("video.play.name", this.movieDetail.title);
      // Type 1 marks a single movie; the show page uses 3 for episodes and 0 when there is no
      // file.
      extras.putInt("video.play.type", 1);
      extras.putInt("video.position", this.position);
      extras.putInt("video.list.totalsize", this.totalSize);
      extras.putString("vms.thumbnail", this.movieDetail.thumbnail);
      intent.putExtras(extras);
      getActivity().startActivity(intent);
      // The event is dispatched after the player activity has been asked to start.
      RenterixMeApp.getInstance().dispatchEvent(new Event("save.videos",null));
    }
    else
    {
      if (this.blurayView != null)
      {
        this.blurayView.showAt(view);
        this.coverView.setVisibility(View.VISIBLE);
      }
      // Metadata is requested only while the popup has no items, so later taps reopen the popup
      // with the playlists it already has.
      if ((this.blurayView.adapter.getItems() == null) || (this.blurayView.adapter.getItems().size() == 0))
      {
        this.presenter.castLoader.onMetaData(this.metaDataCallback, this.filePath);
      }
    }
  }

  /**
   * Empty because the movie page never switches tabs.
   */
  @Override
  public final void showPlot()
  {
  }

  @Override
  public final void showSeasons()
  {
  }
}
