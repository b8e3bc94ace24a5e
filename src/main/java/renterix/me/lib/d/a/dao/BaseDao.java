/*
 * Gives every DAO the shared DatabaseHelper plus default GenericDao methods: finders, save,
 * saveAll and update return null, and the deletes do nothing. Subclasses override only what their
 * table supports, so a call to a method that is not overridden returns null rather than throwing.
 */
package renterix.me.lib.d.a.dao;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

import renterix.me.lib.database.DatabaseHelper;

public abstract class BaseDao<T, ID extends Serializable> extends AbstractGenericDao<T, ID> {
    /**
     * Package-private so the implementations in this package query through it; every DAO holds the
     * same instance from getInstance.
     */
    DatabaseHelper databaseHelper;

    public BaseDao(Context context) {
        super();
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    @Override
    public T findById(ID id) {
        return null;
    }

    @Override
    public List<T> findAll() {
        return null;
    }

    @Override
    public T save(T t) {
        return null;
    }

    @Override
    public List<T> saveAll(List<T> list) {
        return null;
    }

    @Override
    public void delete(T t) {

    }

    @Override
    public void deleteById(ID id) {

    }

    @Override
    public T update(T t) {
        return null;
    }
}
