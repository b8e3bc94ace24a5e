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

/**
 * On a worker thread, hashes the images in the album folders and asks the server which ones it
 * still needs. It uploads those in batches of 100, then registers the uploaded names.
 */
public class BackupPictureService extends Service
  implements Runnable
{
  private static final String TAG = BackupPictureService.class.getSimpleName();
  List<Source> albums = null;
  private MediaRepository albumSource;
  /**
   * onCreate replaces this value with the device's ANDROID_ID.
   */
  private String deviceId = "test_android";
  private List<String> uploadedPaths = null;
  private PlaylistRepository uploader;
  private long startTime;
  /**
   * Static, so a new start can interrupt the thread left by a previous start.
   */
  protected static Thread worker = null;

  // Returns the pictures of the album folder, or null if it has none
  private List<UploadItem> listPictures(Source paramSource)
  {
    List<UploadItem> localList = null;
    List<UploadItem> localArrayList2 = new ArrayList<>();
    String str1 = paramSource.getName();
    File localFile1 = new File(str1);
    if (localFile1.exists())
    {
      // listFiles returns null when the path is not a readable directory. An empty folder also
      // makes this method return null.
      File[] arrayOfFile = localFile1.listFiles(new PictureFileFilter(this));
      if ((arrayOfFile != null) && (arrayOfFile.length != 0))
      {
        for (File localFile2 : arrayOfFile)
        {
          String str2 = localFile2.getAbsolutePath();
          // Every file is read in full for its MD5, so the cost grows with folder size.
          String str3 = HashUtil.getMd5(localFile2);
          localArrayList2.add(new UploadItem(str2, str3));
        }
        localList = localArrayList2;
      }
    }
    return localList;
  }

  // Splits the items into batches of at most 100
  private static List<List<UploadItem>> splitIntoBatches(List<UploadItem> paramList)
  {
    List<List<UploadItem>> localArrayList = null;
    if ((paramList != null) && (paramList.size() > 0))
    {
      localArrayList = new ArrayList<>();
      if (paramList.size() > 100)
      {
        // For 250 items, i is 2, giving the batches 0–100, 100–200 and 200–250. For exactly 200
        // items, the last subList is empty.
        int i = paramList.size() / 100;
        for (int j = 0; j < i; j++)
          localArrayList.add(paramList.subList(j * 100, (j + 1) * 100));
        localArrayList.add(paramList.subList(i * 100, paramList.size()));
      }
      else
      {
        localArrayList.add(paramList);
      }
    }
    return localArrayList;
  }

  private void uploadBatch(List<UploadItem> paramList)
  {
    List<UploadFile> localArrayList = new ArrayList<>();
    // The server returns the items still wanted. Each one is paired with the local item of the
    // same path, and that item's otherPath is passed along. The matched local item is removed to
    // shorten later scans.
    List<UploadItem> localList = this.uploader.filterPlaylist(this.deviceId, paramList);
    if ((localList != null) && (localList.size() > 0))
    {
      for (int i = 0; i < localList.size(); i++)
      {
        for (int j = 0; j < paramList.size(); j++)
        {
          if (localList.get(i).getPathLocal().equals(paramList.get(j).getPathLocal()))
          {
            localArrayList.add(new UploadFile(localList.get(i).getPathLocal(), localList.get(i).getOtherPath(), paramList.get(j).getOtherPath(), "application/octet-stream"));
            paramList.remove(j);
            break;
          }
        }
      }
    }
    uploadPictures(localArrayList);
    // Registers the names this batch uploaded.
    uploadPending();
  }

  private List<String> uploadPictures(List<UploadFile> paramList)
  {
    Logger.info(TAG, "upload start");
    try
    {
      DeviceInfo localDeviceInfo = SessionManager.getInstance().getSecondaryServer();
      if (localDeviceInfo == null)
        return null;
      // The secondary server's uuid is used as the host, followed by its port.
      String str1 = "http://" + localDeviceInfo.getUuid() + ":" + localDeviceInfo.getPort().toString() + "/upload";
      if ((paramList != null) && (paramList.size() > 0))
      {
        // Replaces any names left over from an earlier batch or run.
        this.uploadedPaths = new ArrayList<>();
        for (int j = 0; j < paramList.size(); j++)
        {
          UploadFile localUploadFile = paramList.get(j);
          int i = FileUploader.upload(str1, localUploadFile);
          Logger.info(TAG, "upload resultcode----->" + i);
          // 200 records the destination name. 507 (Insufficient Storage) notifies the user and
          // ends this batch. Other codes skip the file.
          if (i == HttpURLConnection.HTTP_OK)
          {
            this.uploadedPaths.add(localUploadFile.getDestName());
            Logger.info(TAG, "upload success----->" + localUploadFile.getFile().getPath());
          }
          else if (i == 507)
          {
            // The server has no space left: tell the user and stop uploading
            NotificationManager localNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            String str2 = getString(R.string.no_enouth_space_server);
            String str3 = getString(R.string.prompt);
            Notification localNotification = new Notification(R.drawable.icon, str2, System.currentTimeMillis());
            localNotification.flags |= Notification.FLAG_AUTO_CANCEL;
            localNotification.setLatestEventInfo(this, str3, str2, null);
            // The id is fixed at 1, so repeated warnings replace each other.
            localNotificationManager.notify(1, localNotification);
            break;
          }
        }
        // Returns null when there is no server, the list is empty, or an exception occurs.
        return this.uploadedPaths;
      }
      Logger.info(TAG, "upload success");
    }
    catch (Exception localException)
    {
      Logger.info(TAG, "upload error");
      localException.printStackTrace();
    }
    Logger.info(TAG, "upload end");
    return null;
  }

  private void uploadPending()
  {
    if ((this.uploadedPaths != null) && (this.uploadedPaths.size() > 0))
    {
      String[] arrayOfString = new String[this.uploadedPaths.size()];
      for (int i = 0; i < this.uploadedPaths.size(); i++)
        arrayOfString[i] = this.uploadedPaths.get(i);
      // Success clears the pending names and sets backup.state true. Failure keeps them and sets
      // it false.
      if (this.uploader.addToPlaylist(this.deviceId, arrayOfString))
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
  public IBinder onBind(Intent paramIntent)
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
  public void onStart(Intent paramIntent, int paramInt)
  {
    super.onStart(paramIntent, paramInt);
    if (worker != null)
      worker.interrupt();
    // Each start interrupts the previous worker and launches a fresh thread.
    worker = new Thread(this);
    worker.start();
  }

  @Override
  public synchronized void run()
  {
    try
    {
      // First retries names whose registration failed in an earlier run.
      uploadPending();
      this.albums = this.albumSource.getMediaList((ErrorCallback) null);
      this.startTime = System.currentTimeMillis();
      List<UploadItem> localArrayList1 = new ArrayList<>();
      if ((this.albums != null) && (this.albums.size() > 0))
      {
        for (Source localSource : this.albums)
        {
          if (Thread.currentThread().isInterrupted())
            return;
          List<UploadItem> localPictures = listPictures(localSource);
          if (localPictures != null)
            localArrayList1.addAll(localPictures);
        }
      }
      else
      {
        // With no albums the service stops. The steps below then find nothing to upload.
        stopSelf();
      }
      List<List<UploadItem>> localList = splitIntoBatches(localArrayList1);
      if ((localList != null) && (localList.size() > 0))
      {
        for (int j = 0; j < localList.size(); j++)
        {
          if (Thread.currentThread().isInterrupted())
            return;
          // uploadBatch removes entries, and each batch is a subList view of the full list, so it
          // works on a copy.
          List<UploadItem> localArrayList2 = new ArrayList<>();
          localArrayList2.addAll(localList.get(j));
          uploadBatch(localArrayList2);
          Logger.info(TAG, "upload NO.----->" + j);
        }
      }
      stopSelf();
    }
    catch (Exception localException)
    {
      // Any exception ends the run and stops the service.
      Logger.error(TAG, localException.toString());
      stopSelf();
    }
  }
}
