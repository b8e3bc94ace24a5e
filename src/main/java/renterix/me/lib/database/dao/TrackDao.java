/*
 * Track contract over VideoItem keyed mostly by play path: lookups, a last time per path to read
 * and update, and deletes.
 */
package renterix.me.lib.database.dao;

import java.util.List;

import renterix.me.lib.model.VideoItem;

public interface TrackDao extends GenericDao<VideoItem, Integer> {
    VideoItem findById(Integer id);

    VideoItem findByPath(String playpath);

    long getLastTime(String playpath);

    List<VideoItem> findAllByPath(String playpath);

    void clearAll();

    void deleteByType(int type);

    void updateLastTime(long timems, String path);
}
