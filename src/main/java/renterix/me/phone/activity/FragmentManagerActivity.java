package renterix.me.phone.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.phone.fragment.MovieFragment;
import renterix.me.phone.fragment.NetMediaFragment;
import renterix.me.phone.fragment.PictureFragment;
import renterix.me.phone.fragment.SearchRenteRixMeFragment;
import renterix.me.phone.fragment.SettingFragment;
import renterix.me.phone.fragment.WebFragment;

/**
 * Hosts one fragment in setting_frame's R.id.fragment, picked by "type.extra": 1 the pictures of
 * an album, 2 the settings (which put the about page in the same place), 3 the server library
 * search, 4 a server's web page, 5 the videos of a local folder, 6 the network media collection.
 * The fragments read their own extras from this activity's intent.
 */
public class FragmentManagerActivity extends FragmentActivity {

	public static final int TYPE_PICTURE = 1;
	public static final int TYPE_SETTING = 2;
	public static final int TYPE_SEARCH = 3;
	public static final int TYPE_WEB = 4;
	public static final int TYPE_MOVIE = 5;
	public static final int TYPE_NET_MEDIA = 6;

	private final String pageName = "FragmentManagerActivity";
	private Fragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_frame);
		if (savedInstanceState != null) {
			fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
			return;
		}
		// An unknown type leaves the screen empty.
		switch (getIntent().getIntExtra("type.extra", -1)) {
		case TYPE_PICTURE:
			fragment = new PictureFragment();
			break;
		case TYPE_SETTING:
			fragment = new SettingFragment();
			break;
		case TYPE_SEARCH:
			fragment = new SearchRenteRixMeFragment();
			break;
		case TYPE_WEB:
			fragment = new WebFragment();
			break;
		case TYPE_MOVIE:
			fragment = new MovieFragment();
			break;
		case TYPE_NET_MEDIA:
			fragment = new NetMediaFragment();
			break;
		}
		if (fragment != null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
		}
	}

	/**
	 * Leaving a folder's videos hands its count back to the caller, as its home item does.
	 */
	@Override
	public void onBackPressed() {
		if (fragment instanceof MovieFragment) {
			((MovieFragment) fragment).returnResult();
		}
		super.onBackPressed();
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
