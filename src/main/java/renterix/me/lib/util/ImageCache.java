/*
 * Stores artwork bitmaps as files under a "renterix_me_phone" folder on external storage, split
 * into thumbnail, poster and picture subfolders by the artwork's pic type. saveBitmap maps the
 * type to a subfolder, makes sure that folder exists, and writes the bitmap as JPEG at quality 100
 * using the artwork's picUrl as the file name. The other helpers build folder paths and clear or
 * delete cached files.
 */
package renterix.me.lib.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import renterix.me.lib.model.Artwork;

/**
 * 图片缓存
 *
 */
public abstract class ImageCache {
    private static final String CACHE_DIR = "renterix_me_phone";
    /**
     * Shared by every caller and set to true by each branch of getCacheSubfolder that picks a
     * folder.
     */
    private static boolean createNoMedia = true;
    public static final String THUMBNAIL_DIR = "/thumbnail_cache";
    public static final String POSTER_DIR = "/poster_cache";
    public static final String PIC_DIR = "/pic_cache";

    /**
     * 保存缩略图
     *
     * @param resource 数据源
     * @param bitmap   缩略图
     */
    public static Bitmap saveBitmap(Artwork resource, Bitmap bitmap) {
        try {
            String cacheSubfolder = getCacheSubfolder(resource);
            if (cacheSubfolder == null) {
                return null;
            }
            File dir = ensureDir(cacheSubfolder, createNoMedia);

            File file = new File(dir, resource.picUrl());
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                bitmap = null;
            } finally {
                IoUtils.closeQuietly(fos);
            }
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取缓存根目录
     *
     * @return 目录
     */
    public static File getBaseDir(String cacheSubfolder) {
        // The subfolder constants start with "/", so POSTER_DIR gives
        // "renterix_me_phone/poster_cache". A null subfolder gives the root cache folder.
        StringBuilder dir = new StringBuilder().append(CACHE_DIR);
        if (cacheSubfolder != null) {
            dir.append(cacheSubfolder);
        }
        return IoUtils.getExternalFile(dir.toString());
    }

    /**
     * 获取缓存子目录
     *
     * @return 目录
     */
    public static File getSubDir(String cacheSubfolder, String subdir) {
        // For example, (POSTER_DIR, "a") gives "renterix_me_phone/poster_cache/a".
        return IoUtils.getExternalFile(new StringBuilder(32)
                .append(CACHE_DIR).append(cacheSubfolder).append("/").append(subdir).toString());
    }

    /**
     * 确保目录存在
     *
     * @return 目录
     */
    public static File ensureDir(String cacheSubfolder, boolean noMedia) throws IOException {
        File dir = getBaseDir(cacheSubfolder);
        // The .nomedia file is made only when the folder is newly created, so an existing folder
        // without one is left as it is. If mkdirs fails, createNewFile throws an IOException.
        if (!dir.exists()) {
            dir.mkdirs();
            if (noMedia) {
                new File(dir, ".nomedia").createNewFile();
            }
        }
        return dir;
    }

    /**
     * local_video maps to THUMBNAIL_DIR; poster, vidonme_video, vidonme_playlist and actorPic map
     * to POSTER_DIR; server_pic, local_pic and vidonme_pic map to PIC_DIR. Any other type gives
     * null, which makes saveBitmap return null.
     */
    public static String getCacheSubfolder(Artwork resource) {
        String cacheSubfolder = null;
        final String picType = resource.picType();
        if ("local_video".equals(picType)) {
            cacheSubfolder = THUMBNAIL_DIR;
            createNoMedia = true;
        } else if ("poster".equals(picType) || "vidonme_video".equals(picType)
                || "vidonme_playlist".equals(picType)
                || "actorPic".equals(picType)) {
            cacheSubfolder = POSTER_DIR;
            createNoMedia = true;
        } else if ("server_pic".equals(picType) || "local_pic".equals(picType)
                || "vidonme_pic".equals(picType)) {
            cacheSubfolder = PIC_DIR;
            createNoMedia = true;
        }
        return cacheSubfolder;
    }

    /**
     * 清空目录
     */
    public static void clearDir(String str) {
        // Only direct children are removed, and File.delete fails on a non-empty folder, so
        // subfolders with content stay. With a null argument this clears the root cache folder.
        File thumbnailDir = getBaseDir(str);
        // 如果存在
        if (thumbnailDir.exists() && thumbnailDir.isDirectory()) {
            // 清空
            for (File child : thumbnailDir.listFiles()) {
                child.delete();
            }
        }
    }

    /**
     * 删除文件
     *
     * @param fileName 文件名
     */
    public static void deleteFile(String str, String fileName) {
        File thumbnailDir = getBaseDir(str);
        File file = new File(thumbnailDir, fileName);
        // 如果存在
        if (file.exists()) {
            // 删除
            file.delete();
        }
    }
}
