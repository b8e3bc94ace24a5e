/*
 * Extends the generic CRUD contract for Episode records with name lookups by a string, adding an
 * episode to a category, and a Directory listing.
 */
package renterix.me.lib.dao;

import java.util.List;

import renterix.me.lib.model.Directory;
import renterix.me.lib.model.Episode;

public interface TagDao extends GenericDao<Episode, Integer> {

    /**
     * 根据编号获取名称
     *
     * @param step
     * @return
     */
    List<String> findNames(String step);

    /**
     * 添加到媒体分类中
     *
     * @param item
     */
    void addItem(Episode item);

    /**
     * 返回媒体分类列表
     *
     * @return
     */
    List<Directory> listFiles();

    String resolveName(String type);
}
