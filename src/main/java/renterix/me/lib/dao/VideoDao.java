package renterix.me.lib.dao;

import java.util.List;

import renterix.me.lib.model.VideoItem;

/**
 * 视频数据操作类
 *
 */
public interface VideoDao extends GenericDao<VideoItem, Integer> {
    /**
     * 通过名称查找视频
     *
     * @param path
     * @return
     */
    VideoItem findByPath(String path);


    /**
     * 插入一条视频记录
     *
     * @param item
     * @return
     */
    @Override
    VideoItem insert(VideoItem item);

    /**
     * 更新视频时长
     *
     * @param duration
     * @param api
     */

    void updateDuration(long duration, String api);

    /**
     * 清除无效的视频信息
     */
    void clearAll();

    /**
     * 判断是否在数据库中
     *
     * @param path
     * @return
     */
    VideoItem findByName(String path);

    /**
     * 更新一条视频记录
     *
     * @return
     */
    @Override
    VideoItem update(VideoItem item);

    /**
     * 获取文件大小
     *
     * @param path
     * @return
     */
    long getFileSize(String path);

    /**
     * 填充视频详情项数据
     *
     * @param item
     * @return
     */
    VideoItem fetchDetails(VideoItem item);

    /**
     * 根据源链接删除视频
     *
     * @param path
     */
    void deleteByPath(String path);

    /**
     * 根据源链接查询数据项
     *
     * @param path
     */
    List<VideoItem> listByFolder(String path);

    /**
     * 标记视频项已播放
     * @param path
     */
    void markPlayed(String path);
}
