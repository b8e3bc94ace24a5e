/*
 * Maps rows of the album table to Source objects, storing the model's getters under differently
 * named columns: name in strUrl, label in strName, path in pathCover, extra in scanPath and
 * parentId in idServer. Every read builds objects through cursorToAlbum. Inserts run in a
 * transaction that also reads back the new row, so saved objects carry their generated idAlbum.
 * Deletes enable foreign keys first and remove albums by id, origin type, URL or scan path.
 */
package renterix.me.lib.d.a.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import renterix.me.lib.database.dao.AlbumDao;
import renterix.me.lib.model.Source;

public final class AlbumDaoImpl extends BaseDao<Source, Integer> implements
		AlbumDao {

	public AlbumDaoImpl(Context context) {
		super(context);
	}

	/**
	 * Reads the row the cursor is on without moving or closing it, so callers position the cursor
	 * first and close it afterwards. The constructor receives idAlbum, strUrl, strName, idServer,
	 * typeOrigin, pathCover and scanPath in that order.
	 */
	private static Source cursorToAlbum(Cursor cursor) {
		// 0. idAlbum, 1. strUrl, 2. strName, 3. idServer, 4. typeOrigin, 5. pathCover, 6. scanPath
		Integer id = cursor.getInt(cursor
				.getColumnIndex("idAlbum"));
		String url = cursor.getString(cursor
				.getColumnIndex("strUrl"));
		String label = cursor.getString(cursor
				.getColumnIndex("strName"));
		Integer serverId = cursor.getInt(cursor
				.getColumnIndex("idServer"));
		Integer type = cursor.getInt(cursor
				.getColumnIndex("typeOrigin"));
		String cover = cursor.getString(cursor
				.getColumnIndex("pathCover"));
		String path = cursor.getString(cursor
				.getColumnIndex("scanPath"));

		Source Source = new Source(id, url, label, serverId,
				type, cover, path);

		return Source;
	}

	@Override
	public Source findById(Integer id) {
		SQLiteDatabase db = this.databaseHelper.getReadableDatabase();

		Cursor cursor = db.rawQuery("SELECT * FROM album WHERE idAlbum=?;",
				new String[] { id.toString() });

		Source Source = null;
		if (cursor.moveToFirst()) {
			Source = cursorToAlbum(cursor);

		}

		if (cursor != null) {
			cursor.close();
		}

		return Source;
	}

	private Source insertAlbum(Source Source) {

		SQLiteDatabase db = this.databaseHelper.getWritableDatabase();

		// Keeps the insert and its read-back together; last_insert_rowid() is per connection, so
		// the SELECT finds the row just added on this one.
		db.beginTransaction();
		try {
			db.execSQL("INSERT INTO album(strUrl,strName,typeOrigin,pathCover,idServer,scanPath) VALUES(?,?,?,?,?,?);",
					new Object[] { Source.getName(),
					Source.getLabel(), Source.getType(),
					Source.getPath(), Source.getParentId(), Source.getExtra() });

			Cursor cursor = db.rawQuery("SELECT * FROM album WHERE idAlbum=last_insert_rowid();", new String[] {});
			Source inserted = null;
			if (cursor.moveToFirst()) {
				inserted = cursorToAlbum(cursor);
			}

			if (cursor != null) {
				cursor.close();
			}

			// Marked successful only after the read-back; an exception skips this, and
			// endTransaction in finally then rolls the insert back.
			db.setTransactionSuccessful();
			return inserted;
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public Source save(Source Source) {
		return insertAlbum(Source);
	}

	@Override
	public List<Source> findAllLocal() {

		SQLiteDatabase db = this.databaseHelper.getReadableDatabase();

		// findAllLocal treats typeOrigin 0 as local.
		Cursor cursor = db.rawQuery("SELECT * FROM album WHERE typeOrigin=0;", new String[] {});

		List<Source> list = new ArrayList<Source>();

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			Source Source = cursorToAlbum(cursor);

			// add to list
			list.add(Source);

			cursor.moveToNext();
		}

		if (cursor != null) {
			cursor.close();
		}

		return list;
	}

	@Override
	public List<Source> saveAll(List<Source> list) {

		// Collects only albums whose read-back found a row; each insert is its own transaction, so
		// an exception partway leaves the earlier albums saved.
		List<Source> existList = new ArrayList<Source>();

		for (Source Source : list) {
			Source existSource = insertAlbum(Source);
			if (existSource != null) {
				existList.add(existSource);
			}
		}

		return existList;
	}

	@Override
	public Source findByUrl(String url) {
		SQLiteDatabase db = this.databaseHelper.getReadableDatabase();

		// Matches strUrl, which holds the model's name, and returns the first match or null.
		Cursor cursor = db
				.rawQuery("SELECT * FROM album WHERE strUrl=?;", new String[] { url });

		Source Source = null;
		if (cursor.moveToFirst()) {
			Source = cursorToAlbum(cursor);
		}

		if (cursor != null) {
			cursor.close();
		}

		return Source;
	}

	@Override
	public void deleteByType(int type) {
		SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
		// Foreign-key enforcement is turned on for this connection before deleting, as in the
		// other deletes below.
		db.execSQL("PRAGMA foreign_keys=ON;");

		db.execSQL("DELETE FROM album WHERE typeOrigin=?;", new Object[] { type });
	}

	@Override
	public void deleteByUrlAndType(String url, int type) {
		SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
		db.execSQL("PRAGMA foreign_keys=ON;");

		db.execSQL("DELETE FROM album WHERE strUrl=? AND typeOrigin=?;", new Object[] { url, type });
	}

	@Override
	public Source update(Source Source) {
		SQLiteDatabase db = this.databaseHelper.getWritableDatabase();

		// idServer is not in the SET list, so update never changes an album's server link; the row
		// is chosen by getSourceId.
		db.execSQL(
				"UPDATE album SET strUrl=?,strName=?,typeOrigin=?,pathCover=?,scanPath=? WHERE idAlbum=?",
				new Object[] { Source.getName(), Source.getLabel(),
						Source.getType(),
						Source.getPath(), Source.getExtra(), Source.getSourceId() });

		return Source;
	}

	@Override
	public void deleteById(Integer id) {
		SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
		db.execSQL("PRAGMA foreign_keys=ON;");

		db.execSQL("DELETE FROM album WHERE idAlbum=?;", new Object[] { id });
	}

	@Override
	public void deleteByScanPath(String path) {
		SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
		db.execSQL("PRAGMA foreign_keys=ON;");

		db.execSQL("DELETE FROM album WHERE scanPath=?;", new Object[] { path });

	}
}
