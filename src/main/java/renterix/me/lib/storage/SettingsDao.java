/*
 * Wraps DownloadingDao for Playlist rows looked up by path. saveServer chooses between the
 * path-based insert and update calls.
 */
package renterix.me.lib.storage;

import android.content.Context;

import renterix.me.lib.dao.ServerDao;
import renterix.me.lib.database.dao.DownloadingDao;
import renterix.me.lib.d.a.dao.DaoManager;
import renterix.me.lib.model.Playlist;

public final class SettingsDao extends BaseDao<Playlist, Integer> implements ServerDao {
	private DownloadingDao settingsDao;

	public SettingsDao(Context context) {
		super(context);
		settingsDao = DaoManager.getDownloadingDao(context);
	}

	@Override
	public final Playlist insert(Playlist entity) {
		return settingsDao.save(entity);
	}

	@Override
	public final Playlist findByUrl(String name) {
		return settingsDao.findByPath(name);
	}

	@Override
	public final void saveServer(String value, Playlist clear, boolean newItem) {
		// When newItem is false, insertByPath is used, and when it is true, updateByPath is used.
		// For example, saveServer(p, list, false) calls insertByPath(p, list).
		if (!newItem) {
			settingsDao.insertByPath(value, clear);
		} else {
			settingsDao.updateByPath(value, clear);
		}
	}

	@Override
	public final String getDisplayName(String url) {
		return settingsDao.findCodeByPath(url);
	}

}
