package renterix.me.lib.client;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.Files$GetDirectory;
import jsonrpc.api.call.model.ListModel$FileItem;
import jsonrpc.api.call.model.ListModel$Sort;

import jsonrpc.api.transport.UnauthorizedException;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.lib.exception.DisconnectException;
import renterix.me.lib.model.PictureItem;
import renterix.me.lib.model.Source;
import renterix.me.lib.repository.ShareRepository;
import renterix.me.lib.repository.callback.ErrorCallback;
import renterix.me.lib.util.MediaFiles;
import renterix.me.lib.util.NetworkUtils;

/**
 * Lists picture folders, either through a server JSON-RPC call or by scanning local sources.
 */
public final class DirectoryListLoader extends BaseClient
  implements ShareRepository
{
  public DirectoryListLoader(Context paramContext)
  {
    super(paramContext);
    this.apiClient = new HttpRequester();
  }

  @Override
  public final List<PictureItem> getFolderItems(ErrorCallback paramErrorCallback, String paramString, ListModel$Sort paramSort)
  {
    List<PictureItem> localObject = null;
    try
    {
      NetworkUtils.checkNetwork(this.context);
      // Asks for media type "pictures" with the "file" and "thumbnail" properties.
      Files$GetDirectory localGetDirectory = new Files$GetDirectory(paramString, "pictures", paramSort, "file", "thumbnail");
      ObjectNode node = localGetDirectory.getRequest();
      node = this.apiClient.execute(node);
      // A null response returns null, and the callback is not called.
      if (node == null)
        return null;
      localGetDirectory.setResponse(node);
      ArrayList<ListModel$FileItem> localArrayList = localGetDirectory.getResults();
      // The list is assigned before the loop, so a failure during the loop returns the items built
      // so far.
      localObject = new ArrayList<PictureItem>();
      for (int i = 0; i < localArrayList.size(); i++) {
        PictureItem localPictureItem = new PictureItem((ListModel$FileItem)localArrayList.get(i));
        localObject.add(localPictureItem);
      }
    }catch (DisconnectException localDisconnectException) {
      // Errors go to paramErrorCallback, which must therefore be non-null.
      paramErrorCallback.onError(localDisconnectException);
    }catch (IOException localIOException) {
        paramErrorCallback.onError(localIOException);
    }catch (UnauthorizedException localUnauthorizedException) {
      // An unauthorized error is only printed and never reaches the callback. The method returns
      // null.
      localUnauthorizedException.printStackTrace();
    }catch (Exception localException){
        paramErrorCallback.onError(localException);
    }
    return localObject;
  }

  @Override
  public final List<PictureItem> getFoldersFor(Source paramDeviceInfo){
    return MediaFiles.collectLocalPictures(paramDeviceInfo, new ArrayList());
  }
}
