/*
 * The paged listers keep one listing for the last folder read, shared by FTP and SMB and keyed by
 * that folder's whole address. A page for the same folder is cut from the kept listing, any other
 * folder replaces it, and reset clears it; these three share the class lock. The subtitle listers
 * read afresh each time and leave the kept listing alone. Every entry is built by entry, then
 * trimmed by page or subtitles.
 */
package renterix.me.lib.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jcifs.smb.SmbFile;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

import renterix.me.lib.ftp.FtpClientHelper;
import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.model.TransferState;
import renterix.me.lib.smb.SmbHelper;

/**
 * Lists the folders of FTP and SMB shares as TransferState entries: name, path, size in total,
 * modification time in bytes and the folder flag in finished. Server folders are listed a page
 * at a time from the listing of the folder, which is kept until reset; the subtitle picker gets
 * the subtitle files of a folder.
 */
public final class FileBrowseUtils {

    private static FileBrowseUtils instance;
    private static String listedFolder;
    private static List<TransferState> listing;

    public static synchronized FileBrowseUtils getInstance() {
        if (instance == null) {
            instance = new FileBrowseUtils();
        }
        return instance;
    }

    /**
     * Forgets the kept listing, so the next page is read from the server again.
     */
    public static synchronized void reset() {
        listedFolder = null;
        listing = null;
    }

    /**
     * A page of the FTP folder path, taken relative to the login directory workingDir as the
     * device's own path is. Entry paths stay relative to it, so the server's ftp:// address
     * followed by an entry path reaches that entry.
     */
    public static synchronized List<TransferState> listFtpFiles(FtpClientHelper helper, FTPClient client, DeviceInfo device,
            String path, String workingDir, int start, int count) throws IOException {
        // The key holds the server, port and path, so the same path on another FTP server doesn't
        // reuse this listing.
        String folder = "ftp://" + device.getUuid() + ":" + device.getPort() + path;
        if (!folder.equals(listedFolder)) {
            // A read that throws leaves the old listing and key in place.
            listing = readFtp(helper, client, device, workingDir, path);
            listedFolder = folder;
        }
        return page(listing, start, count);
    }

    /**
     * A page of the SMB folder path, given relative to the share's address or as a whole smb://
     * address; entry paths are whole smb:// addresses.
     */
    public static synchronized List<TransferState> listSmbFiles(DeviceInfo device, String path, int start, int count)
            throws IOException {
        String folder = path.startsWith("smb://") ? path : SmbHelper.buildSmbUrl(device.getLocation(),
                device.getModel(), device.getVendor(), device.getUuid(), device.getPort()) + SmbHelper.normalizeDir(path);
        if (!folder.equals(listedFolder)) {
            listing = new ArrayList<TransferState>();
            // jcifs lists a folder only when its address ends in a slash, so one is added when
            // missing.
            for (SmbFile file : new SmbFile(folder.endsWith("/") ? folder : folder + "/").listFiles()) {
                String name = file.getName();
                // jcifs gives folder names with a trailing slash; it is cut off so that folder
                // names show without it.
                listing.add(entry(name.endsWith("/") ? name.substring(0, name.length() - 1) : name,
                        file.getPath(), file.length(), file.lastModified(), file.isDirectory(), device));
            }
            listedFolder = folder;
        }
        return page(listing, start, count);
    }

    /**
     * The subtitle files of the FTP folder path, for the subtitle picker.
     */
    public List<TransferState> listFtpFiles(FtpClientHelper helper, FTPClient client, DeviceInfo device,
            String workingDir, String path) throws IOException {
        // Mind the argument order: workingDir comes before path here, while in the paged overload
        // path comes first.
        return subtitles(readFtp(helper, client, device, workingDir, path));
    }

    /**
     * The subtitle files of serverRoot + path (an smb:// share address and a folder in it); entry
     * paths are relative to serverRoot.
     */
    public List<TransferState> listSmbFiles(String serverRoot, String path) throws IOException {
        String folder = SmbHelper.normalizeDir(path);
        List<TransferState> files = new ArrayList<TransferState>();
        // No device is attached to these entries, and folder names keep their trailing slash,
        // which doesn't matter because subtitles drops folders.
        for (SmbFile file : new SmbFile(serverRoot + folder).listFiles()) {
            files.add(entry(file.getName(), folder + file.getName(), file.length(), file.lastModified(),
                    file.isDirectory(), null));
        }
        return subtitles(files);
    }

    private static List<TransferState> readFtp(FtpClientHelper helper, FTPClient client, DeviceInfo device,
            String workingDir, String path) throws IOException {
        // As in MultiSourceBrowser.isReachable: at the root "/" the path is used as is.
        String remote = "/".equals(workingDir) ? path : workingDir + path;
        List<TransferState> files = new ArrayList<TransferState>();
        // The folder is entered first, because listFiles with no argument lists the client's
        // current folder.
        if (!helper.changeDirectory(client, remote, device.getCharset())) {
            throw new IOException("no folder " + remote);
        }
        // Adds the slash only once, so "/movies" and "/movies/" both give "/movies/a.srt".
        String folder = path.endsWith("/") ? path : path + "/";
        for (FTPFile file : client.listFiles()) {
            String name = file.getName();
            // The entries for the current and the parent folder are skipped so they don't show up
            // as folders.
            if (".".equals(name) || "..".equals(name)) {
                continue;
            }
            // A missing timestamp becomes 0 instead of failing the listing.
            long time = file.getTimestamp() == null ? 0 : file.getTimestamp().getTimeInMillis();
            files.add(entry(name, folder + name, file.getSize(), time, file.isDirectory(), device));
        }
        return files;
    }

    private static TransferState entry(String name, String path, long size, long time, boolean folder, DeviceInfo device) {
        TransferState state = new TransferState();
        state.setName(name);
        state.setPath(path);
        state.setBytes(time);
        state.setTotal(size);
        state.setFinished(folder);
        state.setDevice(device);
        return state;
    }

    private static List<TransferState> page(List<TransferState> files, int start, int count) {
        // Start is clamped to 0..size, a negative count counts as 0, and the sum is done in long
        // so that a huge count can't overflow. For example, with 10 entries, start 8 and count 5
        // give from 8, to min(10, 13) = 10, so two entries; start 12 gives an empty page.
        int from = Math.min(Math.max(start, 0), files.size());
        int to = (int) Math.min(files.size(), (long) from + Math.max(count, 0));
        // Copied because subList is a view of the kept listing, which the caller would otherwise
        // share.
        return new ArrayList<TransferState>(files.subList(from, to));
    }

    private static List<TransferState> subtitles(List<TransferState> files) {
        List<TransferState> result = new ArrayList<TransferState>();
        for (TransferState file : files) {
            // Folders are dropped because finished holds the folder flag; only files with a
            // subtitle name remain.
            if (!file.isFinished() && MediaFiles.isSubtitleFile(file.getName())) {
                result.add(file);
            }
        }
        return result;
    }
}
