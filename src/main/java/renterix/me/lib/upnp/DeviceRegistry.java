/*
 * Process-wide map from device id to cling Device, reached through a lazily created singleton. A
 * put with a null id or device is ignored, and a lookup with a null id or on an empty map gives
 * null. reset() clears and drops the map and the singleton, so the next getInstance builds a fresh
 * registry.
 */
package renterix.me.lib.upnp;

import java.util.HashMap;

import org.teleal.cling.model.meta.Device;

/**
 * 媒体服务设备列表
 */
public final class DeviceRegistry {
    private HashMap<String, Device> devices = null;

    private DeviceRegistry() {
        devices = new HashMap<>();
    }

    private static DeviceRegistry instance;

    /**
     * 获取媒体设备注册列表
     */
    public static synchronized DeviceRegistry getInstance() {
        if(instance == null){
            instance = new DeviceRegistry();
        }
        return instance;
    }

    /**
     * 通过设备ID查找设备
     *
     * @param id 设备ID
     */
    public Device getDevice(String id) {
        if (id == null || devices == null || devices.size() == 0) {
            return null;
        }
        return devices.get(id);
    }

    /**
     * 添加设备
     *
     * @param id     ID
     * @param device 设备
     */
    public void putDevice(String id, Device device) {
        if (id != null && device != null && devices != null) {
            devices.put(id, device);
        }
    }

    public void reset(){
        if(devices != null){
            devices.clear();
            devices = null;
        }
        // After reset, a caller still holding the old instance finds every get, put and remove a
        // no-op, since its map is null.
        instance = null;
    }

    /**
     * 删除设备
     *
     * @param id ID
     */
    public void removeDevice(String id) {
        if (id == null || devices == null || devices.size() == 0) {
            return;
        }
        if (devices.containsKey(id)) {
            devices.remove(id);
        }
    }
}
