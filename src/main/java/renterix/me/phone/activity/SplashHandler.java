package renterix.me.phone.activity;

import android.os.Handler;
import android.os.Message;

final class SplashHandler extends Handler
{
    final SplashActivity activity;
    
    SplashHandler(final SplashActivity sa)
    {
        activity = sa;
    }
    
    @Override
    public void handleMessage(final Message msg)
    {
        super.handleMessage(msg);
        // Only delayMessage is acted on; every other message only gets the base handling.
        if (msg.what == SplashActivity.delayMessage)
        {
            activity.stopDiscovery();
        }
    }
}
