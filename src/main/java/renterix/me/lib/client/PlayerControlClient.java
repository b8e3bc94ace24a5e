package renterix.me.lib.client;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jsonrpc.api.call.RenteRixMe$SetLastPlayed;
import jsonrpc.api.call.RenteRixMe$SetVideoResume;
import jsonrpc.api.transport.UnauthorizedException;
import jsonrpc.api.transport.NotConnectedException;

import org.codehaus.jackson.node.ObjectNode;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import renterix.me.lib.exception.DisconnectException;
import renterix.me.lib.model.MediaFlags;
import renterix.me.lib.model.Playlist;
import renterix.me.lib.repository.LocalStorage;
import renterix.me.lib.repository.callback.ErrorCallback;
import renterix.me.lib.util.NetworkUtils;

/**
 * Controls channels with plain commands and JSON-RPC calls. Saved playlist entries go to
 * indexStore.
 */
public final class PlayerControlClient extends BaseClient implements LocalStorage {

    public PlayerControlClient(Context context) {
        super(context);
        this.apiClient = new HttpRequester();
        // indexStore is set here, and saveEntry, storeEntry, getEntry and resolvePath all depend on
        // it.
        this.getIndexStore();
    }

    @Override
    public final Map<String, List<MediaFlags>> getSubtitleIndex(String path) {
        Map<String, List<MediaFlags>> result = null;
        Map<String, List<MediaFlags>> map = new HashMap<String, List<MediaFlags>>();
        List<MediaFlags> jline = new ArrayList<MediaFlags>();
        List<MediaFlags> dline = new ArrayList<MediaFlags>();
        StringBuilder sb;
        try {
            NetworkUtils.checkNetwork(this.context);
            sb = new StringBuilder();
            String url = sb.append("command=GetSubtitles&channelname=")
                    .append(URLEncoder.encode(path, "UTF-8"))
                    .toString();
            InputStream is = this.apiClient.sendCommand(url);

            if (is != null) {
                XmlPullParser parser;
                int eventType;
                MediaFlags vInfo = null;
                parser = Xml.newPullParser();
                parser.setInput(is, "UTF-8");
                eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if ("response".equals(name)) {
                            // As in the other replies, the status is the second attribute of
                            // <response>.
                            String status = parser.getAttributeValue(1);
                            if ("failed".equals(status)) {
                                return result;
                            }
                            break;
                        } else if ("subtitle".equals(name)) {
                            vInfo = new MediaFlags();
                        } else if ("fullmatch".equals(name)) {
                            // The flag tags fill the subtitle opened by the last <subtitle> tag,
                            // so they must sit inside one.
                            vInfo.setWatched(Boolean.parseBoolean(parser.nextText()));
                        } else if ("inuse".equals(name)) {
                            vInfo.setFavorite(Boolean.parseBoolean(parser.nextText()));
                        } else if ("outer".equals(name)) {
                            vInfo.setDownloaded(Boolean.parseBoolean(parser.nextText()));
                        } else if ("title".equals(name)) {
                            vInfo.setSortKey(parser.nextText());
                        } else if ("value".equals(name)) {
                            vInfo.setGroup(parser.nextText());
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        if ("subtitle".equals(parser.getName())) {
                            if (vInfo != null) {
                                // external subtitles still go to the inner list when matched or in use
                                if (vInfo.isWatched() || vInfo.isFavorite() || !vInfo.isDownloaded()) {
                                    jline.add(vInfo);
                                }
                                // Every outer subtitle lands here. An outer subtitle that is
                                // fullmatch or inuse lands in both lists.
                                if (vInfo.isDownloaded()) {
                                    dline.add(vInfo);
                                }
                                // This reset stops a stray closing </subtitle> from adding the
                                // same object twice.
                                vInfo = null;
                            }
                        }
                        break;

                    default:
                        break;
                    }
                    eventType = parser.next();
                }
                // Both keys are always present after a successful parse, even when their lists are
                // empty.
                map.put("inner", jline);
                map.put("outer", dline);
                result = map;
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DisconnectException e) {
            e.printStackTrace();
        }
        return result;
    }
    
    @Override
    public final void saveEntry(Playlist entry) {
        indexStore.insert(entry);
    }

    @Override
    public final boolean isMarked(int videoId, String resumePosition) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String timeStr = df.format(new Date());
            RenteRixMe$SetLastPlayed rpcCall = new RenteRixMe$SetLastPlayed(videoId, resumePosition,
                    timeStr);
            ObjectNode entity = rpcCall.getRequest();
            entity = apiClient.callRpc(entity);

            if (entity == null) {
                return false;
            }
            rpcCall.setResponse(entity);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (UnauthorizedException e) {
            e.printStackTrace();
        } catch (NotConnectedException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public final boolean isWatched(String channelId, int audioChannel) {
        boolean downloaded = false;
        StringBuilder sb;
        try {
            NetworkUtils.checkNetwork(this.context);
            if (channelId != null) {

                sb = new StringBuilder();
                sb.append("command=SetAudioChannel");
                sb.append("&channelname=").append(URLEncoder.encode(channelId, "UTF-8"));
                sb.append("&audiochannel=").append(audioChannel);
                String url = sb.toString();
                InputStream is = this.apiClient.sendCommand(url);
                if (is != null) {
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(is, "UTF-8");
                    int eventType = parser.getEventType();
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;

                        case XmlPullParser.START_TAG:
                            String name = parser.getName();
                            if ("response".equals(name)) {
                                String status = parser.getAttributeValue(1);
                                if ("OK".equals(status)) {
                                    return true;
                                }
                            }
                            break;

                        case XmlPullParser.END_TAG:
                            break;
                        }
                        eventType = parser.next();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DisconnectException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return downloaded;
    }

    @Override
    public final boolean isDownloaded(String channelId, String subtitle) {
        boolean downloaded = false;
        StringBuilder sb;
        try {
            NetworkUtils.checkNetwork(this.context);
            sb = new StringBuilder();
            sb.append("command=SetSubtitle");
            sb.append("&channelname=").append(URLEncoder.encode(channelId, "UTF-8"));
            sb.append("&subtitle=").append(subtitle);
            String url = sb.toString();
            InputStream is = this.apiClient.sendCommand(url);
            if (is != null) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(is, "UTF-8");
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;

                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if ("response".equals(name)) {
                            String status = parser.getAttributeValue(1);
                            if ("OK".equals(status)) {
                                return true;
                            }
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        break;
                    }
                    eventType = parser.next();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DisconnectException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return downloaded;
    }

    @Override
    public final boolean storeEntry(String path, Playlist entry, boolean enabled) {
        // Always returns true. Nothing from indexStore is checked.
        indexStore.saveServer(path, entry, enabled);
        return true;
    }

    @Override
    public final boolean checkAccess(ErrorCallback callback, int videoId, String resumePosition,
            int playCount) {
        try {
            NetworkUtils.checkNetwork(context);
            RenteRixMe$SetVideoResume rpcCall = new RenteRixMe$SetVideoResume(videoId, resumePosition,
                    playCount);
            ObjectNode entity = rpcCall.getRequest();
            entity = apiClient.callRpc(entity);
            if (entity == null) {
                return false;
            }
            rpcCall.setResponse(entity);
            return rpcCall.getResult();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (UnauthorizedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            callback.onError(e);
        }
        return false;
    }

    @Override
    public final List<String> listNames(String path) {
        List<String> list = null;
        try {
            NetworkUtils.checkNetwork(context);
            if (path != null) {
                String url = "command=GetAudioChannels&channelname=" + URLEncoder.encode(
                        path, "UTF-8");
                InputStream stream = apiClient.sendCommand(url);
                if (stream != null) {
                    list = readElementTexts(stream, "name");
                }

            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DisconnectException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public final Playlist getEntry(String path) {
        return indexStore.findByUrl(path);
    }

    /**
     * Matches elementName at any depth, and returns null when <response> has status "failed".
     */
    private static List<String> readElementTexts(InputStream stream,
            String elementName) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(stream, "UTF-8");
        List<String> list = null;
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
            case XmlPullParser.START_DOCUMENT:
                // START_DOCUMENT is the first event after setInput, so the list exists before any
                // add.
                list = new ArrayList<String>();
                break;

            case XmlPullParser.START_TAG:
                String name = parser.getName();
                if ("response".equals(name)) {
                    String status = parser.getAttributeValue(1);
                    if ("failed".equals(status))
                        return null;
                } else if (elementName.equals(name)) {
                    list.add(parser.nextText());
                }
                break;

            case XmlPullParser.END_TAG:
                break;
            }
            eventType = parser.next();
        }
        return list;
    }

    @Override
    public final String resolvePath(String path) {
        return indexStore.getDisplayName(path);
    }

}
