package renterix.me.lib.client;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.List;

import jsonrpc.api.call.Files$GetSources;
import jsonrpc.api.call.model.ListModel$Sort;
import jsonrpc.api.call.model.ListModel$SourceItem;
import jsonrpc.api.transport.UnauthorizedException;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.lib.dao.PlaylistDao;
import renterix.me.lib.exception.DisconnectException;
import renterix.me.lib.exception.ScanException;
import renterix.me.lib.model.Source;
import renterix.me.lib.repository.MediaRepository;
import renterix.me.lib.repository.callback.ErrorCallback;
import renterix.me.lib.util.NetworkUtils;
import renterix.me.lib.util.StorageUtil;

/**
 * Source repository for pictures. Stored sources come from the local file DAO, and sorted listings
 * come from the server over JSON-RPC.
 */
public final class LocalSourceClient extends BaseClient implements MediaRepository {

    private PlaylistDao fileStore2 = null;

    public LocalSourceClient(final Context context) {
        super(context);
        // The DAO is fetched once here and then reused by every method.
        fileStore2 = getFileStore();
        apiClient = new HttpRequester();
    }


    
    /* (non-Javadoc)
     * @see renterix.me.lib.repository.MediaRepository#getMediaList(renterix.me.lib.repository.callback.ErrorCallback)
     */
    @Override
    public List<Source> getMediaList(final ErrorCallback callback) {
        List<Source> list = null;
        try {
            // If storage is unavailable, this throws ScanException, which is reported to the
            // callback (when one is given) and the method returns null.
            StorageUtil.checkStorage();
            list = fileStore2.listAll();
            if (list!=null) {
                // Each stored name is treated as a file system path. Progress is reset to 0 when
                // the folder is gone or holds no image files.
                for (int i = 0; i < list.size(); i++) {
                    final String name = list.get(i).getName();
                    final File file = new File(name);
                    if (!file.exists()) {
                        updateProgress(name, 0);
                    } else {
                        final File[] listFiles = file.listFiles(new ImageFileFilter(this));
                        // listFiles returns null for a non-directory or an unreadable path, so
                        // null counts as empty too.
                        if (listFiles == null || listFiles.length == 0) {
                            updateProgress(name, 0);
                        }
                    }
                }
                // Reads the list again so the result reflects the progress values just written.
                list = fileStore2.listAll();
            }
        } catch (ScanException e) {
            e.printStackTrace();
            if (callback!=null) {
                callback.onError(e);
            }
            list = null;
        }
        return list;
    }
    
    /* (non-Javadoc)
     * @see renterix.me.lib.repository.MediaRepository#getSortedMediaList(renterix.me.lib.repository.callback.ErrorCallback, jsonrpc.api.call.model.ListModel.Sort)
     */
    @Override
    public List<ListModel$SourceItem> getSortedMediaList(
        final ErrorCallback callback, final ListModel$Sort sort) {
        List<ListModel$SourceItem> sourceItems = null;
        try {
            
            // Every failure, including no connection, goes to the callback and the method returns
            // null. Unlike getMediaList, a null callback is not checked here.
            NetworkUtils.checkNetwork(context);
            // Requests the server's "pictures" sources in the given sort order.
            final Files$GetSources call = new Files$GetSources("pictures", sort);
            final ObjectNode request = call.getRequest();
            final ObjectNode node = apiClient.sendRequest(request);
            // A null response returns null without calling the callback.
            if (node != null) {
                call.setResponse(node);
                sourceItems = call.getResults();
            }
        } catch (DisconnectException e) {
            callback.onError(e);
        } catch (IOException e) {
            callback.onError(e);
        } catch (UnauthorizedException e) {
            e.printStackTrace();
            callback.onError(e);
        } catch (Exception e) {
            callback.onError(e);
        }
        
        return sourceItems;
    }


    /* (non-Javadoc)
     * @see renterix.me.lib.repository.MediaRepository#getMedia(renterix.me.lib.model.Source)
     */
    @Override
    public Source getMedia(final Source source) {
        return fileStore2.insert(source);
    }

    
    /* (non-Javadoc)
     * @see renterix.me.lib.repository.MediaRepository#removeMediaById(int)
     */
    @Override
    public void removeMediaById(final int id) {
        fileStore2.removeById(id);
    }


    /* (non-Javadoc)
     * @see renterix.me.lib.repository.MediaRepository#deleteMediaByPath(java.lang.String)
     */
    @Override
    public void deleteMediaByPath(final String path) {
        fileStore2.deleteByPath(path);
    }


    /* (non-Javadoc)
     * @see renterix.me.lib.repository.MediaRepository#updateProgress(java.lang.String, int)
     */
    @Override
    public void updateProgress(final String path, final int progress) {
        fileStore2.updateProgress(path, progress);
    }


    /* (non-Javadoc)
     * @see renterix.me.lib.repository.MediaRepository#findMedia(java.lang.String)
     */
    @Override
    public Source findMedia(final String path) {
        return fileStore2.findByPath(path);
    }

}
