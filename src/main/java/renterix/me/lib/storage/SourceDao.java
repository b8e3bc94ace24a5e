/*
 * Wraps the database-level files table for Episode rows. This is the same table MovieDao reads
 * through a movie's fileId. insert and update guard against null, while addItem saves without the
 * check.
 */
package renterix.me.lib.storage;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

import renterix.me.lib.dao.TagDao;
import renterix.me.lib.database.dao.MovieDao;
import renterix.me.lib.d.a.dao.DaoManager;
import renterix.me.lib.model.Directory;
import renterix.me.lib.model.Episode;

public final class SourceDao extends BaseDao<Episode, Integer> implements TagDao {

	private MovieDao sourceDao;

	public SourceDao(Context context) {
		super(context);
		sourceDao = DaoManager.getFilesDao(context);
	}

	@Override
	public final List<Episode> getAll() {
		return sourceDao.findAll();
	}

	@Override
	public final Episode insert(Episode entity) {
		return entity == null ? null : sourceDao.save(entity);
	}

	@Override
	public final Episode getById(Integer id) {
		return sourceDao.findById(id);
	}

	@Override
	public final List<String> findNames(String file) {
		return sourceDao.findNamesByPath(file);
	}

	@Override
	public final void addItem(Episode ao) {
		// No null check, and the saved row that save returns is dropped.
		sourceDao.save(ao);
	}

	@Override
	public List<Directory> listFiles() {
		return sourceDao.findAllEntries();
	}

	@Override
	public final Episode update(Episode entity) {
		return entity == null ? null : sourceDao.update(entity);
	}

	@Override
	public final String resolveName(String name) {
		// Looks up the stored path for a name.
		return sourceDao.findPathByName(name);
	}

	@Override
	public final void deleteById(Integer id) {
		sourceDao.deleteById(id);
		// The BaseDao version is a no-op, so only the table call above has any effect.
		super.deleteById(id);
	}

}
