/*
 * Opens the main screen and then finishes the splash screen, so the back button does not return to
 * it.
 */
package renterix.me.phone.activity;

import android.content.Intent;

final class SplashToMainRunnable implements Runnable
{
    final SplashActivity activity;
    
    SplashToMainRunnable(final SplashActivity splashActivity)
    {
        activity = splashActivity;
    }
    
    @Override
    public void run()
    {
        final Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
