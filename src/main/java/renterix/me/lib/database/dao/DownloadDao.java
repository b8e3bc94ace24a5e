/*
 * Contract for download records held as strings: listing and counting by integer type, setting a
 * flag on a URL key, and looking up values.
 */
package renterix.me.lib.database.dao;

import java.util.List;

public interface DownloadDao extends GenericDao<String, Integer> {
    List<String> findUrlsByType(int type);

    void setFlag(String urlkey, int flg);

    List<String> findAllUrls();

    String findValue(String url, int keyValue);

    int countByType(int type);

    boolean existsByPathAndType(String path, int type);
}
