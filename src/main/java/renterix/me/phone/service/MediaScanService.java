/*
 * Starts background scans of the video or album folder paths given in the "action.entry" extra,
 * and cancels the latest scan of either kind on the matching pause action. Each scan runs as an
 * AsyncTask on its own single-thread executor.
 */
package renterix.me.phone.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import renterix.me.lib.task.FolderScanTask;
import renterix.me.lib.task.MediaScanTask;
import renterix.me.lib.util.Logger;

public class MediaScanService extends Service
{
  private MediaScanTask videoTask;
  private FolderScanTask albumTask;

  @Override
  public IBinder onBind(Intent paramIntent)
  {
    return null;
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    Logger.info("DownloadService", "service_oncreate");
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    Logger.info("DownloadService", "onDestroy");
  }

  @Override
  public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2)
  {
    Logger.info("DownloadService", "onStartCommand");
    if (paramIntent != null)
    {
      String str = paramIntent.getAction();
      ArrayList<String> localArrayList;
      if ("action.video".equals(str))
      {
        localArrayList = paramIntent.getStringArrayListExtra("action.entry");
        this.videoTask = new VideoScanTask(this, getApplication(), localArrayList);
        // Because each start creates a new executor, a second scan runs alongside the first, while
        // the field keeps only the newest task for cancelling.
        this.videoTask.executeOnExecutor(Executors.newSingleThreadExecutor(), new Void[0]);
      }
      else if ("action.album".equals(str))
      {
        localArrayList = paramIntent.getStringArrayListExtra("action.entry");
        this.albumTask = new AlbumScanTask(this, getApplication(), localArrayList);
        this.albumTask.executeOnExecutor(Executors.newSingleThreadExecutor(), new Void[0]);
      }
      else if ("action.video.puse".equals(str))
      {
        if (this.videoTask != null)
          this.videoTask.cancel(true);
      }
      else if (("action.album.puse".equals(str)) && (this.albumTask != null))
        this.albumTask.cancel(true);
    }
    // 1 is START_STICKY; a restart with a null intent does nothing.
    return 1;
  }
}
