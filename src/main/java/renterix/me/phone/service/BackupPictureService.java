/*
 * Backs up pictures from local album folders to the secondary server, in a worker thread started
 * on each onStart. The worker lists the image files of every album the local client returns,
 * hashes each file, and splits the results into batches of up to 100. For each batch, the upload
 * client names the files the server still wants. Those files are posted over HTTP, and the names
 * that uploaded successfully are registered with the upload client, with the outcome saved as
 * backup.state.
 */
package renterix.me.phone.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.provider.Settings;

import ikey.ayukyo.kuaidianxa.R;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.model.Source;
import renterix.me.lib.model.UploadItem;
import renterix.me.lib.repository.MediaRepository;
import renterix.me.lib.repository.PlaylistRepository;
import renterix.me.lib.repository.callback.ErrorCallback;
import renterix.me.lib.client.ClientFactory;
import renterix.me.lib.util.HashUtil;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.SessionManager;
import renterix.me.phone.upload.FileUploader;
import renterix.me.phone.upload.UploadFile;

public class BackupPictureService extends Service
  implements Runnable
{
  private static final String TAG = BackupPictureService.class.getSimpleName();
  /**
   * Holds the album sources from the current run; each source's name is read as a folder path.
   */
  List<Source> albums = null;
  private MediaRepository albumSource;
  private String deviceId = "test_android";
  /**
   * Holds server-side names that were uploaded but not yet registered. uploadPictures sets it, and
   * it is cleared only after addToPlaylist succeeds.
   */
  private List<String> uploadedPaths = null;
  private PlaylistRepository uploader;
  private long startTime;
  /**
   * This field is static, so it points at the latest worker across service instances; onStart
   * interrupts the previous worker.
   */
  protected static Thread worker = null;

  // Returns the pictures of the album folder, or null if it has none
  private List<UploadItem> listPictures(Source album)
  {
    List<UploadItem> result = null;
    List<UploadItem> pictures = new ArrayList<>();
    // Returns null, not an empty list, when the folder is missing, is not a directory or holds no
    // image files. Every picture is hashed here, before any upload starts.
    String folderPath = album.getName();
    File folder = new File(folderPath);
    if (folder.exists())
    {
      File[] files = folder.listFiles(new PictureFileFilter(this));
      if ((files != null) && (files.length != 0))
      {
        for (File file : files)
        {
          String path = file.getAbsolutePath();
          String md5 = HashUtil.getMd5(file);
          pictures.add(new UploadItem(path, md5));
        }
        result = pictures;
      }
    }
    return result;
  }

  // Splits the items into batches of at most 100
  private static List<List<UploadItem>> splitIntoBatches(List<UploadItem> items)
  {
    List<List<UploadItem>> batches = null;
    // Null or empty input gives null, and up to 100 items come back as one batch holding that same
    // list. Larger inputs yield subList views that share the input list's storage.
    if ((items != null) && (items.size() > 0))
    {
      batches = new ArrayList<>();
      if (items.size() > 100)
      {
        // For 250 items, fullBatches is 2, giving the batches 0–100, 100–200 and 200–250. For
        // exactly 200 items, the last subList is empty.
        int fullBatches = items.size() / 100;
        for (int j = 0; j < fullBatches; j++)
          batches.add(items.subList(j * 100, (j + 1) * 100));
        batches.add(items.subList(fullBatches * 100, items.size()));
      }
      else
      {
        batches.add(items);
      }
    }
    return batches;
  }

  /**
   * Asks the upload client which of these items the server still wants, pairs each wanted item
   * with the local item that has the same path, and uploads the pairs. Matched local items are
   * removed from items, so the caller must pass a list that it owns.
   */
  private void uploadBatch(List<UploadItem> items)
  {
    List<UploadFile> files = new ArrayList<>();
    List<UploadItem> wanted = this.uploader.filterPlaylist(this.deviceId, items);
    if ((wanted != null) && (wanted.size() > 0))
    {
      for (int i = 0; i < wanted.size(); i++)
      {
        for (int j = 0; j < items.size(); j++)
        {
          if (wanted.get(i).getPathLocal().equals(items.get(j).getPathLocal()))
          {
            files.add(new UploadFile(wanted.get(i).getPathLocal(), wanted.get(i).getOtherPath(), items.get(j).getOtherPath(), "application/octet-stream"));
            // Removing the match shortens later searches. The break ends the inner scan, so each
            // wanted item is paired with at most one local item.
            items.remove(j);
            break;
          }
        }
      }
    }
    // Registration runs after every batch, even when nothing was wanted, so names left over from
    // an earlier failed registration get another try.
    uploadPictures(files);
    uploadPending();
  }

  private List<String> uploadPictures(List<UploadFile> files)
  {
    Logger.info(TAG, "upload start");
    try
    {
      // Without a secondary server nothing is uploaded, and uploadedPaths keeps its current value.
      DeviceInfo server = SessionManager.getInstance().getSecondaryServer();
      if (server == null)
        return null;
      String uploadUrl = "http://" + server.getUuid() + ":" + server.getPort().toString() + "/upload";
      if ((files != null) && (files.size() > 0))
      {
        // Each call with files to upload starts a fresh list, replacing any names still waiting
        // from before.
        this.uploadedPaths = new ArrayList<>();
        for (int j = 0; j < files.size(); j++)
        {
          UploadFile file = files.get(j);
          int status = FileUploader.upload(uploadUrl, file);
          Logger.info(TAG, "upload resultcode----->" + status);
          // A status other than 200 or 507 skips the file and moves on to the next one.
          if (status == HttpURLConnection.HTTP_OK)
          {
            this.uploadedPaths.add(file.getDestName());
            Logger.info(TAG, "upload success----->" + file.getFile().getPath());
          }
          else if (status == 507)
          {
            // The server has no space left: tell the user and stop uploading
            NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            String message = getString(R.string.no_enouth_space_server);
            String title = getString(R.string.prompt);
            Notification notification = new Notification(R.drawable.icon, message, System.currentTimeMillis());
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.setLatestEventInfo(this, title, message, null);
            // Notification id 1 is reused, so a repeated report replaces the earlier one.
            notificationManager.notify(1, notification);
            break;
          }
        }
        return this.uploadedPaths;
      }
      Logger.info(TAG, "upload success");
    }
    catch (Exception e)
    {
      Logger.info(TAG, "upload error");
      e.printStackTrace();
    }
    Logger.info(TAG, "upload end");
    return null;
  }

  private void uploadPending()
  {
    if ((this.uploadedPaths != null) && (this.uploadedPaths.size() > 0))
    {
      String[] paths = new String[this.uploadedPaths.size()];
      for (int i = 0; i < this.uploadedPaths.size(); i++)
        paths[i] = this.uploadedPaths.get(i);
      // On success, the names are forgotten and backup.state is saved as true in the private
      // renterix.me.pre preferences. On failure, backup.state becomes false and the names stay for
      // the next call.
      if (this.uploader.addToPlaylist(this.deviceId, paths))
      {
        this.uploadedPaths = null;
        getSharedPreferences("renterix.me.pre", 0).edit().putBoolean("backup.state", true).commit();
        Logger.info(TAG, "图片备份成功----->picture");
        Logger.info(TAG, "time--->" + (System.currentTimeMillis() - this.startTime));
        return;
      }
      Logger.info(TAG, "图片备份失败----->picture");
      getSharedPreferences("renterix.me.pre", 0).edit().putBoolean("backup.state", false).commit();
    }
  }

  @Override
  public IBinder onBind(Intent intent)
  {
    return null;
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    this.albumSource = ClientFactory.getLocalClient(this);
    this.uploader = ClientFactory.getUploadClient(this);
    this.deviceId = Settings.Secure.getString(getContentResolver(), "android_id");
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  public void onStart(Intent intent, int startId)
  {
    super.onStart(intent, startId);
    // An interrupted worker stops only at its next album or batch check. Because run is
    // synchronized on the service, the new thread waits until the old one returns.
    if (worker != null)
      worker.interrupt();
    worker = new Thread(this);
    worker.start();
  }

  @Override
  public synchronized void run()
  {
    try
    {
      // First retries registration of any names left over from an earlier run of this instance.
      uploadPending();
      this.albums = this.albumSource.getMediaList((ErrorCallback) null);
      this.startTime = System.currentTimeMillis();
      List<UploadItem> pictures = new ArrayList<>();
      if ((this.albums != null) && (this.albums.size() > 0))
      {
        for (Source album : this.albums)
        {
          if (Thread.currentThread().isInterrupted())
            return;
          List<UploadItem> albumPictures = listPictures(album);
          if (albumPictures != null)
            pictures.addAll(albumPictures);
        }
      }
      else
      {
        // stopSelf does not end this thread: with no pictures, splitIntoBatches returns null and
        // the method goes on to the second stopSelf.
        stopSelf();
      }
      List<List<UploadItem>> batches = splitIntoBatches(pictures);
      if ((batches != null) && (batches.size() > 0))
      {
        for (int j = 0; j < batches.size(); j++)
        {
          if (Thread.currentThread().isInterrupted())
            return;
          // The batch is copied out of its subList view because uploadBatch removes entries.
          // Removing them from the view itself would change pictures and break the later views.
          List<UploadItem> batch = new ArrayList<>();
          batch.addAll(batches.get(j));
          uploadBatch(batch);
          Logger.info(TAG, "upload NO.----->" + j);
        }
      }
      stopSelf();
    }
    catch (Exception e)
    {
      // Any exception ends the run and stops the service.
      Logger.error(TAG, e.toString());
      stopSelf();
    }
  }
}
