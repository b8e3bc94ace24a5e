/*
 * Reads and writes the SQLite movie table as VideoItem objects, using the helper's readable or
 * writable database for each call. Single-row lookups (by idMovie, idFile or local path) map only
 * the first matching row, through readMovie, which reads movie columns alone. List queries join
 * files and go through readMovies, which also attaches an Episode built from the files row. While
 * mapping lists, readMovies appends to the movies field each local movie whose file is gone from
 * mounted storage, so that field's content depends on which list queries have run. Writes bind
 * values by position, so column lists and argument arrays must stay in the same order.
 */
package renterix.me.lib.d.a.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import renterix.me.lib.database.dao.TrackDao;
import renterix.me.lib.model.Episode;
import renterix.me.lib.model.VideoItem;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.StorageUtil;

/**
 * 电影信息dao层接口实现
 */
public final class MovieDaoImpl extends BaseDao<VideoItem, Integer> implements	TrackDao{

	/** 本地来源(typeOrigin为0)且文件已不存在的电影 */
	private List<VideoItem> movies = new ArrayList<VideoItem>();
	
	public MovieDaoImpl(Context context) {
		super(context);
	}

	/**
	 * Looks up one movie by idMovie and returns null when no row matches. The id must be a
	 * non-null Integer: it is cast and then passed to the query through toString, so a null id
	 * throws before the query runs.
	 */
	public VideoItem getById(Serializable id) {
		Integer idMovie = (Integer)id;
		VideoItem movie = null;
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		String sql = "SELECT * FROM movie WHERE idMovie=?;";
		String[] selectionArgs = { idMovie.toString() };
		Cursor cursor = null;
		try{
			cursor = db.rawQuery(sql, selectionArgs);

			// Only the first row is mapped. The finally block closes the cursor even when mapping
			// throws.
			if (cursor != null && cursor.moveToFirst()) {
				movie = readMovie(cursor);
			}
		}finally{
			if(cursor != null)
				cursor.close();
		}
		return movie;
	}

	/**
	 * Maps every row of a movie–files join into a VideoItem with its Episode attached, then closes
	 * the cursor. A null cursor gives an empty list, and so does an empty one, because moveToFirst
	 * fails and isAfterLast is already true.
	 */
	private List<VideoItem> readMovies(Cursor cursor){
		// This local list shadows the field of the same name; the field is reached below as
		// this.movies.
		List<VideoItem> movies = new ArrayList<VideoItem>();
		if(cursor!=null){
			for(cursor.moveToFirst();!cursor.isAfterLast();cursor.moveToNext()){
				Integer idMovie = cursor.getInt(cursor.getColumnIndex("idMovie"));
				String idVideo = cursor.getString(cursor.getColumnIndex("idVideo"));
				Integer idFile = cursor.getInt(cursor.getColumnIndex("idFile"));
				String c00 = cursor.getString(cursor.getColumnIndex("c00"));
				String c01 = cursor.getString(cursor.getColumnIndex("c01"));
				cursor.getString(cursor.getColumnIndex("c02"));
				String c03 = cursor.getString(cursor.getColumnIndex("c03"));
				String c04 = cursor.getString(cursor.getColumnIndex("c04"));
				String c05 = cursor.getString(cursor.getColumnIndex("c05"));
				String c06 = cursor.getString(cursor.getColumnIndex("c06"));
				String c07 = cursor.getString(cursor.getColumnIndex("c07"));
				String c08 = cursor.getString(cursor.getColumnIndex("c08"));
				String c09 = cursor.getString(cursor.getColumnIndex("c09"));
				String c10 = cursor.getString(cursor.getColumnIndex("c10"));
				String c11 = cursor.getString(cursor.getColumnIndex("c11"));
				String c12 = cursor.getString(cursor.getColumnIndex("c12"));
				cursor.getString(cursor.getColumnIndex("c13"));
				String c14 = cursor.getString(cursor.getColumnIndex("c14"));
				String c15 = cursor.getString(cursor.getColumnIndex("c15"));
				String c16 = cursor.getString(cursor.getColumnIndex("c16"));
				cursor.getString(cursor.getColumnIndex("c17"));
				String c18 = cursor.getString(cursor.getColumnIndex("c18"));
				String c19 = cursor.getString(cursor.getColumnIndex("c19"));
				cursor.getString(cursor.getColumnIndex("c20"));
				String c21 = cursor.getString(cursor.getColumnIndex("c21"));
				// getInt reads a NULL typeOrigin as 0, so such a row is treated as local in the
				// check below.
				Integer typeOrigin = cursor.getInt(cursor.getColumnIndex("typeOrigin"));
				String language = cursor.getString(cursor.getColumnIndex("language"));
				long time = cursor.getLong(cursor.getColumnIndex("lastTime"));
				String rate = cursor.getString(cursor.getColumnIndex("rate"));
				String resolution = cursor.getString(cursor.getColumnIndex("resolution"));
				String strPath = cursor.getString(cursor.getColumnIndex("strPath"));
				String strContent = cursor.getString(cursor.getColumnIndex("strContent"));
				String strFilename = cursor.getString(cursor.getColumnIndex("strFilename"));
				// getInt gives 0 for a NULL idServer, which is why the isNull test below is needed
				// to tell a local file apart from server id 0.
				Integer serverId = cursor.getInt(cursor.getColumnIndex("idServer"));
				String file_dir = cursor.getString(cursor.getColumnIndex("file_dir"));
				String src_dir = cursor.getString(cursor.getColumnIndex("directory"));
				// A NULL idServer (a local file's) stays null, so the row written back keeps it.
				if(cursor.isNull(cursor.getColumnIndex("idServer")))
					serverId = null;

				// The Episode is built from files columns (strFilename, strPath, strContent,
				// idServer, file_dir, directory), so the cursor must come from a query joined with
				// files. A movie-only cursor lacks these columns and fails on these reads.
				Episode file = new Episode(idFile, strFilename, strPath, strContent, serverId, file_dir, src_dir);

				Logger.log("MovieDaoImpl","id = " + idMovie + "idFile"+ idFile+"ididServer"+serverId+"path"+strPath);
				// Constructor argument order is not column order: c16 comes fourth, and c21, c19,
				// c18 follow c15. readMovie passes the same order, and the two must change
				// together.
				VideoItem movie = new VideoItem(idVideo, idMovie, c00, c16, c01, c03, c05, c04, c06, c07, c08, c09, c10, c11, c12, c14, c15, c21, c19, c18, idFile, language, typeOrigin, time, rate, resolution);
				movie.setFile(file);
				// Example: a row with typeOrigin 0 whose strPath points at a deleted file, read
				// while the SD card is mounted, lands both in this.movies and in the returned
				// list. With the card unmounted no row is recorded, so files on absent storage are
				// not counted as missing.
				if(typeOrigin != null && typeOrigin == 0 &&
						StorageUtil.isSdcardMounted() && !new File(strPath).exists()){
					this.movies.add(movie);
				}
				movies.add(movie);
			}
			// The cursor is closed here, so callers of readMovies must not touch it afterwards.
			if(cursor != null)
				cursor.close();
		}
		return movies;
	}

	/**
	 * Maps the cursor's current row from movie columns only and does not move the cursor, so the
	 * caller must position it first. Unlike readMovies, it never calls setFile.
	 */
	private static VideoItem readMovie(Cursor cursor) {
		Integer idMovie = cursor.getInt(cursor
				.getColumnIndex("idMovie"));
		String idVideo = cursor.getString(cursor
				.getColumnIndex("idVideo"));
		Integer idFile = cursor.getInt(cursor
				.getColumnIndex("idFile"));
		String c00 = cursor.getString(cursor
				.getColumnIndex("c00"));
		String c01 = cursor.getString(cursor
				.getColumnIndex("c01"));
		cursor.getString(cursor
				.getColumnIndex("c02"));
		String c03 = cursor.getString(cursor
				.getColumnIndex("c03"));
		String c04 = cursor.getString(cursor
				.getColumnIndex("c04"));
		String c05 = cursor.getString(cursor
				.getColumnIndex("c05"));
		String c06 = cursor.getString(cursor
				.getColumnIndex("c06"));
		String c07 = cursor.getString(cursor
				.getColumnIndex("c07"));
		String c08 = cursor.getString(cursor
				.getColumnIndex("c08"));
		String c09 = cursor.getString(cursor
				.getColumnIndex("c09"));
		String c10 = cursor.getString(cursor
				.getColumnIndex("c10"));
		String c11 = cursor.getString(cursor
				.getColumnIndex("c11"));
		String c12 = cursor.getString(cursor
				.getColumnIndex("c12"));
		cursor.getString(cursor
				.getColumnIndex("c13"));
		String c14 = cursor.getString(cursor
				.getColumnIndex("c14"));
		String c15 = cursor.getString(cursor
				.getColumnIndex("c15"));
		String c16 = cursor.getString(cursor
				.getColumnIndex("c16"));
		cursor.getString(cursor
				.getColumnIndex("c17"));
		String c18 = cursor.getString(cursor
				.getColumnIndex("c18"));
		String c19 = cursor.getString(cursor
				.getColumnIndex("c19"));
		cursor.getString(cursor
				.getColumnIndex("c20"));
		String c21 = cursor.getString(cursor
				.getColumnIndex("c21"));
		Integer typeOrigin = cursor.getInt(cursor
				.getColumnIndex("typeOrigin"));
		String language = cursor
				.getString(cursor
						.getColumnIndex("language"));
		long time = cursor.getLong(cursor
				.getColumnIndex("lastTime"));
		String rate = cursor
				.getString(cursor
						.getColumnIndex("rate"));
		String resolution = cursor
				.getString(cursor
						.getColumnIndex("resolution"));
		Logger.log("MovieDaoImpl", "id = " + idMovie);
		return new VideoItem(idVideo, idMovie, c00, c16,
				c01, c03, c05, c04, c06,
				c07, c08, c09, c10,
				c11, c12, c14, c15, c21, c19, c18,
				idFile, language, typeOrigin, time, rate, resolution);
	}

	/**
	 * Returns the first movie whose idFile matches, or null. The rows come from movie alone, so
	 * the result carries no file data.
	 */
	@Override
	public VideoItem findById(Integer idFile) {
		VideoItem movie = null;
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		String sql = "SELECT * FROM movie WHERE idFile=?;";
		String[] selectionArgs = { idFile.toString() };
		Cursor cursor = null;
		try{
		cursor = db.rawQuery(sql, selectionArgs);

		if (cursor != null && cursor.moveToFirst()) {

			movie = readMovie(cursor);
		}
		}finally{
			if(cursor != null)
				cursor.close();
		}
		return movie;
	}

	@Override
	public VideoItem findByPath(String strPath) {
		VideoItem movie = null;
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		// Matches only local movies (typeOrigin 0) that are joined to a files row with exactly
		// this strPath.
		String sql = "SELECT * FROM movie m,files f WHERE m.typeOrigin=0 AND m.idFile=f.idFile AND f.strPath=?;";
		String[] selectionArgs = { strPath };
		Cursor cursor = null;
		try{
		cursor = db.rawQuery(sql, selectionArgs);

		if (cursor != null && cursor.moveToFirst()) {
			movie = readMovie(cursor);
		}
		}finally{
			if(cursor != null)
				cursor.close();
		}
		return movie;
	}

	/**
	 * Uses an inner join, so movies whose idFile has no files row are left out.
	 */
	@Override
	public List<VideoItem> findAll() {
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		// Both tables have an idFile column, but the join condition makes them equal, so whichever
		// one getColumnIndex finds gives the same value.
		String sql = "SELECT * FROM movie m,files f WHERE m.idFile=f.idFile;";
		String[] selectionArgs = {  };
		Cursor cursor = db.rawQuery(sql, selectionArgs);
		return readMovies(cursor);
	}

	/**
	 * Inserts a new movie row, then writes the new key back into the passed object, which is also
	 * what is returned. Any movieId already set on the argument is not inserted.
	 */
	@Override
	public VideoItem save(VideoItem movie) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		// 29 columns, 29 values. Order must match pairwise when a column is added. Each column
		// takes the VideoItem field that readMovies fills from it.
		db.execSQL("INSERT INTO movie(c00,c01,c02,c03,c04,c05,c06,c07,c08,c09,c10,c11,c12,c13,c14,c15,c16,c17,c18,c19,c20,c21,idVideo,idFile,typeOrigin,language,lastTime,rate,resolution) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
		new Object[] { movie.getTitle(), movie.getPlot(), "",
		movie.getTagline(), movie.getVoteCount(), movie.getRating(),
		movie.getWriter(), movie.getReleaseDate(), movie.getPosterUrl(), movie.getImdbId(),
		movie.getSortLetter(), movie.getDurationText(), movie.getLanguage(), "",
		movie.getGenres(), movie.getDirector(), movie.getOriginalTitle(), "",
		movie.getCover(), movie.getCache(), "", movie.getCountry(),
		movie.getId(), movie.getFileId(), movie.getTypeOrigin(),
		movie.getSpokenLanguage(), movie.getLastTime(), movie.getBitRate(), movie.getResolution()});
		Cursor cursor = null;
		// movieId stays 0 if the max query yields no row.
		int movieId = 0;
		try{
		// The new key is taken as the table's highest idMovie. This matches the inserted row only
		// if that row received the largest key and no other insert ran between the two statements.
		cursor = db.rawQuery("select max(idMovie) from movie", null);
		if (cursor != null && cursor.moveToFirst()) {
			movieId = cursor.getInt(0);
		}
		movie.setMovieId(movieId);
		}finally{
			if (cursor != null)
				cursor.close();
		}

		Logger.log("dao", movieId + "idMovie");

		return movie;
	}

	/**
	 * Rewrites the row with the given idMovie from the object's fields; if no row has that id,
	 * nothing changes. lastTime, rate and resolution are not in the SET list and keep their stored
	 * values. In this class only save and updateLastTime write lastTime.
	 */
	@Override
	public VideoItem update(VideoItem movie) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		String sql = "UPDATE movie SET c00=?,c01=?,c02=?,c03=?,c04=?,c05=?,c06=?,c07=?,c08=?,c09=?,c10=?,c11=?,c12=?,c13=?,c14=?,c15=?,c16=?,c17=?,c18=?,c19=?,c20=?,c21=?,idVideo=?,idFile=?,typeOrigin=?,language=?  WHERE idMovie=?;";
		// There are 26 SET values followed by the WHERE id, 27 arguments in all, and they must
		// match the placeholders one to one.
		Object[] bindArgs = { movie.getTitle(), movie.getPlot(), "", movie.getTagline(),
				movie.getVoteCount(), movie.getRating(), movie.getWriter(), movie.getReleaseDate(), movie.getPosterUrl(),
				movie.getImdbId(), movie.getSortLetter(), movie.getDurationText(), movie.getLanguage(), "",
				movie.getGenres(), movie.getDirector(), movie.getOriginalTitle(), "", movie.getCover(),
				movie.getCache(), "", movie.getCountry(), movie.getId(), movie.getFileId(),
				movie.getTypeOrigin(), movie.getSpokenLanguage(), movie.getMovieId()};
		db.execSQL(sql, bindArgs);
		return movie;
	}

	/**
	 * Deletes the movie row with this idMovie.
	 */
	@Override
	public void deleteById(Integer idMovie) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		String sql = "DELETE FROM movie WHERE idMovie=?;";
		Object[] bindArgs = { idMovie };
		db.execSQL("PRAGMA foreign_keys=ON;");
		db.execSQL(sql, bindArgs);

	}

	@Override
	public void deleteByType(int idFile) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		String sql = "DELETE FROM movie WHERE idFile=?;";
		Object[] bindArgs = { idFile };
		db.execSQL(sql, bindArgs);
	}

	/**
	 * Finds the movie for a file path (any typeOrigin, first match only) and stores lastTime on
	 * it. A path with no movie does nothing.
	 */
	@Override
	public void updateLastTime(long lastTime, String strPath) {
		int idMovie = 0;
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		String sql = "SELECT idMovie FROM movie m,files f WHERE m.idFile = f.idFile AND f.strPath =?;";
		String[] selectionArgs = { strPath };
		Cursor cursor = null;
		try{
		cursor = db.rawQuery(sql, selectionArgs);

		if (cursor != null && cursor.moveToFirst()) {
			idMovie = cursor.getInt(0);

		}
		}finally{
			if (cursor != null)
				cursor.close();
		}

		// 0 stands for no match because getInt is not reached in that case. An actual idMovie of 0
		// would therefore not be updated.
		if (idMovie != 0) {
			String sql_ = "UPDATE movie SET lastTime = ? WHERE  idMovie=?;";
			Object[] bindArgs = { lastTime, idMovie };
			db.execSQL(sql_, bindArgs);
		}
	}

	/**
	 * Returns the stored lastTime of the first movie joined to a file with this path. A missing
	 * row and a NULL lastTime both give 0, since getLong reads NULL as 0.
	 */
	@Override
	public long getLastTime(String strPath) {
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		String sql = "SELECT lastTime FROM movie m,files f WHERE m.idFile=f.idFile AND f.strPath=?;";
		String[] selectionArgs = { strPath };
		Cursor cursor = null;
		long lastTime = 0;
		try{
		cursor = db.rawQuery(sql, selectionArgs);
		if(cursor != null && cursor.moveToFirst())
		{
			lastTime = cursor.getLong(0);
		}
		}finally{
			if(cursor != null)
				cursor.close();
		}
		return lastTime;
	}

	/**
	 * Returns local movies whose files row has this directory, ordered by idServer and then by
	 * idMovie; SQLite sorts NULL idServer values first in ascending order. Goes through
	 * readMovies, so each result carries its Episode and missing local files are recorded as well.
	 */
	@Override
	public List<VideoItem> findAllByPath(String path) {
		String sql = "SELECT * FROM movie m,files f WHERE m.typeOrigin=0 AND m.idFile=f.idFile AND f.directory=? ORDER BY f.idServer ASC,m.idMovie ASC ;";
		String[] selectionArgs = { path };
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, selectionArgs);

		return readMovies(cursor);

	}

	/**
	 * Removes every row of movie in one statement.
	 */
	@Override
	public void clearAll() {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		String sql = "DELETE FROM movie";
		db.execSQL(sql);
	}

}
