/*
 * Contract for in-progress downloads as Playlist objects, each found, inserted or updated by share
 * path, plus a code lookup.
 */
package renterix.me.lib.database.dao;

import renterix.me.lib.model.Playlist;

public interface DownloadingDao extends GenericDao<Playlist, Integer> {
    String findCodeByPath(String sharePath);

    void insertByPath(String sharePath, Playlist downloading);

    void updateByPath(String sharePath, Playlist downloading);

    Playlist findByPath(String sharePath);
}
