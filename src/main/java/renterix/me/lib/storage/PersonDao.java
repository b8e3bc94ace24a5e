package renterix.me.lib.storage;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

import renterix.me.lib.dao.EntryDao;
import renterix.me.lib.database.dao.ShareServerDao;
import renterix.me.lib.d.a.dao.DaoManager;
import renterix.me.lib.model.DeviceInfo;

public final class PersonDao extends BaseDao implements EntryDao {
	private ShareServerDao personDao;

	public PersonDao(Context context) {
		super(context);
		personDao = DaoManager.getShareServerDao(context);
	}

	@Override
	public final Object insert(Object entity) {
		DeviceInfo item = (DeviceInfo) entity;
		// Returns whatever findMatch gives for the item. A null item returns null.
		return item == null ? null : personDao.findMatch(item);
	}

	@Override
	public final List<DeviceInfo> getAll() {
		return personDao.findAll();
	}

	@Override
	public final Object getById(Serializable id) {
		// The id must be an Integer. Any other Serializable throws ClassCastException.
		Integer aid = (Integer) id;
		return personDao.findById(aid);
	}

	@Override
	public final void remove(Object entity) {
		DeviceInfo item = (DeviceInfo) entity;
		// This calls save on the given item.
		personDao.save(item);
	}

	@Override
	public final List<DeviceInfo> findByPath(String path) {
		return personDao.findServersByType(path);
	}

	@Override
	public final DeviceInfo findOne(String url, String title) {
		return personDao.findByNameAndType(url, title);
	}

	@Override
	public final Object update(Object entity) {
		DeviceInfo item = (DeviceInfo) entity;
		return item == null ? null : personDao.update(item);
	}

	@Override
	public final void deleteById(Serializable id) {
		Integer aid = (Integer) id;
		personDao.deleteById(aid);
	}

	/**
	 * Reads through findAllServers, while listFavorites reads through findAllOrdered.
	 */
	@Override
	public final List<DeviceInfo> listRecent() {
		return personDao.findAllServers();
	}

	@Override
	public final List<DeviceInfo> listFavorites() {
		return personDao.findAllOrdered();
	}

}
