package renterix.me.lib.dao;

import java.io.Serializable;
import java.util.List;

/**
 * 范型基类DAO
 *
 * @param <T>
 * @param <ID>
 */
public interface GenericDao<T, ID extends Serializable> {

    /**
     * 根据ID返回一条记录
     *
     * @param id
     * @return
     */
    T getById(ID id);

    /**
     * 向表中插入一条记录
     *
     * @param item
     * @return
     */
    T insert(T item);

    /**
     * 返回表的所有记录
     *
     * @return
     */
    List<T> getAll();

    /**
     * 更新表中一条记录
     *
     * @param item
     * @return
     */
    T update(T item);

    /**
     * 通过ID删除一条记录
     *
     * @param id
     */
    void deleteById(ID id);

    /**
     * 删除一条记录
     *
     * @param item
     */
    void remove(T item);
}
