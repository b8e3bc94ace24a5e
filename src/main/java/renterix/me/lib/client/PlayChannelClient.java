package renterix.me.lib.client;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import renterix.me.lib.exception.DisconnectException;
import renterix.me.lib.model.TaskInfo;
import renterix.me.lib.repository.SessionRepository;
import renterix.me.lib.util.DisplayUtils;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.NetworkUtils;

/**
 * Talks to the server with form-style "command=..." bodies and reads XML replies with a pull
 * parser. Errors are printed and swallowed, never thrown.
 */
public class PlayChannelClient extends BaseClient implements SessionRepository {

    private static final String TAG = PlayChannelClient.class.getSimpleName();

    public PlayChannelClient(Context context) {
        super(context);
        this.apiClient = new HttpRequester();
    }

    /**
     * Asks for a play URL for path at quality mQuality. Returns null if there is no reply, the
     * reply has status "failed", or parsing, IO or the connection check fails.
     */
    @Override
    public final TaskInfo login(String path, String mQuality) {

        TaskInfo info = null;
        try {
            NetworkUtils.checkNetwork(context);
            String encode = URLEncoder.encode(path, "UTF-8");
            String devicename = Build.MODEL;
            // this.context must be an Activity, because the screen size comes from it; the cast is
            // outside every catch. Only path and the device name are encoded; the profile XML and
            // mQuality go in as given. The bitrate cap is 100000 kbps for "original" and 20000 for
            // any other quality.
            String content = "command=GetPlayUrl&file=" + encode + "&profile=<profile><device><name>iphone5s</name><version>ios7</version><resolution>"
                    + DisplayUtils.getScreenWidth((Activity) this.context)
                    + "x"
                    + DisplayUtils.getScreenHeight((Activity) this.context)
                    + "</resolution></device>"
                    + "<playcore><version>1007</version>"
                    + "<capability><dvd>no</dvd><bluray>no</bluray>"
                    + "<max_bitrate_kbps>"
                    + ("original".equals(mQuality) ? "100000" : "20000")
                    + "</max_bitrate_kbps></capability></playcore>"
                    + "<usersetting><output><quality>" + mQuality + "</quality>"
                    + "<protocol>passthrough</protocol></output></usersetting></profile>"
                    + "&mode=vod&devicename=" + Uri.encode(devicename);
            InputStream stream = apiClient.sendCommand(content);

            if (stream == null) {
                return null;
            }

            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream, "UTF-8");
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if ("response".equals(name)) {
                        // The status is read from the second attribute of <response>, so attribute
                        // order in the reply matters.
                        String status = parser.getAttributeValue(1);
                        if (!"failed".equals(status)) {
                            info = new TaskInfo();
                        } else {
                            return info;
                        }
                    } else if ("playurl".equals(name)) {
                        // These tags fill the object created by a non-failed <response>, so that
                        // tag must come first in the reply.
                        info.setName(parser.nextText());
                    } else if ("channelname".equals(name)) {
                        info.setPath(parser.nextText());
                    } else if ("start_position".equals(name)) {
                        // The value must be integer text and is scaled by 1000, so "90" becomes
                        // 90000. Non-numeric text throws a NumberFormatException, which no catch
                        // here handles.
                        info.setSize(Long.parseLong(parser.nextText()) * 1000);
                    } else if ("outer".equals(name)) {
                        info.setFinished(Boolean.parseBoolean(parser.nextText()));
                    } else if ("value".equals(name)) {
                        info.setThumbnail(parser.nextText());
                    } else if ("fullmatch".equals(name)) {
                        info.setPaused(Boolean.parseBoolean(parser.nextText()));
                    } else if ("current_audio".equals(name)) {
                        info.setUrl(parser.nextText());
                    }
                    break;

                case XmlPullParser.END_TAG:
                    break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DisconnectException e) {
            e.printStackTrace();
        }
        if (info != null) {
            Logger.debug(TAG, "url" + info.getName());
        }

        return info;
    }

    @Override
    public final void logout() {
        try {
            NetworkUtils.checkNetwork(context);
            String content = "command=StopChannel";
            apiClient.sendCommand(content);

        } catch (DisconnectException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setToken(String token) {
        try {
            NetworkUtils.checkNetwork(context);
            String encode = URLEncoder.encode(token, "UTF-8");
            String content = "command=StopChannel&channelname=" + encode;
            apiClient.sendCommand(content);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (DisconnectException e) {
            e.printStackTrace();
        }

    }

}
