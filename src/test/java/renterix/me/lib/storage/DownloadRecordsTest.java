package renterix.me.lib.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import renterix.me.lib.dao.FavoriteDao;
import renterix.me.lib.database.DatabaseHelper;
import renterix.me.lib.model.MediaFile;

/**
 * The download queue's records (the store DownloadManager keeps): a queued download is found again
 * after a reopen with its progress, and marking it done drops its record.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadRecordsTest {

    @Test
    public void queuedDownloadKeepsItsStateUntilDone() {
        Context app = RuntimeEnvironment.getApplication();
        FavoriteDao downloads = DaoFactory.getGenreDao(app);
        String url = "ftp://bob:secret@127.0.0.1:2121/movies/clip.mkv";
        MediaFile queued = downloads.insert(new MediaFile(-1, "clip.mkv", url, 0, 0, "ftp", 3, 5000, url,
                "original", "UTF-8"));
        queued.setSize(1200);
        downloads.update(queued);
        DatabaseHelper.getInstance(app).close();

        MediaFile found = null;
        for (MediaFile item : downloads.getAll()) {
            if (item.getId() == queued.getId()) {
                found = item;
            }
        }
        assertEquals("clip.mkv", found.getPath());
        assertEquals(url, found.getTitle());
        assertEquals("ftp", found.getName());
        assertEquals(1200, found.getSize());
        assertEquals(5000, found.getLastPlayed());
        assertEquals(Integer.valueOf(0), found.getStatus());
        assertEquals("UTF-8", found.getBackdropUrl());
        assertTrue(downloads.getNames().contains(url));

        found.setStatus(1);
        downloads.update(found);
        assertFalse(downloads.getNames().contains(url));
    }
}
