/*
 * Abstract base for detail screens. onCreateView inflates one detail layout and stores each widget
 * it finds in a protected field for subclasses to fill. It also wires the play, plot and season
 * buttons to onClick, which forwards to the abstract playVideo, showPlot and showSeasons. The
 * fields stay null until onCreateView has run, so a subclass should touch them only after the view
 * exists.
 */
package renterix.me.phone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import ikey.ayukyo.kuaidianxa.R;

public abstract class BaseDetailFragment extends Fragment implements
		View.OnClickListener {
	protected TextView titleView;
	protected TextView directorView;
	protected TextView genreView;
	protected TextView yearView;
	protected TextView runtimeView;
	protected TextView plotView;
	protected TextView ratingView;

	protected Button playButton;

	protected ImageView coverView;

	protected ImageView thumbView;

	protected RatingBar ratingBar;

	protected Button seasonButton;

	protected Button plotButton;

	protected ViewSwitcher viewSwitcher;

	protected LinearLayout addHorizontalLayout;

	protected HorizontalScrollView horizontalScroll;

	protected GridView gridView;

	protected LinearLayout directorLayout;

	protected LinearLayout castListLayout;

	/**
	 * Root of the inflated layout; every widget field is looked up inside it, and it is the view
	 * returned to the fragment manager.
	 */
	protected View rootView;

	/**
	 * Delegates straight to the superclass, so a result is handled only where a subclass overrides
	 * this.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public abstract void playVideo(View view);

	@Override
	public void onClick(View v) {
		// Dispatch is by view id; any id other than these three falls through the switch with no
		// action.
		switch (v.getId()) {
		case R.id.video_info_play_id:
			playVideo(v);
			break;
		case R.id.plot:
			showPlot();
			break;
		case R.id.season:
			showSeasons();
			break;
		}
	}

	public abstract void showPlot();

	public abstract void showSeasons();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Tells the host that this fragment contributes to the options menu, so its menu callbacks
		// are called.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself; attaching it here as well would give the view a parent twice.
		rootView = inflater.inflate(R.layout.movie_detail, container, false);
		titleView = (TextView) rootView.findViewById(R.id.video_info_title_tv);
		directorView = (TextView) rootView
				.findViewById(R.id.video_info_director_id);
		genreView = (TextView) rootView.findViewById(R.id.video_info_genre_id);
		yearView = (TextView) rootView.findViewById(R.id.video_info_year_id);
		runtimeView = (TextView) rootView
				.findViewById(R.id.video_info_runtime_id);
		plotView = (TextView) rootView.findViewById(R.id.video_info_plot_id);
		ratingBar = (RatingBar) rootView.findViewById(R.id.video_info_rating_id);
		playButton = (Button) rootView.findViewById(R.id.video_info_play_id);
		thumbView = (ImageView) rootView.findViewById(R.id.video_info_thumb_id);
		ratingView = (TextView) rootView
				.findViewById(R.id.movie_detail_rating_tv_id);
		viewSwitcher = (ViewSwitcher) rootView
				.findViewById(R.id.video_info_viewSwitch);
		seasonButton = (Button) rootView.findViewById(R.id.season);
		addHorizontalLayout = (LinearLayout) rootView
				.findViewById(R.id.video_info_add_horizontal_view);
		horizontalScroll = (HorizontalScrollView) rootView
				.findViewById(R.id.video_info_horizontal);
		gridView = (GridView) rootView.findViewById(R.id.video_info_gridview);
		plotButton = (Button) rootView.findViewById(R.id.plot);
		castListLayout = (LinearLayout) rootView.findViewById(R.id.cast_list_ll);
		directorLayout = (LinearLayout) rootView.findViewById(R.id.video_info_director_ll);
		coverView = (ImageView) rootView.findViewById(R.id.cubrir_id);
		// Only these three buttons are wired to onClick; if the layout lacked one of these ids,
		// findViewById would return null and these calls would throw NullPointerException.
		seasonButton.setOnClickListener(this);
		plotButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		return rootView;
	}

}
