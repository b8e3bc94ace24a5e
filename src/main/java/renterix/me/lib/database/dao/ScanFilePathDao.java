/*
 * Scan-path contract typed on Genre that adds only a full clear.
 */
package renterix.me.lib.database.dao;

import renterix.me.lib.model.Genre;

public interface ScanFilePathDao extends GenericDao<Genre, Integer>{
	void clearAll();
}
