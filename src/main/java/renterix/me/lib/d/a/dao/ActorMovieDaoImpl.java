/*
 * Keeps actor-to-movie links in actorlinkmovie, each passed as a map with idActor, idMovie and
 * strRole entries. The table declares no key or uniqueness, so every save adds a row even for a
 * pair already linked. Lookups go by movie for actor ids, or by actor and movie for the role.
 */
package renterix.me.lib.d.a.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import renterix.me.lib.database.dao.ActorMovieDao;

public final class ActorMovieDaoImpl extends BaseDao<Map, Integer>
		implements ActorMovieDao {

	public ActorMovieDaoImpl(Context context) {
		super(context);
	}

	/*
	 * keys:
	 * 
	 * idActor
	 * 
	 * idMovie
	 * 
	 * strRole
	 */
	private Map<String, Object> insertLink(Map link) {
		// "idActor, idMovie, strRole"
		SQLiteDatabase db = this.databaseHelper.getWritableDatabase();

		// The casts throw ClassCastException if a map holds another type under these keys; a
		// missing key is cast as null and stored as NULL.
		db.execSQL("INSERT INTO actorlinkmovie(idActor,idMovie,strRole) VALUES(?,?,?);",
				new Object[] {(Integer) link.get("idActor"), (Integer) link.get("idMovie"),
				(String) link.get("strRole")});

		return link;
	}

	@Override
	public Map save(Map link) {
		return insertLink(link);
	}

	@Override
	public String findRole(Integer actorId, Integer movieId) {

		String role = null;

		SQLiteDatabase db = this.databaseHelper.getReadableDatabase();

		Cursor cursor = db.rawQuery("SELECT strRole FROM actorlinkmovie WHERE idActor=? AND idMovie=?;",
				new String[] { actorId.toString(), movieId.toString() });

		// Only the first matching row's role is used; with no link the result is null.
		if (cursor.moveToFirst()) {
			role = cursor.getString(cursor
					.getColumnIndex("strRole"));
		}
		if (cursor != null) {
			cursor.close();
		}

		return role;
	}

	@Override
	public List<Integer> findActorIds(Integer movieId) {
		SQLiteDatabase db = this.databaseHelper.getReadableDatabase();

		Cursor cursor = db.rawQuery("SELECT idActor FROM actorlinkmovie WHERE idMovie=?;",
				new String[] { movieId.toString() });

		// convert to list
		List<Integer> list = new ArrayList<Integer>();

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			list.add(cursor.getInt(cursor
					.getColumnIndex("idActor")));
			cursor.moveToNext();
		}

		if (cursor != null) {
			cursor.close();
		}

		return list;
	}

	@Override
	public List<Map> saveAll(List<Map> links) {

		// A null list throws NullPointerException here; otherwise the same list is returned
		// unchanged after each link is inserted.
		for (Map link : links) {
			insertLink(link);
		}

		return links;
	}

	@Override
	public void clearAll() {
		SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
		db.execSQL("DELETE FROM actorlinkmovie");
	}

	@Override
	public void deleteById(Integer movieId) {

		SQLiteDatabase db = this.databaseHelper.getWritableDatabase();

		db.execSQL("DELETE FROM actorlinkmovie WHERE idMovie=?;", new Object[] { movieId });
	}
}
