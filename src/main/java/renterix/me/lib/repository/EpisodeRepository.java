/*
 * Extends BaseRepository with operations on SourceFile and TransferState values, keyed by path and
 * title strings. Every method here except getEpisodeByPath takes an ErrorCallback. No method
 * declares checked exceptions, so onError is the error path that the signatures offer.
 */
package renterix.me.lib.repository;

import java.util.List;

import renterix.me.lib.model.SourceFile;
import renterix.me.lib.model.TransferState;
import renterix.me.lib.repository.callback.ErrorCallback;

/**
 * Extends from {@link BaseRepository}, it provides APIs to manage TV Show episodes.
 */
public interface EpisodeRepository extends BaseRepository {

    List<SourceFile> getEpisodeList(ErrorCallback callback);

    List<SourceFile> getEpisodesPage(ErrorCallback callback, int type, String path);

    boolean deleteEpisode(final ErrorCallback callback, String refreshUrl, String path, String episode);

    TransferState getEpisodeByPath(String _id);

    boolean setEpisodeFlag(ErrorCallback callback, String fileTitle, boolean isTvShowEpisode);

    SourceFile getEpisode(ErrorCallback callback, String fileTitle, String savePath, String actionType);

    /**
     * Season, episode and year are passed as strings rather than numbers, so any numeric parsing
     * happens behind this interface.
     */
    boolean updateEpisode(ErrorCallback callback, String fileTitle, String title, String season, String episode, String year, String artworkId);
}
