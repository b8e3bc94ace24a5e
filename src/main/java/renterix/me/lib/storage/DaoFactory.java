/*
 * Keeps one lazily created instance of each storage class in a static field and returns that same
 * instance on every later call. Only the Context passed on the first call for a given type reaches
 * the constructor. Later calls ignore their context argument.
 */
package renterix.me.lib.storage;

import android.content.Context;

import renterix.me.lib.dao.EntryDao;
import renterix.me.lib.dao.FavoriteDao;
import renterix.me.lib.dao.FolderDao;
import renterix.me.lib.dao.MediaSourceDao;
import renterix.me.lib.dao.NameDao;
import renterix.me.lib.dao.PlaylistDao;
import renterix.me.lib.dao.ServerDao;
import renterix.me.lib.dao.TagDao;
import renterix.me.lib.dao.VideoDao;

public final class DaoFactory {
	private static VideoDao movieDao = null;
	private static TagDao sourceDao = null;
	private static FavoriteDao genreDao = null;
	private static EntryDao personDao = null;
	private static PlaylistDao fileDao = null;
	private static FolderDao castDao = null;
	private static ServerDao settingsDao = null;
	private static NameDao searchHistoryDao;

	public static VideoDao getMovieDao(Context context) {
		// The instance is created on the first call and kept for the life of the process. The
		// instance stores this context through BaseDao.
		if (movieDao == null) {
			movieDao = new MovieDao(context);
		}
		return movieDao;
	}

	public static TagDao getSourceDao(Context context) {
		if (sourceDao == null) {
			sourceDao = new SourceDao(context);
		}
		return sourceDao;
	}

	public static NameDao getSearchHistoryDao(Context context) {
		if (searchHistoryDao == null) {
			searchHistoryDao = new SearchHistoryDao(context);
		}
		return searchHistoryDao;
	}

	public static FavoriteDao getGenreDao(Context context) {
		if (genreDao == null) {
			genreDao = new GenreDao(context);
		}
		return genreDao;
	}

	public static EntryDao getPersonDao(Context context) {
		if (personDao == null) {
			personDao = new PersonDao(context);
		}
		return personDao;
	}

	public static PlaylistDao getFileDao(Context context) {
		if (fileDao == null) {
			fileDao = new VideoFileDao(context);
		}
		return fileDao;
	}

	public static FolderDao getCastDao(Context context) {
		if (castDao == null) {
			castDao = new CastDao(context);
		}
		return castDao;
	}

	public static ServerDao getSettingsDao(Context context) {
		if (settingsDao == null) {
			settingsDao = new SettingsDao(context);
		}
		return settingsDao;
	}

	public static MediaSourceDao getProfileDao(Context context) {
		if (profileDao == null) {
			profileDao = new ProfileDao(context);
		}
		return profileDao;
	}

	/**
	 * Declared after the methods, but static initializers run at class initialization, before any
	 * static method can run, so the null start value never overwrites a created instance.
	 */
	private static MediaSourceDao profileDao = null;
}
