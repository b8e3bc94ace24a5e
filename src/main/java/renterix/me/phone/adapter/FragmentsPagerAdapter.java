/*
 * Serves ViewPager pages from a list of fragments, with titles from a parallel list. Both lists
 * are kept by reference, so changes the caller makes to them show through to the pager.
 */
package renterix.me.phone.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

import renterix.me.phone.view.FragmentPagerBase;

public final class FragmentsPagerAdapter extends FragmentPagerBase {
	private List<Fragment> fragments;
	private List<String> titles;

	public FragmentsPagerAdapter(FragmentManager fm,
			List<Fragment> fragments, List<String> titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public final Fragment getFragment(int position) {
		return fragments.get(position);
	}

	@Override
	public final int getCount() {
		return fragments.size();
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		// An empty title list gives every page an empty title; otherwise the list needs an entry
		// at each page position.
		return titles.isEmpty() ? "" : titles.get(position);
	}

	@Override
	public final int getItemPosition(Object object) {
		// POSITION_NONE makes the ViewPager treat every page as gone on notifyDataSetChanged, so
		// all pages are rebuilt from the lists.
		return POSITION_NONE;
	}
}
