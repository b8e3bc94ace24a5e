/*
 * Keeps download records in the downloading SQLite table and maps its rows to and from MediaFile.
 * save inserts inside a transaction and reads the new rowid back so the returned item carries its
 * id. update and deleteById then address rows by that id. findAll and findAllPaths read the table
 * back through readDownload or a single column. The insert's column order, the getters in save and
 * the columns readDownload reads must all follow the same mapping.
 */
package renterix.me.lib.d.a.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import renterix.me.lib.database.dao.FilePathDao;
import renterix.me.lib.model.MediaFile;

/**
 * 下载记录的DAO层接口实现, over the downloading table. Columns follow the MediaFile constructor:
 * strFileName is the path (the saved file's name), strPath the title (the source URL),
 * downloadLength the size, isFinish the status, strType the name (the protocol), idServer the
 * count, totalLength the lastPlayed, and originalPath, convertType and code the three URLs.
 */
public final class FilePathDaoImpl extends BaseDao<MediaFile, Integer> implements FilePathDao {

    /**
     * Passes the context to BaseDao, whose databaseHelper every method here uses.
     */
    public FilePathDaoImpl(Context context) {
        super(context);
    }

    /**
     * Builds one MediaFile from the cursor's current row, reading each column by name so the
     * column order of SELECT * does not matter. The caller moves and closes the cursor, and the
     * query must return all eleven columns.
     */
    private static MediaFile readDownload(Cursor cursor) {
        return new MediaFile(cursor.getInt(cursor.getColumnIndex("idDownLoad")),
                cursor.getString(cursor.getColumnIndex("strFileName")),
                cursor.getString(cursor.getColumnIndex("strPath")),
                cursor.getLong(cursor.getColumnIndex("downloadLength")),
                cursor.getInt(cursor.getColumnIndex("isFinish")),
                cursor.getString(cursor.getColumnIndex("strType")),
                cursor.getInt(cursor.getColumnIndex("idServer")),
                cursor.getLong(cursor.getColumnIndex("totalLength")),
                cursor.getString(cursor.getColumnIndex("originalPath")),
                cursor.getString(cursor.getColumnIndex("convertType")),
                cursor.getString(cursor.getColumnIndex("code")));
    }

    /**
     * Writes a new row and returns the item with the id SQLite gave it.
     */
    @Override
    public MediaFile save(MediaFile item) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // The insert and the id read share one transaction. If either throws, endTransaction in
        // finally rolls back, because setTransactionSuccessful was never reached.
        db.beginTransaction();
        try {
            // Ten placeholders in column order. Changing a column here means changing readDownload
            // and update to match.
            db.execSQL("INSERT INTO downloading(strFileName,strPath,downloadLength,isFinish,strType,idServer,totalLength,originalPath,convertType,code) VALUES(?,?,?,?,?,?,?,?,?,?);",
                    new Object[]{item.getPath(), item.getTitle(), item.getSize(), item.getStatus(), item.getName(),
                            item.getCount(), item.getLastPlayed(), item.getPictureUrl(), item.getPosterUrl(),
                            item.getBackdropUrl()});
            // The rowid of the row just inserted, read on the same connection. It becomes the id
            // that update and deleteById later match against idDownLoad.
            Cursor cursor = db.rawQuery("SELECT last_insert_rowid();", null);
            if (cursor.moveToFirst()) {
                item.setId(cursor.getInt(0));
            }
            cursor.close();
            // Marked only after the id is read, so a failed read discards the insert too.
            db.setTransactionSuccessful();
            return item;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Stores the progress and status. The table's trigger then drops the row if its status is 1.
     */
    @Override
    public MediaFile update(MediaFile item) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // Writes only size, status and lastPlayed; name, title and the URLs keep their saved
        // values. No transaction is used, and an id with no row changes nothing.
        db.execSQL("UPDATE downloading SET downloadLength=?,isFinish=?,totalLength=? WHERE idDownLoad=?;",
                new Object[]{item.getSize(), item.getStatus(), item.getLastPlayed(), item.getId()});
        return item;
    }

    @Override
    public void deleteById(Integer id) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // An id with no matching row deletes nothing and raises no error.
        db.execSQL("DELETE FROM downloading WHERE idDownLoad=?;", new Object[]{id});
    }

    @Override
    public List<MediaFile> findAll() {
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM downloading ORDER BY idDownLoad ASC;", null);
        List<MediaFile> list = new ArrayList<MediaFile>();
        // On an empty table isAfterLast is already true after moveToFirst, so an empty list comes
        // back.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            list.add(readDownload(cursor));
        }
        cursor.close();
        return list;
    }

    @Override
    public HashSet<String> findAllPaths() {
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        // strPath holds the title, the source URL, so the set holds source URLs. Duplicates
        // collapse into one entry, and a null column adds null.
        Cursor cursor = db.rawQuery("SELECT strPath FROM downloading;", null);
        HashSet<String> paths = new HashSet<String>();
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            paths.add(cursor.getString(0));
        }
        cursor.close();
        return paths;
    }
}
