package renterix.me.lib.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import renterix.me.lib.exception.DisconnectException;
import renterix.me.lib.model.VideoItem;
import renterix.me.lib.repository.LibraryRepository;
import renterix.me.lib.client.ClientFactory;
import renterix.me.lib.util.NetworkUtils;

/**
 * 网络请求异步任务
 *
 */
public abstract class RefreshTask extends AsyncTask {

    private Activity activity;
    private LibraryRepository dao;

    public RefreshTask(Activity act) {
        this.activity = act;
        this.dao = ClientFactory.getAccountClient(this.activity);
    }

    /**
     * 执行异步任务
     *
     * @param videos 视频集合
     * @return 数据集合
     */
    private VideoItem refreshItem(VideoItem... videos) {
        // Only the first video is used; it is returned as passed if the network check fails.
        VideoItem curItem = videos[0];
        if (!this.isCancelled()) {
            try {
                /*检测当前网络是否连通*/
                NetworkUtils.checkNetwork(activity);
                String videoId = curItem.getId();
                String imdbId = curItem.getImdbId();

                // A missing id or "Failure" means no match yet, so saveVideo is tried.
                if(TextUtils.isEmpty(videoId) || "Failure".equals(videoId)){
                    curItem = dao.saveVideo(curItem);
                }
                // Uses the id and IMDb id read before saveVideo, so a video saved above is not
                // also refreshed in the same run. With an id but no IMDb id, the record is deleted
                // and fetched again.
                if(TextUtils.isEmpty(imdbId) && !TextUtils.isEmpty(videoId) && !"Failure".equals(videoId)){
                    curItem = dao.deleteVideo(curItem);
                    curItem = dao.refreshVideo(curItem);
                }
            } catch (DisconnectException e) {
                e.printStackTrace();
            }
        }
        return curItem;
    }

    @Override
    protected Object doInBackground(Object[] arrayOfParams) {
        return refreshItem((VideoItem) arrayOfParams[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        onRefreshed((VideoItem) result);
    }

    /**
     * 返回执行结果
     *
     * @param item 视频数据项
     */
    protected abstract void onRefreshed(
            VideoItem item);

}
