package renterix.me.lib.ftp;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import renterix.me.lib.exception.AuthException;
import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.util.Logger;

/**
 * ftpClient Helper类
 *
 */
public final class FtpClientHelper {

    /**
     * Created lazily by getInstance on first use.
     */
    private static FtpClientHelper instance = null;
    private FTPClient client = null;

    /**
     * 单例模式
     *
     * @return
     */
    public static FtpClientHelper getInstance() {
        if (instance == null) {
            instance = new FtpClientHelper();
        }
        return instance;
    }

    /**
     * 建立ftp连接
     *
     * @param item
     * @return
     * @throws IOException
     */
    public synchronized FTPClient connect(final DeviceInfo item) throws IOException, AuthException {
        FTPClient client = new FTPClient();
        // A null or empty charset falls back to UTF-8, the same default changeDirectory uses.
        String charset = item.getCharset();
        if (TextUtils.isEmpty(charset))
            charset = "UTF-8";
        client.connect(item.getUuid(), item.getPort());
        // Passive mode makes the client open the data connections for later transfers.
        client.enterLocalPassiveMode();
        client.setControlEncoding(charset);
        // The server's reply code after connect decides whether login is attempted at all.
        if (FTPReply.isPositiveCompletion(client.getReplyCode())) {
            String username = item.getLocation();
            String password = item.getModel();
            // Anonymous login is used only when both fields are empty; if just one is empty, the
            // pair is sent as it is.
            if (TextUtils.isEmpty(username) && TextUtils.isEmpty(password)) {
                username = "anonymous";
                password = "anonymous";
            }
            // A rejected login throws AuthException instead of returning null, so callers can tell
            // bad credentials from a failed connection.
            if (!client.login(username, password)) {
                Logger.log("FtpClientHelper", "ftp 用户名或密码错误");
                throw new AuthException();
            }
            Logger.log("FtpClientHelper", "ftp连接成功");
        } else {
            // When the reply code is not a positive completion, the client is closed and null is
            // returned; callers must check for null.
            Logger.log("FtpClientHelper", "ftp连接失败");
            disconnect(client);
            client = null;
        }
        return client;
    }

    /**
     * 关闭ftp连接
     */
    public synchronized void disconnect(FTPClient client) {
        // Does nothing for a null or unconnected client; an IOException on close is logged,
        // not rethrown.
        if (client != null && client.isConnected()) {
            try {
                client.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Logger.log("FtpClientHelper", "ftp连接关闭");
        }
    }

    public synchronized boolean changeDirectory(final FTPClient client,
                                                final String dir, String charset) {
        boolean returnValue = false;
        if (client != null && dir != null) {
            try {
                if (TextUtils.isEmpty(charset))
                    charset = "UTF-8";
                // Turns the path into one char per byte of its encoding in the given charset; for
                // example, a character that takes three bytes in UTF-8 becomes three chars. A null
                // client or dir, or an encoding or I/O error, returns false.
                String serverDir = new String(dir.getBytes(charset),
                        "iso-8859-1");
                returnValue = client.changeWorkingDirectory(serverDir);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return returnValue;
    }

    /**
     * 获取当前的工作目录
     *
     * @param client
     * @return
     */
    public synchronized String getWorkingDirectory(final FTPClient client) {
        // Falls back to "/" for a null client or when printWorkingDirectory throws an IOException.
        String workingDir = "/";
        if (client != null) {
            try {
                workingDir = client.printWorkingDirectory();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return workingDir;
    }

    /**
     * Puts "dir" (the folder joined with the entry name) and "path" (the entry name alone) into a
     * bundle, each with a trailing slash. The folder is concatenated directly, so it should end
     * with "/". Example: folder "/a/" and name "b" give dir "/a/b/" and path "b/".
     */
    public static Bundle makePathBundle(final String folderPath, final String fileName) {
        Bundle bundle = new Bundle();
        // 计算传递路径并传递
        String parentPath;
        String offsetPath;
        if (!"/".equals(folderPath)) {
            // An entry named "/" gets no extra slash appended.
            if ("/".equals(fileName)) {
                parentPath = folderPath + fileName;
                offsetPath = fileName;
            } else {
                parentPath = folderPath + fileName + "/";
                offsetPath = fileName + "/";
            }
        } else {
            // At the root the folder is dropped, so folder "/" with name "b" gives "b/" for both
            // values.
            if ("/".equals(fileName)) {
                parentPath = fileName;
                offsetPath = fileName;
            } else {
                parentPath = fileName + "/";
                offsetPath = fileName + "/";
            }
        }
        bundle.putString("dir", parentPath);
        bundle.putString("path", offsetPath);
        return bundle;
    }

    /**
     * 拼接ftp地址
     *
     * @return
     */
    public static String buildUrl(String username, String password, String host, Integer port) {
        StringBuilder builder = new StringBuilder();
        if (TextUtils.isEmpty(username) && TextUtils.isEmpty(password)) {
            builder.append("ftp://")
                    .append("anonymous:anonymous@")
                    .append(host)
                    .append(":");
            if (port == null || port == -1) {
                builder.append("21");
            } else {
                builder.append(port);
            }
        } else {
            builder.append("ftp://")
                    .append(username)
                    .append(TextUtils.isEmpty(password) ? "" : ":" + password)
                    .append("@")
                    .append(host)
                    .append(":");
            if (port == null || port == -1) {
                builder.append("21");
            } else {
                builder.append(port);
            }
        }
        return builder.toString();
    }
}
