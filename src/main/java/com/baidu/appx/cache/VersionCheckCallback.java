/*
 * Handles the resource-version reply. On success, meaning no status or code 0, it reads the remote
 * version and three icon URLs. If the remote version is numerically higher than the local one, it
 * deletes every file in the cache directory and downloads the three icons again. An "IsGI" value
 * of true then triggers AdApi.refresh(). Any exception is printed and stops further processing,
 * and a non-zero status is only logged.
 */
package com.baidu.appx.cache;

import com.baidu.appx.model.ResponseStatus;
import com.baidu.appx.net.AdApi;
import com.baidu.appx.net.ResultCallback;
import com.baidu.appx.request.AdRequest;
import com.baidu.appx.util.Logger;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

final class VersionCheckCallback extends ResultCallback {
    final IconResourceManager manager;

    VersionCheckCallback(IconResourceManager iconResourceManager) {
        this.manager = iconResourceManager;
    }

    @Override
    public final void onResponse(AdRequest request, ResponseStatus status, JSONObject json) {
        // A null status counts as success, the same as code 0.
        if (status == null || status.code == 0) {
            try {
                HashMap values = new HashMap();
                // getString throws when a key is missing, which jumps to the catch and also skips
                // the IsGI check below.
                values.put("Version", json.getString("resourceVersion"));
                values.put("downIconUrl", json.getString("downIcon"));
                values.put("closeIconUrl", json.getString("closeIcon"));
                values.put("cornerIconUrl", json.getString("cornerIcon"));
                this.manager.remoteVersion = (String) values.get("Version");
                // Versions compare as decimal numbers, not dotted parts: "1.10" parses to 1.1,
                // which is below 1.9, so 1.9 counts as newer.
                if (Float.parseFloat(this.manager.localVersion) < Float.parseFloat(this.manager.remoteVersion)) {
                    File file = new File(IconResourceManager.getCacheDirectory());
                    if (file.exists() && file.isDirectory()) {
                        File[] listFiles = file.listFiles();
                        // Also deletes the ResourceVersion file, so the new version exists on disk
                        // only after three fresh saves.
                        for (File cached : listFiles) {
                            cached.delete();
                        }
                    }
                    // With the version file gone this reads "0", so localVersion stays at "0"
                    // until saveResource completes a full set.
                    this.manager.localVersion = IconResourceManager.readLocalVersion();
                    Logger.log("clean local resource");
                    this.manager.downloadResource((String) values.get("downIconUrl"), "DownloadIcon");
                    this.manager.downloadResource((String) values.get("closeIconUrl"), "CloseIcon");
                    this.manager.downloadResource((String) values.get("cornerIconUrl"), "CornerIcon");
                }
                String flagKey = "IsGI";
                // optString returns "" when the key is absent, and that parses to false, so
                // refresh runs only on an explicit "true".
                if (Boolean.parseBoolean(json.optString(flagKey, ""))) {
                    AdApi.refresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Logger.logError(status);
        }
    }
}
