package renterix.me.lib.dao;

import java.util.List;

import renterix.me.lib.model.Source;

/**
 * Playlist items are stored as Source records keyed by Integer ids; a path identifies an item for
 * lookup, deletion and progress updates.
 */
public interface PlaylistDao extends GenericDao<Source, Integer> {

    /**
     * 通过路径查找播放列表项
     *
     * @param path
     * @return
     */
    Source findByPath(String path);

    /**
     * 通过url删除播放列表项
     *
     * @param url
     */
    void deleteByPath(String url);

    /**
     * 从播放列表删除
     */
    void removeById(int pl_date);

    /**
     * 更新媒体项播放进度
     *
     * @param path
     * @param second
     */
    void updateProgress(String path, int second);

    /**
     * 返回播放列表所有数据项
     *
     * @return
     */
    List<Source> listAll();


}
