/*
 * Stops the splash screen's discovery when run.
 */
package renterix.me.phone.activity;

final class SplashStartRunnable implements Runnable
{
    final SplashActivity activity;
    
    SplashStartRunnable(final SplashActivity splashActivity)
    {
        activity = splashActivity;
    }
    
    @Override
    public void run()
    {
        activity.stopDiscovery();
    }
}
