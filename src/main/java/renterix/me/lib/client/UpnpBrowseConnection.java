/*
 * Carries the parameters of one UPnP browse until Android finishes binding BrowserUpnpService. On
 * connect it stores the service on its MultiSourceBrowser and starts a direct-children browse of
 * objectId. That browse reports pages of limit entries from offset to callback through the
 * service's control point.
 */
package renterix.me.lib.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.teleal.cling.android.AndroidUpnpService;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.model.BrowseFlag;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.repository.ProgressListener;
import renterix.me.lib.upnp.FileBrowseCallback;

final class UpnpBrowseConnection implements ServiceConnection {

    final MultiSourceBrowser owner;
    final DeviceInfo source;
    final Service contentDirectory;
    final String objectId;
    final ProgressListener callback;
    final long offset;
    final long limit;

    UpnpBrowseConnection(MultiSourceBrowser owner, DeviceInfo source, Service contentDirectory,
                         String objectId, ProgressListener callback, long startindex,
                         long maxcount) {
        this.owner = owner;
        this.source = source;
        this.contentDirectory = contentDirectory;
        this.objectId = objectId;
        this.callback = callback;
        this.offset = startindex;
        this.limit = maxcount;
    }

    // Called by Android after bindService()
    @Override
    public final void onServiceConnected(ComponentName arg0, IBinder arg1) {
        // The binder is cast to AndroidUpnpService. The owner keeps this reference until
        // onServiceDisconnected clears it.
        owner.upnpService = (AndroidUpnpService) arg1;

        owner.upnpBrowseTask = new FileBrowseCallback(source, contentDirectory, objectId,
                BrowseFlag.DIRECT_CHILDREN, callback, offset,
                limit);
        owner.upnpService.getControlPoint().execute(owner.upnpBrowseTask);
    }

    // Called by Android if the connection to the service is lost
    @Override
    public final void onServiceDisconnected(ComponentName arg0) {
        // Only the service reference is cleared; owner.upnpBrowseTask keeps the last task.
        owner.upnpService = null;
    }

}
