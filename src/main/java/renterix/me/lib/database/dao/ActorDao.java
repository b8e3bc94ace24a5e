/*
 * Actor DAO keyed by Integer id that adds a bulk clear of all actors.
 */
package renterix.me.lib.database.dao;

import renterix.me.lib.model.Actor;

public interface ActorDao extends GenericDao<Actor, Integer> {

    void clearAll();
}
