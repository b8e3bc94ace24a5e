/*
 * Restarts the shared JmDnsHelper off the calling thread. It is given the main activity, then
 * started, then has its listener registered, in that order.
 */
package renterix.me.phone.activity;

import renterix.me.lib.util.JmDnsHelper;

final class MainBackgroundRunnable implements Runnable
{
    final MainPollRunnable parent;
    
    MainBackgroundRunnable(final MainPollRunnable r)
    {
        parent = r;
    }
    
    @Override
    public void run()
    {
        JmDnsHelper jmdnsHelper = JmDnsHelper.getInstance();
        jmdnsHelper.setActivity(parent.activity);
        jmdnsHelper.start();
        jmdnsHelper.addListener();
    }
}
