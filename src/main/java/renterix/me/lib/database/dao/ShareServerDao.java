/*
 * Server contract over DeviceInfo: lookup by name and type string, plus ordered, type-filtered and
 * full listings.
 */
package renterix.me.lib.database.dao;

import java.util.List;

import renterix.me.lib.model.DeviceInfo;

public interface ShareServerDao extends GenericDao<DeviceInfo, Integer> {
    DeviceInfo findByNameAndType(String name, String extra);

    List<DeviceInfo> findAllOrdered();

    List<DeviceInfo> findServersByType(String extra);

    List<DeviceInfo> findAllServers();
}
