/*
 * Holds one lazily built data-access object per DAO interface in static fields and hands it out
 * through synchronized static getters, so callers across the process share a single instance of
 * each. A getter builds its implementation on its first call, passing that call's Context to the
 * constructor, and returns the cached object from then on; the Context given on later calls is not
 * used. Because the getters are synchronized on the class, two threads asking at once cannot both
 * construct an instance. Nothing in the class resets the fields, so an instance lives as long as
 * the class stays loaded.
 */
package renterix.me.lib.d.a.dao;

import android.content.Context;

import renterix.me.lib.database.dao.ActorDao;
import renterix.me.lib.database.dao.ActorMovieDao;
import renterix.me.lib.database.dao.AlbumDao;
import renterix.me.lib.database.dao.DownloadDao;
import renterix.me.lib.database.dao.DownloadingDao;
import renterix.me.lib.database.dao.FilePathDao;
import renterix.me.lib.database.dao.GenreDao;
import renterix.me.lib.database.dao.GenreLinkDao;
import renterix.me.lib.database.dao.MovieDao;
import renterix.me.lib.database.dao.NetMediaDao;
import renterix.me.lib.database.dao.ShareServerDao;
import renterix.me.lib.database.dao.TrackDao;

/**
 * All members are static, so callers use the class itself rather than an instance.
 */
public abstract class DaoManager {
    /**
     * Each field stays null until its getter first runs; the getter's null check is what makes
     * construction happen only once.
     */
    private static ActorDao actorDao = null;
    private static AlbumDao albumDao = null;
    private static FilePathDao filePathDao = null;
    private static MovieDao filesDao = null;
    private static ShareServerDao shareServerDao = null;
    /**
     * No initializer here, but a static reference field still starts as null, so the null check in
     * its getter works the same way.
     */
    private static TrackDao trackDao;
    private static ActorMovieDao actorMovieDao = null;
    private static GenreDao genreDao = null;
    private static GenreLinkDao genreLinkDao = null;
    private static DownloadingDao downloadingDao;
    private static DownloadDao downloadDao;
    private static NetMediaDao netMediaDao;

    /**
     * Example: a first call with an activity Context builds the ActorDaoImpl from that Context,
     * and a later call with a different Context returns the same object.
     */
    public static synchronized ActorDao getActorDao(Context context) {
        if (actorDao == null) {
            actorDao = new ActorDaoImpl(context);
        }
        return actorDao;
    }

    public static synchronized AlbumDao getAlbumDao(Context context) {
        if (albumDao == null) {
            albumDao = new AlbumDaoImpl(context);
        }
        return albumDao;
    }

    public static synchronized FilePathDao getFilePathDao(Context context) {
        if (filePathDao == null) {
            filePathDao = new FilePathDaoImpl(context);
        }
        return filePathDao;
    }

    public static synchronized MovieDao getFilesDao(Context context) {
        if (filesDao == null) {
            // The MovieDao handed out is a FilesDaoImpl, which declares that interface.
            filesDao = new FilesDaoImpl(context);
        }
        return filesDao;
    }

    public static synchronized ShareServerDao getShareServerDao(Context context) {
        if (shareServerDao == null) {
            shareServerDao = new ShareServerDaoImpl(context);
        }
        return shareServerDao;
    }

    public static synchronized TrackDao getTrackDao(Context context) {
        if (trackDao == null) {
            // The TrackDao handed out is built from MovieDaoImpl, so that class has to implement
            // TrackDao for this assignment to compile.
            trackDao = new MovieDaoImpl(context);
        }
        return trackDao;
    }

    public static synchronized ActorMovieDao getActorMovieDao(Context context) {
        if (actorMovieDao == null) {
            actorMovieDao = new ActorMovieDaoImpl(context);
        }
        return actorMovieDao;
    }

    public static synchronized GenreLinkDao getGenreLinkDao(Context context) {
        if (genreLinkDao == null) {
            // GenreLinkDao is served by MovieGenreLinkDaoImpl, which declares that interface.
            genreLinkDao = new MovieGenreLinkDaoImpl(context);
        }
        return genreLinkDao;
    }

    public static synchronized GenreDao getGenreDao(Context context) {
        if (genreDao == null) {
            genreDao = new GenreDaoImpl(context);
        }
        return genreDao;
    }

    public static synchronized DownloadDao getDownloadDao(Context context) {
        if (downloadDao == null) {
            // The DownloadDao handed out is built from ScanPathDaoImpl.
            downloadDao = new ScanPathDaoImpl(context);
        }
        return downloadDao;
    }
    public static synchronized DownloadingDao getDownloadingDao(Context context) {
        if (downloadingDao == null) {
            // The DownloadingDao handed out is built from TrackDaoImpl.
            downloadingDao = new TrackDaoImpl(context);
        }
        return downloadingDao;
    }
    public static synchronized NetMediaDao getNetMediaDao(Context context) {
        if (netMediaDao == null) {
            netMediaDao = new NetMediaDaoImpl(context);
        }
        return netMediaDao;
    }
}
