/*
 * Keeps favorite VideoFile entries by passing every operation to the inherited thumbnailStore. The
 * constructor calls getThumbnailStore and getPictureStore and discards what they return, before
 * any favorite method can run.
 */
package renterix.me.lib.client;

import android.content.Context;

import java.util.List;

import renterix.me.lib.model.VideoFile;
import renterix.me.lib.repository.FavoriteRepository;

public final class ItemStoreClient extends BaseClient implements FavoriteRepository {
  public ItemStoreClient(Context paramContext) {
    super(paramContext);
    getThumbnailStore();
    getPictureStore();
  }

  @Override
  public final List<VideoFile> getFavorites() {
    return this.thumbnailStore.getAll();
  }

  @Override
  public final VideoFile getFavorite(String paramVideoFileID) {
    return this.thumbnailStore.findByName(paramVideoFileID);
  }

  @Override
  public final void addFavorite(VideoFile paramVideoFile) {
    this.thumbnailStore.insert(paramVideoFile);
  }

  @Override
  public final void removeFavorite(VideoFile paramVideoFile) {
    this.thumbnailStore.remove(paramVideoFile);
  }

  @Override
  public final void updateFavorite(VideoFile paramVideoFile) {
    // Updates go through register, not insert, so they use a different store call from
    // addFavorite.
    this.thumbnailStore.register(paramVideoFile);
  }
}
