package renterix.me.lib.client;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

import renterix.me.lib.model.Artwork;
import renterix.me.lib.repository.HttpClient2;
import renterix.me.lib.repository.ImageFetcher;
import renterix.me.lib.util.IoUtils;
import renterix.me.lib.util.ThumbnailDecoder;
import renterix.me.lib.util.MediaFiles;
import renterix.me.lib.util.UrlUtil;

public final class ThumbnailLoader implements ImageFetcher {

    private HttpClient2 apiClient;
    private Context context;
    private ThumbnailDecoder imageScaler;

    public ThumbnailLoader(final Context context) {
        this.context=context;
        apiClient = new HttpRequester();
        imageScaler = new ThumbnailDecoder(this.context);
    }

    @Override
    public Bitmap fetchPoster(final Artwork artwork) {
        return MediaFiles.createThumbnail(context, artwork);
    }

    @Override
    public Bitmap fetchBackdrop(final Artwork artwork) {
        Bitmap bitmap = null;
        try {
            final String bdPath = artwork.picPath();
            // The path must be a full URL here. An IOException, including a malformed URL or a
            // timeout, is printed and null is returned.
            if (!TextUtils.isEmpty(bdPath) && !"null".equals(bdPath)) {
                final InputStream is = apiClient
                        .openStreamWithParams(bdPath, null);
                // decodeStream returns null for data it cannot decode, and that null is passed on
                // as is.
                bitmap = BitmapFactory.decodeStream(is);
                IoUtils.closeQuietly(is);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public Bitmap fetchBanner(final Artwork artwork) {
        Bitmap bitmap = null;
        final String path = artwork.picPath();
        if (!TextUtils.isEmpty(path) && !"null".equals(path)) {
            String fenceposter = path;
            if (fenceposter.startsWith("image://")) {
                fenceposter = UrlUtil.encode(path, "UTF-8");
            } else {
                fenceposter = "image://" + UrlUtil.encode(path, "UTF-8")
                        + "/transform?size=thumb";
                fenceposter = UrlUtil.encode(fenceposter, "UTF-8");
            }
            // The stream is opened twice: the first one is spent by decodeBounds, and a fresh one is
            // needed to decode the image.
            InputStream is = apiClient.openStreamForPath(fenceposter,
                    "/image/");
            final Rect bounds = imageScaler.decodeBounds(is);
            IoUtils.closeQuietly(is);
            is = apiClient.openStreamForPath(fenceposter, "/image/");
            // Decodes again using the bounds from the first pass and the requested size of 154 by
            // 185.
            bitmap = imageScaler.decodeSampled(is, bounds, 154, 185);
            IoUtils.closeQuietly(is);
        }
        return bitmap;
    }

    @Override
    public Bitmap fetchLogo(final Artwork artwork) {
        Bitmap bitmap = null;
        final String path = artwork.picPath();
        if (!TextUtils.isEmpty(path) && !"null".equals(path)) {
            String fenceposter = path;
            fenceposter = "image://video@" + UrlUtil.encode(path, "UTF-8");
            fenceposter = UrlUtil.encode(fenceposter, "UTF-8");
            final InputStream is = apiClient.openStreamForPath(fenceposter,
                    "/image/");
            bitmap = BitmapFactory.decodeStream(is);
            IoUtils.closeQuietly(is);
        }
        return bitmap;
    }

}
