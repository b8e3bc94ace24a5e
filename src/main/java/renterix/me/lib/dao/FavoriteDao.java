package renterix.me.lib.dao;

import java.util.HashSet;

import renterix.me.lib.model.MediaFile;

/**
 * 收藏数据操作类
 *
 */
public interface FavoriteDao extends GenericDao<MediaFile, Integer> {

    /**
     * 获取所有收藏项的名称集合
     *
     * @return
     */
    HashSet<String> getNames();
}
