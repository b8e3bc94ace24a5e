/*
 * Turns a player refresh request into deleting the browse controller's current item. It does
 * nothing while the activity has no controller.
 */
package renterix.me.phone.activity;

import renterix.me.phone.view.PlayerCallback;

final class BrowseCallback implements PlayerCallback
{
    final BrowseActivity activity;
    
    BrowseCallback(final BrowseActivity ba)
    {
        activity = ba;
    }
    
    @Override
    public void refresh()
    {
        if (activity.controller != null)
        {
            activity.controller.deleteCurrent();
        }
    }
}
