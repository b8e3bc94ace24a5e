/*
 * Keeps three ad icons (download, close and corner) in an ImageCache directory on external
 * storage, and records the version of this icon set in a ResourceVersion file there. checkVersion
 * sends the local version to AdApi. VersionCheckCallback then sets remoteVersion and, if it is
 * newer, empties the directory and downloads each icon. saveResource writes each downloaded
 * stream, and the third successful save writes remoteVersion to the file and to localVersion. The
 * path getters return the cached icon whose name contains its key, or a fixed fallback name.
 */
package com.baidu.appx.cache;

import android.os.Environment;

import com.baidu.appx.net.AdApi;
import com.baidu.appx.util.ImageLoader;
import com.baidu.appx.util.Logger;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class IconResourceManager {
    // icons saved since the last version write; three make a complete set
    static int downloadedCount = 0;
    private final String closeIconKey;
    private final String cornerIconKey;
    private final String downloadIconKey;
    private final String gifSuffix;
    private final String jpgSuffix;
    /**
     * Read from disk at construction, "0" when no file exists; VersionCheckCallback parses it as a
     * float.
     */
    String localVersion;
    private final String pngSuffix;
    /**
     * Set by VersionCheckCallback before the downloads start, and persisted only once three saves
     * have completed.
     */
    String remoteVersion;
    private final String versionKey;

    private IconResourceManager() {
        this.versionKey = "ResourceVersion";
        this.downloadIconKey = "DownloadIcon";
        this.closeIconKey = "CloseIcon";
        this.cornerIconKey = "CornerIcon";
        this.gifSuffix = ".gif";
        this.jpgSuffix = ".jpg";
        this.pngSuffix = ".png";
        // Runs once, when the instance is created; later changes come through saveResource and
        // VersionCheckCallback.
        this.localVersion = readLocalVersion();
        Logger.log("local resouce version:" + this.localVersion);
    }

    IconResourceManager(byte unused) {
        this();
    }

    public static IconResourceManager getInstance() {
        return IconResourceManagerHolder.instance;
    }

    public final void checkVersion() {
        AdApi.requestResourceVersion(this.localVersion, new VersionCheckCallback(this));
    }

    final void downloadResource(String url, String iconName) {
        // Passes the icon name and this manager to IconDownloadCallback along with the download
        // request.
        ImageLoader.getInstance().download(url, new IconDownloadCallback(this, iconName));
    }

    /**
     * Case-sensitive match on the three extensions: "x/CloseIcon.png" gives ".png", while ".PNG"
     * or any other extension gives an empty string.
     */
    static String getImageSuffix(String path) {
        String suffix = "";
        if (path.endsWith(".gif")) {
            suffix = ".gif";
        } else if (path.endsWith(".jpg")) {
            suffix = ".jpg";
        } else if (path.endsWith(".png")) {
            suffix = ".png";
        }
        return suffix;
    }

    /**
     * Creates the parent directories and file if needed, copies the stream in 1024-byte chunks and
     * closes both streams, including the caller's input. The counter rises only after a write
     * succeeds, because an exception skips the rest of the method.
     */
    void saveResource(InputStream input, String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                new File(file.getParent()).mkdirs();
                file.createNewFile();
            }
            BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[1024];
            while (true) {
                int read = input.read(buffer);
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
            }
            output.flush();
            output.close();
            input.close();
            // The counter is static and counts any three saves, not three different icons.
            // Example: saves 1 and 2 only count up; save 3 resets it to 0 and writes
            // remoteVersion.
            if (++downloadedCount == 3) {
                String version = this.remoteVersion;
                downloadedCount = 0;
                File versionFile = new File(String.valueOf(getCacheDirectory()) + File.separator + "ResourceVersion");
                if (!versionFile.exists()) {
                    new File(versionFile.getParent()).mkdirs();
                    versionFile.createNewFile();
                }
                FileOutputStream versionOutput = new FileOutputStream(versionFile);
                versionOutput.write(version.getBytes());
                versionOutput.close();
                // Updated only after the file write succeeds, so the memory and disk versions move
                // together.
                this.localVersion = version;
                Logger.log("local resouce version update to:" + this.localVersion);
            }
        } catch (Exception e) {
            // a failed write is ignored
        }
    }

    /**
     * Returns the full path of the cached download icon, or the bare name "appx_download" when
     * there is no storage or no matching file.
     */
    public static String getDownloadIconPath() {
        String path = "appx_download";
        String cacheDirectory = getCacheDirectory();
        if (cacheDirectory != null) {
            String fileName = findFileContaining(cacheDirectory, "DownloadIcon");
            if (fileName != null) {
                path = String.valueOf(cacheDirectory) + File.separator + fileName;
            }
        }
        return path;
    }

    /**
     * Same lookup as getDownloadIconPath, using the CloseIcon key and the "appx_close" fallback.
     */
    public static String getCloseIconPath() {
        String path = "appx_close";
        String cacheDirectory = getCacheDirectory();
        if (cacheDirectory != null) {
            String fileName = findFileContaining(cacheDirectory, "CloseIcon");
            if (fileName != null) {
                path = String.valueOf(cacheDirectory) + File.separator + fileName;
            }
        }
        return path;
    }

    /**
     * Looks up the file saved under the CornerIcon key, falling back to "appx_logo".
     */
    public static String getLogoPath() {
        String path = "appx_logo";
        String cacheDirectory = getCacheDirectory();
        if (cacheDirectory != null) {
            String fileName = findFileContaining(cacheDirectory, "CornerIcon");
            if (fileName != null) {
                path = String.valueOf(cacheDirectory) + File.separator + fileName;
            }
        }
        return path;
    }

    /**
     * Reads the whole file as text in the platform default charset. A missing file or any read
     * error gives "0", the lowest version, so any remote version that parses above 0 triggers a
     * refresh.
     */
    static String readLocalVersion() {
        String version = "0";
        try {
            File file = new File(String.valueOf(getCacheDirectory()) + File.separator + "ResourceVersion");
            if (!file.exists()) {
                return version;
            }
            FileInputStream fileInputStream = new FileInputStream(file);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            version = byteArrayOutputStream.toString();
            byteArrayOutputStream.close();
            fileInputStream.close();
            return version;
        } catch (Exception e) {
            return version;
        }
    }

    /**
     * True when external storage is mounted, or when it is built in rather than removable, even if
     * not reported as mounted.
     */
    private static boolean checkStorage() {
        return Environment.getExternalStorageState().equals("mounted") || !Environment.isExternalStorageRemovable();
    }

    /**
     * Does not stop at the first hit, so when several names contain namePart the last one in the
     * directory listing wins; null when the directory is missing.
     */
    private static String findFileContaining(String dirPath, String namePart) {
        String found = null;
        File file = new File(dirPath);
        if (file.exists() && file.isDirectory()) {
            for (String name : file.list()) {
                if (name.contains(namePart)) {
                    found = name;
                }
            }
        }
        return found;
    }

    /**
     * Returns the ImageCache folder under the external storage root, or null when checkStorage
     * fails.
     */
    static String getCacheDirectory() {
        String storagePath = checkStorage() ? Environment.getExternalStorageDirectory().toString() : null;
        return storagePath != null ? String.valueOf(storagePath) + File.separator + "ImageCache" : null;
    }
}
