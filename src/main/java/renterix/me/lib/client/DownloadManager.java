package renterix.me.lib.client;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import renterix.me.lib.download.DownloadTask;
import renterix.me.lib.exception.ConnectException;
import renterix.me.lib.exception.MemoryException;
import renterix.me.lib.ftp.FtpClientHelper;
import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.model.MediaFile;
import renterix.me.lib.repository.TaskManager;
import renterix.me.lib.util.ImageCache;
import renterix.me.lib.util.IoUtils;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.NetworkUtils;

/**
 * 下载管理. Keeps the download queue, stored in the downloading table through folderStore, and
 * carries out the transfers task.DownloadTask asks for by protocol tag. A task's item holds the
 * saved file's name in path and the source URL in title. Each transfer appends to the file in the
 * downloads folder, so a stopped download goes on from the bytes already there.
 */
public final class DownloadManager extends BaseClient implements TaskManager {
    private static final String TAG = DownloadManager.class.getSimpleName();

    private final List<DownloadTask> tasks = new ArrayList<DownloadTask>();

    public DownloadManager(Context context) {
        super(context);
        getFolderStore();
    }

    /**
     * http and upnp: the title is the file's URL.
     */
    @Override
    public boolean bindTask(DownloadTask task, AsyncTask bitmapWorkerTask) {
        return download(task, bitmapWorkerTask, "http");
    }

    @Override
    public boolean bindTaskWithPriority(DownloadTask task, AsyncTask bitmapWorkerTask, int priority) {
        return download(task, bitmapWorkerTask, "ftp");
    }

    @Override
    public boolean unbindTaskWithPriority(DownloadTask task, AsyncTask bitmapWorkerTask, int priority) {
        return download(task, bitmapWorkerTask, "smb");
    }

    /**
     * RenteRixMe: the title is the download URL the server gave (GetDownloadUrl).
     */
    @Override
    public boolean unbindTask(DownloadTask task, AsyncTask bitmapWorkerTask) {
        return download(task, bitmapWorkerTask, "http");
    }

    @Override
    public boolean isTaskBound(DownloadTask task, AsyncTask runningTask) {
        return download(task, runningTask, "http");
    }

    /**
     * Drops the finished tasks from the queue.
     */
    @Override
    public synchronized void cancelAll() {
        for (Iterator<DownloadTask> it = tasks.iterator(); it.hasNext();) {
            if (it.next().getStatus() == 4) {
                it.remove();
            }
        }
    }

    /**
     * Takes the task out of the queue and forgets its stored record.
     */
    @Override
    public synchronized void cancelTask(DownloadTask task) {
        tasks.remove(task);
        folderStore.deleteById(task.getItem().getId());
    }

    /**
     * Stores the task's progress and status. A status of 1 (done) drops its record.
     */
    @Override
    public DownloadTask submitTask(DownloadTask downloadTask) {
        folderStore.update(downloadTask.getItem());
        return downloadTask;
    }

    /**
     * The downloads folder.
     */
    @Override
    public String getTag() {
        try {
            return ImageCache.ensureDir("/downloads", false).getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return ImageCache.getBaseDir("/downloads").getAbsolutePath();
        }
    }

    /**
     * The queue, ordered by file name. The first call after a start reads the stored downloads
     * back, as stopped tasks.
     */
    @Override
    public synchronized List<DownloadTask> getRunningTasks() {
        if (tasks.isEmpty()) {
            for (MediaFile item : folderStore.getAll()) {
                DownloadTask task = new DownloadTask(item, getTag(), context);
                task.setTag(item.getName());
                tasks.add(task);
            }
        }
        Collections.sort(tasks, new SourceComparator(this));
        return new ArrayList<DownloadTask>(tasks);
    }

    @Override
    public void pauseTask(DownloadTask downloadTask) {
        downloadTask.cancel();
    }

    /**
     * The source URLs of the stored downloads.
     */
    @Override
    public HashSet<String> getTaskKeys() {
        return folderStore.getNames();
    }

    /**
     * Queues the task and stores it. False when its URL is already queued.
     */
    @Override
    public synchronized boolean queueTask(DownloadTask task) {
        if (getTaskKeys().contains(task.getItem().getTitle())) {
            return false;
        }
        task.setItem(folderStore.insert(task.getItem()));
        tasks.add(task);
        return true;
    }

    /**
     * Copies the source into the downloads folder until it ends or worker is cancelled. True when
     * the whole file is there. A failure goes to the task's fail, as MemoryException when the
     * folder lacks room, ConnectException when the connection drops.
     */
    private boolean download(DownloadTask task, AsyncTask worker, String protocol) {
        MediaFile item = task.getItem();
        File file = new File(task.getPath(), item.getPath());
        long offset = file.length();
        long total = item.getLastPlayed();
        long done = offset;
        InputStream in = null;
        OutputStream out = null;
        FTPClient ftp = null;
        try {
            NetworkUtils.checkNetwork(context);
            String url = item.getTitle();
            if ("ftp".equals(protocol)) {
                // ftp://user:password@host:port/path, the path relative to the login folder
                String rest = url.substring("ftp://".length());
                int at = rest.lastIndexOf('@');
                int slash = rest.indexOf('/', at + 1);
                String user = at < 0 ? "" : rest.substring(0, at);
                String host = rest.substring(at + 1, slash);
                DeviceInfo device = new DeviceInfo();
                device.setLocation(user.contains(":") ? user.substring(0, user.indexOf(':')) : user);
                device.setModel(user.contains(":") ? user.substring(user.indexOf(':') + 1) : "");
                device.setUuid(host.contains(":") ? host.substring(0, host.lastIndexOf(':')) : host);
                device.setPort(host.contains(":") ? Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)) : 21);
                device.setCharset(item.getBackdropUrl());
                ftp = FtpClientHelper.getInstance().connect(device);
                if (ftp == null) {
                    throw new ConnectException();
                }
                String workingDir = FtpClientHelper.getInstance().getWorkingDirectory(ftp);
                String remote = "/".equals(workingDir) ? rest.substring(slash) : workingDir + rest.substring(slash);
                String size = ftp.getSize(remote);
                if (size != null) {
                    total = Long.parseLong(size.trim());
                }
                ftp.setFileType(FTP.BINARY_FILE_TYPE);
                ftp.setRestartOffset(offset);
                in = ftp.retrieveFileStream(remote);
                if (in == null) {
                    throw new FileNotFoundException(remote);
                }
            } else if ("smb".equals(protocol)) {
                SmbFile smbFile = new SmbFile(url);
                if (!smbFile.exists()) {
                    throw new FileNotFoundException(item.getPath());
                }
                total = smbFile.length();
                in = new SmbFileInputStream(smbFile);
                in.skip(offset);
            } else {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (offset > 0) {
                    connection.setRequestProperty("Range", "bytes=" + offset + "-");
                }
                in = connection.getInputStream();
                // A server that ignores the range sends the whole file again.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                    done = offset = 0;
                }
                if (connection.getContentLength() >= 0) {
                    total = offset + connection.getContentLength();
                }
            }
            if (file.getParentFile().getUsableSpace() < total - offset) {
                throw new MemoryException();
            }
            task.setOffset(offset);
            out = new FileOutputStream(file, offset > 0);
            byte[] buffer = new byte[8192];
            int count;
            while (!worker.isCancelled() && (count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                done += count;
                if (total > 0) {
                    long percent = task.getProgress();
                    task.updateProgress(done, total);
                    // listeners hear of each whole percent, not of each read
                    if (task.getProgress() != percent) {
                        task.reportProgress(done, total);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "download " + item.getPath() + ": " + e);
            task.fail(e instanceof SocketException ? new ConnectException() : e);
            done = -1;
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
            FtpClientHelper.getInstance().disconnect(ftp);
        }
        submitTask(task);
        return done >= total && !worker.isCancelled();
    }
}
