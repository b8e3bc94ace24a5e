package renterix.me.lib.dao;

import renterix.me.lib.model.Playlist;

/**
 * Service records are Playlist objects keyed by Integer and looked up by URL or path.
 */
public interface ServerDao extends GenericDao<Playlist, Integer> {

    /**
     * 根据路径查询一条服务数据项
     *
     * @param path
     * @return
     */
    Playlist findByUrl(String path);

    /**
     * 保存服务到数据库
     */
    void saveServer(String server, Playlist gitSrv, boolean format);

    /**
     * 根据路径获取服务的服务名称
     *
     * @param path
     * @return
     */
    String getDisplayName(String path);

}
