package renterix.me.phone.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;

import ftphost.FtpHost;

import ikey.ayukyo.kuaidianxa.R;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import mediaserver.MediaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import renterix.me.lib.client.ClientFactory;
import renterix.me.lib.download.DownloadTask;
import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.util.SessionManager;
import renterix.me.phone.AppStart;
import renterix.me.phone.Rows;
import renterix.me.phone.service.DownloadService;

/**
 * Downloads: the download icon of a file row in ServerFileListActivity (the home servers
 * tab's media server, FTP and SMB sources) queues the file to DownloadService, which saves it in
 * the downloads folder; the download list (main menu) shows the queue, and tapping a row pauses
 * and continues it. A source that breaks off and a full storage end with the app's messages.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final MediaServer server = new MediaServer();
    private final FtpHost ftp = new FtpHost();
    private File ftpFolder;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ftpFolder = Files.createTempDirectory("ftp").toFile();
        byte[] data = new byte[200000];
        new Random(1).nextBytes(data);
        Files.write(new File(ftpFolder, "big.bin").toPath(), data);
        Files.write(new File(ftpFolder, "note.txt").toPath(), "a note".getBytes("UTF-8"));
        // 40 KB/s: a download of big.bin takes 5 s, time enough to pause it or break it off.
        ftp.downloadRate = 40000;
        ftp.start("127.0.0.1", 0, "bob", "secret", ftpFolder);
        // Stored earlier: a saved FTP and a saved SMB source; no download is queued.
        save(new DeviceInfo(null, "Attic FTP", "bob", "secret", "127.0.0.1", ftp.getPort(), null, "ftp", "/", "UTF-8"));
        save(new DeviceInfo(null, "Cellar SMB", "smbuser", "smbpass", "127.0.0.1", -1, null, "smb", "/media/",
                "UTF-8"));
        SessionManager.getInstance().setPrimaryServer(null);
        for (DownloadTask left : ClientFactory.getTaskClient(app).getRunningTasks()) {
            ClientFactory.getTaskClient(app).cancelTask(left);
        }
    }

    @After
    public void tearDown() {
        ftp.stop();
        server.stop();
        for (File file : ftpFolder.listFiles()) {
            file.delete();
        }
        ftpFolder.delete();
    }

    @Test
    public void filesOfTheServerFtpAndSmbAreSavedWhole() throws Exception {
        // The media server the main screen found and stored; its commands answer on port 31040.
        server.start("127.0.0.1", 0, null, null);
        SessionManager.getInstance().setPrimaryServer(save(new DeviceInfo(null, "Den", null, null, "127.0.0.1",
                server.getPort(), null, "RenteRixMe", null, null)));
        main = AppStart.start();
        File media = new File("stubs/server-data/media/Movies");
        String[][] downloads = {{"Den", "Movies", "Copper Sky.mp4", "RenteRixMe"},
                {"Attic FTP", null, "note.txt", "ftp"}, {"Cellar SMB", "Movies", "Copper Sky.png", "smb"}};
        for (String[] download : downloads) {
            queue(open(download[0], download[1]), download[2]);
            File saved = new File(ClientFactory.getTaskClient(app).getTag(), download[2]);
            assertTrue(AppStart.idleUntil(() -> shows(app.getString(R.string.down_done), download[3]), 20000));
            byte[] source = Files.readAllBytes(new File(download[1] == null ? ftpFolder : media, download[2]).toPath());
            assertArrayEquals(source, Files.readAllBytes(saved.toPath()));
        }
        assertTrue(ClientFactory.getTaskClient(app).getRunningTasks().isEmpty());
    }

    @Test
    public void aDownloadPausesAndGoesOnWhereItStopped() throws Exception {
        main = AppStart.start();
        queue(open("Attic FTP", null), "big.bin");
        shadowOf(main).clickMenuItem(R.id.menu_downloadlist);
        DownloadListActivity list = Robolectric
                .buildActivity(DownloadListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AbsListView rows = (AbsListView) list.findViewById(R.id.download_list_lv);
        assertTrue(AppStart.idleUntil(() -> rows.getCount() == 1 && status() == 5 && task().getProgress() > 10, 10000));

        tap(rows);
        assertTrue(AppStart.idleUntil(() -> status() == 2, 5000));
        // A read under way when the pause came still lands; then nothing more does.
        AppStart.idleUntil(() -> false, 1000);
        File saved = new File(ClientFactory.getTaskClient(app).getTag(), "big.bin");
        long stoppedAt = saved.length();
        AppStart.idleUntil(() -> false, 1000);
        assertEquals(stoppedAt, saved.length());
        assertTrue(AppStart.texts(rows.getChildAt(0)).contains(task().getProgress() + "%"));

        tap(rows);
        Intent resume = shadowOf(app).getNextStartedService();
        assertEquals("continue_to_download", resume.getAction());
        Robolectric.buildService(DownloadService.class, resume).create().startCommand(0, 2);
        assertTrue(AppStart.idleUntil(() -> rows.getCount() == 0, 20000));
        assertArrayEquals(Files.readAllBytes(new File(ftpFolder, "big.bin").toPath()), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aBrokenSourceAndAFullStorageEndWithTheAppsMessages() throws Exception {
        main = AppStart.start();
        ServerFileListActivity files = open("Attic FTP", null);
        queue(files, "big.bin");
        assertTrue(AppStart.idleUntil(() -> task().getProgress() > 10, 10000));
        RandomAccessFile broken = new RandomAccessFile(new File(ftpFolder, "big.bin"), "rw");
        broken.setLength(0);
        broken.close();
        assertTrue(AppStart.idleUntil(() -> status() == 3, 10000));
        assertTrue(shows(app.getString(R.string.down_error), "ftp"));

        File downloads = new File(ClientFactory.getTaskClient(app).getTag());
        // A sparse file: larger than the free space, it takes none.
        RandomAccessFile huge = new RandomAccessFile(new File(ftpFolder, "huge.bin"), "rw");
        huge.setLength(downloads.getUsableSpace() + (1L << 30));
        huge.close();
        files.finish();
        queue(open("Attic FTP", null), "huge.bin");
        assertTrue(AppStart.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.down_nomemorry_fail), shadowOf(dialog).getMessage().toString());
        assertEquals(0, new File(downloads, "huge.bin").length());
        // The failure is logged without the source's password.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("DownloadManager");
        assertTrue(logs.toString(), !logs.isEmpty() && logs.stream().noneMatch(log -> log.msg.contains("secret")));
    }

    private DeviceInfo save(DeviceInfo device) {
        return ClientFactory.getStreamClient(app).saveDevice(device);
    }

    /** Opens a source of the home servers tab, and its folder when one is given. */
    private ServerFileListActivity open(String source, String folder) throws Exception {
        ViewPager pager = (ViewPager) main.findViewById(R.id.vpager_id);
        pager.setCurrentItem(4);
        Rows.click(Rows.await(main.fragments.get(4).getView(), source), source);
        ServerFileListActivity files = Robolectric
                .buildActivity(ServerFileListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        if (folder != null) {
            Rows.click(Rows.await(files, folder), folder);
        }
        return files;
    }

    /** Taps the file's download icon and runs the service it starts, as Android would. */
    private void queue(ServerFileListActivity files, String name) throws Exception {
        AbsListView list = Rows.await(files, name);
        list.getAdapter().getView(Rows.find(list, name), null, list).findViewById(R.id.server_file_item_im)
                .performClick();
        Intent[] start = new Intent[1];
        assertTrue(AppStart.idleUntil(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null;) {
                if ("add_to_download".equals(next.getAction())) {
                    start[0] = next;
                }
            }
            return start[0] != null;
        }, 10000));
        Robolectric.buildService(DownloadService.class, start[0]).create().startCommand(0, 1);
    }

    private static void tap(AbsListView rows) {
        rows.performItemClick(rows.getChildAt(0), 0, 0);
    }

    private DownloadTask task() {
        List<DownloadTask> tasks = ClientFactory.getTaskClient(app).getRunningTasks();
        return tasks.isEmpty() ? null : tasks.get(0);
    }

    private int status() {
        return task() == null ? -1 : task().getStatus();
    }

    /** Whether the download notification shows the title for a download of the protocol. */
    private boolean shows(String title, String protocol) {
        for (Notification shown : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications()) {
            if (String.valueOf(shown.tickerText).equals(protocol + title)) {
                return true;
            }
        }
        return false;
    }
}
