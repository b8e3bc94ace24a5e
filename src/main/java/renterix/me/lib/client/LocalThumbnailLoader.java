/*
 * Turns artwork into bitmaps, either from a local file path or from a remote stream opened through
 * HttpRequester. Poster decodes a local file directly. Backdrop decodes a local file sampled to
 * the screen size. Banner and logo fetch over the network in two passes: the first stream is read
 * only for bounds, then a fresh stream is opened for the sampled decode. Errors are printed or
 * logged, and the method returns whatever bitmap it holds, usually null.
 */
package renterix.me.lib.client;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import renterix.me.lib.exception.DisconnectException;
import renterix.me.lib.model.Artwork;
import renterix.me.lib.repository.ImageLoader;
import renterix.me.lib.util.DisplayUtils;
import renterix.me.lib.util.IoUtils;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.NetworkUtils;
import renterix.me.lib.util.ThumbnailDecoder;

public final class LocalThumbnailLoader
  implements ImageLoader
{
  private Context context;
  private ThumbnailDecoder decoder;
  private HttpRequester streamClient;

  public LocalThumbnailLoader(Context context)
  {
    this.context = context;
    this.decoder = new ThumbnailDecoder(this.context);
    this.streamClient = new HttpRequester();
  }

  @Override
  public final Bitmap loadPoster(Artwork artwork)
  {
    Bitmap bitmap = null;
    String path = artwork.picPath();
    try
    {
      if (path != null)
        bitmap = this.decoder.decodeFile(path);
    }
    catch (OutOfMemoryError e) {
	Runtime.getRuntime().gc();
    Logger.error("PicThumbailClient", "OutOfMemoryError");
    }
    return bitmap;
  }

  @Override
  public final Bitmap loadBackdrop(Artwork artwork) {
    Bitmap bitmap = null;
    // The context is cast to Activity, so backdrop and logo need this loader built with an
    // Activity context or the cast fails.
    int width = DisplayUtils.getScreenWidth((Activity)this.context);
    int height = DisplayUtils.getScreenHeight((Activity)this.context);
    String path = artwork.picPath();
    try {
      if (path == null)
        return null;
      File picFile = new File(path);
      FileInputStream boundsStream = new FileInputStream(picFile);
      Rect bounds = this.decoder.decodeBounds(boundsStream);
      IoUtils.closeQuietly(boundsStream);
      // The bounds pass consumes the first stream, so the file is opened again for the sampled
      // decode.
      FileInputStream imageStream = new FileInputStream(picFile);
      bitmap = this.decoder.decodeSampled(imageStream, bounds, width, height);
      IoUtils.closeQuietly(imageStream);
      bitmap = this.decoder.fixOrientation(bitmap, path);
    } catch (OutOfMemoryError e) {
      if ((bitmap != null) && (!bitmap.isRecycled())) {
          bitmap.recycle();
        bitmap = null;
      } else {
        Runtime.getRuntime().gc();
        Logger.error("PicThumbailClient", "OutOfMemoryError");
      }
    }catch (FileNotFoundException e){
    	e.printStackTrace();
      	Logger.error("PicThumbailClient", "FileNotFoundException");
    }
    return bitmap;
  }

  @Override
  public final Bitmap loadBanner(Artwork artwork){

    Bitmap bitmap = null;
    try
    {
      // A lost connection throws DisconnectException here, which is caught below and gives null.
      NetworkUtils.checkNetwork(this.context);
      String url = artwork.picPath();
      Logger.debug("PicThumbailClient", "getPicThumbail_path" + url);
      if (!TextUtils.isEmpty(url)) {
        String encodedUrl;
        if (url.endsWith("/transform?size=thumb")) {
          encodedUrl = URLEncoder.encode(url, "UTF-8");
        } else {
          encodedUrl = URLEncoder.encode(url, "UTF-8");
          url = "image://" + encodedUrl + "/transform?size=thumb";
          encodedUrl = URLEncoder.encode(url, "UTF-8");
        }
        InputStream boundsStream = this.streamClient.openStream(encodedUrl, "/image/");
        Rect bounds = this.decoder.decodeBounds(boundsStream);
        IoUtils.closeQuietly(boundsStream);
        InputStream imageStream = this.streamClient.openStream(encodedUrl, "/image/");
        // Banners are sampled toward a fixed 146 by 110 size instead of the screen size.
        bitmap = this.decoder.decodeSampled(imageStream, bounds, 146, 110);
        IoUtils.closeQuietly(imageStream);
      }
    }catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }catch (DisconnectException e) {
      e.printStackTrace();
    }
    return bitmap;
  }

  @Override
  public final Bitmap loadLogo(Artwork artwork){
    Bitmap bitmap = null;
    InputStream stream = null;
    int width = DisplayUtils.getScreenWidth((Activity)this.context);
    int height = DisplayUtils.getScreenHeight((Activity)this.context);
    try
    {
      NetworkUtils.checkNetwork(this.context);
      String url = artwork.picPath();
      Logger.debug("PicThumbailClient", "getPicHD_path" + url);
      // A null or empty path returns before any stream is opened; the finally block still runs.
      if (TextUtils.isEmpty(url)){
    	  return null;
      }
      String encodedUrl = URLEncoder.encode(url, "UTF-8");

      // The first stream only yields the bounds; a second one is opened for the sampled decode.
      stream = this.streamClient.openStream(encodedUrl, "/file/");
      Rect bounds = this.decoder.decodeBounds(stream);
      IoUtils.closeQuietly(stream);
      stream = this.streamClient.openStream(encodedUrl, "/file/");
      bitmap = this.decoder.decodeSampled(stream, bounds, width, height);
      // The stream is closed here and again quietly in the finally block.
      if (stream != null) {
        stream.close();
      }

    }catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    catch (OutOfMemoryError e) {
      if ((bitmap != null) && (!bitmap.isRecycled())){
        bitmap.recycle();
        bitmap = null;
      } else {
        Runtime.getRuntime().gc();
        Logger.debug("PicThumbailClient", "内存溢出");
      }
    }catch (DisconnectException e) {
      e.printStackTrace();
    }finally  {
      IoUtils.closeQuietly(stream);
    }
    return bitmap;
  }
}
