/*
 * Stand-in for the home media server the app talks to (stubs/, not the real server). It serves,
 * on 127.0.0.1 or any address it is given: JSON-RPC on POST /jsonrpc (HTTP Basic auth when started
 * with a user), thumbnails and files of its media folder on /image/ and /file/, picture backups on
 * POST /upload, play and download streams on /stream/, a plain page on /, the command endpoint
 * /cmd/param on its own port (CommandPort, 31040 as the app names it), and announces itself over
 * mDNS as _vdmserver-jsonrpc-h._tcp.local. The library (Library) and the media folder (Folders)
 * come from stubs/server-data; the media folder is copied to a temporary folder at start, so
 * uploads and changes never touch the shipped data.
 *
 * Start: see README ("Stand-in media server"). In tests: new MediaServer().start(host, 0, user,
 * password), then getPort(); stop() at the end.
 */
package mediaserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Base64;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;
import org.codehaus.jackson.node.TextNode;

public final class MediaServer {
    static final ObjectMapper MAPPER = new ObjectMapper();
    static final String SERVICE_TYPE = "_vdmserver-jsonrpc-h._tcp.local.";
    static final String NAME = "Stand-in media server";
    /** A client that sent no heartbeat for this long is dropped (the app beats every 5 s). */
    static final long CLIENT_TIMEOUT = 15000;
    /** The reply fields that hold server paths. */
    static final Set<String> PATHS = Set.of("file", "path", "thumbnail", "fanart", "otherPath");

    /** Bytes that backed-up pictures may take in /Backup/; an upload past it is answered 507. */
    public long uploadSpace = 64L << 20;

    private final File dataDir;
    private String user;
    private String password;
    private Path mediaCopy;
    private HttpServer http;
    private ExecutorService workers;
    private CommandPort commands;
    private JmDNS jmdns;
    Folders folders;
    Library library;
    /** Logged-in client ids and the time of their last call. */
    private final Map<String, Long> clients = new ConcurrentHashMap<String, Long>();
    /** Stream names (channels and downloads) and the files they serve. */
    final Map<String, File> streams = new ConcurrentHashMap<String, File>();

    /** Serves stubs/server-data under the working folder (the project's root). */
    public MediaServer() {
        this(new File("stubs/server-data"));
    }

    public MediaServer(File dataDir) {
        this.dataDir = dataDir;
    }

    public void start(String host, int jsonRpcPort, String user, String password) throws IOException {
        start(host, jsonRpcPort, 31040, user, password);
    }

    /** Port 0 takes a free port; getPort() and getCommandPort() tell which. */
    public synchronized void start(String host, int jsonRpcPort, int commandPort, String user, String password)
            throws IOException {
        this.user = user;
        this.password = password;
        mediaCopy = Files.createTempDirectory("mediaserver");
        copy(new File(dataDir, "media").toPath(), mediaCopy);
        Files.createDirectories(mediaCopy.resolve("Backup"));
        folders = new Folders(this, mediaCopy.toFile());
        library = new Library(folders, MAPPER.readTree(new File(dataDir, "library.json")));

        http = HttpServer.create(new InetSocketAddress(host, jsonRpcPort), 0);
        http.createContext("/jsonrpc", this::rpc);
        http.createContext("/image/", ex -> sendFile(ex, authorized(ex), folders.image(path(ex, "/image/"))));
        http.createContext("/file/", ex -> sendFile(ex, authorized(ex),
                folders.file(Folders.fromApp(path(ex, "/file/")))));
        http.createContext("/stream/", ex -> sendFile(ex, true, streams.get(path(ex, "/stream/").split("/")[0])));
        http.createContext("/upload", this::upload);
        http.createContext("/", this::page);
        workers = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "mediaserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(workers);
        http.start();
        commands = new CommandPort(this, new InetSocketAddress(host, commandPort));

        // Each server has its own host name, as machines on a LAN do.
        jmdns = JmDNS.create(InetAddress.getByName(host), "mediaserver-" + host.replace('.', '-'));
        jmdns.registerService(ServiceInfo.create(SERVICE_TYPE, NAME, getPort(), "media server stand-in"));
    }

    public synchronized void stop() {
        try {
            if (jmdns != null) {
                jmdns.close();
            }
            if (commands != null) {
                commands.close();
            }
            if (http != null) {
                http.stop(0);
                workers.shutdownNow();
            }
            if (mediaCopy != null) {
                try (Stream<Path> all = Files.walk(mediaCopy)) {
                    all.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            jmdns = null;
            commands = null;
            http = null;
            mediaCopy = null;
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public int getCommandPort() {
        return commands.port();
    }

    /** The server's working copy of its media folder (uploads land in its Backup folder). */
    public File getMediaFolder() {
        return folders.root;
    }

    /**
     * Starts on 127.0.0.1 and runs until stopped: args are [host [jsonRpcPort [commandPort [user
     * password]]]], by default 127.0.0.1 31080 31040 and no login.
     */
    public static void main(String[] args) throws Exception {
        MediaServer server = new MediaServer();
        server.start(args.length > 0 ? args[0] : "127.0.0.1",
                Integer.parseInt(args.length > 1 ? args[1] : "31080"),
                Integer.parseInt(args.length > 2 ? args[2] : "31040"),
                args.length > 3 ? args[3] : null, args.length > 4 ? args[4] : null);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(NAME + ": JSON-RPC http://" + server.http.getAddress().getHostString() + ":"
                + server.getPort() + "/jsonrpc, commands on port " + server.getCommandPort()
                + ", media in " + server.getMediaFolder());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------------------------------------
    // JSON-RPC

    private void rpc(HttpExchange ex) throws IOException {
        if (!authorized(ex)) {
            unauthorized(ex);
            return;
        }
        ObjectNode reply = MAPPER.createObjectNode();
        reply.put("jsonrpc", "2.0");
        JsonNode request;
        try {
            request = MAPPER.readTree(ex.getRequestBody());
        } catch (IOException e) {
            request = null;
        }
        try {
            if (request == null) {
                throw new Library.RpcException(-32700, "Parse error");
            }
            reply.put("id", request.get("id"));
            reply.put("result", toApp(call(request.path("method").asText(), request.path("params")), ""));
        } catch (Library.RpcException e) {
            error(reply, e.code, e.getMessage());
        } catch (IOException | RuntimeException e) {
            error(reply, -32603, "Internal error: " + e);
        }
        send(ex, 200, "application/json", MAPPER.writeValueAsBytes(reply));
    }

    /** A reply (or its part in the named field) with its server paths in the app's form. */
    private static JsonNode toApp(JsonNode node, String field) {
        if (node.isObject()) {
            ObjectNode copy = MAPPER.createObjectNode();
            node.getFields().forEachRemaining(f -> copy.put(f.getKey(), toApp(f.getValue(), f.getKey())));
            return copy;
        }
        if (node.isArray()) {
            ArrayNode copy = MAPPER.createArrayNode();
            node.forEach(element -> copy.add(toApp(element, field)));
            return copy;
        }
        return PATHS.contains(field) && node.asText().startsWith("/") ? TextNode.valueOf(Folders.toApp(node.asText()))
                : node;
    }

    /** A path parameter, from the app's form. */
    private static String path(JsonNode p, String name) {
        return Folders.fromApp(p.path(name).asText());
    }

    private static void error(ObjectNode reply, int code, String message) {
        ObjectNode error = reply.putObject("error");
        error.put("code", code);
        error.put("message", message);
    }

    synchronized JsonNode call(String method, JsonNode p) throws IOException {
        switch (method) {
            case "JSONRPC.Ping":
                return TextNode.valueOf("pong");
            case "RenteRixMe.LogIn":
            case "RenteRixMe.Heartbeat":
            case "RenteRixMe.LogOut":
                return session(method, p.path("clientid").asText());
            case "VideoLibrary.GetMovies":
                return library.list("movies", p);
            case "VideoLibrary.GetTVShows":
                return library.list("tvshows", p);
            case "VideoLibrary.GetPrivVideos":
                return library.list("privvideos", p);
            case "VideoLibrary.GetMovieDetails":
                return library.movieDetails(p.path("movieid").asInt());
            case "VideoLibrary.GetGenres":
                return library.labels(p, "genre", "genres");
            case "VideoLibrary.GetCountrys":
                return library.labels(p, "country", "countrys");
            case "VideoLibrary.GetYears":
                return library.labels(p, "year", "years");
            case "VideoLibrary.GetEpisodes":
                return library.episodes(p.path("idtvshow").asInt());
            case "VideoLibrary.SetVideoResume":
                return library.setResume(path(p, "path"), p.path("resume").asInt());
            case "VideoLibrary.SetLastPlayed":
                return library.setLastPlayed(path(p, "path"), p.path("lastplayed").asText());
            case "RenteRixMe.GetMetaFromPath":
                return library.metaFromPath(path(p, "path"));
            case "RenteRixMe.GetShares":
                return library.shares();
            case "RenteRixMe.AddShare":
                return library.addShare(p.path("type").asText(), p.path("name").asText(), path(p, "path"));
            case "RenteRixMe.updateShare":
                return library.updateShare(p);
            case "RenteRixMe.DeleteShare":
                return library.deleteShare(p.path("name").asText(), path(p, "path"));
            case "RenteRixMe.StartScan":
                return library.scan(path(p, "directory"));
            case "Files.GetSources":
                return folders.sources(library, p.path("sort"));
            case "Files.GetDirectory":
                return folders.directory(path(p, "directory"), p.path("media").asText(), p.path("sort"));
            case "RenteRixMe.GetDirectory":
                return folders.folderList(path(p, "directory"));
            case "PictureLibrary.CheckUploadList":
                return folders.checkUploads(p.path("terminalUUID").asText(), p.path("list"));
            case "PictureLibrary.EndupUploads":
                return folders.endUploads(p.path("destPaths"));
            default:
                throw new Library.RpcException(-32601, "Method not found: " + method);
        }
    }

    /** LogIn gives a new client id; Heartbeat keeps a known one alive; LogOut drops it. */
    private JsonNode session(String method, String clientId) {
        long now = System.currentTimeMillis();
        clients.values().removeIf(last -> now - last > CLIENT_TIMEOUT);
        ObjectNode result = MAPPER.createObjectNode();
        if (method.endsWith("LogIn")) {
            clientId = UUID.randomUUID().toString();
            clients.put(clientId, now);
            result.put("ret", true);
            result.put("clientid", clientId);
        } else if (method.endsWith("Heartbeat")) {
            boolean known = clients.replace(clientId, now) != null;
            result.put("ret", known);
            if (known) {
                result.put("pong", "pong");
            }
        } else {
            result.put("ret", clients.remove(clientId) != null);
        }
        return result;
    }

    // ---------------------------------------------------------------------------------------------
    // HTTP

    boolean authorized(String header) {
        return user == null || ("Basic " + Base64.getEncoder().encodeToString(
                (user + ":" + password).getBytes(StandardCharsets.UTF_8))).equals(header);
    }

    private boolean authorized(HttpExchange ex) {
        return authorized(ex.getRequestHeaders().getFirst("Authorization"));
    }

    private void unauthorized(HttpExchange ex) throws IOException {
        ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"" + NAME + "\"");
        send(ex, 401, null, new byte[0]);
    }

    private void upload(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        int status;
        synchronized (this) {
            status = folders.upload(body);
        }
        send(ex, status, null, new byte[0]);
    }

    /** The server's web page: its name and what its library holds. */
    private void page(HttpExchange ex) throws IOException {
        if (!authorized(ex)) {
            unauthorized(ex);
            return;
        }
        String page = "<html><head><title>" + NAME + "</title></head><body><h1>" + NAME + "</h1><p>"
                + library.count("movies") + " movies, " + library.count("tvshows") + " TV shows, "
                + library.count("privvideos") + " private videos</p></body></html>";
        send(ex, 200, "text/html; charset=UTF-8",
                "HEAD".equals(ex.getRequestMethod()) ? new byte[0] : page.getBytes(StandardCharsets.UTF_8));
    }

    /** The URL under which /stream/ serves the file f as the stream name. */
    String streamUrl(InetAddress host, String name, File f) {
        streams.put(name, f);
        return "http://" + host.getHostAddress() + ":" + getPort() + "/stream/" + name + "/"
                + URLEncoder.encode(f.getName(), StandardCharsets.UTF_8).replace("+", "%20");
    }

    /** What follows prefix in the request path, URL-decoded once (the app encodes it whole). */
    private static String path(HttpExchange ex, String prefix) {
        return decode(ex.getRequestURI().getRawPath().substring(prefix.length()));
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void sendFile(HttpExchange ex, boolean authorized, File f) throws IOException {
        if (!authorized) {
            unauthorized(ex);
        } else if (f == null || !f.isFile()) {
            send(ex, 404, null, new byte[0]);
        } else {
            String type = URLConnection.guessContentTypeFromName(f.getName());
            ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
            ex.sendResponseHeaders(200, f.length() == 0 ? -1 : f.length());
            try (OutputStream out = ex.getResponseBody()) {
                Files.copy(f.toPath(), out);
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> all = Files.walk(from)) {
            for (Path p : (Iterable<Path>) all::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
