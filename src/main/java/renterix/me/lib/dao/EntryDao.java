package renterix.me.lib.dao;

import java.util.List;

import renterix.me.lib.model.DeviceInfo;

/**
 * DeviceInfo records keyed by Integer; one path can match several entries, so findOne also takes
 * the remote path.
 */
public interface EntryDao extends GenericDao<DeviceInfo, Integer> {

    /**
     * 通过路径查找数据项
     *
     * @param path
     * @return
     */
    List<DeviceInfo> findByPath(String path);

    /**
     * 获取一条数据项
     *
     * @param path
     * @param remotePath
     * @return
     */
    DeviceInfo findOne(String path, String remotePath);

    /**
     * 返回最近的数据项
     *
     * @return
     */
    List<DeviceInfo> listRecent();


    /**
     * 返回收藏夹数据项
     *
     * @return
     */
    List<DeviceInfo> listFavorites();
}
