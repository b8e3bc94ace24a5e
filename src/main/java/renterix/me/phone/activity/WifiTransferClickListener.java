/*
 * Opens the system Wi-Fi settings from the transfer screen, whichever view was clicked.
 */
package renterix.me.phone.activity;

import android.view.View;

import renterix.me.lib.util.NetworkUtils;

final class WifiTransferClickListener implements View.OnClickListener
{
    final WifiTransferActivity activity;
    
    WifiTransferClickListener(final WifiTransferActivity wt)
    {
        activity = wt;
    }
    
    public final void onClick(View v)
    {
        NetworkUtils.openWifiSettings(activity);
    }
}
