/*
 * Base for clients that talk to a media server through an HttpClient2 and read local data through
 * DAOs. Subclasses assign apiClient in their constructor, and applyConfig then hands a server's
 * identity, port, address and model to that client. Each protected getter asks DaoFactory for a
 * DAO bound to the stored context, keeps it in the matching field and returns it.
 */
package renterix.me.lib.client;

import android.content.Context;

import renterix.me.lib.dao.EntryDao;
import renterix.me.lib.dao.FavoriteDao;
import renterix.me.lib.dao.FolderDao;
import renterix.me.lib.dao.NameDao;
import renterix.me.lib.dao.PlaylistDao;
import renterix.me.lib.dao.ServerDao;
import renterix.me.lib.dao.SourceDao;
import renterix.me.lib.dao.TagDao;
import renterix.me.lib.dao.VideoDao;
import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.repository.HttpClient2;
import renterix.me.lib.storage.DaoFactory;

public abstract class BaseClient {

    protected Context context = null;
    protected VideoDao trackStore;
    protected TagDao playlistStore;
    protected FavoriteDao folderStore;
    protected EntryDao pictureStore;
    protected PlaylistDao fileStore;
    protected FolderDao albumStore;
    protected NameDao sourceStore;
    protected ServerDao indexStore;
    protected SourceDao thumbnailStore;
    /**
     * Left null here, but applyConfig dereferences it, so a subclass must assign it before that
     * method is first called.
     */
    protected HttpClient2 apiClient;

    public BaseClient(final Context context) {
        this.context = context;
    }

    /**
     * A null deviceInfo still calls notifyServer, passing null for every text field and 0 for the
     * port.
     */
    public void applyConfig(final DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            apiClient.notifyServer(null, 0, null, null);
        } else {
            apiClient.notifyServer(deviceInfo.getUuid(), deviceInfo.getPort(), deviceInfo.getLocation(), deviceInfo.getModel());
        }
    }

    /**
     * There is no caching check: every call asks DaoFactory again and overwrites the field, so the
     * field holds whatever the last call returned. The other getters below follow the same
     * pattern.
     */
    protected final VideoDao getTrackStore() {
        trackStore = DaoFactory.getMovieDao(context);
        return trackStore;
    }

    protected final TagDao getPlaylistStore() {
        playlistStore = DaoFactory.getSourceDao(context);
        return playlistStore;
    }

    protected final FavoriteDao getFolderStore() {
        folderStore = DaoFactory.getGenreDao(context);
        return folderStore;
    }

    protected final EntryDao getPictureStore() {
        pictureStore = DaoFactory.getPersonDao(context);
        return pictureStore;
    }

    protected final PlaylistDao getFileStore() {
        fileStore = DaoFactory.getFileDao(context);
        return fileStore;
    }

    protected final FolderDao getAlbumStore() {
        albumStore = DaoFactory.getCastDao(context);
        return albumStore;
    }

    protected final NameDao getSourceStore() {
        sourceStore = DaoFactory.getSearchHistoryDao(context);
        return sourceStore;
    }

    protected final ServerDao getIndexStore() {
        indexStore = DaoFactory.getSettingsDao(context);
        return indexStore;
    }

    protected final SourceDao getThumbnailStore() {
        thumbnailStore = DaoFactory.getProfileDao(context);
        return thumbnailStore;
    }
}
