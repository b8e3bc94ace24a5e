package renterix.me.phone.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pager adapter over fragments, each page given by getFragment.
 */
public abstract class FragmentPagerBase extends FragmentPagerAdapter {

	public FragmentPagerBase(FragmentManager fm) {
		super(fm);
	}

	public abstract Fragment getFragment(int position);

	@Override
	public Fragment getItem(int position) {
		return getFragment(position);
	}
}
