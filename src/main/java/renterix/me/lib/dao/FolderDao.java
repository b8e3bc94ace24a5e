package renterix.me.lib.dao;

import java.util.List;

import renterix.me.lib.model.Actor;

/**
 * 默认媒体分类文件夹
 *
 */
public interface FolderDao extends GenericDao<Actor, Integer> {

    /**
     * 通过视频类型查询
     *
     * @param type 视频类型
     * @return
     */
    List<Actor> listByType(int type);
}
