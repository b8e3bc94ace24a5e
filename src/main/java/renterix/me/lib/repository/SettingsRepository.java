package renterix.me.lib.repository;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.model.LabelCount;

/**
 * Extends from {@link BaseRepository}, it provides APIs to access settings.
 */
public interface SettingsRepository extends BaseRepository {

    /**
     * Settings calls take the target DeviceInfo on every call, in addition to applyConfig.
     */
    String getSetting(DeviceInfo device, String deviceName);

    String setSetting(DeviceInfo device, String deviceId);

    LabelCount getDeviceInfo(DeviceInfo device);

    String getDeviceName(DeviceInfo device);
}
