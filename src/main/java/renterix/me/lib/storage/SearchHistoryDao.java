/*
 * Wraps DownloadDao for string entries kept by type. listNamesByType reads the entries of a type,
 * sets the flag for that type on every url from findAllUrls, and returns the entries minus those
 * urls. For example, names [a, b, c] and urls [b] leads to setFlag(b, type) and returns [a, c].
 */
package renterix.me.lib.storage;

import android.content.Context;

import java.util.List;

import renterix.me.lib.dao.NameDao;
import renterix.me.lib.database.dao.DownloadDao;
import renterix.me.lib.d.a.dao.DaoManager;
import renterix.me.lib.util.Logger;

public class SearchHistoryDao extends BaseDao<String, Integer> implements NameDao {
	private static final String tag = SearchHistoryDao.class.getSimpleName();
	private DownloadDao historyDao;

	/**
	 * Protected, so in practice it is built from DaoFactory in the same package.
	 */
	protected SearchHistoryDao(Context context) {
		super(context);
		historyDao = DaoManager.getDownloadDao(context);
	}

	@Override
	public final List<String> getAll() {
		return historyDao.findAll();
	}

	@Override
	public final String insert(String entity) {
		return historyDao.save(entity);
	}

	@Override
	public final String findName(String name, int result) {
		return historyDao.findValue(name, result);
	}

	@Override
	public final List<String> listNamesByType(int result) {
		// Must be non-null whenever urls is non-empty, because removeAll is called on it.
		List<String> names = historyDao.findUrlsByType(result);
		List<String> urls = historyDao.findAllUrls();
		if (urls != null && urls.size() > 0) {
			for (int i = 0; urls != null && i < urls.size(); i++) {
				String url = urls.get(i);
				historyDao.setFlag(url, result);
			}
			if (urls != null) {
				names.removeAll(urls);
				// Clears the list that findAllUrls returned after its items have been subtracted
				// from names.
				urls.clear();
			}
			Logger.log(tag, "remove" + names.size());
		}
		return names;
	}

	@Override
	public final int countByType(int result) {
		return historyDao.countByType(result);
	}

	@Override
	public final boolean existsAt(String name, int result) {
		return historyDao.existsByPathAndType(name, result);
	}

	@Override
	public final void remove(String entity) {
		historyDao.delete(entity);
	}

}
