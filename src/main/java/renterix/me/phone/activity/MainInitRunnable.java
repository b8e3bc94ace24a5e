/*
 * Sends an immediate logout for the given device, when there is one, and then stops the shared
 * JmDnsHelper.
 */
package renterix.me.phone.activity;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.util.HeartbeatManager;
import renterix.me.lib.util.JmDnsHelper;

final class MainInitRunnable implements Runnable
{
    final MainActivity activity;
    final DeviceInfo listener;
    
    MainInitRunnable(final MainActivity ma, final DeviceInfo di)
    {
        activity = ma;
        listener = di;
    }

    @Override
    public void run()
    {
        // A null device skips the logout, but the helper is still stopped.
        if (listener != null)
        {
            HeartbeatManager.getInstance().sendLogoutNow(listener, activity.getApplicationContext());
        }
        
        JmDnsHelper.getInstance().stop();
    }
}
