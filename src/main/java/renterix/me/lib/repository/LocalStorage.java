/*
 * Declares storage keyed by strings: Playlist entries saved, stored and read back by key, name
 * lists per database name, a subtitle index mapping strings to MediaFlags lists, and boolean
 * checks on URLs and paths. Only checkAccess takes an ErrorCallback.
 */
package renterix.me.lib.repository;

import java.util.List;
import java.util.Map;

import renterix.me.lib.model.MediaFlags;
import renterix.me.lib.model.Playlist;
import renterix.me.lib.repository.callback.ErrorCallback;

public interface LocalStorage {

    boolean checkAccess(final ErrorCallback callback, final int status, final String path, final int flag);

    Map<String, List<MediaFlags>> getSubtitleIndex(String url);

    void saveEntry(final Playlist playlist);

    /**
     * Unlike saveEntry, this takes an explicit key and an included flag and returns a boolean.
     */
    boolean storeEntry(String key, Playlist db, boolean included);

    boolean isWatched(String _url, int position);

    boolean isDownloaded(String url, String localPath);

    boolean isMarked(int watchedCount, String playUrl);

    List<String> listNames(String dbName);

    Playlist getEntry(String key);

    String resolvePath(String path);
}
