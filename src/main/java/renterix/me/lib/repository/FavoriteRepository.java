/*
 * Declares list, lookup, add, remove and update operations over VideoFile values. Lookup is by a
 * thumbnail string, and the mutators return void and take no error callback.
 */
package renterix.me.lib.repository;

import java.util.List;

import renterix.me.lib.model.VideoFile;

/**
 * Provides APIs to manage favorites.
 */
public interface FavoriteRepository {

    List<VideoFile> getFavorites();

    VideoFile getFavorite(String thumbnail);

    void addFavorite(VideoFile favorite);

    void removeFavorite(VideoFile favorite);

    void updateFavorite(VideoFile favorite);
}
