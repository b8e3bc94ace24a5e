/*
 * Picks a server in the background when the app starts. With no network the result is 3. With
 * restoreLast, it first checks the remembered server, where a count of 0 from the checker means
 * success. On success it sets that server as primary, restores the saved sort choices and returns
 * 0. Otherwise it probes the stored devices on the local subnet. When findFirst is false, it
 * returns 1 with the first device that answers. When findFirst is true, it collects every device
 * that answers into serverList, publishes each one, and returns 2 or -1. The result only reaches a
 * log line.
 */
package renterix.me.lib.task;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.util.List;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.repository.DeviceRepository;
import renterix.me.lib.repository.SettingsRepository;
import renterix.me.lib.client.ClientFactory;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.MediaListController;
import renterix.me.lib.util.NetworkUtils;
import renterix.me.lib.util.SessionManager;

public class StartRenterixMeTask extends AsyncTask{

	private Activity activity;
	private SettingsRepository serverChecker;
	private DeviceRepository serverDao;
	private boolean restoreLast;
	private boolean findFirst;
	private String localAddress;
	private DeviceInfo currentServer;
	private DeviceInfo lastServer;
	private List<DeviceInfo> dbServers;
	private List<DeviceInfo> serverList = null;

	/**
	 * The local IP is read once here and used later for the subnet comparison. serverList may be
	 * null. lastServer is left out of the scan.
	 */
	public StartRenterixMeTask(final Activity activity,final boolean restoreLast, final boolean findFirst,
			List<DeviceInfo> serverList,
			DeviceInfo lastServer) {
		this.activity=activity;
		serverDao=ClientFactory.getStreamClient(this.activity);
		serverChecker=ClientFactory.getPlaylistClient(this.activity);
		this.restoreLast=restoreLast;
		this.findFirst=findFirst;
		this.serverList = serverList;
		this.lastServer = lastServer;
		localAddress=NetworkUtils.getLocalIpAddress(activity);//得到本地IP
	}

	public final List<DeviceInfo> getDbServers() {
		return dbServers;
	}

	/**
	 * Does nothing but call the base method and log the result code.
	 */
	protected void showResult(Integer result) {
		super.onPostExecute(result);
		Logger.log("StartRenterixMeTask", "onPostExecute"+result);
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		Integer result;
		if(!NetworkUtils.isNetworkAvailable(activity)){
			result =3;
		}else{
				// 读取记忆的服务器和本地的服务器
				SharedPreferences settings = this.activity.getSharedPreferences("renterix.me.pre", Activity.MODE_PRIVATE);
				// -1 is the default read when no server id was saved, for both keys.
				int lastServerId = settings.getInt("renterix.me.last.server.id", -1);
				int backupServerId = settings.getInt("renterix.me.backup.server.id", -1);
				int check;
				if (restoreLast) {
					// 尝试上一次连接的服务器
					if(lastServerId != -1){
						currentServer=serverDao.getDeviceById(lastServerId);
						lastServer=currentServer;
						Logger.log("StartRenterixMeTask", (currentServer!=null?currentServer.getUuid():null)+"lastServers");
						if(currentServer!=null){
							 // A count of 0 is treated as reachable throughout this task; any
							 // other value falls through to the stored-device scan.
							 check=serverChecker.getDeviceInfo(lastServer).count;
						}else{
							check=1;
						}
					}else{
						// Setting check to 1 forces the scan of stored devices.
						check=1;
					}
					//记忆上一次的备用服务器
					if(backupServerId!=-1){
						DeviceInfo backupInfo=serverDao.getDeviceById(backupServerId);
						if(backupInfo!=null){
							SessionManager.getInstance().setSecondaryServer(backupInfo);
						}
					}
				} else {
					check=1;
				}
				if (check==0) {
					SessionManager.getInstance().setPrimaryServer(currentServer);
					SessionManager.getInstance().updatePrimaryKey();
					// 恢复上一次的排序方式
					MediaListController controller = MediaListController.getInstance();
					SharedPreferences defaultSettings = PreferenceManager.getDefaultSharedPreferences(activity);
					// Sort and order fall back to 0 when nothing was saved.
					int movieSort = defaultSettings.getInt("last.sort.movie", 0);
					int movieOrder = defaultSettings.getInt("last.order.movie", 0);
					Logger.log("StartRenterixMeTask", "sort"+movieSort+"order"+movieOrder);
					Bundle movieBundle = new Bundle();
					movieBundle.putInt("sort", movieSort);
					movieBundle.putInt("order", movieOrder);
					controller.setMovieSort(movieBundle);
					Logger.log("StartRenterixMeTask", "movie"+movieBundle);
					int tvShowSort = defaultSettings.getInt("last.sort.tvshow", 0);
					int tvShowOrder = defaultSettings.getInt("last.order.tvshow", 0);
					Bundle tvShowBundle = new Bundle();
					tvShowBundle.putInt("sort", tvShowSort);
					tvShowBundle.putInt("order", tvShowOrder);
					controller.setTvShowSort(tvShowBundle);
					result = 0;
				}else{
					// 搜索本地已经添加过的服务器
					dbServers = serverDao.getDevices();
					Logger.log("StartRenterixMeTask", dbServers.size()+"dbServers");
					// The label lets a cancellation jump past the final check, so a cancelled scan
					// ends with -1.
					search: {
					if (!isCancelled()) {
						if (dbServers != null&& dbServers.size() > 0) {
							for (DeviceInfo server : dbServers) {
								if (isCancelled()) {
									Logger.log("StartRenterixMeTask", "cancel");
									break search;
								}
								Logger.log("StartRenterixMeTask", "dbServers1");
								String localServer=server.getUuid();
								
								// Skips the server already tried, which is either the restored one
								// or the lastServer passed in.
								if (lastServer == null
										|| server == null
										|| !server.getUuid().equals(
												lastServer.getUuid())) {
									// 只检查与本机同一网段的服务器
									if(localServer.substring(0, localServer.lastIndexOf(".")).equals(localAddress.substring(0, localAddress.lastIndexOf(".")))){
									Logger.log("StartRenterixMeTask", "dbServers2");
									currentServer = server;
									 check=serverChecker.getDeviceInfo(currentServer).count;
									Logger.log("StartRenterixMeTask", "dbServers2"+check);
										// When findFirst is false, the first device that answers
										// becomes primary and the task ends with 1.
										if(!findFirst&&check==0){
											SessionManager.getInstance().setPrimaryServer(currentServer);
											SessionManager.getInstance().updatePrimaryKey();
											return 1;
										}
										
										// When findFirst is true, every device that answers is
										// added to serverList, if one was given, and sent out as
										// progress.
										if(check==0){
											Logger.log("StartRenterixMeTask", "dbServers2+");
											if(serverList!=null){
												serverList.add(currentServer);
											}
											this.publishProgress(new DeviceInfo[]{currentServer});
										}
									}
									
								}
							}
						} else {
							check = 1;
						}
						
						// check holds the last value assigned to it: from the last device probed,
						// or from the restore step when none was probed. A nonzero value gives 2,
						// and zero falls through to -1.
						if (check != 0) {
							return 2;
						}
					}
					}
					result = -1;
				}
			}
		
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		// doInBackground returns an Integer on every path, so this cast holds.
		showResult((Integer)result);
	}
	
}
