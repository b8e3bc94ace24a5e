/*
 * Stores playback state for each file in the SQLite track table, looked up by id or by playpath:
 * item type, external subtitle path, subtitle and audio track names, subtitle visibility and last
 * position. Lookups pass their cursor to readTrack, which reads only the first row into a Playlist
 * and closes the cursor. Writes store the visibility flag as the text "true" or "false", and
 * readTrack turns it back into a boolean.
 */
package renterix.me.lib.d.a.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;

import renterix.me.lib.database.dao.DownloadingDao;
import renterix.me.lib.model.Playlist;

public final class TrackDaoImpl extends BaseDao<Playlist, Integer> implements DownloadingDao {

	public TrackDaoImpl(Context context) {
		super(context);
	}

	@Override
	public Playlist findById(Integer idTrack) {
		String sql = "SELECT * FROM track WHERE id=?;";
		SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] { idTrack.toString() });
		return readTrack(cursor);
	}

	@Override
	public Playlist save(Playlist pl) {
		int type = pl.a();
		String playPath = pl.b();
		String extSubPath = pl.getSubtitlePath();
		String subName = pl.getSubtitleTrack();
		String audioName = pl.getDescription();
		String display = pl.isSubtitleVisible() ? "true" : "false";
		long lastTime = pl.getPosition();
		String sql = "INSERT INTO track(type,playpath,extSubPath,subName,audioName,display,lastTime) VALUES(?,?,?,?,?,?,?);";
		SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
		db.execSQL(sql, new Object[] { Integer.valueOf(type), playPath,
				extSubPath, subName, audioName, display, Long.valueOf(lastTime) });
		return pl;
	}

	@Override
	public Playlist findByPath(String playpath) {
		String sql = "SELECT * FROM track WHERE playpath=?;";
		SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] { playpath.toString() });
		return readTrack(cursor);
	}

	@Override
	public void updateByPath(String playPath, Playlist pl) {
		int type = pl.a();
		String extSubPath = pl.getSubtitlePath();
		String subName = pl.getSubtitleTrack();
		String audioName = pl.getDescription();
		String display = pl.isSubtitleVisible() ? "true" : "false";
		long lastTime = pl.getPosition();

		String sql = "UPDATE track SET type=?,extSubPath=?,subName=?,audioName=?,display=?,lastTime=? WHERE playpath=?;";
		SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
		db.execSQL(sql,
				new Object[] { Integer.valueOf(type), extSubPath, subName, audioName,
						display, Long.valueOf(lastTime), playPath });
	}

	@Override
	public String findCodeByPath(String playpath) {
		String sql = "SELECT playpath FROM track WHERE playpath=?;";
		SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] { playpath.toString() });
		String codePath = null;
		if (cursor != null && cursor.moveToFirst()) {
			codePath = cursor.getString(cursor.getColumnIndex("playpath"));
		}

		if (cursor != null) {
			cursor.close();
		}
		return codePath;
	}

	private static Playlist readTrack(Cursor cursor) {
		// A null cursor or one with no rows yields null; the cursor is closed in either case.
		Playlist pl = null;
		if (cursor != null && cursor.moveToFirst()) {
			int type = cursor.getInt(cursor.getColumnIndex("type"));
			String playpath = cursor.getString(cursor.getColumnIndex("playpath"));
			String extSubname = cursor.getString(cursor
					.getColumnIndex("extSubPath"));
			String subname = cursor.getString(cursor.getColumnIndex("subName"));
			String audioName = cursor.getString(cursor
					.getColumnIndex("audioName"));
			String display = cursor.getString(cursor.getColumnIndex("display"));

			long last_time = cursor.getLong(cursor.getColumnIndex("lastTime"));
			int id = cursor.getInt(cursor.getColumnIndex("id"));

			// display is stored as text; anything other than null or "false" counts as shown
			pl = new Playlist(id, type, playpath, extSubname, subname,
					audioName, display != null && !"false".equals(display), last_time);
		}

		if (cursor != null) {
			cursor.close();
		}
		return pl;
	}

	@Override
	public void insertByPath(String playpath, Playlist pl) {
		int type = pl.a();
		String extSubname = pl.getSubtitlePath();
		String subname = pl.getSubtitleTrack();
		String audioName = pl.getDescription();
		String display = pl.isSubtitleVisible() ? "true" : "false";
		String sql = "UPDATE track SET type=?,extSubPath=?,subName=?,audioName=?,display=? WHERE playpath=?;";
		SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
		db.execSQL(sql, new Object[] { Integer.valueOf(type), extSubname, subname,
				audioName, display, playpath });
	}

}
