/*
 * Stops splash discovery through the task's activity. SplashLoadTask posts it once the remaining
 * splash time runs out.
 */
package renterix.me.phone.activity;

final class SplashDelayRunnable implements Runnable
{
    final SplashLoadTask task;
    
    SplashDelayRunnable(final SplashLoadTask splashLoadTask)
    {
        task = splashLoadTask;
    }
    
    @Override
    public void run()
    {
        task.activity.stopDiscovery();
    }
}
