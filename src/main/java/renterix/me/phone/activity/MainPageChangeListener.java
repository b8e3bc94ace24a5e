/*
 * Reacts to page switches in the main pager. What it does depends on EventConstants.defaultIndex:
 * with 1 it switches the app mode, and with 0 it refreshes the visible list fragment.
 */
package renterix.me.phone.activity;

import android.support.v4.view.ViewPager;

import renterix.me.lib.util.Logger;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.event.EventConstants;
import renterix.me.phone.fragment.BaseListFragment;

public final class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener
{
    final MainActivity activity;
    
    public MainPageChangeListener(final MainActivity ma)
    {
        activity = ma;
    }
    
    @Override
    public void onPageSelected(final int position)
    {
        // With defaultIndex 1, page 0 sets mode 0 and the last page sets mode 1. For example, with
        // three fragments, position 2 sets mode 1 and position 1 leaves the mode as it was.
        if (position == 0 && EventConstants.defaultIndex == 1)
        {
            RenterixMeApp.getInstance().setMode(0);
        }
        else if (EventConstants.defaultIndex == 1)
        {
            if ((activity.fragments.size() - 1) == position)
            {
                RenterixMeApp.getInstance().setMode(1);
            }
        }
        
        if (EventConstants.defaultIndex == 0)
        {
            // Reads the pager's current item rather than position. A null fragment skips the menu
            // and data refresh.
            int currentPos = activity.viewPager.getCurrentItem();
            final BaseListFragment baseFragment = activity.getFragment(currentPos);
            if (baseFragment != null)
            {
                baseFragment.updateMenuVisibility();
                baseFragment.reloadData();
            }
        }
        
        Logger.debug(MainActivity.TAG, "onPageSelected");
    }
}
