/*
 * Starts server discovery for the splash screen only when a network connection is available;
 * otherwise it does nothing.
 */
package renterix.me.phone.activity;

import renterix.me.lib.util.NetworkUtils;

final class SplashCheckRunnable implements Runnable
{
    final SplashActivity activity;
    
    SplashCheckRunnable(final SplashActivity splashActivity)
    {
        activity = splashActivity;
    }
    
    @Override
    public void run()
    {
        if (NetworkUtils.isNetworkAvailable(activity))
        {
            activity.serverDiscovery.start();
        }
    }
}
