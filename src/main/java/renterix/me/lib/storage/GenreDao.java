/*
 * Wraps FilePathDao for MediaFile rows. insert and update return null for a null entity without
 * touching the table. getById and remove fall back to BaseDao's no-ops.
 */
package renterix.me.lib.storage;

import android.content.Context;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;

import renterix.me.lib.dao.FavoriteDao;
import renterix.me.lib.database.dao.FilePathDao;
import renterix.me.lib.d.a.dao.DaoManager;
import renterix.me.lib.model.MediaFile;

public final class GenreDao extends BaseDao<MediaFile, Integer> implements FavoriteDao {

	private FilePathDao genreDao;

	public GenreDao(Context context) {
		super(context);
		genreDao = DaoManager.getFilePathDao(context);
	}

	@Override
	public final MediaFile insert(MediaFile entity) {
		// A null entity returns null and runs no query.
		return entity == null ? null : genreDao.save(entity);
	}

	@Override
	public final List<MediaFile> getAll() {
		return genreDao.findAll();
	}

	@Override
	public final MediaFile update(MediaFile entity) {
		return entity == null ? null : genreDao.update(entity);
	}

	@Override
	public final HashSet<String> getNames() {
		// Returned as a HashSet, so paths stored twice appear only once.
		return genreDao.findAllPaths();
	}

	@Override
	public final void deleteById(Integer id) {
		genreDao.deleteById(id);
	}
}
