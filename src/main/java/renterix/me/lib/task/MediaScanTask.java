/*
 * Scans local storage for media in the background and publishes found or vanished categories to
 * the subclass. It first loads the stored genre list and hides each genre whose folder is missing
 * or has no media files. It then walks each configured path through MediaFiles.scanDirectory,
 * whose items come back through TaskItemCallback and publishItems. It returns a fresh genre list,
 * or null on cancellation, a stop request or a ScanException. The static stopRequested and state
 * flags are shared across instances: 0 before start, 1 while scanning, 2 after finish or cancel.
 */
package renterix.me.lib.task;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.util.List;

import renterix.me.lib.exception.ScanException;
import renterix.me.lib.model.Directory;
import renterix.me.lib.repository.MovieRepository;
import renterix.me.lib.client.ClientFactory;
import renterix.me.lib.util.MediaFiles;
import renterix.me.lib.util.StorageUtil;

/**
 * 扫描本地资源
 */
public abstract class MediaScanTask extends AsyncTask {

    public static final String TAG = MediaScanTask.class.getSimpleName();
    public static boolean stopRequested = false;
    public static int state = 0;
    private Context context;
    private List<String> paths;
    private MovieRepository dao;

    public MediaScanTask(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
        this.dao = ClientFactory.getMediaClient(this.context);
    }

    private List<Directory> scanFiles() {
        List<Directory> genres = null;
        // A ScanException thrown anywhere in this block discards the genres and returns null.
        try {
            state = 1;
            // 查询一次分类列表
            genres = dao.getGenres(null, false);
            StorageUtil.checkStorage();
            if (genres != null) {
                for (int i = 0; i < genres.size(); i++) {
                    // Cancellation and stopRequested are checked before each genre and each path;
                    // either one returns null to the finish or cancel hook.
                    if (isCancelled() || stopRequested)
                        return null;
                    Directory item = genres.get(i);
                    String path = item.getPath();
                    File file = new File(path);
                    // A missing folder, or one with no media files, is hidden in the database and
                    // published with its id set to 0.
                    if (!file.exists()) {
                        dao.hideMovie(path);
                        item.setId(0);
                        publishProgress(new Directory[]{item});
                    } else {
                        // listFiles returns null for an unreadable folder, which is treated like
                        // an empty one.
                        File[] files = file.listFiles(new MediaFileFilter(this));
                        if (files == null || files.length == 0) {
                            dao.hideMovie(path);
                            item.setId(0);
                            publishProgress(new Directory[]{item});
                        }
                    }
                }
            }
            if (this.paths != null && this.paths.size() > 0) {
                for (int i = 0; i < this.paths.size(); i++) {
                    if (isCancelled() || stopRequested)
                        return null;
                    String path = this.paths.get(i);
                    // Receives the genre list from the first query, including the entries whose id
                    // was set to 0 above.
                    MediaFiles.scanDirectory(path, path, this, this.dao, new TaskItemCallback(this), genres, stopRequested);
                }
            }
            // Queried again so the returned list reflects the hiding and scanning above.
            genres = dao.getGenres(null, false);
        } catch (ScanException e) {
            e.printStackTrace();
            genres = null;
        }
        return genres;
    }

    // 供扫描回调发布进度
    void publishItems(Directory[] items) {
        // Lets TaskItemCallback reach the protected publishProgress from the same package.
        publishProgress(items);
    }

    @Override
    protected Object doInBackground(Object[] paramArrayOfParams) {
        return scanFiles();
    }

    @Override
    protected void onCancelled(Object paramObject) {
        onScanCancelled((List<Directory>) paramObject);
    }

    @Override
    protected void onPostExecute(Object paramObject) {
        onScanFinished((List<Directory>) paramObject);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        stopRequested = false;
        state = 0;
    }

    @Override
    protected void onProgressUpdate(Object[] paramArrayOfProgress) {
        // Each published batch is handed to onItemsFound on the UI thread.
        onItemsFound((Directory[]) paramArrayOfProgress);
    }

    protected abstract void onItemsFound(Directory... items);

    protected void onScanCancelled(List<Directory> list) {
        state = 2;
    }

    protected void onScanFinished(List<Directory> list) {
        state = 2;
    }
}
