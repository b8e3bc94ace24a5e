/*
 * Stores VideoFile entries in the NetMediaCollect table and reads them back. Rows are found,
 * updated and removed mostly by originalPath, which is written from getUrl; delete instead matches
 * on netmediapath. Each getter is bound to a fixed column: title, path, protocol, folder, duration
 * and url go to netmedianame, netmediapath, netmediatype, netmediacode, idServer and originalPath,
 * in that order.
 */
package renterix.me.lib.d.a.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import renterix.me.lib.database.dao.NetMediaDao;
import renterix.me.lib.model.VideoFile;
import renterix.me.lib.util.Logger;

/**
 * 网络收藏详情dao层接口实现
 */
public final class NetMediaDaoImpl extends BaseDao<VideoFile, Integer> implements  NetMediaDao{


    public NetMediaDaoImpl(Context context) {
        super(context);
    }

    /**
     * Adds a new row on each call. This method does not look for an existing row with the same
     * originalPath, so whether duplicates can occur depends on the table's constraints.
     */
    @Override
    public VideoFile save(VideoFile netMedia) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        String sql = "INSERT INTO NetMediaCollect(netmedianame,netmediapath,netmediatype,netmediacode,idServer,originalPath) VALUES(?,?,?,?,?,?);";
        Object[] bindArgs = {netMedia.getTitle(), netMedia.getPath(),
                netMedia.getProtocol(), netMedia.getFolder(), netMedia.getDuration(),netMedia.getUrl()};
        db.execSQL(sql, bindArgs);
        Logger.log("NetMediaDaoImpl","存储成功");
        return netMedia;
    }

    /**
     * Runs an UPDATE, not an insert: the row whose originalPath equals getUrl gets its other five
     * columns rewritten. If no row matches, nothing is written.
     */
    @Override
    public void insert(VideoFile netMedia) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        String sql = "UPDATE NetMediaCollect SET netmedianame=?,netmediapath=?,netmediatype=?,netmediacode=? ,idServer=? WHERE originalPath=?";
        // The last argument feeds the WHERE clause, so getUrl must come after the five SET values.
        Object[] bindArgs = {netMedia.getTitle(), netMedia.getPath(),
                netMedia.getProtocol(), netMedia.getFolder(), netMedia.getDuration(), netMedia.getUrl()};
        db.execSQL(sql, bindArgs);
    }

    /**
     * Removes rows by netmediapath, a different key from the originalPath that insert, modify and
     * findByCode use.
     */
    @Override
    public void delete(VideoFile netMedia) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        String sql = "DELETE FROM NetMediaCollect WHERE netmediapath=?;";
        Object[] bindArgs = {netMedia.getPath()};
        db.execSQL(sql, bindArgs);
    }

    /**
     * Returns the row whose originalPath matches, or null when there is none. If several rows
     * match, each is built in turn and the last one read is returned.
     */
    @Override
    public VideoFile findByCode(String netOriginalPath) {
        VideoFile netMedia = null;
        String sql = "SELECT * FROM NetMediaCollect WHERE originalPath=?;";
        String[] selectionArgs = {netOriginalPath};
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        String netMediaName = null;
        String netMediaPath = null;
        String netMediaCode = null;
        String netMediaType = null;
        Integer netServerId = null;
        String netOriginalPathname = null;
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            netMediaName = cursor.getString(cursor
                    .getColumnIndex("netmedianame"));
            netMediaPath = cursor.getString(cursor
                    .getColumnIndex("netmediapath"));
            netMediaCode = cursor.getString(cursor
                    .getColumnIndex("netmediacode"));

            netMediaType = cursor.getString(cursor
                    .getColumnIndex("netmediatype"));
            // getInt reads a NULL idServer as 0, so a missing value comes back as 0 rather than
            // null.
            netServerId = cursor.getInt(cursor
                    .getColumnIndex("idServer"));
            netOriginalPathname = cursor.getString(cursor
                    .getColumnIndex("originalPath"));
            // The constructor receives netmediacode before netmediatype, the reverse of the column
            // order that save writes (type from getProtocol, code from getFolder).
            netMedia = new VideoFile(netMediaName, netMediaPath, netMediaCode,
                    netMediaType, netServerId, netOriginalPathname);

        }
        if (cursor != null) {
            cursor.close();
        }
        return netMedia;
    }

    /**
     * Deletes, rather than edits, the row whose originalPath equals getUrl.
     */
    @Override
    public void modify(VideoFile netMedia) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        String sql = "DELETE FROM NetMediaCollect WHERE originalPath=?;";
        Object[] bindArgs = {netMedia.getUrl()};
        db.execSQL(sql, bindArgs);
    }

    /**
     * Builds one VideoFile per row of NetMediaCollect, in the order SQLite returns them; an empty
     * table gives an empty list. Columns map the same way as in findByCode.
     */
    @Override
    public List<VideoFile> findAll() {
        String sql = "SELECT * FROM NetMediaCollect;";
        String[] selectionArgs = {};
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        List<VideoFile> netMedia = new ArrayList<VideoFile>();
        String netMediaName = null;
        String netMediaPath = null;
        String netMediaCode = null;
        String netMediaType = null;
        Integer netServerId = null;
        String netOriginalPathname = null;
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            netMediaName = cursor.getString(cursor
                    .getColumnIndex("netmedianame"));
            netMediaPath = cursor.getString(cursor
                    .getColumnIndex("netmediapath"));
            netMediaCode = cursor.getString(cursor
                    .getColumnIndex("netmediacode"));

            netMediaType = cursor.getString(cursor
                    .getColumnIndex("netmediatype"));
            netServerId = cursor.getInt(cursor
                    .getColumnIndex("idServer"));
            netOriginalPathname = cursor.getString(cursor
                    .getColumnIndex("originalPath"));

            netMedia.add(new VideoFile(netMediaName, netMediaPath,
                    netMediaCode, netMediaType, netServerId, netOriginalPathname));
        }
        if (cursor != null) {
            cursor.close();
        }
        return netMedia;
    }

}
