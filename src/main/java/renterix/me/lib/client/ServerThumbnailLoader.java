/*
 * Fetches a whole picture from an FTP, SMB or UPnP (HTTP) source, holds it in memory while
 * reporting percent progress, then decodes it sampled to the screen size. loadThumbnail passes the
 * screen dimensions to the private loader, which picks a transport by the artwork's kind.
 * readWithProgress gathers the bytes and reports progress through the shared ProgressNotifier,
 * keyed by the artwork's level. For FTP, the artwork's position is used as the id of a stored
 * connection record.
 */
package renterix.me.lib.client;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import renterix.me.lib.callback.ProgressNotifier;
import renterix.me.lib.dao.EntryDao;
import renterix.me.lib.ftp.FtpClientHelper;
import renterix.me.lib.model.Artwork;
import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.repository.ThumbnailLoader;
import renterix.me.lib.util.DisplayUtils;
import renterix.me.lib.util.IoUtils;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.ThumbnailDecoder;

public final class ServerThumbnailLoader extends BaseClient
  implements ThumbnailLoader
{
  private EntryDao connections;
  private ProgressNotifier progressNotifier;
  private ThumbnailDecoder thumbnailDecoder;

  public ServerThumbnailLoader(Context context)
  {
    super(context);
    // FTP downloads look up their connection record by id in this store.
    this.connections = getPictureStore();
    this.thumbnailDecoder = new ThumbnailDecoder(context);
    this.progressNotifier = ProgressNotifier.getInstance();
  }

  /**
   * A kind other than ftp, smb or upnp leaves the bitmap null. Any exception is printed, and the
   * method returns the bitmap it holds at that point.
   */
  private Bitmap localLocalImageLoader(Artwork paramPictureItem, int paramInt1, int paramInt2)
  {
    Bitmap bitmap = null;
    InputStream localFile = null;
    org.apache.commons.net.ftp.FTPClient ftpClient = null;
    String str_url = paramPictureItem.picPath();
    int id = paramPictureItem.position();
    int level = paramPictureItem.level();
    long size = paramPictureItem.size();
    String type = paramPictureItem.kind();
    Logger.debug("ServerPicThumbail", "type" + type);
    try
    {
      if ("ftp".equals(type)) {
        // If no record has this id, the model is null and the next use throws, which is caught
        // below and gives null.
        DeviceInfo model = this.connections.getById(Integer.valueOf(id));
        FtpClientHelper clientHelper = FtpClientHelper.getInstance();
        String charset = model.getCharset();
        ftpClient = clientHelper.connect(model);
        if (ftpClient == null) {
          return null;
        }
        String curPath = clientHelper.getWorkingDirectory(ftpClient);
        // A path is made relative to a working directory that is not root: working directory
        // "/home" and path "/pics/a.jpg" give "/home/pics/a.jpg", then the directory "/home/pics/"
        // is cut at the last slash.
        if (!"/".equals(curPath)) {
          str_url = curPath + str_url;
        }
        int end = str_url.lastIndexOf("/");
        curPath = str_url.substring(0, end+1);
        boolean flag = clientHelper.changeDirectory(ftpClient, curPath,charset);
        if (flag) {
          // A size of zero returns null; size is also the divisor for the progress percent.
          if(size != 0){
            ftpClient.setFileType(org.apache.commons.net.ftp.FTP.BINARY_FILE_TYPE);
            ftpClient.setFileStructure(org.apache.commons.net.ftp.FTP.FILE_STRUCTURE);
            ftpClient.setFileTransferMode(org.apache.commons.net.ftp.FTP.STREAM_TRANSFER_MODE);
            end = str_url.lastIndexOf("/");
            String filePath = str_url.substring(end+1, str_url.length());
            if(TextUtils.isEmpty(charset)){
              charset = "UTF-8";
            }
            // The file name's bytes in the server charset (UTF-8 when none is set) are rebuilt as
            // one ISO-8859-1 char per byte.
            filePath = new String(filePath.getBytes(charset),"iso-8859-1");
            localFile = ftpClient.retrieveFileStream(filePath);
              byte[] buffers = readWithProgress(localFile,size, level);
              if(buffers == null){
                return null;
              }
              Rect bounds = thumbnailDecoder.decodeBounds(buffers);
              bitmap = thumbnailDecoder.decodeSampled(buffers, bounds, paramInt1,paramInt2);

            if (ftpClient != null) {
              Logger.debug("ServerPicThumbail", "close");
              // The client is disconnected here and again through the helper in the finally block.
              ftpClient.disconnect();
            }
          }else{
            return null;
          }
          Logger.debug("ServerPicThumbail", "getPicThumbail" + bitmap);
        } else {
          return null;
        }
      } else if ("smb".equals(type)) {
        SmbFile file = new SmbFile(str_url);
        file.connect();
        if(file.exists()){
          long len = file.getContentLength();
          // A zero length returns null, which also keeps the progress division away from zero.
          if(len != 0){
            localFile = new SmbFileInputStream(file);
            byte[] buffer = readWithProgress(localFile, len, level);

            if(buffer == null){
              return null;
            }
            Rect bounds = thumbnailDecoder.decodeBounds(buffer);
            bitmap = thumbnailDecoder.decodeSampled(buffer, bounds, paramInt1,paramInt2);

            if (localFile != null) {
              localFile.close();
            }
          }else{
            return null;
          }
        }else{
          return null;
        }
      } else if ("upnp".equals(type)) {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        // The socket read timeout is ten seconds.
        httpClient.getParams().setIntParameter("http.socket.timeout", 10000);
        HttpGet httpGet = new HttpGet(str_url);
        HttpResponse httpResponse = httpClient.execute(httpGet);
        HttpEntity entity = httpResponse.getEntity();
        // HttpEntity reports -1 when the server sends no length, and that value becomes the
        // progress divisor.
        long len = entity.getContentLength();
        localFile = entity.getContent();
        byte[] buffer = readWithProgress(localFile, len, level);
        if(buffer == null){
          return null;
        }
        Rect bounds = thumbnailDecoder.decodeBounds(buffer);
        bitmap = thumbnailDecoder.decodeSampled(buffer, bounds, paramInt1,paramInt2);
        httpClient.getConnectionManager().shutdown();
        if (localFile != null) {
          localFile.close();
        }
      }
    }catch (Exception localException)
    {
      localException.printStackTrace();
    }catch(OutOfMemoryError localOutOfMemoryError){
      if((bitmap != null) && !bitmap.isRecycled()){
        bitmap.recycle();
        return null;
      }
      Runtime.getRuntime().gc();
      Logger.debug("ServerPicThumbail", "内存溢出");
    }finally
    {
      IoUtils.closeQuietly(localFile);
      // The FTP client is null for SMB and UPnP downloads.
      FtpClientHelper.getInstance().disconnect(ftpClient);
    }
    return bitmap;
  }

  private byte[] readWithProgress(InputStream paramByteArrayInputStream, long paramLong, int paramInt) throws IOException {
    try {
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      // Reads in 1 MiB chunks. Progress is 100 times the bytes read, divided by the total in whole
      // numbers: a 3,000,000-byte total after the first 1,048,576 bytes gives "34%". The stream is
      // left open for the caller to close.
      byte[] arrayOfByte = new byte[1048576];
      int i = 0;
      long l = 0L;
      while ((i = paramByteArrayInputStream.read(arrayOfByte)) != -1) {
        localByteArrayOutputStream.write(arrayOfByte, 0, i);
        l += i;
        String str = 100L * l / paramLong + "%";
        Logger.debug("ServerPicThumbail", "图片进度" + str);
        this.progressNotifier.notifyProgress(paramInt, str);
      }
      localByteArrayOutputStream.close();
      return localByteArrayOutputStream.toByteArray();
    }
    catch (OutOfMemoryError localOutOfMemoryError){}
    // Running out of memory while buffering gives null. A zero total throws ArithmeticException
    // from the division, which reaches the caller.
    return null;
  }

  @Override
  public final Bitmap loadThumbnail(Artwork paramPictureItem)
  {
    // The context is cast to Activity for the screen size, so the loader needs an Activity
    // context.
    return localLocalImageLoader(paramPictureItem, DisplayUtils.getScreenWidth((Activity)this.context), DisplayUtils.getScreenHeight((Activity)this.context));
  }

}
