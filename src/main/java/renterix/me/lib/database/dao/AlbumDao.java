/*
 * Album contract over Source, adding lookup by URL, a local-only listing, and deletion by type,
 * URL with type, or scan path.
 */
package renterix.me.lib.database.dao;

import java.util.List;

import renterix.me.lib.model.Source;

public interface AlbumDao extends GenericDao<Source, Integer> {
    Source findByUrl(String url);

    List<Source> findAllLocal();

    void deleteByType(int type);

    void deleteByUrlAndType(String string, int type);

    void deleteByScanPath(String path);
}
