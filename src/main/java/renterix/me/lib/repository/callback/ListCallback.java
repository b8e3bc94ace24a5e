/*
 * Extends BaseCallback with folder events that deliver PictureItem lists for a type string or a
 * Source, and a Boolean for a single PictureItem.
 */
package renterix.me.lib.repository.callback;

import java.util.List;

import renterix.me.lib.model.PictureItem;
import renterix.me.lib.model.Source;

public interface ListCallback extends BaseCallback {

    void onFolderList(Callback<List<PictureItem>> callback, String type);

    void onFolderItems(final Callback<List<PictureItem>> callback, Source file);

    void onFolderResult(final Callback<Boolean> callback, PictureItem path);
}
