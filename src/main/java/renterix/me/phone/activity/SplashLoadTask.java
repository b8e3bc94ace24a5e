package renterix.me.phone.activity;

import android.app.Activity;

import renterix.me.lib.task.StartRenterixMeTask;

/**
 * Splash startup task. Results 0, 1 and 3 count as success; any other result stops the server
 * search.
 */
final class SplashLoadTask extends StartRenterixMeTask
{
    final SplashActivity activity;
    
    public SplashLoadTask(final SplashActivity sa, final Activity activity)
    {
        super(activity, true, false, null, null);
        
        this.activity = sa;
    }
    
    @Override
    protected final void showResult(Integer result)
    {
        super.showResult(result);
        if (result == 0 || result == 1 || result == 3)
        {
            // Result 3 leaves the loading dialog as it is.
            if (result != 3)
            {
                activity.loadingDialog.dismiss();
            }
            
            long currentTime = System.currentTimeMillis();
            // keep the splash screen visible for at least the minimum time
            if (currentTime - activity.startTime < SplashActivity.splashDelay)
            {
                // Drops any pending delayMessage and waits out the rest. If splashDelay were
                // 2000 and 800 ms had passed, the delay would be 1200 ms.
                activity.handler.removeMessages(SplashActivity.delayMessage);
                activity.remainingDelay = (SplashActivity.splashDelay - (currentTime - activity.startTime));
                activity.handler.postDelayed(new SplashDelayRunnable(this), activity.remainingDelay);
            }
        }
        else
        {
            if (activity.serverDiscovery != null)
            {
                activity.serverDiscovery.stop();
            }
        }
    }
}
