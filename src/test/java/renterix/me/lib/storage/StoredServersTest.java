package renterix.me.lib.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import renterix.me.lib.dao.EntryDao;
import renterix.me.lib.database.DatabaseHelper;
import renterix.me.lib.model.DeviceInfo;

/**
 * Servers the user keeps, as the screens read them back: the launcher looks the last server up by
 * id, and the home-servers list shows the saved FTP and SMB entries (the RenteRixMe server has its
 * own row there).
 */
@RunWith(RobolectricTestRunner.class)
public class StoredServersTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final EntryDao servers = DaoFactory.getPersonDao(app);

    private static DeviceInfo find(List<DeviceInfo> list, Integer id) {
        for (DeviceInfo device : list) {
            if (device.getId().equals(id)) {
                return device;
            }
        }
        return null;
    }

    @Test
    public void serverAndFtpEntrySurviveReopen() {
        DeviceInfo server = servers.insert(new DeviceInfo(null, "Den", null, null, "127.0.0.1", 31080, null,
                "RenteRixMe", null, null));
        DeviceInfo ftp = servers.insert(new DeviceInfo(null, "Films", "bob", "secret", "127.0.0.1", 2121, null,
                "ftp", "/movies", "GBK"));
        DatabaseHelper.getInstance(app).close();

        DeviceInfo last = servers.getById(server.getId());
        assertEquals("127.0.0.1", last.getUuid());
        assertEquals(Integer.valueOf(31080), last.getPort());
        assertEquals("RenteRixMe", last.getProtocol());

        List<DeviceInfo> home = servers.listRecent();
        assertEquals(null, find(home, server.getId()));
        DeviceInfo saved = find(home, ftp.getId());
        assertNotNull(saved);
        assertEquals("Films", saved.getName());
        assertEquals("bob", saved.getLocation());
        assertEquals("secret", saved.getModel());
        assertEquals(Integer.valueOf(2121), saved.getPort());
        assertEquals("/movies", saved.getExtra());
        assertEquals("GBK", saved.getCharset());
        assertEquals(ftp.getId(), servers.findOne("127.0.0.1", "ftp").getId());
    }
}
