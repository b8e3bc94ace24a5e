/*
 * Reads actors for one key through the cast link table. listByType gets the linked actor ids, then
 * for each id reads the role and the actor row, and attaches the role to the actor.
 */
package renterix.me.lib.storage;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import renterix.me.lib.dao.FolderDao;
import renterix.me.lib.database.dao.ActorDao;
import renterix.me.lib.database.dao.ActorMovieDao;
import renterix.me.lib.d.a.dao.DaoManager;
import renterix.me.lib.model.Actor;

public final class CastDao extends BaseDao<Actor, Integer> implements FolderDao {
	private ActorDao actorDao;
	private ActorMovieDao castLinkDao;

	public CastDao(Context context) {
		super(context);
		actorDao = DaoManager.getActorDao(context);
		castLinkDao = DaoManager.getActorMovieDao(context);
	}

	@Override
	public final Actor getById(Integer id) {
		return actorDao.findById(id);
	}

	@Override
	public final List<Actor> listByType(int result) {
		List<Integer> actorIds = castLinkDao.findActorIds(result);
		List<Actor> actors = new ArrayList<Actor>();
		// Ids with no actor row are skipped. The role is read per actor, so each actor costs two
		// lookups.
		for (Integer actorId : actorIds) {
			String job = castLinkDao.findRole(actorId, result);
			Actor actor = actorDao.findById(actorId);
			if (actor != null) {
				actor.setJob(job);
				actors.add(actor);
			}
		}
		return actors;
	}
}
