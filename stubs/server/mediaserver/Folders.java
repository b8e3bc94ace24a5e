/*
 * Part of the stand-in media server (stubs/, see MediaServer): its media folder. Server paths are
 * "/"-rooted places in the server's working copy of stubs/server-data/media ("/Movies/x.mp4";
 * folders end with "/"); the app sees them in the home server's Windows form, the media folder as
 * D:\Media (D:\Media\Movies\x.mp4, folders ending with "\"): toApp and fromApp turn one into the
 * other where paths leave and reach the server. Lists sources and folders, finds thumbnails and
 * subtitles beside videos, and takes picture backups: CheckUploadList, POST /upload (length and md5
 * checked, 507 when the upload space is used up) and EndupUploads.
 */
package mediaserver;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

final class Folders {
    static final List<String> VIDEO = Arrays.asList("mp4", "mkv", "avi", "mov", "wmv", "ts", "m2ts", "iso", "bdmv");
    static final List<String> PICTURE = Arrays.asList("png", "jpg", "jpeg", "gif", "bmp");
    static final List<String> SUBTITLE = Arrays.asList("srt", "ass", "ssa", "sub");
    /** The media folder in the app's form of paths. */
    static final String DRIVE = "D:\\Media";

    private final MediaServer server;
    final File root;
    private final File backup;

    Folders(MediaServer server, File root) throws IOException {
        this.server = server;
        this.root = root.getCanonicalFile();
        this.backup = new File(this.root, "Backup");
    }

    /** A server path in the app's form: "/Pictures/Travel/" is D:\Media\Pictures\Travel\. */
    static String toApp(String path) {
        return DRIVE + path.replace('/', '\\');
    }

    /** A path from the app in the server's form: D:\Media\Pictures\Travel\ is "/Pictures/Travel/". */
    static String fromApp(String path) {
        return path.startsWith(DRIVE) ? path.substring(DRIVE.length()).replace('\\', '/') : path;
    }

    /** The file a server path names; null when the path leads out of the media folder. */
    File file(String path) {
        Path p = root.toPath().resolve(path.replaceFirst("^/+", "")).normalize();
        return p.startsWith(root.toPath()) ? p.toFile() : null;
    }

    /** The server path of a file in the media folder. */
    String path(File f) {
        String place = root.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
        return "/" + place + (f.isDirectory() && !place.isEmpty() ? "/" : "");
    }

    /** The server path of an existing folder, or null. */
    String folderPath(String path) {
        File f = file(path);
        return f != null && f.isDirectory() ? path(f) : null;
    }

    static String extension(File f) {
        String name = f.getName();
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    private static String base(File f) {
        return f.isDirectory() ? f.getName() : f.getName().replaceFirst("\\.[^.]*$", "");
    }

    /**
     * A picture is its own thumbnail; a video's is the picture of the same name beside it (for a
     * Blu-ray folder's index.bdmv, beside that folder); "" when there is none.
     */
    String thumbnail(File f) {
        if (PICTURE.contains(extension(f))) {
            return path(f);
        }
        if ("index.bdmv".equals(f.getName())) {
            f = f.getParentFile().getParentFile();
        }
        for (String extension : PICTURE) {
            File picture = new File(f.getParentFile(), base(f) + "." + extension);
            if (picture.isFile()) {
                return path(picture);
            }
        }
        return "";
    }

    /**
     * The picture an /image/ path names: image://(encoded path)/transform?size=thumb (a
     * thumbnail), image://video@(encoded path) (a video's thumbnail), or a plain path; the paths in
     * the app's form.
     */
    File image(String name) {
        if (name.startsWith("image://video@")) {
            File video = file(fromApp(MediaServer.decode(name.substring("image://video@".length()))));
            String thumbnail = video == null ? "" : thumbnail(video);
            return thumbnail.isEmpty() ? null : file(thumbnail);
        }
        if (name.startsWith("image://")) {
            name = MediaServer.decode(name.substring("image://".length()).replaceFirst("/(transform\\?.*)?$", ""));
        }
        return file(fromApp(name));
    }

    /** The subtitle files beside a video whose names start with the video's name. */
    List<File> subtitles(File video) {
        List<File> found = new ArrayList<File>();
        for (File f : children(video.getParentFile())) {
            if (SUBTITLE.contains(extension(f)) && f.getName().startsWith(base(video) + ".")) {
                found.add(f);
            }
        }
        return found;
    }

    /** Files.GetSources for pictures: the picture shares. */
    JsonNode sources(Library library, JsonNode sort) {
        List<JsonNode> list = new ArrayList<JsonNode>();
        for (ObjectNode share : library.shareList()) {
            if ("photo".equals(share.path("type").asText())) {
                String path = share.path("path").asText();
                String picture = "";
                for (File f : walk(file(path))) {
                    if (picture.isEmpty() && PICTURE.contains(extension(f))) {
                        picture = path(f);
                    }
                }
                ObjectNode source = MediaServer.MAPPER.createObjectNode();
                source.put("label", share.path("name").asText());
                source.put("file", path);
                source.put("thumbnail", picture);
                list.add(source);
            }
        }
        list.sort(Library.order(sort, null));
        ObjectNode result = MediaServer.MAPPER.createObjectNode();
        result.putArray("sources").addAll(list);
        return result;
    }

    /** Files.GetDirectory: a folder's subfolders and its files of that kind of media. */
    JsonNode directory(String directory, String media, JsonNode sort) {
        List<JsonNode> list = new ArrayList<JsonNode>();
        for (File f : children(folder(directory))) {
            List<String> kind = "pictures".equals(media) ? PICTURE : null;
            if (f.isFile() && kind != null && !kind.contains(extension(f))) {
                continue;
            }
            ObjectNode item = MediaServer.MAPPER.createObjectNode();
            item.put("label", f.getName());
            item.put("file", path(f));
            item.put("filetype", f.isDirectory() ? "directory" : "file");
            item.put("size", f.isDirectory() ? 0 : f.length());
            item.put("lastmodified", f.lastModified() / 1000);
            if (f.isFile()) {
                item.put("thumbnail", thumbnail(f));
            }
            list.add(item);
        }
        list.sort(Library.order(sort, null));
        ObjectNode result = MediaServer.MAPPER.createObjectNode();
        result.putArray("files").addAll(list);
        return result;
    }

    /** RenteRixMe.GetDirectory with mask "/": a folder's subfolders ("" is the top). */
    JsonNode folderList(String directory) {
        ObjectNode result = MediaServer.MAPPER.createObjectNode();
        ArrayNode list = result.putArray("filelist");
        for (File f : children(folder(directory))) {
            if (f.isDirectory()) {
                ObjectNode item = list.addObject();
                item.put("name", f.getName());
                item.put("path", path(f));
                item.put("directory", f.isDirectory());
            }
        }
        return result;
    }

    /** Bytes of the files in a folder. */
    long size(String path) {
        long size = 0;
        for (File f : walk(file(path))) {
            size += f.length();
        }
        return size;
    }

    /** The videos in a folder and its subfolders; of a Blu-ray folder only its index.bdmv. */
    List<File> videosUnder(File folder) {
        return walk(folder).stream()
                .filter(f -> VIDEO.contains(extension(f)) && (!path(f).contains("/BDMV/") || "index.bdmv".equals(f.getName())))
                .collect(Collectors.toList());
    }

    // ---------------------------------------------------------------------------------------------
    // Picture backup

    /**
     * CheckUploadList: of the pictures offered (local path, md5), those whose content the
     * terminal's backup folder does not hold yet, each with the server path to upload it to.
     */
    JsonNode checkUploads(String terminal, JsonNode offered) throws IOException {
        ObjectNode detail = MediaServer.MAPPER.createObjectNode();
        ArrayNode paths = detail.putArray("uploadPaths");
        if (terminal.isEmpty()) {
            detail.put("resultCode", 1);
            detail.put("message", "terminalUUID is missing");
        } else {
            File folder = new File(backup, terminal.replaceAll("[^A-Za-z0-9._-]", "_"));
            Set<String> stored = new HashSet<String>();
            for (File f : walk(folder)) {
                stored.add(md5(Files.readAllBytes(f.toPath())));
            }
            Set<String> taken = new HashSet<String>();
            for (JsonNode item : offered) {
                if (!stored.add(item.path("otherPath").asText().toLowerCase(Locale.ROOT))) {
                    continue;
                }
                File local = new File(item.path("pathLocal").asText());
                File dest = new File(folder, local.getName());
                for (int i = 1; dest.exists() || !taken.add(dest.getName()); i++) {
                    dest = new File(folder, base(local) + "(" + i + ")" + local.getName().substring(base(local).length()));
                }
                ObjectNode path = paths.addObject();
                path.put("pathLocal", local.getPath());
                path.put("otherPath", path(dest));
            }
            detail.put("resultCode", 0);
            detail.put("message", "OK");
        }
        ObjectNode result = MediaServer.MAPPER.createObjectNode();
        result.putArray("result").add(detail);
        return result;
    }

    /**
     * POST /upload: "(uploadHead)(destFullName/)(length/)(md5/)(/uploadHead)", CRLF, the bytes.
     * Stores them at destFullName in the backup folder; 400 when length or md5 do not match, 507
     * when they would take more than the upload space.
     */
    int upload(byte[] body) throws IOException {
        String start = new String(body, 0, Math.min(body.length, 8192), StandardCharsets.ISO_8859_1);
        int end = start.indexOf("</uploadHead>");
        if (!start.startsWith("<uploadHead>") || end < 0) {
            return 400;
        }
        String head = new String(body, 0, end, StandardCharsets.UTF_8);
        byte[] data = Arrays.copyOfRange(body, Math.min(end + "</uploadHead>\r\n".length(), body.length), body.length);
        File dest = file(fromApp(tag(head, "destFullName")));
        if (dest == null || !dest.toPath().startsWith(backup.toPath())) {
            return 403;
        }
        if (!String.valueOf(data.length).equals(tag(head, "length")) || !md5(data).equalsIgnoreCase(tag(head, "md5"))) {
            return 400;
        }
        if (size("/Backup/") + data.length > server.uploadSpace) {
            return 507;
        }
        Files.createDirectories(dest.getParentFile().toPath());
        Files.write(dest.toPath(), data);
        return 200;
    }

    /** EndupUploads: every path named must hold an uploaded picture. */
    JsonNode endUploads(JsonNode destPaths) {
        List<String> missing = new ArrayList<String>();
        for (JsonNode path : destPaths) {
            File f = file(fromApp(path.asText()));
            if (f == null || !f.isFile()) {
                missing.add(path.asText());
            }
        }
        ObjectNode detail = MediaServer.MAPPER.createObjectNode();
        detail.put("resultCode", missing.isEmpty() ? 0 : 1);
        detail.put("message", missing.isEmpty() ? "OK" : "not uploaded: " + String.join(", ", missing));
        ObjectNode result = MediaServer.MAPPER.createObjectNode();
        result.putArray("result").add(detail);
        return result;
    }

    // ---------------------------------------------------------------------------------------------

    private File folder(String path) {
        File f = file(path);
        if (f == null || !f.isDirectory()) {
            throw Library.invalid("no folder " + path);
        }
        return f;
    }

    private static List<File> children(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return Collections.emptyList();
        }
        Arrays.sort(files);
        return Arrays.asList(files);
    }

    /** The files in a folder and its subfolders, by path; none when it is not a folder. */
    private static List<File> walk(File folder) {
        if (folder == null || !folder.isDirectory()) {
            return Collections.emptyList();
        }
        try (Stream<Path> all = Files.walk(folder.toPath())) {
            return all.map(Path::toFile).filter(File::isFile).sorted().collect(Collectors.toList());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String tag(String xml, String name) {
        int start = xml.indexOf("<" + name + ">");
        int end = xml.indexOf("</" + name + ">");
        return start < 0 || end < start ? "" : xml.substring(start + name.length() + 2, end);
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
