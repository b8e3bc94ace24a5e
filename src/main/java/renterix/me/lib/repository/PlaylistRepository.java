package renterix.me.lib.repository;

import java.util.List;

import renterix.me.lib.model.UploadItem;

/**
 * Extended from {@link BaseRepository}, it provides APIs for playlists.
 */
public interface PlaylistRepository extends BaseRepository {

    /**
     * Returns a list of the same element type it is given, scoped to one folder.
     */
    List<UploadItem> filterPlaylist(String folder, List<UploadItem> items);

    /**
     * Varargs, so one call can add several paths; the boolean reports the result.
     */
    boolean addToPlaylist(String folder, String... paths);
}
