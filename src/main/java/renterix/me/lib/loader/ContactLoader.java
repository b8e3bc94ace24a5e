/*
 * Serves the stored FTP and SMB server list off the caller's thread. Every method wraps one
 * getStore() call in a LoadTask and posts it to handler, which ContactManagerThread sets before it
 * hands the loader out. The task only fills callback.value. Since the handler belongs to one
 * looper thread, requests run one at a time in the order they were posted.
 */
package renterix.me.lib.loader;

import android.content.Context;

import java.util.List;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ContactCallback;

/**
 * Loader of the stored FTP and SMB servers: listing, finding, adding, changing and removing them.
 * Each call posts one task to the manager thread that asks the device repository.
 */
public final class ContactLoader extends BaseLoader implements ContactCallback {

    public ContactLoader(Context context) {
        super(context);
    }

    /**
     * Every stored FTP and SMB server.
     */
    @Override
    public final void setListener(final Callback<List<DeviceInfo>> callback) {
        handler.post(new LoadTask<List<DeviceInfo>>(this, callback) {
            @Override
            public void load() {
                // The list is whatever getActiveDevices returns, with no copy or filter made here.
                callback.value = getStore().getActiveDevices();
            }
        });
    }

    /**
     * Removes a stored server.
     */
    @Override
    public final void onDeviceStatus(final Callback<Boolean> callback, final DeviceInfo device) {
        handler.post(new LoadTask<Boolean>(this, callback) {
            @Override
            public void load() {
                // The value is always true once removeDevice returns; this path never reports
                // false.
                getStore().removeDevice(device);
                callback.value = true;
            }
        });
    }

    @Override
    public final void onDevicesByName(final Callback<List<DeviceInfo>> callback, final String name) {
        handler.post(new LoadTask<List<DeviceInfo>>(this, callback) {
            @Override
            public void load() {
                // name goes through unchanged, and matching is left to the repository.
                callback.value = getStore().getDevicesByName(name);
            }
        });
    }

    /**
     * Stores a new server.
     */
    @Override
    public final void onDeviceRemoved(final Callback<DeviceInfo> callback, final DeviceInfo device) {
        handler.post(new LoadTask<DeviceInfo>(this, callback) {
            @Override
            public void load() {
                // device is read later on the manager thread, so the caller should not change it
                // before the callback arrives. The value is the DeviceInfo that saveDevice
                // returns, which need not be the argument.
                callback.value = getStore().saveDevice(device);
            }
        });
    }

    /**
     * Stores the changes to a stored server.
     */
    @Override
    public final void onDeviceSaved(final Callback<DeviceInfo> callback, final DeviceInfo device) {
        handler.post(new LoadTask<DeviceInfo>(this, callback) {
            @Override
            public void load() {
                // The value is what refreshDevice returns, not the argument passed in.
                callback.value = getStore().refreshDevice(device);
            }
        });
    }
}
