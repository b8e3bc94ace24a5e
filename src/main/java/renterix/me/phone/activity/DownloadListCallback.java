/*
 * Passes a loaded list of download tasks to the download list's adapter once the load completes.
 */
package renterix.me.phone.activity;

import java.util.List;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.download.DownloadTask;

final class DownloadListCallback extends Callback<List<DownloadTask>>
{
    final DownloadListActivity activity;
    
    DownloadListCallback(final DownloadListActivity dl)
    {
        activity = dl;
    }
    
    @Override
    public void run()
    {
        super.run();
        // value holds the loaded list. The base run() is called first, then the items are handed
        // over with the flag set to true.
        activity.adapter.setItems(value, true);
    }
}
