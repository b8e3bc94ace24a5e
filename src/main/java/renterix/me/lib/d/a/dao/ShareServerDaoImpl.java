/*
 * Maps rows of the SQLite shareserver table to DeviceInfo objects and back, using the
 * databaseHelper from BaseDao. Each finder runs a raw query and builds DeviceInfo values through
 * readServer, either for every row via queryServers or for the first row only, then closes the
 * cursor. Save wraps its insert and read-back in one transaction, so the returned object carries
 * the new idServer. The strType column splits rows into "RenteRixMe" entries and all others.
 */
package renterix.me.lib.d.a.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.util.Logger;

public final class ShareServerDaoImpl extends BaseDao<DeviceInfo, Integer> implements
		renterix.me.lib.database.dao.ShareServerDao {

	public ShareServerDaoImpl(Context context) {
		super(context);
	}

	@Override
	public List<DeviceInfo> findAll() {
		String sql = "SELECT * FROM shareserver;";
		SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] {});

		List<DeviceInfo> ss = queryServers(cursor);
		return ss;
	}

	@Override
	public List<DeviceInfo> findAllOrdered()
	{
		// Only rows whose strType is "RenteRixMe" are returned, highest idServer first.
		String sql = "SELECT * FROM shareserver WHERE strType=? ORDER BY idServer DESC;";
		SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[]{"RenteRixMe"});
		List<DeviceInfo> all_servers=queryServers(cursor);
		return all_servers;
	}

	@Override
	public List<DeviceInfo> findAllServers()
	{
		// This is the complement of findAllOrdered. A row whose strType is NULL matches neither
		// query, because SQL treats a comparison with NULL as unknown.
		String sql = "SELECT * FROM shareserver WHERE strType!=? ORDER BY idServer DESC;";
		SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[]{"RenteRixMe"});
		List<DeviceInfo> other_servers=queryServers(cursor);
		return other_servers;
	}
	@Override
	public List<DeviceInfo> findServersByType(String Type) {
		String sql = "SELECT * FROM shareserver WHERE strType =?;";
		SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[]{Type});

		List<DeviceInfo> ss = queryServers(cursor);
		return ss;
	}

	@Override
	public DeviceInfo findById(Integer idServer) {
		String sql = "SELECT * FROM shareserver WHERE idServer=?;";
		SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] { idServer.toString() });

		DeviceInfo ss = null;
		if (cursor.moveToFirst()) {
			ss = readServer(cursor);
		}
		if (cursor != null) {
			cursor.close();
		}
		return ss;
	}

	@Override
	public DeviceInfo findByNameAndType(String name_ip, String type) {
		String sql = "SELECT * FROM shareserver WHERE strType =? AND strIP =?;";
		SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] { type, name_ip });

		DeviceInfo ss = null;
		if (cursor.moveToFirst()) {
			ss = readServer(cursor);
		}
		if (cursor != null) {
			cursor.close();
		}
		return ss;
	}

	@Override
	public DeviceInfo save(DeviceInfo ss) {
		// Getters map onto columns in order: getProtocol to strType, getUuid to strIP, getVendor
		// to domain, getLocation to username, getModel to password, getExtra to accessPath,
		// getCharset to code; SQLite assigns idServer.
		String sql = "INSERT INTO shareserver(strName,strType,strIP,port,domain,username,password,accessPath,code) VALUES(?,?,?,?,?,?,?,?,?);";
		SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
		// The insert and the read-back use one transaction on one connection, so
		// last_insert_rowid() sees this insert's id. If either step throws,
		// setTransactionSuccessful is skipped and endTransaction rolls the insert back.
		db.beginTransaction();
		try {
			db.execSQL(
					sql,
					new Object[] { ss.getName(), ss.getProtocol(), ss.getUuid(),
							ss.getPort(), ss.getVendor(), ss.getLocation(),
							ss.getModel(), ss.getExtra(), ss.getCharset() });

			// read back the row that was just inserted
			String sql2 = "SELECT * FROM shareserver WHERE idServer=last_insert_rowid();";
			Cursor cursor = db.rawQuery(sql2, new String[] {});

			DeviceInfo object = null;
			if (cursor.moveToFirst()) {
				object = readServer(cursor);
			}
			if (cursor != null) {
				cursor.close();
			}
			db.setTransactionSuccessful();
			return object;
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public DeviceInfo update(DeviceInfo ss) {
		// Runs without a transaction or a read-back: the row chosen by getId is overwritten and
		// the argument is returned as given. An id with no matching row changes nothing.
		String sql = "UPDATE shareserver SET strName=?,strType=?,strIP=?,port=?,domain=?,username=?,password=?,accessPath=?,code=? WHERE idServer=?";
		SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
		db.execSQL(
				sql,
				new Object[] { ss.getName(), ss.getProtocol(), ss.getUuid(),
						ss.getPort(), ss.getVendor(), ss.getLocation(),
						ss.getModel(), ss.getExtra(), ss.getCharset(),
						ss.getId() });
		return ss;
	}

	@Override
	public void delete(DeviceInfo entity) {

		Integer id = entity.getId();
		Logger.a("ShareServerDaoImpl", "delete_server_id" + id);
		deleteServer(id);
	}

	@Override
	public void deleteById(Integer id) {
		deleteServer(id);
	}

	private void deleteServer(Integer idServer) {
		String sql = "DELETE FROM shareserver WHERE idServer=?;";
		SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
		db.execSQL("PRAGMA foreign_keys=ON;");
		db.execSQL(sql, new Object[] { idServer.toString() });
	}

	private static List<DeviceInfo> queryServers(Cursor cursor) {
		// For an empty result, moveToFirst leaves the cursor after the last row, so the loop is
		// skipped and an empty list is returned. The cursor is closed here, so callers must not
		// reuse it.
		List<DeviceInfo> result = new ArrayList<DeviceInfo>();
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			DeviceInfo ss = readServer(cursor);
			result.add(ss);
			cursor.moveToNext();
		}

		if (cursor != null) {
			cursor.close();
		}
		return result;
	}

	private static DeviceInfo readServer(Cursor cursor) {
		// Columns are looked up by name, so their order in SELECT * does not matter; the values
		// are passed in the DeviceInfo constructor's parameter order.
		Integer id = cursor.getInt(cursor.getColumnIndex("idServer"));
		String name = cursor.getString(cursor
				.getColumnIndex("strName"));
		String type = cursor.getString(cursor
				.getColumnIndex("strType"));
		String uuid = cursor.getString(cursor
				.getColumnIndex("strIP"));
		Integer port = cursor.getInt(cursor
				.getColumnIndex("port"));
		String vendor = cursor.getString(cursor
				.getColumnIndex("domain"));
		String model = cursor.getString(cursor
				.getColumnIndex("username"));
		String extra = cursor.getString(cursor
				.getColumnIndex("password"));
		String location = cursor.getString(cursor
				.getColumnIndex("accessPath"));
		String charset = cursor.getString(cursor
				.getColumnIndex("code"));

		DeviceInfo ss = new DeviceInfo(id, name, model, extra, uuid, port,
				vendor, type, location, charset);
		return ss;
	}

}
