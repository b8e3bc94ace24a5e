package renterix.me.lib.database.dao;

/**
 * The genre table's DAO: ScanFilePathDao is its Genre-typed contract, under which MovieDao holds it.
 */
public interface GenreDao extends ScanFilePathDao {
}
