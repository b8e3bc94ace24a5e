/*
 * setUp gives the phone an Android id and a mounted external store with two random pictures in
 * DCIM/Camera, passes that folder to the local client, starts a MediaServer and makes it the
 * primary server with no secondary. The first test goes from the main menu through settings to the
 * backup screen, turns backup on, picks the server's row and runs the started BackupPictureService
 * twice, checking that the second run adds nothing. The second sets the secondary directly, limits
 * the server's upload space and reads the posted notification. runBackup drives the service as
 * Android would and waits until it stops itself.
 */
package renterix.me.phone.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.Switch;

import ikey.ayukyo.kuaidianxa.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import mediaserver.MediaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import renterix.me.lib.client.ClientFactory;
import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.model.Source;
import renterix.me.lib.util.SessionManager;
import renterix.me.phone.AppStart;
import renterix.me.phone.service.BackupPictureService;

/**
 * Picture backup: Settings opens PictureBackupActivity, whose switch turns backup on and
 * lists the servers found; picking one starts BackupPictureService, which sends the phone's album
 * pictures to it once. A server out of space stops the backup with the app's notification.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureBackupJobTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final MediaServer server = new MediaServer();
    private File album;

    /** A phone with an id and an album of two pictures; the stand-in server on free ports. */
    @Before
    public void setUp() throws Exception {
        // The id names the folder the backup lands in on the server, Backup/phone-1.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "phone-1");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        album = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        album.mkdirs();
        // A fixed seed gives the same 2000 bytes on every run; the copies are later compared byte
        // for byte.
        Random random = new Random(2);
        for (String name : new String[] {"a.jpg", "b.png"}) {
            byte[] data = new byte[2000];
            random.nextBytes(data);
            Files.write(new File(album, name).toPath(), data);
        }
        ClientFactory.getLocalClient(app).getMedia(new Source(null, album.getPath(), "Camera", null, 0,
                new File(album, "a.jpg").getPath(), "Camera"));
        server.start("127.0.0.1", 0, 0, null, null);
        // The server the main screen found and stored earlier is the primary one; none backs up yet.
        SessionManager.getInstance().setPrimaryServer(ClientFactory.getStreamClient(app).saveDevice(
                new DeviceInfo(null, "Den", null, null, "127.0.0.1", server.getPort(), null, "RenteRixMe", null, null)));
        // No secondary server yet; picking a row in the backup screen sets it.
        SessionManager.getInstance().setSecondaryServer(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void picturesGoToTheChosenServerOnce() throws Exception {
        MainActivity main = AppStart.start();
        shadowOf(main).clickMenuItem(R.id.menu_setting);
        FragmentManagerActivity settings = Robolectric
                .buildActivity(FragmentManagerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.backup_picture_ll).performClick();
        PictureBackupActivity backup = Robolectric
                .buildActivity(PictureBackupActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ((Switch) backup.findViewById(R.id.backup_switch)).setChecked(true);
        // The switch stores its state at once, under backup_on_off.
        assertTrue(app.getSharedPreferences("renterix.me.pre", 0).getBoolean("backup_on_off", false));

        AbsListView list = (AbsListView) backup.findViewById(R.id.list_backup_server);
        // A one-element array, so the lambda can write the row it finds.
        int[] row = {-1};
        assertTrue(AppStart.idleUntil(() -> {
            ListAdapter rows = list.getAdapter();
            for (int i = 0; i < rows.getCount(); i++) {
                // Rows are matched by port, the field that tells this server apart; if several
                // match, the last one wins.
                if (((DeviceInfo) rows.getItem(i)).getPort() == server.getPort()) {
                    row[0] = i;
                }
            }
            return row[0] >= 0;
        }, 20000));
        // performItemClick needs the row's view, which is made from the adapter because the row
        // may not be laid out.
        list.performItemClick(list.getAdapter().getView(row[0], null, list), row[0], row[0]);
        Intent start = null;
        // Polls the started-service queue for up to 10 s, idling 100 ms between reads; other
        // started services are taken off the queue and skipped.
        for (long end = System.currentTimeMillis() + 10000; start == null && System.currentTimeMillis() < end;) {
            AppStart.idleUntil(() -> false, 100);
            Intent next = shadowOf(app).getNextStartedService();
            if (next != null && BackupPictureService.class.getName().equals(next.getComponent().getClassName())) {
                start = next;
            }
        }
        assertNotNull("picking the server starts BackupPictureService", start);
        // The pick makes the chosen server the secondary one, the target of the backup.
        assertEquals(server.getPort(), (int) SessionManager.getInstance().getSecondaryServer().getPort());

        File backedUp = new File(server.getMediaFolder(), "Backup/phone-1");
        // Two runs from the same intent: after the second there must still be exactly the two
        // names, with no copies added.
        for (int run = 1; run <= 2; run++) {
            runBackup(start);
            // list returns names in no fixed order, hence the sort.
            String[] names = backedUp.list();
            Arrays.sort(names);
            assertArrayEquals(new String[] {"a.jpg", "b.png"}, names);
        }
        for (String name : new String[] {"a.jpg", "b.png"}) {
            assertArrayEquals(Files.readAllBytes(new File(album, name).toPath()),
                    Files.readAllBytes(new File(backedUp, name).toPath()));
        }
    }

    @Test
    public void serverOutOfSpaceStopsTheBackupWithTheAppsMessage() throws Exception {
        // Set before the run, so the server reports less room than the pictures need.
        server.uploadSpace = 100;
        SessionManager.getInstance().setSecondaryServer(
                new DeviceInfo(1, "backup", null, null, "127.0.0.1", server.getPort(), null, "RenteRixMe", null, null));
        runBackup(new Intent(app, BackupPictureService.class));

        // Nothing was written under Backup.
        assertEquals(0, new File(server.getMediaFolder(), "Backup").list().length);
        // Notification id 1 is the one the service posts; its ticker holds the out-of-space
        // string.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1);
        assertEquals(app.getString(R.string.no_enouth_space_server), String.valueOf(shown.tickerText));
    }

    /** Runs the service as Android would, until it stops itself. */
    private static void runBackup(Intent start) throws InterruptedException {
        ServiceController<BackupPictureService> service = Robolectric.buildService(BackupPictureService.class, start)
                .create().startCommand(0, 1);
        assertTrue(AppStart.idleUntil(() -> shadowOf(service.get()).isStoppedBySelf(), 20000));
    }
}
