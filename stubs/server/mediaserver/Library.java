/*
 * Part of the stand-in media server (stubs/, see MediaServer): its video library. Movies, TV shows
 * with their episodes, private videos and shares come from stubs/server-data/library.json. Lists
 * are filtered, sorted and paged as asked; resume points and last-played times are stored and seen
 * again in later replies; shares are kept, and a scan adds the videos under a share.
 */
package mediaserver;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;
import org.codehaus.jackson.node.TextNode;

final class Library {
    /** A JSON-RPC error reply. */
    static final class RpcException extends RuntimeException {
        final int code;

        RpcException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final Pattern EPISODE = Pattern.compile("S(\\d+)E(\\d+)", Pattern.CASE_INSENSITIVE);

    private final Folders folders;
    /** movies, tvshows, privvideos and shares, in library order. */
    private final Map<String, List<ObjectNode>> items = new HashMap<String, List<ObjectNode>>();
    /** Resume points in seconds by file path, also of files outside the library. */
    private final Map<String, Integer> resumes = new HashMap<String, Integer>();

    Library(Folders folders, JsonNode data) {
        this.folders = folders;
        for (String kind : new String[] {"movies", "tvshows", "privvideos", "shares"}) {
            List<ObjectNode> list = new ArrayList<ObjectNode>();
            for (JsonNode item : data.path(kind)) {
                list.add((ObjectNode) item);
            }
            items.put(kind, list);
        }
        for (ObjectNode show : items.get("tvshows")) {
            countEpisodes(show);
        }
        for (ObjectNode video : videos()) {
            resumes.put(video.path("file").asText(), video.path("resume").path("position").asInt());
        }
    }

    static RpcException invalid(String message) {
        return new RpcException(-32602, "Invalid params: " + message);
    }

    int count(String kind) {
        return items.get(kind).size();
    }

    /** GetMovies, GetTVShows and GetPrivVideos: the matching items, sorted, in the asked page. */
    JsonNode list(String kind, JsonNode p) {
        List<ObjectNode> found = new ArrayList<ObjectNode>();
        for (ObjectNode item : items.get(kind)) {
            if (matches(item, p.path("filter"))) {
                found.add(item);
            }
        }
        found.sort(order(p.path("sort"), null));
        int total = found.size();
        JsonNode limits = p.path("limits");
        int start = Math.min(Math.max(limits.path("start").asInt(), 0), total);
        int end = limits.has("end") && limits.get("end").asInt() >= 0
                ? Math.min(Math.max(limits.get("end").asInt(), start), total) : total;
        ObjectNode result = MediaServer.MAPPER.createObjectNode();
        ObjectNode returned = result.putObject("limits");
        returned.put("start", start);
        returned.put("end", end);
        returned.put("total", total);
        ArrayNode list = result.putArray(kind);
        String id = "movies".equals(kind) ? "movieid" : "tvshows".equals(kind) ? "tvshowid" : "id";
        for (ObjectNode item : found.subList(start, end)) {
            ObjectNode out = list.addObject();
            out.put(id, item.get(id));
            out.put("label", item.path("title").asText());
            List<String> names = new ArrayList<String>();
            for (JsonNode name : p.path("properties")) {
                names.add(name.asText());
            }
            if (names.isEmpty()) {
                item.getFieldNames().forEachRemaining(names::add);
            }
            for (String name : names) {
                if (item.has(name) && !"episodes".equals(name)) {
                    out.put(name, item.get(name));
                }
            }
        }
        return result;
    }

    JsonNode movieDetails(int movieId) {
        ObjectNode result = MediaServer.MAPPER.createObjectNode();
        result.put("moviedetails", find("movies", "movieid", movieId));
        return result;
    }

    /** GetGenres, GetCountrys, GetYears: the distinct values of field among movies or TV shows. */
    JsonNode labels(JsonNode p, String field, String key) {
        String type = p.path("type").asText();
        List<ObjectNode> source = items.get("movie".equals(type) ? "movies" : "tvshow".equals(type) ? "tvshows" : "");
        if (source == null) {
            throw invalid("type " + type);
        }
        Map<String, JsonNode> distinct = new TreeMap<String, JsonNode>(String.CASE_INSENSITIVE_ORDER);
        for (ObjectNode item : source) {
            for (JsonNode value : values(item.path(field))) {
                distinct.putIfAbsent(value.asText(), value);
            }
        }
        String name = "year".equals(field) ? "year" : "label";
        List<JsonNode> entries = new ArrayList<JsonNode>();
        for (JsonNode value : distinct.values()) {
            ObjectNode entry = MediaServer.MAPPER.createObjectNode();
            entry.put(name, value);
            entries.add(entry);
        }
        entries.sort(order(p.path("sort"), name));
        ObjectNode result = MediaServer.MAPPER.createObjectNode();
        result.putArray(key).addAll(entries);
        return result;
    }

    /** GetEpisodes: a show's episodes by season. */
    JsonNode episodes(int tvShowId) {
        Map<Integer, List<JsonNode>> seasons = new TreeMap<Integer, List<JsonNode>>();
        for (JsonNode episode : find("tvshows", "tvshowid", tvShowId).path("episodes")) {
            seasons.computeIfAbsent(episode.path("season").asInt(), s -> new ArrayList<JsonNode>()).add(episode);
        }
        ObjectNode result = MediaServer.MAPPER.createObjectNode();
        ArrayNode list = result.putArray("seasons");
        for (Map.Entry<Integer, List<JsonNode>> season : seasons.entrySet()) {
            ObjectNode entry = list.addObject();
            entry.put("season", season.getKey());
            season.getValue().sort(Comparator.comparingInt(e -> e.path("episode").asInt()));
            entry.putArray("episodes").addAll(season.getValue());
        }
        return result;
    }

    JsonNode setResume(String path, int seconds) {
        resumes.put(path, seconds);
        for (ObjectNode video : videos()) {
            if (path.equals(video.path("file").asText())) {
                ObjectNode resume = video.has("resume") ? (ObjectNode) video.get("resume") : video.putObject("resume");
                resume.put("position", seconds);
            }
        }
        return TextNode.valueOf("OK");
    }

    /** path is a video's file or a folder holding it. */
    JsonNode setLastPlayed(String path, String when) {
        String folder = path.endsWith("/") ? path : path + "/";
        boolean found = false;
        for (ObjectNode video : videos()) {
            String file = video.path("file").asText();
            if (file.equals(path) || file.startsWith(folder)) {
                video.put("lastplayed", when);
                found = true;
            }
        }
        if (!found) {
            throw invalid("not in the library: " + path);
        }
        return TextNode.valueOf("OK");
    }

    int resumeOf(String path) {
        Integer seconds = resumes.get(path);
        return seconds != null ? seconds : 0;
    }

    /** The audio tracks the library names for a file; empty when it names none. */
    List<String> audioOf(String path) {
        List<String> names = new ArrayList<String>();
        for (ObjectNode video : videos()) {
            if (path.equals(video.path("file").asText())) {
                for (JsonNode name : video.path("audio")) {
                    names.add(name.asText());
                }
            }
        }
        return names;
    }

    /**
     * GetMetaFromPath: the titles of a Blu-ray folder (its BDMV/STREAM files), the biggest one the
     * main movie; their runtimes are shares of the library movie's runtime by size.
     */
    JsonNode metaFromPath(String path) {
        ObjectNode result = MediaServer.MAPPER.createObjectNode();
        File f = folders.file(path);
        File disc = f == null ? null : f.isDirectory() ? f : f.getParentFile();
        if (disc != null && !"BDMV".equals(disc.getName())) {
            disc = new File(disc, "BDMV");
        }
        File[] streams = disc == null ? null : new File(disc, "STREAM").listFiles();
        result.put("ret", streams != null && streams.length > 0);
        if (streams == null || streams.length == 0) {
            return result;
        }
        Arrays.sort(streams, Comparator.comparingLong(File::length).reversed());
        String root = folders.path(disc.getParentFile());
        int runtime = 0;
        for (ObjectNode movie : items.get("movies")) {
            String file = movie.path("file").asText();
            if (file.equals(path) || file.startsWith(root)) {
                runtime = movie.path("runtime").asInt();
            }
        }
        ArrayNode playlists = result.putObject("meta").putObject("data").putArray("playlists");
        for (File stream : streams) {
            ObjectNode playlist = playlists.addObject();
            playlist.put("path", folders.path(stream));
            playlist.put("file", folders.path(stream));
            playlist.put("runtime", (int) (runtime * stream.length() / streams[0].length()));
            playlist.put("mainMovie", stream == streams[0]);
            playlist.put("preferred", stream == streams[0]);
        }
        return result;
    }

    // ---------------------------------------------------------------------------------------------
    // Shares

    List<ObjectNode> shareList() {
        return items.get("shares");
    }

    JsonNode shares() {
        ObjectNode result = MediaServer.MAPPER.createObjectNode();
        ArrayNode list = result.putArray("shares");
        for (ObjectNode share : shareList()) {
            ObjectNode out = list.addObject();
            out.putAll(share);
            out.put("size", folders.size(share.path("path").asText()));
        }
        return result;
    }

    /** A share needs a name no other share has and an existing folder. */
    JsonNode addShare(String type, String name, String path) {
        String folder = folders.folderPath(path);
        boolean ok = folder != null && !name.isEmpty() && findShare(name, null) == null;
        if (ok) {
            ObjectNode share = MediaServer.MAPPER.createObjectNode();
            share.put("type", type);
            share.put("name", name);
            share.put("path", folder);
            shareList().add(share);
        }
        return shareResult(ok, name, folder != null ? folder : path);
    }

    JsonNode updateShare(JsonNode p) {
        String name = p.path("name").asText();
        String folder = folders.folderPath(Folders.fromApp(p.path("path").asText()));
        ObjectNode share = findShare(p.path("oldname").asText(),
                folders.folderPath(Folders.fromApp(p.path("oldpath").asText())));
        ObjectNode other = findShare(name, null);
        boolean ok = share != null && folder != null && !name.isEmpty() && (other == null || other == share);
        if (ok) {
            share.put("type", p.path("type").asText());
            share.put("name", name);
            share.put("path", folder);
        }
        return shareResult(ok, name, folder != null ? folder : Folders.fromApp(p.path("path").asText()));
    }

    JsonNode deleteShare(String name, String path) {
        ObjectNode result = MediaServer.MAPPER.createObjectNode();
        result.put("ret", shareList().remove(findShare(name, folders.folderPath(path))));
        return result;
    }

    /** StartScan: adds the videos under the share at directory (every share when it is empty). */
    JsonNode scan(String directory) {
        String folder = folders.folderPath(directory);
        boolean found = false;
        for (ObjectNode share : new ArrayList<ObjectNode>(shareList())) {
            if (directory.isEmpty() || share.path("path").asText().equals(folder)) {
                found = true;
                scan(share);
            }
        }
        ObjectNode result = MediaServer.MAPPER.createObjectNode();
        result.put("ret", found);
        return result;
    }

    private void scan(ObjectNode share) {
        String type = share.path("type").asText();
        File shareFolder = folders.file(share.path("path").asText());
        Set<String> known = new HashSet<String>();
        for (ObjectNode video : videos()) {
            known.add(video.path("file").asText());
        }
        for (File f : "photo".equals(type) ? Collections.<File>emptyList() : folders.videosUnder(shareFolder)) {
            String file = folders.path(f);
            if (known.contains(file)) {
                continue;
            }
            ObjectNode item = MediaServer.MAPPER.createObjectNode();
            item.put("title", "index.bdmv".equals(f.getName()) ? f.getParentFile().getParentFile().getName()
                    : f.getName().replaceFirst("\\.[^.]*$", ""));
            item.put("file", file);
            item.put("thumbnail", folders.thumbnail(f));
            item.putObject("resume").put("position", 0);
            item.put("dateadded", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            File showFolder = f;
            while (!shareFolder.equals(showFolder.getParentFile())) {
                showFolder = showFolder.getParentFile();
            }
            Matcher episode = EPISODE.matcher(f.getName());
            if ("movie".equals(type)) {
                item.put("movieid", nextId(items.get("movies"), "movieid"));
                for (String list : new String[] {"genre", "country", "director", "cast"}) {
                    item.putArray(list);
                }
                items.get("movies").add(item);
            } else if ("tvshow".equals(type) && showFolder.isDirectory() && episode.find()) {
                ObjectNode show = showOf(showFolder);
                List<ObjectNode> all = new ArrayList<ObjectNode>();
                for (ObjectNode s : items.get("tvshows")) {
                    s.path("episodes").forEach(e -> all.add((ObjectNode) e));
                }
                item.put("episodeid", nextId(all, "episodeid"));
                item.put("season", Integer.parseInt(episode.group(1)));
                item.put("episode", Integer.parseInt(episode.group(2)));
                ((ArrayNode) show.get("episodes")).add(item);
                countEpisodes(show);
            } else {
                item.put("id", nextId(items.get("privvideos"), "id"));
                items.get("privvideos").add(item);
            }
        }
    }

    private ObjectNode showOf(File folder) {
        String file = folders.path(folder);
        for (ObjectNode show : items.get("tvshows")) {
            if (file.equals(show.path("file").asText())) {
                return show;
            }
        }
        ObjectNode show = MediaServer.MAPPER.createObjectNode();
        show.put("tvshowid", nextId(items.get("tvshows"), "tvshowid"));
        show.put("title", folder.getName());
        show.put("file", file);
        show.put("thumbnail", new File(folder, "poster.png").isFile() ? file + "poster.png" : "");
        show.put("rating", 0);
        show.putArray("genre");
        show.putArray("cast");
        show.putArray("episodes");
        items.get("tvshows").add(show);
        return show;
    }

    // ---------------------------------------------------------------------------------------------

    private static boolean matches(JsonNode item, JsonNode filter) {
        if (filter.has("and")) {
            for (JsonNode f : filter.get("and")) {
                if (!matches(item, f)) {
                    return false;
                }
            }
            return true;
        }
        if (filter.has("or")) {
            for (JsonNode f : filter.get("or")) {
                if (matches(item, f)) {
                    return true;
                }
            }
            return false;
        }
        if (!filter.has("field")) {
            return true;
        }
        String operator = filter.path("operator").asText();
        String wanted = filter.path("value").asText();
        for (JsonNode value : values(item.path(filter.get("field").asText()))) {
            String text = value.asText();
            if ("is".equals(operator) ? (wanted.contains("%") ? like(text, wanted) : text.equalsIgnoreCase(wanted))
                    : "contains".equals(operator) ? text.toLowerCase().contains(wanted.toLowerCase())
                    : unsupported(operator)) {
                return true;
            }
        }
        return false;
    }

    /** SQL LIKE with % as the wildcard, case-insensitive. */
    private static boolean like(String text, String pattern) {
        String regex = Arrays.stream(pattern.split("%", -1)).map(Pattern::quote).collect(Collectors.joining(".*"));
        return Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(text).matches();
    }

    private static boolean unsupported(String operator) {
        throw invalid("filter operator " + operator);
    }

    /** A list field's elements, or the field itself; nothing when it is missing. */
    private static Iterable<JsonNode> values(JsonNode field) {
        return field.isArray() ? field
                : field.isMissingNode() ? Collections.<JsonNode>emptyList() : Collections.singletonList(field);
    }

    /** The order a sort parameter asks for: by its method, or by method when that is given. */
    static Comparator<JsonNode> order(JsonNode sort, String method) {
        String by = method != null ? method : sort.path("method").asText();
        boolean ignoreArticle = sort.path("ignorearticle").asBoolean();
        Comparator<JsonNode> order = (a, b) -> {
            JsonNode x = key(a, by);
            JsonNode y = key(b, by);
            if (x.isNumber() && y.isNumber()) {
                return Double.compare(x.asDouble(), y.asDouble());
            }
            return text(x, ignoreArticle).compareToIgnoreCase(text(y, ignoreArticle));
        };
        return "descending".equals(sort.path("order").asText()) ? order.reversed() : order;
    }

    private static JsonNode key(JsonNode item, String method) {
        JsonNode value = item.path("label".equals(method) && !item.has("label") ? "title" : method);
        return value.isArray() ? value.path(0) : value;
    }

    private static String text(JsonNode value, boolean ignoreArticle) {
        return ignoreArticle ? value.asText().replaceFirst("(?i)^(the|a|an) ", "") : value.asText();
    }

    private ObjectNode find(String kind, String key, int id) {
        for (ObjectNode item : items.get(kind)) {
            if (item.path(key).asInt() == id) {
                return item;
            }
        }
        throw invalid("no " + key + " " + id);
    }

    private static int nextId(List<ObjectNode> list, String key) {
        int max = 0;
        for (ObjectNode item : list) {
            max = Math.max(max, item.path(key).asInt());
        }
        return max + 1;
    }

    /** A show's "season" and "episode" are its numbers of seasons and episodes. */
    private static void countEpisodes(ObjectNode show) {
        Set<Integer> seasons = new HashSet<Integer>();
        show.path("episodes").forEach(e -> seasons.add(e.path("season").asInt()));
        show.put("season", seasons.size());
        show.put("episode", show.path("episodes").size());
    }

    /** Movies, private videos and episodes. */
    private List<ObjectNode> videos() {
        List<ObjectNode> all = new ArrayList<ObjectNode>(items.get("movies"));
        all.addAll(items.get("privvideos"));
        for (ObjectNode show : items.get("tvshows")) {
            show.path("episodes").forEach(e -> all.add((ObjectNode) e));
        }
        return all;
    }

    private ObjectNode findShare(String name, String path) {
        for (ObjectNode share : shareList()) {
            if (share.path("name").asText().equalsIgnoreCase(name)
                    && (path == null || path.equals(share.path("path").asText()))) {
                return share;
            }
        }
        return null;
    }

    private static JsonNode shareResult(boolean success, String name, String path) {
        ObjectNode result = MediaServer.MAPPER.createObjectNode();
        result.put("success", success);
        result.put("name", name);
        result.put("path", path);
        return result;
    }
}
