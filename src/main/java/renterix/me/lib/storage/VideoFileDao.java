/*
 * Wraps AlbumDao for Source rows. listAll returns the locally stored entries after removing any
 * whose file is no longer on disk. getAll returns the same query without that check.
 */
package renterix.me.lib.storage;

import android.content.Context;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import renterix.me.lib.dao.PlaylistDao;
import renterix.me.lib.database.dao.AlbumDao;
import renterix.me.lib.d.a.dao.DaoManager;
import renterix.me.lib.model.Source;

public final class VideoFileDao extends BaseDao<Source, Integer> implements PlaylistDao {
	private AlbumDao fileDao;

	public VideoFileDao(Context context) {
		super(context);
		this.fileDao = DaoManager.getAlbumDao(context);
	}

	@Override
	public final Source getById(Integer id) {
		return fileDao.findById(id);
	}

	@Override
	public final Source insert(Source entity) {
		return entity == null ? null : fileDao.save(entity);
	}

	@Override
	public final List<Source> getAll() {
		return fileDao.findAllLocal();
	}

	@Override
	public final Source findByPath(String path) {
		return fileDao.findByUrl(path);
	}

	@Override
	public final void removeById(int id) {
		// Deletes through deleteByType using the given id.
		fileDao.deleteByType(id);
	}

	@Override
	public final void updateProgress(String name, int lastPlay) {
		// Passes name and lastPlay to deleteByUrlAndType.
		fileDao.deleteByUrlAndType(name, lastPlay);
	}

	@Override
	public final Source update(Source entity) {
		return fileDao.update(entity);
	}

	@Override
	public final List<Source> listAll() {
		List<Source> list = fileDao.findAllLocal();
		List<Source> deletes = new ArrayList<Source>();
		for (Source ait : list) {
			// The source name is used as a filesystem path for the existence check.
			File f = new File(ait.getName());
			if (!f.exists())
				deletes.add(ait);

		}
		// Deletions are collected during the loop and applied afterwards, so list is not changed
		// while it is being iterated. For example, with three rows and one missing file, there is
		// one deleteById call and two rows are returned.
		for (Source ait : deletes) {
			fileDao.deleteById(ait.getSourceId());
		}
		list.removeAll(deletes);
		deletes.clear();
		return list;
	}

	@Override
	public final void deleteById(Integer id) {
		fileDao.deleteById(id);
	}

	@Override
	public final void deleteByPath(String path) {
		fileDao.deleteByScanPath(path);
	}
}
