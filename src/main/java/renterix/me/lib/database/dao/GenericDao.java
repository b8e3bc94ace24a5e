/*
 * CRUD contract every DAO here builds on; T is the row type, ID the serializable key for findById
 * and deleteById.
 */
package renterix.me.lib.database.dao;

import java.io.Serializable;
import java.util.List;

public interface GenericDao<T, ID extends Serializable> {
    T findById(ID id);

    List<T> findAll();

    T save(T t);

    List<T> saveAll(List<T> list);

    void delete(T t);

    void deleteById(ID id);

    T update(T t);
}
