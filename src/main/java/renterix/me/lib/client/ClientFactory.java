/*
 * Hands out one lazily created client per repository interface and holds each in a static field
 * for the life of the process. A getter builds its client on the first call with the caller's
 * Context and reuses it afterwards, so contexts passed later are ignored. Clients that talk to a
 * server are configured right after construction: most with SessionManager's primary server, and
 * the PlaylistRepository client with its secondary server. applyConfig and applyLocalConfig later
 * push a new server to whichever of those clients already exist.
 */
package renterix.me.lib.client;

import android.content.Context;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.repository.EpisodeRepository;
import renterix.me.lib.repository.FavoriteRepository;
import renterix.me.lib.repository.FileRepository;
import renterix.me.lib.repository.ImageFetcher;
import renterix.me.lib.repository.ImageLoader;
import renterix.me.lib.repository.LibraryRepository;
import renterix.me.lib.repository.LocalStorage;
import renterix.me.lib.repository.MediaRepository;
import renterix.me.lib.repository.MovieRepository;
import renterix.me.lib.repository.PlaylistRepository;
import renterix.me.lib.repository.SearchRepository;
import renterix.me.lib.repository.SessionRepository;
import renterix.me.lib.repository.SettingsRepository;
import renterix.me.lib.repository.ShareRepository;
import renterix.me.lib.repository.TaskManager;
import renterix.me.lib.repository.TvShowRepository;
import renterix.me.lib.repository.DeviceRepository;
import renterix.me.lib.util.SessionManager;

/**
 * Client Factory
 * 
 */
public abstract class ClientFactory {

	/** TAG */
	public static final String TAG = ClientFactory.class.getSimpleName();

	/**
	 * Each field starts null and is set only by the getter that builds it, so match fields to
	 * getters by the assignment, not by name.
	 */
	private static MovieRepository mediaClient = null;

	private static FileRepository thumbnailLoader = null;

	private static ImageFetcher fileClient = null;

	private static MediaRepository localClient = null;
	
	private static ImageLoader cacheClient = null;
	
	/**
	 * Fully qualified because the simple name ThumbnailLoader in this file means the client class
	 * of the same name in this package, which getThumbnailLoader builds.
	 */
	private static renterix.me.lib.repository.ThumbnailLoader sourceClient = null;

    private static ShareRepository playerClient = null;
    
    private static PlaylistRepository accountClient = null;

    private static LibraryRepository searchClient = null;

    private static TvShowRepository streamClient = null;

    private static DeviceRepository playlistClient = null;

    private static SettingsRepository deviceClient = null;

    private static SearchRepository userClient = null;

    private static SessionRepository uploadClient = null;

    private static EpisodeRepository storageClient = null;

    /**
     * These three have no explicit null initializer, but static reference fields default to null,
     * so the getters' null checks behave the same as for the fields above.
     */
    private static LocalStorage taskClient;

    private static TaskManager imageClient;

    private static FavoriteRepository favoriteClient;
    

	/**
	 * On the first call this builds a VideoLoader and configures it with SessionManager's primary
	 * server. Later calls return the same instance without reading the server again.
	 */
	public static MovieRepository getMediaClient(final Context context) {
	    
		if (mediaClient == null) {
			// SessionManager is consulted only on this first call, so the server used is the one
			// current when the client is created.
			final SessionManager sessionManager = SessionManager.getInstance();
			mediaClient = new VideoLoader(context);
			mediaClient.applyConfig(sessionManager.getPrimaryServer());
		} 
		return mediaClient;
	}

    /**
     * Pushes a new server to whichever of seven clients exist so far: mediaClient, localClient,
     * streamClient, deviceClient, userClient, uploadClient and searchClient. Clients not yet
     * created are skipped and read the primary server when they are first built.
     */
    public static void applyConfig(DeviceInfo deviceInfo) {
        if(mediaClient!=null){
            mediaClient.applyConfig(deviceInfo);
        }
        
        if(localClient!=null){
            localClient.applyConfig(deviceInfo);
        }
        
        if(streamClient!=null){
            streamClient.applyConfig(deviceInfo);
        }
        
        if(deviceClient!=null){
            deviceClient.applyConfig(deviceInfo);
        }

        if(userClient!=null){
            userClient.applyConfig(deviceInfo);
        }

        if(uploadClient!=null){
            uploadClient.applyConfig(deviceInfo);
        }
        if(searchClient!=null){
            searchClient.applyConfig(deviceInfo);
        }
    }
    
    /**
     * Counterpart for accountClient, the one client configured with the secondary server;
     * applyConfig above does not touch it.
     */
    public static void applyLocalConfig(DeviceInfo deviceInfo) {
        if(accountClient!=null){
            accountClient.applyConfig(deviceInfo);
        }
    }

	/**
	 * Builds its client from the context alone, with no server configuration. getThumbnailLoader,
	 * getFileClient, getSourceClient, getPlayerClient, getStreamClient, getStorageClient,
	 * getTaskClient and getImageClient work the same way.
	 */
	public static FileRepository getCacheClient(final Context context) {
		if (thumbnailLoader == null) {
			thumbnailLoader = new MediaFileClient(context);
		}
		return thumbnailLoader;
	}

	public static ImageFetcher getThumbnailLoader(final Context context) {
        if (fileClient == null) {
            fileClient = new ThumbnailLoader(context);
        }
        return fileClient;
	}
	
	public static ImageLoader getFileClient(final Context context) {
        if (cacheClient == null) {
            cacheClient = new LocalThumbnailLoader(context);
        }
        return cacheClient;
    }
	
	public static renterix.me.lib.repository.ThumbnailLoader getSourceClient(final Context context) {
        if (sourceClient == null) {
            sourceClient = new ServerThumbnailLoader(context);
        }
        return sourceClient;
    }
	
    public static MediaRepository getLocalClient(final Context context) {

        if (localClient == null) {
            final SessionManager sessionManager = SessionManager.getInstance();
            localClient = new LocalSourceClient(context);
            localClient.applyConfig(sessionManager.getPrimaryServer());
        } 
        return localClient;
    }

    /**
     * Builds a SourceClient configured with the primary server. Neither applyConfig nor
     * applyLocalConfig updates storageClient afterwards.
     */
    public static EpisodeRepository getPictureClient(final Context context) {

        if (storageClient == null) {
            final SessionManager sessionManager = SessionManager.getInstance();
            storageClient = new SourceClient(context);
            storageClient.applyConfig(sessionManager.getPrimaryServer());
        } 
        return storageClient;
    }

    public static ShareRepository getPlayerClient(final Context context) {

        if (playerClient == null) {
            playerClient = new DirectoryListLoader(context);
        }
        return playerClient;
    }
    
    /**
     * Fills searchClient and returns a LibraryRepository built from LibrarySearchClient;
     * applyConfig updates this client.
     */
    public static LibraryRepository getAccountClient(final Context context) {

        if (searchClient == null) {
            final SessionManager sessionManager = SessionManager.getInstance();
            searchClient = new LibrarySearchClient(context);
            searchClient.applyConfig(sessionManager.getPrimaryServer());
        } 
        return searchClient;
    }

    public static TvShowRepository getSearchClient(final Context context) {

        if (streamClient == null) {
            final SessionManager sessionManager = SessionManager.getInstance();
            streamClient = new TvShowLoader(context);
            streamClient.applyConfig(sessionManager.getPrimaryServer());
        } 
        return streamClient;
    }

    public static DeviceRepository getStreamClient(final Context context) {

        if (playlistClient == null) {
            playlistClient = new MultiSourceBrowser(context);
        }
        return playlistClient;
    }

    public static SettingsRepository getPlaylistClient(final Context context) {
        if (deviceClient == null) {
            DeviceInfo primaryServer = SessionManager.getInstance().getPrimaryServer();
            deviceClient = new ServerApiClient(context);
            deviceClient.applyConfig(primaryServer);
        }
        return deviceClient;
    }
    
    public static SearchRepository getDeviceClient(final Context context) {
        if (userClient == null) {
            final SessionManager sessionManager = SessionManager.getInstance();
            userClient = new VideoLibraryClient(context);
            userClient.applyConfig(sessionManager.getPrimaryServer());
        }
        return userClient;
    }

    public static SessionRepository getUserClient(final Context context) {
        if (uploadClient == null) {
            final SessionManager sessionManager = SessionManager.getInstance();
            uploadClient = new PlayChannelClient(context);
            uploadClient.applyConfig(sessionManager.getPrimaryServer());
        }
        return uploadClient;
    }

    /**
     * The only getter that configures its client with SessionManager's secondary server;
     * applyLocalConfig is the matching way to change that server later.
     */
    public static PlaylistRepository getUploadClient(final Context context) {

        if (accountClient == null) {
            final SessionManager sessionManager = SessionManager.getInstance();
            accountClient = new PictureUploadClient(context);
            accountClient.applyConfig(sessionManager.getSecondaryServer());
        }
        return accountClient;
    }
    
    public static LocalStorage getStorageClient(final Context context) {
        if (taskClient == null) {
            taskClient = new PlayerControlClient(context);
        }
        return taskClient;
    }

    public static TaskManager getTaskClient(final Context context) {
        if (imageClient == null) {
            imageClient = new DownloadManager(context);
        }
        return imageClient;
    }

    public static FavoriteRepository getImageClient(final Context context) {
        if (favoriteClient == null) {
            favoriteClient = new ItemStoreClient(context);
        }
        return favoriteClient;
    }
}
