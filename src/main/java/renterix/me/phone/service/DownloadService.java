/*
 * Runs download tasks on request. An "add_to_download" intent builds a task for the serialized
 * MediaFile and starts it if the task manager queues it, and "continue_to_download" resumes the
 * app's pending task. Both kinds of task report through one DownloadServiceListener.
 * showNotification posts status work onto the handler created in onCreate.
 */
package renterix.me.phone.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import renterix.me.lib.model.MediaFile;
import renterix.me.lib.repository.TaskManager;
import renterix.me.lib.client.ClientFactory;
import renterix.me.lib.download.DownloadListener;
import renterix.me.lib.download.DownloadTask;
import renterix.me.lib.util.Logger;
import renterix.me.phone.RenterixMeApp;

public class DownloadService extends Service
{
  /**
   * The handler is created in onCreate, which runs on the main thread, so posted tasks run there.
   * It is package-visible so that showNotification can use it.
   */
  Handler handler;
  NotificationManager notificationManager = null;
  private DownloadListener downloadListener = new DownloadServiceListener(this);
  private TaskManager taskManager;

  // Posts the status on the main thread, followed by a delayed runnable after 3 seconds
  static void showNotification(DownloadService service, int code, String first, String second)
  {
    // The two strings reach ShowNotificationTask in swapped order: second comes before first.
    service.handler.post(new ShowNotificationTask(service, code, second, first));
    service.handler.postDelayed(new CancelNotificationTask(service), 3000L);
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
    this.handler = new Handler();
    this.notificationManager = ((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE));
    this.taskManager = ClientFactory.getTaskClient(getApplicationContext());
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
    this.taskManager.getRunningTasks();
    if (paramIntent != null)
    {
      String str = paramIntent.getAction();
      if ("add_to_download".equals(str))
      {
        // The extra must hold a MediaFile, and its name becomes the task's tag.
        MediaFile localMediaFile = (MediaFile)paramIntent.getSerializableExtra("downloading_entry");
        Logger.info("DownloadService", "onStartCommand_action" + paramInt2);
        String localTag = this.taskManager.getTag();
        DownloadTask localDownloadTask2 = new DownloadTask(localMediaFile, localTag, getApplicationContext());
        localDownloadTask2.setTag(localMediaFile.getName());
        // The task is started only when queueTask takes it as a new download.
        if (this.taskManager.queueTask(localDownloadTask2))
        {
          localDownloadTask2.setListener(this.downloadListener);
          localDownloadTask2.start();
        }
      }
      else if ("continue_to_download".equals(str))
      {
        // The app must hold a pending task at this point; it is unpaused and restarted with this
        // service's listener.
        DownloadTask localDownloadTask = RenterixMeApp.getInstance().getPendingDownload();
        localDownloadTask.setListener(this.downloadListener);
        localDownloadTask.setPaused(false);
        localDownloadTask.start();
      }
    }
    // 1 is START_STICKY: the system may recreate the service after it is killed and call this
    // method again with a null intent, which the null check above handles.
    return 1;
  }
}
