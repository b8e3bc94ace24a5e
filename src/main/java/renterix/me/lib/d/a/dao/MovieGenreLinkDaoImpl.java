/*
 * Manages the genrelinkmovie table, whose rows pair a movie id with a genre id, so callers can
 * list a movie's genre ids, add pairs, and remove them by movie or all at once. BaseDao is
 * parameterised on Map, but the methods here take plain ids.
 */
package renterix.me.lib.d.a.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import renterix.me.lib.database.dao.GenreLinkDao;

/**
 * 电影和类型关系表的实现类
 */
public final class MovieGenreLinkDaoImpl extends BaseDao<Map, Integer> implements GenreLinkDao {

    public MovieGenreLinkDaoImpl(Context context) {
        super(context);
    }

    @Override
    public List<Integer> findGenreIds(Integer movieId) {
        SQLiteDatabase database = this.databaseHelper.getReadableDatabase();
        String sql = "SELECT idGenre FROM genrelinkmovie WHERE idMovie=?;";
        Cursor cursor = database.rawQuery(sql, new String[]{movieId.toString()});
        List<Integer> integers = new ArrayList<Integer>();
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            Integer idGenre = cursor.getInt(cursor.getColumnIndex("idGenre"));
            integers.add(idGenre);
        }
        if (cursor != null) {
            cursor.close();
        }
        return integers;
    }

    @Override
    public void clearAll() {
        SQLiteDatabase database = this.databaseHelper.getWritableDatabase();
        database.execSQL("DELETE FROM genrelinkmovie");
    }

    @Override
    public void replaceGenres(Integer movieId, List<Integer> idGenres) {
        SQLiteDatabase database = this.databaseHelper.getWritableDatabase();

        for (Integer idGenre : idGenres) {
            database
                    .execSQL(
                            "INSERT INTO genrelinkmovie(idGenre,idMovie) VALUES(?,?);",
                            new Object[]{idGenre, movieId});
        }

    }

    @Override
    public void deleteById(Integer idMovie) {
        SQLiteDatabase database = this.databaseHelper.getWritableDatabase();
        // Removes all links for the movie, then passes the same id to BaseDao's deleteById.
        database.execSQL("DELETE FROM genrelinkmovie WHERE idMovie=?;", new Object[]{idMovie});
        super.deleteById(idMovie);
    }
}
