/*
 * Stores actors in the actors table, keyed by the local idActor and deduplicated by idNet, which
 * holds the model's getAid value. Single-row reads go through cursorToActor, which builds at most
 * one Actor from the first row and closes the cursor. Inserts go through insertIfAbsent, which
 * checks idNet first. saveAll combines both: it inserts every unseen actor, then re-reads each one
 * so the caller gets stored rows carrying their local idActor together with the job taken from the
 * input.
 */
package renterix.me.lib.d.a.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import renterix.me.lib.database.dao.ActorDao;
import renterix.me.lib.model.Actor;

public final class ActorDaoImpl extends BaseDao<Actor, Integer>
        implements ActorDao {

    public ActorDaoImpl(Context context) {
        super(context);
    }

    /**
     * Builds an Actor from the first row only and returns null for an empty result; the fourth
     * constructor argument is an empty string because no column supplies it. The cursor is closed
     * in both cases, so callers must not use it afterwards.
     */
    private static Actor cursorToActor(Cursor cursor) {
        Actor actor = null;
        if (cursor.moveToFirst()) {
            // 0. idActor, 1. strActor, 2. strThumb, 3. idNet
            Integer actorId = cursor.getInt(cursor
                    .getColumnIndex("idActor"));
            String actorName = cursor.getString(cursor
                    .getColumnIndex("strActor"));
            String actorThumb = cursor.getString(cursor
                    .getColumnIndex("strThumb"));
            String actorNetId = cursor.getString(cursor
                    .getColumnIndex("idNet"));

            actor = new Actor(actorId, actorNetId, actorName, "",
                    actorThumb);
        }

        if (cursor != null) {
            cursor.close();
        }
        return actor;
    }

    private Actor findByNetId(String disctinctNetId) {
        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM actors WHERE idNet=?;",
                new String[]{disctinctNetId});

        return cursorToActor(cursor);
    }

    /**
     * Returns null when a row with the same idNet already exists, and otherwise the passed-in
     * actor after inserting, without its new idActor; so a null from save means the row was
     * already there, not that the insert failed.
     */
    private Actor insertIfAbsent(Actor actor) {
        Actor record = findByNetId(actor.getAid());
        if (record != null) {
            return null;
        }

        // 0. strActor, strThumb, 1. idNet
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();

        // The generated idActor is not read back here; matchExisting re-queries by idNet when the
        // stored row is needed.
        db.execSQL("INSERT INTO actors(strActor,strThumb,idNet) VALUES(?,?,?);", new Object[]{actor.getName(),
                actor.getProfilePath(), actor.getAid()});

        return actor;
    }

    @Override
    public Actor findById(Integer id) {
        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM actors WHERE idActor=?;",
                new String[]{id.toString()});

        return cursorToActor(cursor);
    }

    /**
     * Replaces each input actor with its stored row and copies the job across, since the table has
     * no column for it; actors with no row are dropped, so the result can be shorter than the
     * input.
     */
    private List<Actor> matchExisting(List<Actor> actors) {
        List<Actor> list = new ArrayList<>();
        for (Actor actor : actors) {
            Actor record = findByNetId(actor.getAid());
            if (record != null) {
                record.setJob(actor.getJob());
                list.add(record);
            }
        }

        return list;
    }

    @Override
    public Actor save(Actor actor) {
        return insertIfAbsent(actor);
    }

    @Override
    public List<Actor> saveAll(List<Actor> actors) {
        // A null list yields an empty list rather than an exception.
        if (actors == null) {
            return new ArrayList<>();
        }

        for (Actor actor : actors) {
            insertIfAbsent(actor);
        }

        // Example: saving [A, B] where B already exists inserts only A, then returns the stored
        // rows of A and B, each with the job from the input.
        return matchExisting(actors);
    }

    @Override
    public void clearAll() {
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        db.execSQL("DELETE FROM actors");
    }

    @Override
    public Actor update(Actor actor) {
        // 0. strActor, strThumb, 1. idNet, 2. idActor
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();

        // idActor selects the row, so the actor must already carry its local id, such as one
        // returned by findById or saveAll.
        db.execSQL("UPDATE actors SET strActor=?,strThumb=?,idNet=?  WHERE idActor=?", new Object[]{actor.getName(),
                actor.getProfilePath(), actor.getAid(), actor.getIdActor()});

        return actor;
    }

    @Override
    public void deleteById(Integer id) {

        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        db.execSQL("PRAGMA foreign_keys=ON;");

        db.execSQL("DELETE FROM actors WHERE idActor=?;", new Object[]{id});
    }

    @Override
    public List<Actor> findAll() {

        // 0. idActor, 1. strActor, 2. strThumb, 3. idNet
        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM actors;", new String[]{});
        List<Actor> list = new ArrayList<>();

        // On an empty result the cursor is already past the last row, so the loop runs zero times
        // and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            // 0. idActor, 1. strActor, 2. strThumb, 3. idNet
            Integer actorId = cursor.getInt(cursor
                    .getColumnIndex("idActor"));
            String actorName = cursor.getString(cursor
                    .getColumnIndex("strActor"));
            String actorThumb = cursor.getString(cursor
                    .getColumnIndex("strThumb"));
            String actorNetId = cursor.getString(cursor
                    .getColumnIndex("idNet"));

            Actor actor = new Actor(actorId, actorNetId, actorName, "",
                    actorThumb);
            list.add(actor);
            cursor.moveToNext();
        }
        if (cursor != null) {
            cursor.close();
        }

        return list;
    }
}
