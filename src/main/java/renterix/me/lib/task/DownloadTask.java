/*
 * Runs one download as an AsyncTask. doInBackground picks a TaskManager call from the item's tag
 * and, on success, records the file in the library. Video and disc-image files become a VideoItem
 * with probed size, resolution, duration and bit rate, and are saved if not stored yet. Image
 * files become a Source record. Either way the download item gets a message, and the parent folder
 * is added to the FileRepository if missing. onPreExecute and onPostExecute report the item's
 * state around the background work.
 */
package renterix.me.lib.task;

import android.content.Context;
import android.os.AsyncTask;

import cn.pellador.player.CorePlayer;
import cn.pellador.player.CorePlayer.MeidaInfo;

import renterix.me.lib.d.columns.TypeConstants;
import renterix.me.lib.model.Episode;
import renterix.me.lib.model.Source;
import renterix.me.lib.model.VideoItem;
import renterix.me.lib.repository.FileRepository;
import renterix.me.lib.repository.MediaRepository;
import renterix.me.lib.repository.MovieRepository;
import renterix.me.lib.repository.TaskManager;
import renterix.me.lib.client.ClientFactory;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.MediaFiles;

/**
 * 下载异步任务
 *
 */
public final class DownloadTask extends AsyncTask {

    /**
     * Task client from ClientFactory, used to bind, resubmit and cancel downloads.
     */
    private TaskManager downloader;
    private Context context;
    /**
     * The download item; registerDownload replaces it with the object returned by submitTask.
     */
    private renterix.me.lib.download.DownloadTask item;

    public DownloadTask(renterix.me.lib.download.DownloadTask item, Context context) {
        this.context = context;
        this.item = item;
        this.downloader = ClientFactory.getTaskClient(context);
    }

    /**
     * Sets status 1, cancels the item's current entry and resubmits it. The returned item's file
     * path is then used as a name relative to the item's folder path.
     */
    private synchronized void registerDownload() {
        String path;
        item.getItem().setStatus(1);
        downloader.cancelTask(this.item);
        this.item = downloader.submitTask(item);
        String fileUrl = this.item.getItem().getPath();
        String parentUrl = this.item.getPath();
        path = fileUrl;
        String ext = MediaFiles.getFileExtension(path);
        // Besides the files MediaFiles accepts as media, these disc-image and disc-structure
        // extensions are also handled as video.
        if (MediaFiles.isMediaFile(path) || "iso".equals(ext) || "bdmv".equals(ext) ||
                 "ifo".equals(ext) || "bdav".equals(ext) || "dvdvr".equals(ext) ||
                 "bdm".equals(ext)) {
            VideoItem movie = new VideoItem();
            Episode episode = new Episode();
            episode.setPath(parentUrl + "/" + path);
            episode.setName(path);
            episode.setUrl("movie");
            episode.setCover(parentUrl);
            episode.setSubtitle(parentUrl);
            // The title is the name up to its last dot, so "clip.mkv" gives "clip".
            movie.setTitle(path.substring(0, path.lastIndexOf(".")));
            movie.setFile(episode);
            movie.setTypeOrigin(TypeConstants.TYPE_LOCAL);
            MeidaInfo mediaInfo = new MeidaInfo();
            // Probes the downloaded file natively to fill MeidaInfo with size, dimensions and
            // duration.
            CorePlayer.ntExtractMeidaInfo(parentUrl + "/" + path, mediaInfo);
            int i_width = mediaInfo.videoWidth;
            int i_height = mediaInfo.videoHeight;
            int duration = mediaInfo.duration;
            long i_total_byterate = mediaInfo.filesize;
            // A zero duration skips the bit rate to avoid dividing by zero. Otherwise the integer
            // result of size/duration*8 is used, so 8000000 over 100 gives 640000.
            if (duration != 0) {
                movie.setBitRate(i_total_byterate / duration * 8 + "");
            }
            movie.setResolution(i_width + "x" + i_height);
            movie.setDurationText(String.valueOf(duration));
            MovieRepository dao = ClientFactory.getMediaClient(context);
            VideoItem dbMovie = dao.findMovie(parentUrl + "/" + path);
            Logger.log("DownloadTask", "db" + dbMovie);
            // A file not yet in the library is saved and sent with message 0; a known file sends
            // message 0 with a null item.
            if (dbMovie == null) {
                VideoItem curItem = dao.saveMovie(movie);
                this.item.dispatchMessage(0, curItem, parentUrl);
            } else {
                this.item.dispatchMessage(0, null, parentUrl);
            }
            FileRepository fileRepository = ClientFactory.getCacheClient(context);
            // The video branch registers the folder under 0 and the image branch under 1, each
            // only when not already present.
            if (!fileRepository.exists(parentUrl, 0)) {
                fileRepository.formatFileName(parentUrl, 0);
            }

        } else if (MediaFiles.isImageFile(path)) {
        	MediaRepository dao = ClientFactory.getLocalClient(context);
        	// For images, a Source is created and message 1 is sent only when the folder has no
        	// media record yet.
        	if(dao.findMedia(parentUrl) == null){
        		Source source = dao.getMedia(new Source(null, parentUrl, "downloads", null, 0, parentUrl + "/" + path, parentUrl));
        		this.item.dispatchMessage(1, source, parentUrl);
        	} 
            FileRepository fileRepository = ClientFactory.getCacheClient(context);
            if (!fileRepository.exists(parentUrl, 1)) {
                fileRepository.formatFileName(parentUrl, 1);
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        Boolean result = false;
        int priority = 0;
        String type = item.getTag();
        Logger.log("DownloadTask", "正在下载" + type);
        // The tag picks the TaskManager call: smb and ftp pass priority 0, and http and upnp share
        // bindTask. An unknown tag leaves the result false.
        if ("smb".equals(type)) {
            priority = 0;
            result = downloader.unbindTaskWithPriority(item, this, priority);
        } else if ("ftp".equals(type)) {
            priority = 0;
            result = downloader.bindTaskWithPriority(item, this, priority);
        } else if ("http".equals(type) || "upnp".equals(type)) {
            result = downloader.bindTask(item, this);
        } else if ("RenteRixMe".equals(type)) {
            result = downloader.unbindTask(item, this);
        } else if ("udx".equals(type)) {
            result = downloader.isTaskBound(item, this);
        }
        // Library registration runs only after a successful call, and still on the background
        // thread.
        if (result) {
            registerDownload();
        }
        return result;
    }

    @Override
    protected final void onPostExecute(Object result) {
        boolean isFinished = (Boolean) result;
        super.onPostExecute(result);
        Logger.log("DownloadTask", "下载完成" + isFinished);
        // On success the pause flag is cleared, finish is reported and every task in the
        // TaskManager is cancelled. On failure the item is paused and an error is reported.
        if (isFinished) {
            item.setPaused(false);
            item.notifyFinished();
            downloader.cancelAll();
        } else if (!isFinished) {
            item.setPaused(true);
            item.notifyError();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before the background work starts.
        item.notifyComplete();
        Logger.log("DownloadTask", "准备下载");
    }
}
