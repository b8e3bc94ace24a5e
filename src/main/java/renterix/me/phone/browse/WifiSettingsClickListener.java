/*
 * Handles taps on the set-network text in ServerFileController's Wi-Fi prompt by opening the
 * device's Wi-Fi settings through NetworkUtils.
 */
package renterix.me.phone.browse;

import android.view.View;

import renterix.me.lib.util.NetworkUtils;

final class WifiSettingsClickListener implements View.OnClickListener {
    final ServerFileController outerController;

    WifiSettingsClickListener(ServerFileController serverfilecontroller) {
        super();
        this.outerController = serverfilecontroller;
    }


    @Override
    public final void onClick(View v) {
        NetworkUtils.openWifiSettings(outerController.activity);
    }

}
