/*
 * Keeps scan paths in the scanfilepath table, each with a type, and answers lookups by path and
 * type. Both list reads hand their cursor to readPaths, which returns every path and also appends
 * to the shared list field each path of type 0 or 1 that no longer exists on disk. findAllUrls
 * only returns that field, so it holds entries only after findUrlsByType or findAll has run, and
 * each such read appends again.
 */
package renterix.me.lib.d.a.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import renterix.me.lib.database.dao.DownloadDao;

/**
 * 扫描路径的DAO层接口实现
 *
 */
public final class ScanPathDaoImpl extends BaseDao<String, Integer> implements DownloadDao {
    /** 类型为0或1且已不存在的路径 */
    List<String> list = new ArrayList<String>();

    public ScanPathDaoImpl(Context context) {
        super(context);
    }

    /**
     * Inserts only the path and leaves the type column unset, so the table's default applies.
     * findValue is the method that inserts with a type.
     */
    @Override
    public String save(String filePath) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        String sql = "INSERT INTO scanfilepath(filePath) values(?);";
        Object[] bindArgs = {filePath};
        db.execSQL(sql, bindArgs);
        return filePath;
    }

    /**
     * Returns the list field itself, not a copy, so callers see later appends, and any changes
     * they make stay in the field.
     */
    @Override
    public List<String> findAllUrls() {
        return list;
    }

    /**
     * Returns the paths of one type in ascending idScanFilePath order.
     */
    @Override
    public List<String> findUrlsByType(int type) {
        String sql = "SELECT * FROM scanfilepath WHERE type=? ORDER BY idScanFilePath ASC;";
        String[] selectionArgs = {String.valueOf(type)};
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        return readPaths(cursor);
    }

    /**
     * Counts the rows with the given type, giving 0 when there are none; a COUNT query yields one
     * row, so moveToFirst succeeds.
     */
    @Override
    public int countByType(int type) {
        String sql = "SELECT COUNT(*) FROM scanfilepath WHERE type=?;";
        String[] selectionArgs = {String.valueOf(type)};
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        int count = 0;
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        return count;
    }

    /**
     * Removes the row for this path and type; rows with the same path under another type stay.
     */
    @Override
    public void setFlag(String path,int type) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        String sql = "DELETE FROM scanfilepath WHERE filePath=? AND type=?;";
        Object[] bindArgs = {path, type};
        db.execSQL(sql, bindArgs);
    }

    /**
     * Selects only filePath and type, the two columns readPaths reads, and includes every type.
     */
    @Override
    public List<String> findAll() {
        String sql = "SELECT filePath,type FROM scanfilepath;";
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        return readPaths(cursor);


    }

    /**
     * Collects filePath from every row and closes the cursor; for type 0 or 1, a path missing on
     * disk is also appended to the list field. Example: rows (/a, 0) missing, (/b, 2) missing and
     * (/c, 1) present return [/a, /b, /c], and only /a is appended.
     */
    private List<String> readPaths(Cursor cursor) {
        List<String> list2 = new ArrayList<String>();
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            String filePath = cursor.getString(cursor
                    .getColumnIndex("filePath"));
            int type = cursor.getInt(cursor.getColumnIndex("type"));
            list2.add(filePath);
            if(type == 0 || type == 1) {
                if (!new File(filePath).exists()) {
                    list.add(filePath);
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        return list2;
    }

    /**
     * Removes the path under every type.
     */
    @Override
    public void delete(String filePath) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        String sql = "DELETE FROM scanfilepath WHERE filePath=?;";
        Object[] bindArgs = {filePath};
        db.execSQL(sql, bindArgs);

    }

    /**
     * Returns true when a row has exactly this path and type. String.valueOf turns a null row into
     * the text "null", which is then matched literally.
     */
    @Override
    public boolean existsByPathAndType(String row, int type) {
        String sql = "SELECT filePath FROM scanfilepath WHERE filePath=? AND type=? ;";
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(row), String.valueOf(type)});
        String file = null;
        if (cursor.moveToFirst()) {
            file = cursor.getString(cursor.getColumnIndex("filePath"));
        }
        if (cursor != null) {
            cursor.close();
        }
        if(file != null){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Inserts a new row with the path and type and returns the path unchanged. It does not check
     * whether the pair is already stored; existsByPathAndType can be called first for that.
     */
    @Override
    public String findValue(String value, int type) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        String sql = "INSERT INTO scanfilepath(filePath,type) values(?,?);";
        Object[] bindArgs = {value,type};
        db.execSQL(sql, bindArgs);
        return value;
    }
}
