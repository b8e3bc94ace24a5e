// Stand-in for SwiFTP's FTP server service: hands on to Apache FtpServer, serving the phone's storage on the Wi-Fi address.
package be.ppareit.swiftp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.IBinder;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerConfigurationException;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

public class FtpServerService extends Service {
    static final String ACTION_STARTED = "be.ppareit.swiftp.FTPServerService.STARTED";
    static final String ACTION_PORTERR = "be.ppareit.swiftp.FTPServerService.PORTERR";
    static final int PORT = 2121;

    private static FtpServer server;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Serves external storage to anonymous users, who may read and write. A port that can't be
     * bound sends PORTERR and stops the service; otherwise STARTED is sent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (server == null) {
            try {
                ListenerFactory listener = new ListenerFactory();
                listener.setServerAddress(b().getHostAddress());
                listener.setPort(PORT);
                FtpServerFactory factory = new FtpServerFactory();
                factory.addListener("default", listener.createListener());
                BaseUser user = new BaseUser();
                user.setName("anonymous");
                user.setHomeDirectory(Environment.getExternalStorageDirectory().getAbsolutePath());
                user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
                factory.getUserManager().save(user);
                FtpServer started = factory.createServer();
                started.start();
                server = started;
                sendBroadcast(new Intent(ACTION_STARTED));
            } catch (FtpException | FtpServerConfigurationException e) {
                sendBroadcast(new Intent(ACTION_PORTERR));
                stopSelf();
            }
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (server != null) {
            server.stop();
            server = null;
        }
        super.onDestroy();
    }

    /** Whether the server is running. */
    public static boolean a() {
        return server != null;
    }

    /** The Wi-Fi address the server listens on. */
    public static InetAddress b() {
        WifiManager wifi = (WifiManager) FtpServerApp.context.getSystemService(Context.WIFI_SERVICE);
        int ip = wifi.getConnectionInfo().getIpAddress();
        try {
            return InetAddress.getByAddress(new byte[] {
                    (byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24)});
        } catch (UnknownHostException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The port the server listens on. */
    public static int d() {
        return PORT;
    }
}
