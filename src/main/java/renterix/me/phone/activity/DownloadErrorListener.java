/*
 * A controller for the download list that also acts as a load callback. It builds a secondary
 * loader bound to itself.
 */
package renterix.me.phone.activity;

import android.app.Activity;
import android.os.Handler;

import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.loader.ManagerThread;
import renterix.me.lib.repository.callback.PlaylistCallback;
import renterix.me.phone.browse.AbstractController;

final class DownloadErrorListener extends AbstractController implements LoadCallback
{
    final DownloadListActivity activity2;
    
    public DownloadErrorListener(final DownloadListActivity dl, final Activity activity, final Handler handler)
    {
        super(activity, handler);
        
        activity2 = dl;
    }
    
    /**
     * Field initializers run after super(activity, handler) returns, so the inherited activity is
     * already set here. activity2 is still null at this point.
     */
    PlaylistCallback loader = ManagerThread.getSecondaryLoader(activity, this);
    
    @Override
    public void onError2(Exception exception)
    {
    }
}
