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

/**
 * Decodes local files and server streams into Bitmaps. The context must be an Activity wherever
 * screen size is used.
 */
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
  public final Bitmap loadPoster(Artwork paramPictureItem)
  {
    Object localObject1 = null;
    String str_url = paramPictureItem.picPath();
    try
    {
      // A null path returns null. OutOfMemoryError also yields null, after a gc.
      if (str_url != null)
        localObject1 = this.decoder.decodeFile(str_url);
    }
    catch (OutOfMemoryError localOutOfMemoryError) {
	Runtime.getRuntime().gc();
    Logger.error("PicThumbailClient", "OutOfMemoryError");
    }
    return (Bitmap)localObject1;
  }

  @Override
  public final Bitmap loadBackdrop(Artwork paramPictureItem) {
    Object bitmap = null;
    int width = DisplayUtils.getScreenWidth((Activity)this.context);
    int height = DisplayUtils.getScreenHeight((Activity)this.context);
    String path = paramPictureItem.picPath();
    try {
      if (path == null)
        return null;
      File picFile = new File(path);
      // Two streams are opened because bounds decoding consumes the first one.
      FileInputStream localFileInputStream1 = new FileInputStream(picFile);
      Rect bounds = this.decoder.decodeBounds(localFileInputStream1);
      IoUtils.closeQuietly(localFileInputStream1);
      FileInputStream localFileInputStream2 = new FileInputStream(picFile);
      bitmap = this.decoder.decodeSampled(localFileInputStream2, bounds, width, height);
      IoUtils.closeQuietly(localFileInputStream2);
      // Orientation is corrected using the file path.
      bitmap = this.decoder.fixOrientation((Bitmap)bitmap, path);
    } catch (OutOfMemoryError localOutOfMemoryError) {
      // A bitmap that was already decoded is recycled and null is returned.
      if ((bitmap != null) && (!((Bitmap)bitmap).isRecycled())) {
          ((Bitmap)bitmap).recycle();
        bitmap = null;
      } else {
        Runtime.getRuntime().gc();
        Logger.error("PicThumbailClient", "OutOfMemoryError");
      }
    }catch (FileNotFoundException e){
    	e.printStackTrace();
      	Logger.error("PicThumbailClient", "FileNotFoundException");
    }
    return (Bitmap)bitmap;
  }

  @Override
  public final Bitmap loadBanner(Artwork paramPictureItem){

    Object localObject1 = null;
    try
    {
      NetworkUtils.checkNetwork(this.context);
      String str_url = paramPictureItem.picPath();
      Logger.debug("PicThumbailClient", "getPicThumbail_path" + str_url);
      // An empty path returns null.
      if (!TextUtils.isEmpty(str_url)) {
        String str1;
        if (str_url.endsWith("/transform?size=thumb")) {
          str1 = URLEncoder.encode(str_url, "UTF-8");
        } else {
          str1 = URLEncoder.encode(str_url, "UTF-8");
          str_url = "image://" + str1 + "/transform?size=thumb";
          str1 = URLEncoder.encode(str_url, "UTF-8");
        }
        InputStream localInputStream1 = this.streamClient.openStream(str1, "/image/");
        Rect bounds = this.decoder.decodeBounds(localInputStream1);
        IoUtils.closeQuietly(localInputStream1);
        InputStream localInputStream2 = this.streamClient.openStream(str1, "/image/");
        // Banners are always sampled toward 146x110, whatever the screen size.
        localObject1 = this.decoder.decodeSampled(localInputStream2, bounds, 146, 110);
        IoUtils.closeQuietly(localInputStream2);
      }
    }catch (UnsupportedEncodingException localUnsupportedEncodingException) {
      localUnsupportedEncodingException.printStackTrace();
    }catch (DisconnectException localDisconnectException) {
      localDisconnectException.printStackTrace();
    }
    return (Bitmap)localObject1;
  }

  @Override
  public final Bitmap loadLogo(Artwork paramPictureItem){
    Object bitmap = null;
    InputStream localInputStream1 = null;
    int width = DisplayUtils.getScreenWidth((Activity)this.context);
    int height = DisplayUtils.getScreenHeight((Activity)this.context);
    try
    {
      NetworkUtils.checkNetwork(this.context);
      String str_url = paramPictureItem.picPath();
      Logger.debug("PicThumbailClient", "getPicHD_path" + str_url);
      // An empty path returns null before any stream is opened.
      if (TextUtils.isEmpty(str_url)){
    	  return null;
      }
      String encodeStr = URLEncoder.encode(str_url, "UTF-8");

      // The first stream only yields the bounds; a second one is opened for the sampled decode.
      localInputStream1 = this.streamClient.openStream(encodeStr, "/file/");
      Rect bounds = this.decoder.decodeBounds(localInputStream1);
      IoUtils.closeQuietly(localInputStream1);
      localInputStream1 = this.streamClient.openStream(encodeStr, "/file/");
      bitmap = this.decoder.decodeSampled(localInputStream1, bounds, width, height);
      if (localInputStream1 != null) {
        localInputStream1.close();
      }

    }catch (UnsupportedEncodingException localUnsupportedEncodingException) {
      localUnsupportedEncodingException.printStackTrace();
    }
    catch (IOException localIOException) {
      localIOException.printStackTrace();
    }
    catch (OutOfMemoryError localOutOfMemoryError) {
      if ((bitmap != null) && (!((Bitmap)bitmap).isRecycled())){
        ((Bitmap)bitmap).recycle();
        bitmap = null;
      } else {
        Runtime.getRuntime().gc();
        Logger.debug("PicThumbailClient", "内存溢出");
      }
    }catch (DisconnectException localDisconnectException) {
      localDisconnectException.printStackTrace();
    }finally  {
      IoUtils.closeQuietly(localInputStream1);
    }
    return (Bitmap)bitmap;
  }
}
