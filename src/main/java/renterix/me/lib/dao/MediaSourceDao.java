package renterix.me.lib.dao;

/**
 * The collection's DAO (ProfileDao) as DaoFactory hands it out: SourceDao's VideoFile contract.
 */
public interface MediaSourceDao extends SourceDao {
}
