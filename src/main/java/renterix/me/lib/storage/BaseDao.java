/*
 * Gives every GenericDao operation a no-op default: getById, insert, getAll and update return
 * null, and the deletes do nothing. Subclasses override only what their table supports and keep
 * the Context for building table handles.
 */
package renterix.me.lib.storage;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

import renterix.me.lib.dao.GenericDao;

/**
 * 提供空实现的基础数据访问类
 */
public abstract class BaseDao<T, ID extends Serializable> implements
		GenericDao<T, ID> {

	protected Context context;

	protected BaseDao(Context context) {
		this.context = context;
	}

	@Override
	public T getById(ID id) {
		return null;
	}

	@Override
	public T insert(T entity) {
		return null;
	}

	@Override
	public List<T> getAll() {
		return null;
	}

	@Override
	public T update(T entity) {
		return null;
	}

	@Override
	public void deleteById(ID id) {

	}

	@Override
	public void remove(T entity) {

	}

}
