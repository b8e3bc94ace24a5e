package renterix.me.lib.repository;

import java.util.List;

import jsonrpc.api.call.model.ListModel$Sort;

import renterix.me.lib.model.PictureItem;
import renterix.me.lib.model.Source;
import renterix.me.lib.repository.callback.ErrorCallback;

/**
 * Extends from {@link BaseRepository}, it provides APIs to query shared folders.
 */
public interface ShareRepository extends BaseRepository {

    /**
     * Folder listings report errors to the callback; getFoldersFor takes no callback.
     */
    List<PictureItem> getFolderItems(ErrorCallback callback, String path, ListModel$Sort sort);

    List<PictureItem> getFoldersFor(Source source);
}
