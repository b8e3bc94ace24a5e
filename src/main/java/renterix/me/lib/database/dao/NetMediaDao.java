/*
 * Network media contract over VideoFile with explicit insert and modify, and a lookup by code
 * string.
 */
package renterix.me.lib.database.dao;

import renterix.me.lib.model.VideoFile;

public interface NetMediaDao extends GenericDao<VideoFile, Integer> {
    void insert(VideoFile mNetMediaBean);

    void modify(VideoFile mNetMediaBean);


    VideoFile findByCode(String netMediaCode);
}
