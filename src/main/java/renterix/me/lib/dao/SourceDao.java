package renterix.me.lib.dao;

import renterix.me.lib.model.VideoFile;

/**
 * Video files are stored as VideoFile records keyed by Integer and can be looked up by name.
 */
public interface SourceDao extends GenericDao<VideoFile, Integer> {

    /**
     * 通过名称查找视频文件
     *
     * @param name
     * @return
     */
    VideoFile findByName(String name);

    /**
     * 注册视频文件
     *
     * @param item
     */
    void register(VideoFile item);

    /**
     * 注销视频文件
     *
     * @param item
     */
    void unregister(VideoFile item);
}
