/*
 * Shows an FTP address for moving files over Wi-Fi, or a prompt layout when Wi-Fi is not
 * connected. On resume, and on the app's network refresh event, it checks Wi-Fi and switches
 * layouts. It then starts FtpServerService when FtpServerService.a() is false, or shows the
 * address when it is true. A receiver for the service's STARTED and PORTERR broadcasts and an app
 * event listener are registered in onCreate and removed in onDestroy. onDestroy also stops the
 * service when FtpServerService.a() is true.
 */
package renterix.me.phone.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import be.ppareit.swiftp.FtpServerService;

import com.umeng.analytics.MobclickAgent;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.util.Logger;
import renterix.me.lib.util.NetworkUtils;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.event.Event;
import renterix.me.phone.event.EventListener;

public class WifiTransferActivity extends Activity implements EventListener {

    private static String TAG = "WifiTransferActivity";

    private TextView ftpAddressView;

    private final String logTag = "WifiTransferActivity";

    private LinearLayout promptLayout;

    private LinearLayout transferLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_layout);
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
                | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_USE_LOGO
                | ActionBar.DISPLAY_SHOW_HOME);

        getActionBar().setLogo(R.drawable.logo);
        getActionBar().setTitle(R.string.wifi_transfer);

        ftpAddressView = (TextView) findViewById(R.id.wifi_ftp_tv);
        networkSettingView = (TextView) findViewById(R.id.set_newwork_tv);

        promptLayout = (LinearLayout) findViewById(R.id.wifi_transfer_prompt_ll);

        transferLayout = (LinearLayout) findViewById(R.id.wifi_transfer_ll);

        // Both service actions go to one FtpStatusReceiver. This registration must stay paired
        // with unregisterReceiver in onDestroy, or Android reports a leaked receiver.
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("be.ppareit.swiftp.FTPServerService.STARTED");

        intentFilter.addAction("be.ppareit.swiftp.FTPServerService.PORTERR");

        registerReceiver(serverReceiver, intentFilter);

        networkSettingView.setOnClickListener(new WifiTransferClickListener(
                WifiTransferActivity.this));

        // Paired with removeListener in onDestroy, so the app does not keep delivering events to a
        // destroyed activity.
        RenterixMeApp.getInstance().addListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.debug(TAG, TAG + "--->onDestroy");
        // Leaving this screen stops the service, using an application-context intent like the one
        // startFtpServer uses.
        if (FtpServerService.a()) {
            Context context = getApplicationContext();

            Intent intent = new Intent(context, FtpServerService.class);

            stopService(intent);
        }

        unregisterReceiver(serverReceiver);
        RenterixMeApp.getInstance().removeListener(this);
    }

    /** 标题按钮事件监听 */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:// 用户点击返回按钮
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug(TAG, TAG + "--->onPause");
        // Ends the analytics session and page opened in onResume; the start and end calls must
        // stay paired.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("WifiTransferActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug(TAG, TAG + "--->onResume");
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("WifiTransferActivity");
        // Re-checked on every resume, so returning from network settings updates the layout
        // without waiting for an event.
        if (NetworkUtils.isWifiConnected(WifiTransferActivity.this)) {
            showTransfer();

            if (!FtpServerService.a()) {
                startFtpServer();
            } else {
                showFtpAddress();
            }
        } else {
            showPrompt();
        }
    }

    private void startFtpServer() {

        Context context = getApplicationContext();

        Intent intent = new Intent(context, FtpServerService.class);

        // The repeated check prevents startService when FtpServerService.a() is already true. This
        // method does not show the address itself.
        if (!FtpServerService.a()) {
            startService(intent);
        }
    }

    /**
     * Built by the field initializer before onCreate runs, so it already exists when
     * registerReceiver is called.
     */
    BroadcastReceiver serverReceiver = new FtpStatusReceiver(this);

    final void showFtpAddress() {
        String address = "ftp://" + FtpServerService.b().getHostAddress()
                + ":" + FtpServerService.d();
        ftpAddressView.setText(address);
    }

    /**
     * After the service's STARTED or PORTERR broadcast: the address shows only while the server
     * runs.
     */
    final void refreshStatus() {
        if (FtpServerService.a()) {
            showFtpAddress();
        }
    }

    private void showPrompt() {
        transferLayout.setVisibility(View.GONE);
        promptLayout.setVisibility(View.VISIBLE);
    }

    private void showTransfer() {
        transferLayout.setVisibility(View.VISIBLE);
        promptLayout.setVisibility(View.GONE);
    }

    private TextView networkSettingView;

    /**
     * Handles only the two network keys and ignores any other key. The connected branch repeats
     * the onResume logic, so the screen updates while it stays open.
     */
    @Override
    public final void onEvent(Event event) {
        String eventType = event.getKey();
        if ("resfresh.connect.networK".equals(eventType)) {
            if (NetworkUtils.isWifiConnected(WifiTransferActivity.this)) {
                showTransfer();
                if (!FtpServerService.a()) {
                    startFtpServer();
                } else {
                    showFtpAddress();
                }
            } else {
                showPrompt();
            }
        } else if ("resfresh.not.networK".equals(eventType)) {
            showPrompt();
        }
    }
}
