/*
 * Contract for actor-movie links passed as raw maps: role lookup, actor ids per movie, and a full
 * clear.
 */
package renterix.me.lib.database.dao;

import java.util.List;
import java.util.Map;

public interface ActorMovieDao extends GenericDao<Map, Integer> {
    String findRole(Integer actorId, Integer movieId);

    List<Integer> findActorIds(Integer movieId);

    void clearAll();
}
