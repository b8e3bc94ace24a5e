package renterix.me.lib.storage;

import android.content.Context;

import java.util.List;

import renterix.me.lib.dao.MediaSourceDao;
import renterix.me.lib.database.dao.NetMediaDao;
import renterix.me.lib.d.a.dao.DaoManager;
import renterix.me.lib.model.VideoFile;

public final class ProfileDao extends BaseDao<VideoFile, Integer> implements MediaSourceDao {
	private NetMediaDao profileDao;

	public ProfileDao(Context context) {
		super(context);
		profileDao = DaoManager.getNetMediaDao(context);
	}

	/**
	 * insert adds a row and returns the item; register goes through the table's insert(VideoFile),
	 * which rewrites the row of the item's original path.
	 */
	@Override
	public final VideoFile insert(VideoFile entity) {
		// There is no null check here, so a null entity is passed straight to the table.
		return profileDao.save(entity);
	}

	@Override
	public final List<VideoFile> getAll() {
		return profileDao.findAll();
	}

	@Override
	public final VideoFile findByName(String idCard) {
		return profileDao.findByCode(idCard);
	}

	@Override
	public final void register(VideoFile md) {
		profileDao.insert(md);
	}

	@Override
	public final void unregister(VideoFile media) {
		profileDao.modify(media);
	}

	/**
	 * getById, update and deleteById are not overridden, so they fall back to the base no-ops.
	 */
	@Override
	public final void remove(VideoFile entity) {
		profileDao.delete(entity);
	}

}
