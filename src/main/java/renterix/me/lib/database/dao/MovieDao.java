/*
 * Movie contract over Episode: id and name queries by scan path, lookups by name, a directory
 * listing, deletion by path, full clear and insertMovie.
 */
package renterix.me.lib.database.dao;

import java.util.List;

import renterix.me.lib.model.Directory;
import renterix.me.lib.model.Episode;

public interface MovieDao extends GenericDao<Episode, Integer> {
    List<Integer> findIdsByPath(String scanPath);

    List<String> findNamesByPath(String scanPath);

    List<Integer> findIdsByName(String name);

    String findPathByName(String name);

    List<Directory> findAllEntries();

    void deleteByPath(String filePath);

    void clearAll();

    void insertMovie(Episode movie);
}
