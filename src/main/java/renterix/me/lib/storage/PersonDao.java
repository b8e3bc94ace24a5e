/*
 * Maps EntryDao onto ShareServerDao for DeviceInfo rows, one table call per method. insert and
 * update return null for a null entity without a query. listRecent and listFavorites differ only
 * in the query used: findAllServers versus findAllOrdered.
 */
package renterix.me.lib.storage;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

import renterix.me.lib.dao.EntryDao;
import renterix.me.lib.database.dao.ShareServerDao;
import renterix.me.lib.d.a.dao.DaoManager;
import renterix.me.lib.model.DeviceInfo;

public final class PersonDao extends BaseDao<DeviceInfo, Integer> implements EntryDao {
	private ShareServerDao personDao;

	public PersonDao(Context context) {
		super(context);
		personDao = DaoManager.getShareServerDao(context);
	}

	@Override
	public final DeviceInfo insert(DeviceInfo entity) {
		// Returns the stored row, read back with its new id. A null entity returns null.
		return entity == null ? null : personDao.save(entity);
	}

	@Override
	public final List<DeviceInfo> getAll() {
		return personDao.findAll();
	}

	@Override
	public final DeviceInfo getById(Integer id) {
		return personDao.findById(id);
	}

	@Override
	public final void remove(DeviceInfo entity) {
		// No null check here, unlike insert and update.
		personDao.delete(entity);
	}

	@Override
	public final List<DeviceInfo> findByPath(String path) {
		// The path argument is passed as the type key to findServersByType.
		return personDao.findServersByType(path);
	}

	@Override
	public final DeviceInfo findOne(String url, String title) {
		// Arguments pass straight through: url goes to the name parameter and title to the type
		// parameter.
		return personDao.findByNameAndType(url, title);
	}

	@Override
	public final DeviceInfo update(DeviceInfo entity) {
		return entity == null ? null : personDao.update(entity);
	}

	@Override
	public final void deleteById(Integer id) {
		personDao.deleteById(id);
	}

	@Override
	public final List<DeviceInfo> listRecent() {
		return personDao.findAllServers();
	}

	@Override
	public final List<DeviceInfo> listFavorites() {
		return personDao.findAllOrdered();
	}

}
