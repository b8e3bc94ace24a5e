/*
 * Refreshes the transfer screen's status when the FTP server service reports that it started or
 * hit a port error.
 */
package renterix.me.phone.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FtpStatusReceiver extends BroadcastReceiver
{
    final WifiTransferActivity activity;
    
    FtpStatusReceiver(final WifiTransferActivity wt)
    {
        activity = wt;
    }
    
    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        // Actions are matched exactly, and any other action is ignored.
        if (intent.getAction().equals("be.ppareit.swiftp.FTPServerService.STARTED"))
        {
            activity.refreshStatus();
        }
        else if (intent.getAction().equals("be.ppareit.swiftp.FTPServerService.PORTERR"))
        {
            activity.refreshStatus();
        }
    }
}
