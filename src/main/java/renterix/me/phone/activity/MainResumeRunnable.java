/*
 * Tears down the shared JmDnsHelper, removing its listener before stopping it.
 */
package renterix.me.phone.activity;

import renterix.me.lib.util.JmDnsHelper;

final class MainResumeRunnable implements Runnable
{
    final MainActivity activity;
    
    MainResumeRunnable(final MainActivity ma)
    {
        activity = ma;
    }

    @Override
    public void run()
    {
        JmDnsHelper.getInstance().removeListener();
        JmDnsHelper.getInstance().stop();
    }
}
