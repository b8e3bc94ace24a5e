/*
 * Exchanges picture upload bookkeeping with the server set through applyConfig; ClientFactory
 * gives this client the secondary server. filterPlaylist sends a device's local and other path
 * pairs in a CheckUploadList call and returns the pairs the server lists back, and addToPlaylist
 * reports paths in an EndupUploads call. Both check the network first and read only the first
 * result, as a PicUploadDetail. Both treat a non-zero resultCode as failure after logging its
 * message, and swallow every exception, returning null or false.
 */
package renterix.me.lib.client;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractModel;
import jsonrpc.api.call.PictureLibrary$CheckUploadList;
import jsonrpc.api.call.PictureLibrary$EndupUploads;
import jsonrpc.api.call.model.PictureModel$PathItem;
import jsonrpc.api.call.model.PictureModel$PicUploadDetail;
import jsonrpc.api.call.model.PictureModel$UploadPath;
import jsonrpc.api.transport.UnauthorizedException;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.lib.exception.DisconnectException;
import renterix.me.lib.model.UploadItem;
import renterix.me.lib.repository.PlaylistRepository;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.NetworkUtils;

public final class PictureUploadClient extends BaseClient implements PlaylistRepository {

    public PictureUploadClient(final Context context) {
        super(context);
        apiClient = new HttpRequester();
    }

    /* (non-Javadoc)
     * @see renterix.me.lib.repository.PlaylistRepository#filterPlaylist(java.lang.String, java.util.List)
     */
    @Override
    public List<UploadItem> filterPlaylist(final String localUuid, final List<UploadItem> sourceLists) {

        try {
            NetworkUtils.checkNetwork(context);
            // Null or empty input returns null, not an empty list, so callers must handle null.
            if(sourceLists==null || sourceLists.size()<=0){
                return null;
            }
            final List<AbstractModel> request = new ArrayList<AbstractModel>();
            for (final UploadItem item : sourceLists) {
                // Each item is sent as its local path plus its other path, in input order.
                request.add(new PictureModel$PathItem(item.getPathLocal(), item.getOtherPath()));
            }

            final PictureLibrary$CheckUploadList call = new PictureLibrary$CheckUploadList(localUuid, request);
            final ObjectNode call2 = call.getRequest();
            final ObjectNode node = apiClient.sendRequest(call2);
            if (node != null) {
                call.setResponse(node);
                final List result = call.getResults();
                if (result==null || result.size()==0) {
                    return null;
                }
                // Only the first result is read. A result of another type throws
                // ClassCastException, which the last catch turns into the null return.
                final PictureModel$PicUploadDetail uploadDetail=(PictureModel$PicUploadDetail) result.get(0);
                if (uploadDetail.resultCode!=0) {
                    Logger.warn("PictureClient", uploadDetail.message);
                    return null;
                }
                final List<PictureModel$UploadPath> lists = uploadDetail.uploadPaths;
                // An empty or missing uploadPaths list falls through to the final null, so a
                // successful call that returns nothing looks the same as a failure.
                if (lists != null && lists.size() > 0) {
                    final List<UploadItem> mediaLists = new ArrayList<UploadItem>();
                    for (final PictureModel$UploadPath uploadPath : lists) {
                        mediaLists.add(new UploadItem(uploadPath.pathLocal,uploadPath.otherPath));
                    }
                    return mediaLists;
                }
            }
        } catch (final DisconnectException e) {
        } catch (UnauthorizedException e) {
            e.printStackTrace();
        } catch (IOException e) {
        } catch (Exception e) {
        }
        return null;
    }

    /* (non-Javadoc)
     * @see renterix.me.lib.repository.PlaylistRepository#addToPlaylist(java.lang.String, java.lang.String)
     */
    @Override
    public boolean addToPlaylist(final String localUuid, final String... paths) {
        // paths is a varargs array, passed through unchanged together with the device id.
        try {
            NetworkUtils.checkNetwork(context);
            final PictureLibrary$EndupUploads call = new PictureLibrary$EndupUploads(localUuid, paths);
            final ObjectNode call2 = call.getRequest();
            final ObjectNode node = apiClient.sendRequest(call2);
            if (node != null) {
                call.setResponse(node);
                final List result = call.getResults();
                if (result==null || result.size()==0) {
                    return false;
                }
                PictureModel$PicUploadDetail uploadDetail=(PictureModel$PicUploadDetail) result.get(0);
                if (uploadDetail.resultCode!=0) {
                    Logger.warn("PictureClient", uploadDetail.message);
                    return false;
                }
                // Returns true only when the server answered and its first detail has resultCode
                // 0. A null response, an empty result or any exception gives false.
                return true;
            }
        } catch (final DisconnectException e) {
        } catch (UnauthorizedException e) {
            e.printStackTrace();
        } catch (IOException e) {
        } catch (Exception e) {
        }
        return false;
    }
    


}
