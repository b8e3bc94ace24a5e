/*
 * Chooses a detail fragment from the "type.extra" int and places it in R.id.content: 0 gives
 * MovieDetailFragment2, 1 gives MovieDetailFragment and 2 gives TvShowDetailFragment. Any other
 * value, including the default -1, commits nothing and leaves fragment null. Activity results are
 * passed on to whichever fragment was chosen.
 */
package renterix.me.phone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.umeng.analytics.MobclickAgent;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.phone.fragment.BaseDetailFragment;
import renterix.me.phone.fragment.MovieDetailFragment;
import renterix.me.phone.fragment.MovieDetailFragment2;
import renterix.me.phone.fragment.TvShowDetailFragment;

public class MovieDetailActivity extends FragmentActivity {

	private final String pageName = "MovieDetailActivity";
	private int type;
	/**
	 * Holds the fragment chosen in onCreate, or null when the type matched no case.
	 */
	BaseDetailFragment fragment;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The null check covers the case where no fragment was created for an unknown type.
		if (fragment != null)
			fragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moviedetail_fragment);

		getActionBar().setDisplayOptions(15);

		getActionBar().setLogo(R.drawable.logo);

		type = getIntent().getIntExtra("type.extra", -1);
		FragmentTransaction transaction = this.getSupportFragmentManager()
				.beginTransaction();
		// Each case commits its own transaction. For an unmatched type the transaction is begun
		// but never committed.
		switch (type) {
		case 0:
			fragment = new MovieDetailFragment2();
			transaction.replace(R.id.content, fragment);
			transaction.commit();
			break;
		case 1:
			fragment = new MovieDetailFragment();
			transaction.replace(R.id.content, fragment);
			transaction.commit();
			break;
		case 2:
			fragment = new TvShowDetailFragment();
			transaction.replace(R.id.content, fragment);
			transaction.commit();
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(pageName);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(pageName);
	}

}
