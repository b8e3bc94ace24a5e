package renterix.me.lib.dao;

import java.util.List;

/**
 * Stores plain String records keyed by Integer; listing, counting and existence checks are grouped
 * by an int type.
 */
public interface NameDao extends GenericDao<String, Integer> {

    /**
     * 根据编号获取名称
     *
     * @param step
     * @return
     */
    String findName(String step, int i);

    /**
     * 根据编号获取名称列表
     *
     * @return
     */
    List<String> listNamesByType(int type);

    /**
     * 计算数目
     *
     * @return
     */
    int countByType(int type);

    /**
     * 判断是否存在
     *
     * @return
     */
    boolean existsAt(String url,int type);
}
