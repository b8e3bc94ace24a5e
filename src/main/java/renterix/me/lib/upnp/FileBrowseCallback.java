/*
 * Runs a ContentDirectory Browse of one object id, asking for all properties ("*") and a page of
 * at most rows entries starting at first. It turns the DIDL answer into TransferState rows for a
 * ProgressListener. Containers become finished rows whose path is the container id, and items
 * become unfinished rows only when their first resource is a media or image file. Each row carries
 * the server DeviceInfo and the reported TotalMatches, and on failure the listener gets a null
 * list and zero counts.
 */
package renterix.me.lib.upnp;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.contentdirectory.callback.Browse;
import org.teleal.cling.support.contentdirectory.callback.Browse.Status;
import org.teleal.cling.support.model.BrowseFlag;
import org.teleal.cling.support.model.DIDLContent;
import org.teleal.cling.support.model.DIDLObject.Property;
import org.teleal.cling.support.model.container.Container;
import org.teleal.cling.support.model.item.Item;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.model.TransferState;
import renterix.me.lib.repository.ProgressListener;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.MediaFiles;

public final class FileBrowseCallback extends Browse {

    private ProgressListener callback;
    private boolean completed;
    /**
     * The list is reused: each received clears it and passes the same instance to the listener, so
     * a listener that keeps rows across pages has to copy them.
     */
    private final List<TransferState> results = new ArrayList<>();
    private DeviceInfo server;

    public FileBrowseCallback(DeviceInfo server, Service service, String objectId, BrowseFlag browseflag, ProgressListener pro, long first, long rows) {
        super(service, objectId, browseflag, "*", first, Long.valueOf(rows));

        this.server = server;
        callback = pro;
    }

    /**
     * Returns the value of the first property whose descriptor name is "date", cast to String, or
     * null when the list is null, empty or has no such property.
     */
    private static String getDateProperty(List<Property> list) {
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                Property p = list.get(i);
                if ("date".equals(p.getDescriptorName())) {
                    return (String) p.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Returns the epoch milliseconds of the leading "yyyy-mm-dd" part of date, or 0 if there is
     * none or it cannot be read.
     */
    private static long parseDate(String date) {
        if (date == null) {
            return 0;
        }
        try {
            return Date.valueOf(date.length() > 10 ? date.substring(0, 10) : date).getTime();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public final void failure(ActionInvocation actioninvocation, UpnpResponse upnpresponse, String defaultMsg) {
        Logger.info("UPnPFileBrowse", "failure" + defaultMsg);
        // A null list with zero totals tells the listener the browse failed; received always
        // passes the non-null results list.
        callback.onProgress(null, 0, 0);
    }

    public final void received(ActionInvocation actioninvocation, DIDLContent didlcontent) {
        if (!completed) {
            results.clear();
            String totalMatches = actioninvocation.getOutput("TotalMatches").getValue().toString();
            List<Container> containers = didlcontent.getContainers();
            List<Item> items = didlcontent.getItems();

            // fileCount counts every container and item, while results keeps only containers plus
            // media and image items, so the two can differ: 2 containers and 5 items, of which 3
            // are media and 1 is an image, give 6 rows and a fileCount of 7.
            int fileCount = (containers == null ? 0 : containers.size())
                    + (items == null ? 0 : items.size());
            TransferState trans = null;
            Container c = null;
            String date = null;
            Item item = null;
            String path = null;
            if (containers.size() > 0) {
                for (int i = 0, len = containers.size(); i < len; i++) {
                    c = containers.get(i);
                    trans = new TransferState();
                    trans.setFinished(true);
                    // state holds the total match count of the whole browse rather than anything
                    // about this row, so it is the same for every row.
                    trans.setState(totalMatches == null ? 0 : Integer.valueOf(totalMatches));
                    date = getDateProperty(c.getProperties());
                    // The date is stored in bytes as epoch milliseconds.
                    trans.setBytes(parseDate(date));
                    trans.setName(c.getTitle());
                    trans.setPath(c.getId());
                    trans.setTotal(0L);
                    trans.setDevice(server);
                    results.add(trans);
                }
            }
            if (items.size() > 0) {
                String name = null;
                long mDate = 0;
                for (int i = 0, len = items.size(); i < len; i++) {
                    item = items.get(i);
                    trans = null;
                    path = item.getFirstResource().getValue();
                    date = getDateProperty(item.getProperties());
                    mDate = parseDate(date);
                    Logger.info("UPnPFileBrowse", "upnp_file" + path);
                    if (MediaFiles.isMediaFile(path)) {
                        trans = new TransferState();
                        trans.setFinished(false);
                        // progress works as a kind marker here: 0 for a media file and 1 in the
                        // image branch below, while items matching neither are dropped.
                        trans.setProgress(0);
                        trans.setState(totalMatches == null ? 0 : Integer.valueOf(totalMatches));
                        // The extension is taken from the last dot of the path and appended to the
                        // title, so a path ending in "clip.mp4" with the title "Clip" gives the
                        // name "Clip.mp4".
                        name = path.substring(path.lastIndexOf("."));
                        trans.setName(item.getTitle() + name);
                        trans.setPath(path);
                        trans.setDevice(server);
                        trans.setBytes(mDate);
                        results.add(trans);
                    } else if (MediaFiles.isImageFile(path)) {
                        trans = new TransferState();
                        trans.setFinished(false);
                        trans.setProgress(1);
                        trans.setState(totalMatches == null ? 0 : Integer.valueOf(totalMatches));
                        name = path.substring(path.lastIndexOf("."));
                        trans.setName(item.getTitle() + name);
                        trans.setPath(path);
                        trans.setDevice(server);
                        trans.setBytes(mDate);
                        results.add(trans);
                    }
                }
            }
            Logger.info("UPnPFileBrowse", "upnpFile" + results);
            // TotalMatches is parsed with Integer.valueOf at each use, so a non-numeric value
            // throws before the listener is called.
            callback.onProgress(results, totalMatches == null ? 0 : Integer.valueOf(totalMatches), fileCount);
            Logger.info("UPnPFileBrowse", "oK");
        }
    }

    public final void updateStatus(Status status) {
        Logger.info("UPnPFileBrowse", "updateStatus" + status.getDefaultMessage());
    }

}
