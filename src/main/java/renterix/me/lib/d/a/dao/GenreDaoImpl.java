/*
 * Keeps the genre table, mapping its idGenre and strGenre columns to Genre objects, and uses the
 * genre name as the key for inserts: a name is written only when no row with that name exists yet.
 * Lookups by id and by name share readGenre, which reads only the first matching row and closes
 * the cursor it is given. saveAll inserts the names that are missing, then queries each name again
 * so the Genres it returns carry their database ids.
 */
package renterix.me.lib.d.a.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import renterix.me.lib.database.dao.GenreDao;
import renterix.me.lib.model.Genre;
import renterix.me.lib.util.Logger;

/**
 * 类型的服务类
 */
public final class GenreDaoImpl extends BaseDao<Genre, Integer> implements GenreDao {

    public GenreDaoImpl(Context context) {
        super(context);
    }

    /**
     * Consumes the cursor: it reads at most the first row, closes the cursor, and returns null
     * when there is no row.
     */
    private static Genre readGenre(Cursor cursor) {
        Genre genre = null;
        if (cursor.moveToFirst()) {
            int idGenre = cursor.getInt(cursor.getColumnIndex("idGenre"));
            String strGenre = cursor.getString(cursor.getColumnIndex("strGenre"));

            genre = new Genre();
            genre.setId(idGenre);
            genre.setName(strGenre);
            Logger.log("GenreDaoImpl", "idGenre = " + idGenre + ", genre = " + strGenre);
        }
        if (cursor != null) {
            cursor.close();
        }
        return genre;
    }

    /**
     * Exact, case-sensitive text match on strGenre; if several rows share the name, the first one
     * the cursor yields is returned.
     */
    private Genre findByName(String name) {
        SQLiteDatabase database = this.databaseHelper.getReadableDatabase();
        String sql = "SELECT * FROM genre WHERE strGenre=?;";
        Cursor cursor = database.rawQuery(sql, new String[]{name});

        return readGenre(cursor);
    }

    /**
     * Returns null when the name is already stored. Otherwise it inserts the name and returns the
     * same object, whose id this method does not set. Example: with Action stored, Action gives
     * null, while Drama is inserted and the passed Genre comes back.
     */
    private Genre insertIfAbsent(Genre genre1) {

        Genre genre2 = findByName(genre1.getName());
        if (genre2 != null) {
            genre1 = null;
        } else {
            SQLiteDatabase database = this.databaseHelper.getWritableDatabase();
            database.execSQL("INSERT INTO genre(strGenre) VALUES(?);",
                    new Object[]{genre1.getName()});
        }
        return genre1;
    }

    /**
     * Runs one query per genre and keeps input order and size; a name with no row puts a null
     * entry in the list.
     */
    private List<Genre> findAllByName(List<Genre> genres) {
        List<Genre> result = new ArrayList<Genre>();
        for (Genre genre : genres) {
            result.add(findByName(genre.getName()));
        }
        return result;
    }

    @Override
    public Genre findById(Integer id) {
        SQLiteDatabase database = this.databaseHelper.getReadableDatabase();
        String sql = "SELECT * FROM genre WHERE idGenre=?;";
        Cursor cursor = database.rawQuery(sql, new String[]{id.toString()});

        return readGenre(cursor);
    }

    @Override
    public Genre save(Genre object) {
        // So save returns null for a name that is already present, and a newly saved Genre has no
        // id from this call.
        return insertIfAbsent(object);
    }

    @Override
    public List<Genre> saveAll(List<Genre> list) {
        // A null list gives a new empty list without touching the database.
        if (list == null) {
            return new ArrayList<Genre>();
        }
        for (Genre genre : list) {
            insertIfAbsent(genre);
        }
        // The re-query fills in ids. Example: with Action stored as id 1, saving [Action, Drama]
        // inserts only Drama and returns both with ids. A repeated name is inserted once and
        // appears twice in the result.
        return findAllByName(list);
    }

    @Override
    public void clearAll() {
        SQLiteDatabase database = this.databaseHelper.getWritableDatabase();
        database.execSQL("DELETE FROM genre");
    }

    @Override
    public void deleteById(Integer id) {
        SQLiteDatabase database = this.databaseHelper.getWritableDatabase();
        database.execSQL("DELETE FROM genre WHERE idGenre=?;", new Object[]{id});
    }

    @Override
    public List<Genre> findAll() {
        SQLiteDatabase database = this.databaseHelper.getReadableDatabase();
        String sql = "SELECT * FROM genre;";
        Cursor cursor = database.rawQuery(sql, new String[0]);
        List<Genre> genres = new ArrayList<Genre>();
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            int idGenre = cursor.getInt(cursor.getColumnIndex("idGenre"));
            String strGenre = cursor.getString(cursor.getColumnIndex("strGenre"));
            Genre genre = new Genre();
            genre.setId(idGenre);
            genre.setName(strGenre);
            genres.add(genre);
            Logger.log("GenreDaoImpl", "idGenre = " + idGenre + ", genre = " + strGenre);
        }
        if (cursor != null) {
            cursor.close();
        }
        return genres;
    }
}
