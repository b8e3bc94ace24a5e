/*
 * Calls NetworkUtils.openWifiSettings with the editor's activity when the no-Wi-Fi layout set up
 * in ServerEditor.initNoWifiView is tapped.
 */
package renterix.me.phone.browse;

import android.view.View;

import renterix.me.lib.util.NetworkUtils;

final class NoWifiClickListener implements View.OnClickListener {

    final ServerEditor editor;

    NoWifiClickListener(ServerEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        NetworkUtils.openWifiSettings(editor.activity);
    }
}
