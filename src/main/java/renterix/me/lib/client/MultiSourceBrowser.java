/*
 * Reads and writes device records through the pictureStore field and lists or probes remote
 * folders on those devices. For FTP and SMB devices it works synchronously: getEpisodes lists a
 * folder and isReachable checks that the configured folder exists. Both report failures to an
 * ErrorCallback and return null or false instead of throwing. UPnP browsing is asynchronous.
 * scheduleSync binds BrowserUpnpService with an UpnpBrowseConnection, and that connection writes
 * the service and browse task into upnpService and upnpBrowseTask. The results reach the
 * ProgressListener after the method has returned.
 */
package renterix.me.lib.client;

import android.content.Context;
import android.content.Intent;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.List;

import jcifs.smb.SmbAuthException;
import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

import org.teleal.cling.android.AndroidUpnpService;
import org.teleal.cling.model.meta.Device;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UDAServiceId;

import renterix.me.lib.exception.AuthException;
import renterix.me.lib.exception.DisconnectException;
import renterix.me.lib.ftp.FtpClientHelper;
import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.model.TransferState;
import renterix.me.lib.repository.DeviceRepository;
import renterix.me.lib.repository.ProgressListener;
import renterix.me.lib.repository.callback.ErrorCallback;
import renterix.me.lib.smb.SmbHelper;
import renterix.me.lib.upnp.BrowserUpnpService;
import renterix.me.lib.upnp.DeviceRegistry;
import renterix.me.lib.upnp.FileBrowseCallback;
import renterix.me.lib.util.FileBrowseUtils;
import renterix.me.lib.util.NetworkUtils;

/**
 * Browses devices over FTP, SMB and UPnP. Device records are read from and written to pictureStore.
 */
public final class MultiSourceBrowser extends BaseClient implements DeviceRepository {

    /**
     * Written by UpnpBrowseConnection when the bound service connects and set back to null when it
     * disconnects. It is package-private so that class can assign it.
     */
    AndroidUpnpService upnpService;
    /**
     * Replaced by UpnpBrowseConnection on every successful bind, so it holds only the most
     * recently started browse.
     */
    FileBrowseCallback upnpBrowseTask;

    /**
     * Calls the three store getters of BaseClient for their side effects and discards their
     * results. The device methods below then read the pictureStore field directly.
     */
    public MultiSourceBrowser(Context context) {
        super(context);
        getPictureStore();
        getTrackStore();
        getFileStore();
    }

    @Override
    public final List<DeviceInfo> getDevices() {
        return pictureStore.getAll();
    }

    @Override
    public final List<DeviceInfo> getDevicesByName(String name) {
        // The name argument is passed to the store's path lookup unchanged.
        return pictureStore.findByPath(name);
    }

    /**
     * Returns null for any protocol other than "ftp" or "smb", for a null FTP session, and after
     * any failure. Failures reach errorCallback, except InterruptedException, which is only logged.
     */
    @Override
    public final List<TransferState> getEpisodes(DeviceInfo deviceInfo, String path, ErrorCallback errorCallback,
                                                 int startindex, int maxcount) {
        try {

            // Runs before any connection is opened, so a failed network check ends the call in one
            // of the catch blocks below without touching the device.
            NetworkUtils.checkNetwork(context);

            String protocol = deviceInfo.getProtocol();

            // Called before the protocol is tested, so both the FTP and the SMB listing start from
            // a reset FileBrowseUtils.
            FileBrowseUtils.reset();

            if ("ftp".equals(protocol)) {
                FtpClientHelper ftpHelper = FtpClientHelper.getInstance();

                // A null session ends the call with null and no errorCallback report.
                org.apache.commons.net.ftp.FTPClient session = ftpHelper.connect(deviceInfo);
                if (session == null) return null;
                // The 50 ms pause can throw InterruptedException, which is only logged and makes
                // the method return null.
                Thread.sleep(50);

                // The server's current directory is passed along with the requested path so the
                // listing helper can place path relative to it.
                String currentPath = ftpHelper.getWorkingDirectory(session);
                List<TransferState> epMetaList = FileBrowseUtils.listFtpFiles(ftpHelper, session, deviceInfo,
                        path,
                        currentPath,
                        startindex,
                        maxcount);

                ftpHelper.disconnect(session);
                return epMetaList;
            } else if ("smb".equals(protocol)) {

                // No session is opened here; the SMB listing builds its own access from
                // deviceInfo.
                return FileBrowseUtils.listSmbFiles(deviceInfo, path, startindex, maxcount);

            }

        } catch (DisconnectException ex) {
            errorCallback.onError(ex);
        } catch (SocketException ex) {
            ex.printStackTrace();
            errorCallback.onError(ex);
        } catch (AuthException ex) {
            ex.printStackTrace();
            errorCallback.onError(ex);
        } catch (IOException ioe) {
            // SmbAuthException is a subclass of SmbException, so it must be tested first.
            // Otherwise a bad name or password would be reported as a timeout. It is rethrown as
            // AuthException, the same type the FTP branch reports.
            if (ioe instanceof SmbAuthException) {
                //name or password is not authorized
                try {
                    throw new AuthException();
                } catch (AuthException ex) {
                    ex.printStackTrace();
                    errorCallback.onError(ex);
                }
            } else if (ioe instanceof SmbException) {
                try {
                    if (ioe.getMessage() != null) {
                        // Only this exact message becomes FileNotFoundException. Any other
                        // message, or a null message, is reported as SocketTimeoutException. For
                        // example, "Access denied" would reach the callback as a timeout.
                        if (ioe.getMessage().equals("The network name cannot be found.")) {
                            // smb location is not found.
                            throw new FileNotFoundException();
                        } else {
                            throw new SocketTimeoutException();
                        }
                    } else {
                        throw new SocketTimeoutException();
                    }
                } catch (SocketTimeoutException ex) {
                    ex.printStackTrace();
                    errorCallback.onError(ex);
                } catch (FileNotFoundException fex) {
                    fex.printStackTrace();
                    errorCallback.onError(fex);
                }
            } else {
                // Any other I/O failure reaches the callback unchanged.
                errorCallback.onError(ioe);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Reached for a protocol other than "ftp" or "smb" and after every handled failure.
        return null;

    }

    @Override
    public final DeviceInfo getDeviceById(Integer deviceId) {
        return pictureStore.getById(deviceId);
    }

    @Override
    public final DeviceInfo findDevice(String udn, String location) {
        return pictureStore.findOne(udn, location);
    }

    @Override
    public final DeviceInfo saveDevice(DeviceInfo deviceInfo) {
        // Returns whatever the store's insert gives back rather than the argument.
        return pictureStore.insert(deviceInfo);
    }

    /**
     * Returns true only when the FTP directory change succeeds or the SMB path exists. A null FTP
     * session or an unknown protocol gives false with no callback report. Every caught exception
     * is reported to errorCallback and also gives false.
     */
    @Override
    public final boolean isReachable(DeviceInfo deviceInfo, ErrorCallback errorCallback) {
        String protocol;
        boolean success = false;

        try {
            protocol = deviceInfo.getProtocol();

            NetworkUtils.checkNetwork(context);
            // If not throw any exception, that means the destination is reachable.
            if ("ftp".equals(protocol)) {
                FtpClientHelper ftpHelper = FtpClientHelper.getInstance();

                org.apache.commons.net.ftp.FTPClient session = ftpHelper.connect(deviceInfo);
                String remotePath = deviceInfo.getExtra();
                String encoding = deviceInfo.getCharset();

                if (session != null) {
                    // Test if the dir exist or not.
                    String workingDirectory = ftpHelper.getWorkingDirectory(session);
                    // For example, a working directory of "/home/u" and an extra of "/media" give
                    // "/home/u/media". At the root the extra is used alone, which avoids a leading
                    // "//".
                    if (!"/".equals(workingDirectory))
                        remotePath = workingDirectory + remotePath;

                    boolean changed = ftpHelper.changeDirectory(session, remotePath, encoding);

                    // Need to check the return value, if the dir does not exist, we got
                    // false value.
                    if (!changed)
                        throw new FileNotFoundException();
                    // Only reached when the directory change succeeded, because a false result
                    // throws just above.
                    ftpHelper.disconnect(session);
                    success = changed;
                }

            } else if ("smb".equals(protocol)) {
                // The returned instance is discarded; only the static helpers below are used.
                SmbHelper.getInstance();
                // The SMB URL is built from location, model, vendor, uuid and port, in that order.
                // The normalized folder is then appended by plain string concatenation.
                String prefix = SmbHelper.buildSmbUrl(deviceInfo.getLocation(), deviceInfo.getModel(),
                        deviceInfo.getVendor(), deviceInfo.getUuid(), deviceInfo.getPort());
                String path = SmbHelper.normalizeDir(deviceInfo.getExtra());
                SmbFile smbFile = new SmbFile(prefix + path);
                // Bad credentials surface here as SmbAuthException. The IOException handler below
                // converts it to AuthException.
                smbFile.connect();

                if (smbFile.exists())
                    success = true;
                else
                    throw new FileNotFoundException();
            }

        } catch (DisconnectException ex) {
            ex.printStackTrace();
            errorCallback.onError(ex);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            errorCallback.onError(e);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            errorCallback.onError(e);
        } catch (IOException e) {
            e.printStackTrace();
            if (e instanceof SmbAuthException) {
                errorCallback.onError(new AuthException());
            } else {
                errorCallback.onError(e);
            }
        } catch (AuthException ex) {
            ex.printStackTrace();
            errorCallback.onError(ex);
        }
        return success;
    }

    @Override
    public final List<DeviceInfo> getActiveDevices() {
        return pictureStore.listRecent();
    }

    @Override
    public final DeviceInfo refreshDevice(DeviceInfo deviceInfo) {
        return pictureStore.update(deviceInfo);
    }

    @Override
    public final void removeDevice(DeviceInfo deviceInfo) {
        pictureStore.remove(deviceInfo);
    }

    /**
     * Never throws to the caller and returns before any results exist. Entries arrive later
     * through callback, in pages of 200 starting at startindex. Unlike the other methods here,
     * errorCallback may be null.
     */
    @Override
    public final void scheduleSync(DeviceInfo deviceInfo, String extra, ProgressListener callback, ErrorCallback errorCallback,
                                   long startindex) {
        String oldExtra = deviceInfo.getExtra();
        try {
            NetworkUtils.checkNetwork(context);

            String objectId = null;

            // When extra equals the device's stored extra, the root is browsed as object id "0".
            // Otherwise extra itself is the container id. For example, a stored extra of "0" with
            // extra "0" browses "0", while extra "64$3" browses "64$3".
            if (oldExtra.equals(extra))
                // root node / parent node
                objectId = null;
            else
                // nested child
                objectId = extra;

            if (objectId != null)
                browseUpnpDevice(deviceInfo, objectId, callback, startindex,
                        200L);
            else {
                objectId = "0";
                browseUpnpDevice(deviceInfo, objectId, callback, startindex,
                        200L);
            }
        } catch (DisconnectException ex) {
            ex.printStackTrace();

            if (errorCallback != null)
                errorCallback.onError(ex);
        }

    }

    /**
     * Looks the device up in DeviceRegistry by its UPnP path. If the device is not registered,
     * nothing is bound and callback never fires. The browse only starts once Android calls back
     * into the connection after the bind.
     */
    private void browseUpnpDevice(DeviceInfo deviceInfo, String extra, ProgressListener callback,
                                  long startindex, long maxCount) {
        Device device = DeviceRegistry.getInstance().getDevice(deviceInfo.getUpnpPath());
        if (device != null) {
            Service contentDirectory =
                    device.findService(new UDAServiceId("ContentDirectory"));
            UpnpBrowseConnection upnpConnection = new UpnpBrowseConnection(this, deviceInfo,
                    contentDirectory, extra, callback, startindex, maxCount);
            // This will start the UPnP service if it wasn't already started
            Intent i =
                    new Intent(context.getApplicationContext(), BrowserUpnpService.class);
            // The application context is used both to build the intent and to bind, so the binding
            // is made on the application context rather than on the caller's context.
            context.getApplicationContext().bindService(i, upnpConnection, Context.BIND_AUTO_CREATE);
        }
    }

}
