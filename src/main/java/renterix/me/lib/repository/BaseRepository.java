/*
 * Declares one void operation on a DeviceInfo, inherited by every interface that extends it.
 */
package renterix.me.lib.repository;

import renterix.me.lib.model.DeviceInfo;

public interface BaseRepository {

    void applyConfig(DeviceInfo device);
}
