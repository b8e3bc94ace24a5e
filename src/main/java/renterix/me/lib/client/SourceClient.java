/*
 * Talks to a media server through an HttpRequester to list, add, modify and delete shares, list
 * folders, start a video scan and resolve a download URL. Every JSON-RPC method follows the same
 * sequence: check the network, build a call object, send its request, feed the response back into
 * the call, then read the result. A null response yields null or false without reporting an error.
 * The handled transport and auth exceptions go to the ErrorCallback, and the method then returns
 * null or false. getEpisodeByPath differs: it opens a command stream, parses an XML reply and only
 * logs failures. applyConfig hands the selected device's address details to the requester.
 */
package renterix.me.lib.client;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.Files$GetDirectory;
import jsonrpc.api.call.ScraperCall$StartVideoScan;
import jsonrpc.api.call.Sources$AddShare;
import jsonrpc.api.call.Sources$DeleteShare;
import jsonrpc.api.call.Sources$GetShares;
import jsonrpc.api.call.Sources$ModifyShare;
import jsonrpc.api.call.RenteRixMe$GetDirectory;
import jsonrpc.api.call.model.ListModel$FileItem;
import jsonrpc.api.call.model.ListModel$Sort;
import jsonrpc.api.call.model.SourceModel$BaseItem;
import jsonrpc.api.call.model.SourceModel$FileItem;
import jsonrpc.api.call.model.SourceModel$Share;

import jsonrpc.api.transport.NotConnectedException;
import jsonrpc.api.transport.UnauthorizedException;

import org.codehaus.jackson.node.ObjectNode;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import renterix.me.lib.exception.DisconnectException;
import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.model.SourceFile;
import renterix.me.lib.model.TransferState;
import renterix.me.lib.repository.EpisodeRepository;
import renterix.me.lib.repository.callback.ErrorCallback;
import renterix.me.lib.util.IoUtils;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.MediaFiles;
import renterix.me.lib.util.NetworkUtils;

public final class SourceClient extends BaseClient implements EpisodeRepository {

    /**
     * Tag for the debug log line written by getEpisodeByPath.
     */
    private static String TAG = "SourceClient";

    public SourceClient(Context context) {
        super(context);

        // Each SourceClient assigns its own HttpRequester to the inherited apiClient field, which
        // every request below is sent through.
        apiClient = new HttpRequester();
    }

    /**
     * Builds one SourceFile per returned share, in the server's order. A response with no shares
     * gives an empty list. A null response or a handled failure gives null.
     */
    @Override
    public final List<SourceFile> getEpisodeList(ErrorCallback errorCallback) {
        List<SourceFile> files = null;

        try {
            NetworkUtils.checkNetwork(context);

            Sources$GetShares getShares = new Sources$GetShares();

            ObjectNode request;

            request = getShares.getRequest();

            ObjectNode response = apiClient.sendRequest(request);

            if (response == null)
                return null;

            // The response must be set on the call before getResults can return the parsed shares.
            getShares.setResponse(response);

            ArrayList<SourceModel$Share> shares = getShares.getResults();

            files = new ArrayList<SourceFile>();
            for (int x = 0; x < shares.size(); x++)
                files.add(new SourceFile(shares.get(x)));
        } catch (DisconnectException e) {
            errorCallback.onError(e);
        } catch (IOException e) {
            errorCallback.onError(e);
        } catch (UnauthorizedException e) {
            e.printStackTrace();
            errorCallback.onError(e);
        } catch (NotConnectedException e) {
            e.printStackTrace();
            errorCallback.onError(e);
        }

        return files;
    }

    @Override
    public final List<SourceFile> getEpisodesPage(ErrorCallback errorCallback, int scope, String path) {
        String remotePath = path;

        List<SourceFile> files = null;

        try {
            NetworkUtils.checkNetwork(context);

            ObjectNode request;

            ObjectNode response;

            // Scope 1 lists through RenteRixMe.GetDirectory with "/" and keeps directories only. Any
            // other scope uses Files.GetDirectory sorted by file ascending and filters as below.
            if (scope == 1) {

                // The second argument "/" is passed alongside the path.
                RenteRixMe$GetDirectory getDirectory = new RenteRixMe$GetDirectory(remotePath, "/");

                request = getDirectory.getRequest();

                response = apiClient.sendRequest(request);
                if (response == null)
                    return null;

                getDirectory.setResponse(response);

                ArrayList<SourceModel$FileItem> items = getDirectory.getResults();

                files = new ArrayList<SourceFile>();
                for (int x = 0; x < items.size(); x++) {
                    SourceFile file = new SourceFile(items.get(x));

                    if (file.isDirectory()) {
                        files.add(file);
                    }
                }
            } else {

                // Sorts ascending on the "file" field. The false argument is passed as the sort's
                // first parameter.
                ListModel$Sort order = new ListModel$Sort(false, "file", "ascending");

                // Requests the "files" media type and asks for the "file" and "thumbnail"
                // properties for each entry.
                Files$GetDirectory getDirectory = new Files$GetDirectory(remotePath, "files", order, "file", "thumbnail");

                request = getDirectory.getRequest();

                response = apiClient.sendRequest(request);

                if (response == null)
                    return null;

                getDirectory.setResponse(response);

                ArrayList<ListModel$FileItem> items = getDirectory.getResults();

                files = new ArrayList<SourceFile>();
                for (int x = 0; x < items.size(); x++) {
                    SourceFile file = new SourceFile(items.get(x));
                    // Keep directories, media files and disc structures
                    String ext = MediaFiles.getFileExtension(file.getPath());
                    if (file.isDirectory()
                            || MediaFiles.isMediaFile(file.getPath())
                            || MediaFiles.isImageFile(file.getPath())
                            || "iso".equals(ext)
                            || "bdmv".equals(ext)
                            || "ifo".equals(ext)
                            || "bdav".equals(ext)
                            || "dvdvr".equals(ext)
                            || "bdm".equals(ext)
                            ) {
                        files.add(file);
                    }
                }
            }
        } catch (DisconnectException e) {
            errorCallback.onError(e);
        } catch (IOException e) {
            errorCallback.onError(e);
        } catch (UnauthorizedException e) {
            e.printStackTrace();
            errorCallback.onError(e);
        } catch (NotConnectedException e) {
            e.printStackTrace();
            errorCallback.onError(e);
        }

        return files;
    }


    @Override
    public final SourceFile getEpisode(ErrorCallback errorCallback, String name, String source, String extra) {
        try {
            NetworkUtils.checkNetwork(context);

            Sources$AddShare addShare = new Sources$AddShare(name, source, extra);

            ObjectNode request;

            request = addShare.getRequest();

            ObjectNode response;
            response = apiClient.sendRequest(request);

            if (response == null)
                return null;

            addShare.setResponse(response);

            SourceModel$BaseItem baseItem = (SourceModel$BaseItem) addShare.getResult();

            return new SourceFile(baseItem);

        } catch (DisconnectException e) {
            errorCallback.onError(e);
        } catch (IOException e) {
            errorCallback.onError(e);
        } catch (UnauthorizedException e) {
            e.printStackTrace();
            errorCallback.onError(e);
        } catch (NotConnectedException e) {
            e.printStackTrace();
            errorCallback.onError(e);
        }

        return null;
    }

    @Override
    public final TransferState getEpisodeByPath(String path) {
        XmlPullParser parser;
        TransferState transferState = null;
        InputStream in = null;
        try {
            NetworkUtils.checkNetwork(context);

            // The path is URL-encoded into the command. For example, "/a b.mkv" becomes
            // "%2Fa+b.mkv".
            String command =
                    "command=GetDownloadUrl&file=" + URLEncoder.encode(path, "UTF-8");

            in = apiClient.openStream(command);

            if (in == null)
                return transferState;

            parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");

            int eventType = parser.getEventType();

            // Only START_TAG events do work. Document start and end-tag events just advance the
            // parser.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:

                        String name = parser.getName();
                        // The status is read as the response element's second attribute. Any value
                        // other than "failed" creates the TransferState that the later tags fill
                        // in. "failed" returns null at once, and the finally block still closes
                        // the stream.
                        if ("response".equals(name)) {
                            String status = parser.getAttributeValue(1);
                            if (!"failed".equals(status))
                                transferState = new TransferState();
                            else
                                return transferState;

                        } else if ("downloadurl".equals(name))
                            transferState.setPath(parser.nextText());
                        else if ("filesize".endsWith(name)) {
                            // The file size text is parsed as a long and becomes the total.
                            String size = parser.nextText();
                            transferState.setTotal(Long.parseLong(size));

                        } else if ("udxdownloadurl".equals(name))
                            transferState.setMessage(parser.nextText());
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                // next() moves to the following event; the loop ends at END_DOCUMENT.
                eventType = parser.next();
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DisconnectException e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the early returns inside the loop, so the stream is
            // closed in all cases.
            IoUtils.closeQuietly(in);
        }

        if (transferState != null)
            Logger.debug(TAG, "downloadurl" + transferState.getPath());
        return transferState;

    }

    @Override
    public final boolean updateEpisode(ErrorCallback errorCallback, String oldName, String newName, String source, String extra, String user, String password) {
        try {
            NetworkUtils.checkNetwork(context);

            Sources$ModifyShare modifyShare = new Sources$ModifyShare(newName, oldName, source,
                    user, extra, password);

            ObjectNode request;

            request = modifyShare.getRequest();

            ObjectNode response;
            response = apiClient.sendRequest(request);

            if (response == null)
                return false;

            modifyShare.setResponse(response);

            SourceModel$BaseItem baseItem = (SourceModel$BaseItem) modifyShare.getResult();

            return baseItem.success;

        } catch (DisconnectException e) {
            errorCallback.onError(e);
        } catch (IOException e) {
            errorCallback.onError(e);
        } catch (UnauthorizedException e) {
            e.printStackTrace();
            errorCallback.onError(e);
        } catch (NotConnectedException e) {
            e.printStackTrace();
            errorCallback.onError(e);
        }

        return false;
    }

    @Override
    public final boolean setEpisodeFlag(ErrorCallback errorCallback, String source, boolean flag) {
        try {
            NetworkUtils.checkNetwork(context);

            ScraperCall$StartVideoScan startVideoScan = new ScraperCall$StartVideoScan(
                    source, flag);

            ObjectNode request;

            request = startVideoScan.getRequest();

            ObjectNode response;
            response = apiClient.sendRequest(request);

            if (response == null)
                return false;

            startVideoScan.setResponse(response);

            return (Boolean) startVideoScan.getResult();

        } catch (DisconnectException e) {
            errorCallback.onError(e);
        } catch (IOException e) {
            errorCallback.onError(e);
        } catch (UnauthorizedException e) {
            e.printStackTrace();
            errorCallback.onError(e);
        } catch (NotConnectedException e) {
            e.printStackTrace();
            errorCallback.onError(e);
        }

        return false;
    }

    @Override
    public final void applyConfig(DeviceInfo deviceInfo) {
        if (deviceInfo != null)
            apiClient.notifyServer(deviceInfo.getUuid(), deviceInfo.getPort(), deviceInfo.getLocation(), deviceInfo.getModel());
        else
            apiClient.notifyServer(null, 0, null, null);
    }

    @Override
    public final boolean deleteEpisode(ErrorCallback errorCallback, String scope, String sourcePath, String name) {
        try {
            NetworkUtils.checkNetwork(context);

            Sources$DeleteShare deleteShare = new Sources$DeleteShare(scope, sourcePath, name);

            ObjectNode request;

            request = deleteShare.getRequest();

            ObjectNode response;
            response = apiClient.sendRequest(request);

            if (response == null)
                return false;


            deleteShare.setResponse(response);

            return (Boolean) deleteShare.getResult();

        } catch (DisconnectException e) {
            errorCallback.onError(e);
        } catch (IOException e) {
            errorCallback.onError(e);
        } catch (UnauthorizedException e) {
            e.printStackTrace();
            errorCallback.onError(e);
        } catch (NotConnectedException e) {
            e.printStackTrace();
            errorCallback.onError(e);
        }

        return false;
    }
}
