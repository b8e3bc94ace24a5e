/*
 * Scans a list of network paths in the background with NetworkScanner and passes each found entry
 * through ScanListener into the MediaRepository. It then returns the stored media list. The static
 * stopRequested and state flags are shared by every instance: state is 0 before start, 1 while
 * scanning, and 2 after finish or cancel. Subclasses override onScanFinished or onScanCancelled to
 * receive the list.
 */
package renterix.me.lib.task;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import renterix.me.lib.model.Source;
import renterix.me.lib.repository.MediaRepository;
import renterix.me.lib.client.ClientFactory;
import renterix.me.lib.util.NetworkScanner;

/**
 * 扫描局域网资源
 *
 */
public abstract class FolderScanTask extends AsyncTask {
    static final String TAG = FolderScanTask.class.getSimpleName();
    public static boolean stopRequested = false;
    public static int state = 0;
    private Context context;
    private List<String> paths;
    MediaRepository dao;

    public FolderScanTask(Context act, List<String> paths) {
        this.context = act;
        this.paths = paths;
        this.dao = ClientFactory.getLocalClient(this.context);
    }

    protected void onScanCancelled(List<Source> list) {
        state = 2;
    }

    protected void onScanFinished(List<Source> drivers) {
        state = 2;
    }

    @Override
    protected Object doInBackground(Object[] paramArrayOfParams) {
        state = 1;
        /*批量扫描资源*/
        NetworkScanner scanner = NetworkScanner.getInstance();
        for (int i = 0; this.paths != null && i < this.paths.size(); i++) {
            String path = this.paths.get(i);
            // stopRequested is passed by value, so a change made during one path's scan only takes
            // effect from the next call.
            scanner.scan(path, path, new ScanListener(this), this, stopRequested);
        }
        // Read only after every path has been scanned, and before finishScan is called.
        List<Source> list = dao.getMediaList(null);
        NetworkScanner.finishScan();
        return list;
    }

    @Override
    protected void onCancelled(Object result) {
        onScanCancelled((List<Source>) result);
    }

    @Override
    protected void onPostExecute(Object result) {
        onScanFinished((List<Source>) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        stopRequested = false;
        state = 0;
    }
}
