/*
 * Part of the stand-in media server (stubs/, see MediaServer): the command endpoint
 * GET /cmd/param?command=... on its own port (31040, the port the app names), answering in XML
 * whose <response> carries the status as its second attribute. GetPlayUrl opens a channel that
 * serves the file on /stream/ (from the stored resume point, with the subtitle files beside it and
 * the audio tracks the library names); StopChannel, GetSubtitles, SetSubtitle, GetAudioChannels,
 * SetAudioChannel work on channels; GetDownloadUrl gives a download URL and the file's size.
 * It reads HTTP itself: the app sends GetPlayUrl's profile as raw XML in the query, which
 * com.sun.net.httpserver refuses (400).
 */
package mediaserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the media server's command endpoint. The constructor binds the socket and starts a daemon
 * thread that accepts connections; each connection is answered on its own daemon thread by answer,
 * which reads the request line, headers and query by hand, asks the server to check authorization,
 * and hands the query to command. Commands run while holding the server's monitor, and only
 * command touches channels and opened, so those change one request at a time. GetPlayUrl creates
 * the channels that the subtitle and audio commands look up by channelname, and StopChannel drops
 * them.
 */
final class CommandPort implements Runnable {
    /**
     * A stream opened by GetPlayUrl and the subtitle (0 = none, n = nth file) and audio track in
     * use (GetPlayUrl names it in current_audio).
     */
    private static final class Channel {
        File file;
        /**
         * Server path of the file, the key used to look up the library's audio tracks and resume
         * point.
         */
        String path;
        List<File> subtitles;
        int subtitle;
        List<String> audio;
        /**
         * Index into audio counting from 0, while SetAudioChannel's parameter counts from 1.
         */
        int audioTrack;
    }

    private final MediaServer server;
    private final ServerSocket socket;
    /**
     * Open channels by the name GetPlayUrl gave them; a plain HashMap, read and changed only
     * inside command under the server's lock.
     */
    private final Map<String, Channel> channels = new HashMap<String, Channel>();
    /**
     * Counter behind both channel and download names, so names such as channel1, download2 and
     * channel3 never repeat while the port lives.
     */
    private int opened;

    CommandPort(MediaServer server, InetSocketAddress address) throws IOException {
        this.server = server;
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(address);
        Thread accept = new Thread(this, "mediaserver-commands");
        // Daemon threads, so an open command port does not keep the JVM alive.
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return socket.getLocalPort();
    }

    void close() throws IOException {
        socket.close();
    }

    @Override
    public void run() {
        // accept throws once close() shuts the socket, and the loop then sees isClosed and ends;
        // other accept failures just try again.
        while (!socket.isClosed()) {
            try {
                Socket connection = socket.accept();
                Thread answer = new Thread(() -> answer(connection), "mediaserver-command");
                answer.setDaemon(true);
                answer.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void answer(Socket connection) {
        try (Socket c = connection) {
            InputStream in = c.getInputStream();
            String request = line(in);
            String authorization = null;
            // Headers end at the empty line, or at end of stream because line then returns "".
            // Only Authorization is kept, matched regardless of case, and a repeated one replaces
            // the earlier.
            for (String header = line(in); !header.isEmpty(); header = line(in)) {
                if (header.regionMatches(true, 0, "Authorization:", 0, 14)) {
                    authorization = header.substring(14).trim();
                }
            }
            // The target is what stands between the method and the protocol version.
            String target = request.substring(request.indexOf(' ') + 1, Math.max(request.lastIndexOf(' '), request.indexOf(' ') + 1));
            String status = "200 OK";
            String body = "";
            if (!server.authorized(authorization)) {
                // WWW-Authenticate rides inside the status text, because CRLF follows the status
                // when the head is written.
                status = "401 Unauthorized\r\nWWW-Authenticate: Basic realm=\"" + MediaServer.NAME + "\"";
            } else if (!target.startsWith("/cmd/param?")) {
                status = "404 Not Found";
            } else {
                Map<String, String> query = new HashMap<String, String>();
                // Keys stay as sent and only values are decoded; a pair without "=" maps to "",
                // and a repeated key keeps its last value.
                for (String pair : target.substring("/cmd/param?".length()).split("&")) {
                    int equals = pair.indexOf('=');
                    query.put(equals < 0 ? pair : pair.substring(0, equals),
                            equals < 0 ? "" : MediaServer.decode(pair.substring(equals + 1)));
                }
                synchronized (server) {
                    body = command(query, c.getLocalAddress());
                }
            }
            // Content-Length counts UTF-8 bytes, not chars: a body holding "é" is one byte longer
            // than its char length.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            OutputStream out = c.getOutputStream();
            out.write(("HTTP/1.1 " + status + "\r\nContent-Type: text/xml; charset=UTF-8\r\nContent-Length: "
                    + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(bytes);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // After a failure no reply is sent, though try-with-resources still closes the socket.
            e.printStackTrace();
        }
    }

    private String command(Map<String, String> query, InetAddress host) {
        // A missing command becomes "null" and falls to default; a missing channelname looks up
        // "null", which no channel is named, so channel is null.
        String command = String.valueOf(query.get("command"));
        Channel channel = channels.get(String.valueOf(query.get("channelname")));
        switch (command) {
            case "GetPlayUrl": {
                File f = server.folders.file(Folders.fromApp(String.valueOf(query.get("file"))));
                if (f == null || !f.isFile()) {
                    return response(command, false, "");
                }
                channel = new Channel();
                channel.file = f;
                channel.path = server.folders.path(f);
                channel.subtitles = server.folders.subtitles(f);
                channel.audio = server.library.audioOf(channel.path);
                // Guarantees an entry at index 0, which current_audio reads below; the entry is
                // added to the list the library returned.
                if (channel.audio.isEmpty()) {
                    channel.audio.add("Track 1");
                }
                // Picks the first subtitle whose name without extension equals the video's: for
                // x.mp4 with x.en.srt and x.srt, 1 fails ("x.en") and 2 matches, so subtitle is 2.
                // With no match it stays 0.
                for (int i = 0; i < channel.subtitles.size() && channel.subtitle == 0; i++) {
                    if (fullMatch(channel, i + 1)) {
                        channel.subtitle = i + 1;
                    }
                }
                String name = "channel" + ++opened;
                channels.put(name, channel);
                // With no subtitle chosen, outer is false, value 0 and fullmatch false.
                return response(command, true, tag("playurl", server.streamUrl(host, name, f))
                        + tag("channelname", name)
                        + tag("start_position", server.library.resumeOf(channel.path))
                        + tag("outer", channel.subtitle > 0)
                        + tag("value", channel.subtitle)
                        + tag("fullmatch", fullMatch(channel, channel.subtitle))
                        + tag("current_audio", channel.audio.get(channel.audioTrack)));
            }
            case "StopChannel":
                // Without channelname every channel stops; the key set is copied because removing
                // from the map while iterating its own key set would throw
                // ConcurrentModificationException. An unknown name still answers OK.
                for (String name : query.containsKey("channelname") ? List.of(query.get("channelname"))
                        : List.copyOf(channels.keySet())) {
                    channels.remove(name);
                    server.streams.remove(name);
                }
                return response(command, true, "");
            case "GetSubtitles": {
                if (channel == null) {
                    return response(command, false, "");
                }
                StringBuilder list = new StringBuilder();
                for (int i = 1; i <= channel.subtitles.size(); i++) {
                    list.append("<subtitle>").append(tag("fullmatch", fullMatch(channel, i)))
                            .append(tag("inuse", channel.subtitle == i)).append(tag("outer", true))
                            .append(tag("title", channel.subtitles.get(i - 1).getName())).append(tag("value", i))
                            .append("</subtitle>");
                }
                return response(command, true, "<subtitles>" + list + "</subtitles>");
            }
            case "SetSubtitle": {
                // number gives -1 for a missing or unreadable value, which fails the range check;
                // 0 passes and turns subtitles off.
                int subtitle = number(query.get("subtitle"));
                boolean ok = channel != null && subtitle >= 0 && subtitle <= channel.subtitles.size();
                if (ok) {
                    channel.subtitle = subtitle;
                }
                return response(command, ok, "");
            }
            case "GetAudioChannels": {
                if (channel == null) {
                    return response(command, false, "");
                }
                StringBuilder list = new StringBuilder();
                for (String track : channel.audio) {
                    list.append(tag("name", track));
                }
                return response(command, true, "<audiochannels>" + list + "</audiochannels>");
            }
            case "SetAudioChannel": {
                // audiochannel counts from 1
                int track = number(query.get("audiochannel"));
                // Example: audiochannel=2 on a channel with two tracks passes and stores
                // audioTrack 1.
                boolean ok = channel != null && track >= 1 && track <= channel.audio.size();
                if (ok) {
                    channel.audioTrack = track - 1;
                }
                return response(command, ok, "");
            }
            case "GetDownloadUrl": {
                File f = server.folders.file(Folders.fromApp(String.valueOf(query.get("file"))));
                if (f == null || !f.isFile()) {
                    return response(command, false, "");
                }
                // The download name is never put in channels, so StopChannel does not list it;
                // filesize is in bytes.
                return response(command, true, tag("downloadurl", server.streamUrl(host, "download" + ++opened, f))
                        + tag("filesize", f.length()));
            }
            default:
                return response(command, false, "");
        }
    }

    /** Whether the channel's nth subtitle file has exactly the video's name. */
    private static boolean fullMatch(Channel channel, int n) {
        // The n > 0 test keeps get(n - 1) from running with 0, the no-subtitle value. Only the
        // last extension is cut, so Movie.2020.srt and Movie.2020.mkv both become Movie.2020 and
        // match.
        return n > 0 && channel.subtitles.get(n - 1).getName().replaceFirst("\\.[^.]*$", "")
                .equals(channel.file.getName().replaceFirst("\\.[^.]*$", ""));
    }

    private static String response(String command, boolean ok, String content) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<response command=\"" + escape(command) + "\" status=\""
                + (ok ? "OK" : "failed") + "\">" + content + "</response>\n";
    }

    private static String tag(String name, Object value) {
        return "<" + name + ">" + escape(String.valueOf(value)) + "</" + name + ">";
    }

    private static String escape(String text) {
        // & is replaced first so that the entities added after it are not escaped again.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static int number(String text) {
        try {
            // A null text becomes "null" and fails to parse like any other bad text.
            return Integer.parseInt(String.valueOf(text).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** One header line, without its line end; "" at the end of the headers or the stream. */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        // Stops at LF and drops every CR; end of stream also ends the line, so a closed connection
        // yields "".
        for (int b = in.read(); b >= 0 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }
}
