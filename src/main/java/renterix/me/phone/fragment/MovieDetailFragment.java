/*
 * Shows a local movie's details. onActivityCreated takes the movie from RenterixMeApp.getVideo()
 * and fills the header views with populateViews. It fills the rest with bindMovie, either directly
 * or through a MovieDetailLoadTask when the movie has no match id or no IMDb id. A search result
 * returned with result code 1 replaces the movie's match data, renames the video file to the new
 * title, clears the cached detail fields and reloads them. The fields loadingDialog, loadPending
 * and loadFinished are shared with MovieDetailLoadTask, which reads and resets them when a load
 * completes.
 */
package renterix.me.phone.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import ikey.ayukyo.kuaidianxa.R;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executors;

import renterix.me.lib.model.Actor;
import renterix.me.lib.model.Episode;
import renterix.me.lib.model.VideoItem;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.tag.SearchResultItem;
import renterix.me.lib.task.RefreshTask;
import renterix.me.lib.util.FormatUtils;
import renterix.me.lib.util.MediaFiles;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.activity.SearchActivity;
import renterix.me.phone.browse.CastListController;
import renterix.me.phone.dialog.LoadingDialog;
import renterix.me.phone.event.Event;

public final class MovieDetailFragment extends BaseDetailFragment {
	
	/**
	 * Page name reported to MobclickAgent in onResume and onPause, so those two calls must use the
	 * same value.
	 */
	private final String pageName = "LocalMovieDetailFragmemt";
	/**
	 * Filled from RenterixMeApp.getVideo() in onActivityCreated.
	 */
	VideoItem movie;
    CastListController movieController;
    private int position;
	private int totalSize;
    Dialog loadingDialog;
    RefreshTask loadTask;
    /**
     * Set only when the movie had no usable id at start. The load task then calls populateViews
     * before bindMovie, because the header was never filled.
     */
    boolean loadPending = false;
    /**
     * Set by the load task when a load completes and reset on every onResume.
     */
    boolean loadFinished = false;

    /**
     * Fills the detail section from the given item, which may be the load result rather than the
     * movie field. The cast list is drawn only once the controller exists.
     */
    void bindMovie(VideoItem movie) {
        directorView.setText(movie.getDirector());

        genreView.setText(movie.getGenres());

        yearView.setText(movie.getReleaseDate());

        String plot = movie.getPlot();
        plotView.setText(plot);

        List<Actor> actors = movie.getActors();
        if (movieController != null) {
            movieController.showActors(actors, castListLayout);
        }
    }

    /**
     * Fills the header from the movie field. This must run after onActivityCreated has assigned
     * movie and movieController, since the poster call at the end dereferences the controller.
     */
    final void populateViews() {
        String title = movie.getTitle();
        titleView.setText(title);
        String rating = movie.getRating();
        // The rating is on a 10-point scale and is halved for the 5-star bar. Example: "7.5" gives
        // 7.5 / 10 × 5 = 3.75 stars with the text "7.5". Empty, "null" or non-numeric text shows
        // 0.
        if (!TextUtils.isEmpty(rating) && !"null".equals(rating) && rating.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$")) {
        	float ratingNumber = Float.parseFloat(rating);
            ratingBar.setRating(ratingNumber / 10.0F * 5.0F);
            ratingView.setText(String.valueOf(ratingNumber));
		}else {
            ratingBar.setRating(0);
            ratingView.setText("0");
		}
        String runtimeSecs = movie.getDurationText();
        if (!TextUtils.isEmpty(runtimeSecs) && !"null".equals(runtimeSecs)) {
			// The duration text is whole seconds, so it is multiplied by 1000 for formatDuration.
			// Example: "5400" becomes 5,400,000 ms.
			long runtimeInSec = Long.parseLong(runtimeSecs);
	        runtimeView.setText(FormatUtils.formatDuration(runtimeInSec * 1000));
		}else {
	        runtimeView.setText(FormatUtils.formatDuration(0L));
		}
        movieController.loadPoster(movie, thumbView, movie.picType());
    }

    private void loadMovieDetail() {
    	// Each load gets a new single-thread executor. The task keeps the fragment and fills its
    	// views when it finishes.
    	loadTask = new MovieDetailLoadTask(this, getActivity());
        loadTask.executeOnExecutor(Executors.newSingleThreadExecutor(), movie);
    }

    /**
     * Runs after each new loadingDialog is created, so the dismiss listener is attached to the
     * dialog currently shown.
     */
    private void setupDismissListener() {
        if (loadingDialog != null) {
            loadingDialog.setOnDismissListener(new MovieDetailDismissListener(this));
        }
    }

    @Override
    public final void playVideo(View view) {
    	// Uses the position and total size read from the launching intent. Position is -1 when
    	// that extra was missing.
    	String url = movie.getFile().getPath();
        String name = movie.getFile().getName();
        if (movieController != null) {
        	movieController.playVideo(url, name, position,totalSize);
        	// The "save.videos" event is sent only when playback was actually handed to the
        	// controller.
        	RenterixMeApp.getInstance().dispatchEvent(new Event("save.videos", null));
        }
    }

    @Override
    public final void showPlot() {
    }

    @Override
    public final void showSeasons() {
    }

    @Override
    public final void onActivityCreated(Bundle icicle) {
        super.onActivityCreated(icicle);

        getActivity().getActionBar().setTitle(R.string.movie_detail);
        // This screen has no seasons or plot page, so the season button is hidden and the plot
        // button is disabled.
        seasonButton.setVisibility(View.GONE);
        plotButton.setEnabled(false);

    	movieController = new CastListController(getActivity(), new Handler());
        movie = RenterixMeApp.getInstance().getVideo();
        String videoId = movie.getId();
        Intent intent = getActivity().getIntent();
		position = intent.getIntExtra("position.extra", -1);
		totalSize = intent.getIntExtra("totalsize.extra", 0);
		String imdbId = movie.getImdbId();
        // An empty id or "Failure" means the movie has no match yet. The header is left empty and
        // loadPending lets the load task fill it later.
        if (TextUtils.isEmpty(videoId) || "Failure".equals(videoId)) {
            loadingDialog = new LoadingDialog(getActivity()).show(R.string.waiting, true);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadPending = true;
        	loadMovieDetail();
        }else {
            populateViews();
            // Header data is shown now; a missing IMDb id triggers a detail load for the rest.
            if (TextUtils.isEmpty(imdbId)) {
                loadingDialog = new LoadingDialog(getActivity()).show(R.string.waiting, true);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadMovieDetail();
			}else {
				bindMovie(movie);
	            // When the IMDb id is known, the stored fields are enough, so the cast list is
	            // requested directly and no load task runs.
	            movieController.loadCastList(movie.getMovieId(), castListLayout);
			}
		}

        setupDismissListener();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 means a search match was chosen, and RenterixMeApp.getMatchResult() holds
        // it.
        if (resultCode == 1) {
            if (movieController != null) {
                // The listener is registered again here because onPause may have unregistered it
                // while the search screen was open.
                movieController.registerListener();
            }

            RenterixMeApp app = RenterixMeApp.getInstance();
            SearchResultItem session = app.getMatchResult();
            String movieName = session.name;
            String updateId = session.id;
            String videoId = movie.getId();
            if (!TextUtils.isEmpty(videoId) && !"Failure".equals(videoId)) {
				// Choosing the match the movie already has changes nothing, so the method returns
				// early.
				if (videoId.equals(updateId)) {
					return;
				}
			}

            String filePath = movie.getFile().getPath();
            File file = new File(filePath);
            // Renames the file to the matched title in the same folder, keeping the extension from
            // the last dot of the path. Example: /sdcard/Movies/a.mkv with the title "Heat"
            // becomes /sdcard/Movies/Heat.mkv, or a free name from findAvailableName. The movie's
            // path and name change only if the rename succeeds.
            if (file.exists()) {
                String absolutePath = file.getAbsolutePath();
                int dot = absolutePath.indexOf(".");
                if (dot >= 0) {
                    String suffix = absolutePath.substring(absolutePath.lastIndexOf("."), absolutePath.length());
                    String parentDirectory = file.getParent();
                    String info = parentDirectory + "/" + movieName + suffix;
                    if (!absolutePath.equals(info)) {
                    	movieName = MediaFiles.findAvailableName(parentDirectory + "/", movieName, suffix);
                    	String path = parentDirectory + "/" + movieName + suffix;
                    	if (file.renameTo(new File(path))) {
                    		movie.getFile().setPath(path);
                    		movie.getFile().setName(movieName + suffix);
                        }
                	}
            	}
            }

            // Copies the header data of the new match.
            movie.setTitle(movieName);
            String originalTitle = session.originalTitle;
            movie.setOriginalTitle(originalTitle);
            movie.setId(session.id);
            movie.setPosterUrl(session.posterPath);
            movie.setReleaseDate(session.releaseDate);
            movie.setRating(session.rating);
            movie.setVoteCount(session.voteCount);

            // Clears the detail fields of the old match, so that the load started below fills them
            // for the new one.
            movie.setImdbId(null);
            movie.setActors(null);
            movie.setCountry(null);
            movie.setDirector(null);
            movie.setGenres(null);
            movie.setGenreList(null);
            movie.setSpokenLanguage(null);
            movie.clearLanguage();
            movie.setOriginalTitle(null);
           
            movie.setPlot(null);
            movie.clearSortLetter();
            movie.clearCover();
            movie.setTagline(null);
            movie.clearCache();
            movie.setWriter(null);

            populateViews();
            bindMovie(movie);

            // Clears the match result so a later result callback does not apply the same match
            // again.
            app.setMatchResult(null);

            if (movieController != null) {
	            // Hands the updated movie and its file episode to the cast loader, each with its
	            // own new callback.
	            movieController.castLoader.onMovieSaved(new Callback<Boolean>(), movie);
	            Episode episode = movie.getFile();
				movieController.castLoader.onFilterSet(new Callback<Boolean>(), episode);
			}

            loadingDialog = new LoadingDialog(getActivity()).show(R.string.waiting, true);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadMovieDetail();	            
	            
	        // Sends "refresh.poster" so other listeners can redraw the changed poster.
	        app.dispatchEvent(new Event("refresh.poster", null));

            setupDismissListener();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        getActivity().getMenuInflater().inflate(R.menu.movie_detail_menu, menu);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // A loading dialog still on screen is closed when the fragment is destroyed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            getActivity().finish();

            break;
        // Opens the search screen with the current title. A chosen match comes back through
        // onActivityResult.
        case R.id.movide_detail_menu_search_id:
            String movieName = movie.getTitle();

            Intent search = new Intent(getActivity(), SearchActivity.class);
            search.putExtra("title.extra", movieName);
            getActivity().startActivityForResult(search, 0);

            break;
        case R.id.movide_detail_menu_delete_id:
            // The delete confirmation cannot be cancelled with the back key; only its two buttons
            // close it.
            AlertDialog alert = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setMessage(R.string.delete_video)
                .setPositiveButton(R.string.ok, new WaitDialogClickListener(this))
                .setNegativeButton(R.string.cancel, new MovieDetailNoOpClickListener(this))
            .create();
            alert.show();

            break;
        }

        // True is returned for every item, including ones not handled here.
        return true;
    }

    @Override
    public final void onPause() {
    	super.onPause();
    	MobclickAgent.onPageEnd(pageName);
        // While a loading dialog is showing, the controller listener stays registered so the
        // running load can still report back.
        if ((loadingDialog == null || !loadingDialog.isShowing()) && movieController != null) {
            movieController.unregisterListener();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        // Each resume starts with loadFinished false and registers the controller listener again.
        loadFinished = false;
        if (movieController != null) {
            movieController.registerListener();
        }
    }
}
