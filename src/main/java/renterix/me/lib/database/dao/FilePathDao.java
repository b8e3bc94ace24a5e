/*
 * File DAO over MediaFile whose extra query returns every stored path as a set.
 */
package renterix.me.lib.database.dao;

import java.util.HashSet;

import renterix.me.lib.model.MediaFile;

public interface FilePathDao extends GenericDao<MediaFile, Integer> {
    HashSet<String> findAllPaths();
}
