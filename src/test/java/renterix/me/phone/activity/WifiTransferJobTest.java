package renterix.me.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import be.ppareit.swiftp.FtpServerService;

import ikey.ayukyo.kuaidianxa.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.apache.commons.net.ftp.FTPClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import renterix.me.phone.AppStart;

/**
 * Wi-Fi transfer: the main menu's Wi-Fi item opens WifiTransferActivity, which starts the
 * FTP server service and shows the address it serves; an FTP client there lists and fetches a file
 * of the phone's storage, and leaving the screen closes the server. A port in use shows no address.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiTransferJobTest {

    /**
     * The Robolectric application, whose shadow records the service intents that were started and
     * stopped, which the tests read back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void phoneStorageIsServedOverFtpUntilTheScreenCloses() throws Exception {
        // Robolectric's external storage folder may not exist yet, so mkdirs creates it before the
        // file is written.
        File storage = Environment.getExternalStorageDirectory();
        storage.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(storage, "note.txt"));
        out.write("from the phone".getBytes("UTF-8"));
        out.close();

        MainActivity main = AppStart.start();
        shadowOf(main).clickMenuItem(R.id.menu_wifi);
        ActivityController<WifiTransferActivity> screen = Robolectric
                .buildActivity(WifiTransferActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // This must follow setup: only then has the screen asked for the service, and the address
        // label is filled only once the service runs.
        ServiceController<FtpServerService> service = startService();
        assertEquals("ftp://127.0.0.1:2121", address(screen));

        FTPClient ftp = new FTPClient();
        ftp.connect("127.0.0.1", 2121);
        assertTrue(ftp.login("anonymous", "guest"));
        // Passive mode makes the client open the data connections, which listNames and
        // retrieveFile both need.
        ftp.enterLocalPassiveMode();
        assertTrue(Arrays.asList(ftp.listNames()).contains("note.txt"));
        ByteArrayOutputStream fetched = new ByteArrayOutputStream();
        assertTrue(ftp.retrieveFile("note.txt", fetched));
        assertEquals("from the phone", fetched.toString("UTF-8"));
        ftp.disconnect();

        // Taking the screen through pause, stop and destroy is what makes it ask for the service
        // to stop. Robolectric only records that request, so the test checks it and then destroys
        // the service itself.
        screen.pause().stop().destroy();
        assertEquals(FtpServerService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        // A ConnectException on connect shows the port is closed; a connect that succeeds falls
        // through to the AssertionError.
        try {
            new Socket("127.0.0.1", 2121).close();
            throw new AssertionError("the FTP server still listens");
        } catch (ConnectException expected) {
        }
    }

    @Test
    public void portInUseShowsNoAddress() throws Exception {
        // Holds port 2121 on the same address first, so the service's own bind fails. The finally
        // block frees the port for the tests that follow.
        ServerSocket taken = new ServerSocket(2121, 50, InetAddress.getByName("127.0.0.1"));
        try {
            AppStart.start();
            // Built without the main menu's intent; the screen still asks for the service during
            // setup.
            ActivityController<WifiTransferActivity> screen = Robolectric.buildActivity(WifiTransferActivity.class)
                    .setup();
            startService();
            assertFalse(FtpServerService.a());
            // Once the bind has failed, the address label stays empty.
            assertEquals("", address(screen));
        } finally {
            taken.close();
        }
    }

    /** Runs the service the screen started, as Android would, and delivers its broadcast. */
    private ServiceController<FtpServerService> startService() throws InterruptedException {
        // Fails with a null class name, not a NullPointerException, when the screen asked for no
        // service.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FtpServerService.class.getName(), started == null ? null : started.getComponent().getClassName());
        ServiceController<FtpServerService> service = Robolectric.buildService(FtpServerService.class, started).create()
                .startCommand(0, 1);
        // The condition is never true, so the call only waits, up to 200 ms, for the service's
        // work to reach the screen.
        AppStart.idleUntil(() -> false, 200);
        return service;
    }

    /**
     * Reads the screen's address label as plain text.
     */
    private static String address(ActivityController<WifiTransferActivity> screen) {
        return ((TextView) screen.get().findViewById(R.id.wifi_ftp_tv)).getText().toString();
    }
}
