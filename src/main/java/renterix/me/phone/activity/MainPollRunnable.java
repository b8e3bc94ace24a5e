/*
 * Polls the shared JmDnsHelper, repeating the check every 3000 ms while it runs. Once the helper
 * is found stopped, a restart is launched on a new thread and polling ends.
 */
package renterix.me.phone.activity;

import renterix.me.lib.util.JmDnsHelper;

final class MainPollRunnable implements Runnable
{
    final MainActivity activity;
    
    MainPollRunnable(final MainActivity ma)
    {
        activity = ma;
    }

    @Override
    public void run()
    {
        if (!JmDnsHelper.getInstance().isRunning())
        {
            new Thread(new MainBackgroundRunnable(this)).start();
            // Drops any poll still queued, so no further checks run until one is posted again.
            activity.handler.removeCallbacks(activity.pollRunnable);
        }
        else
        {
            activity.handler.postDelayed(activity.pollRunnable, 3000L);
        }
    }
}
