/*
 * Reads and writes rows of the files table through the database helper inherited from BaseDao,
 * mapping each row to an Episode and back. Queries open a readable database, walk a Cursor from
 * its first row to past its last, build the results, then close the cursor; writes go through
 * execSQL with bound arguments. Episode fields are stored in differently named columns: path in
 * strPath, url in strContent, name in strFilename, season in idServer, cover in file_dir and
 * subtitle in directory. The lookups keyed on directory or file_dir therefore match an Episode's
 * subtitle or cover.
 */
package renterix.me.lib.d.a.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import renterix.me.lib.database.dao.MovieDao;
import renterix.me.lib.model.Directory;
import renterix.me.lib.model.Episode;
import renterix.me.lib.util.Logger;

/**
 * 本地数据服务的实现类
 */
public final class FilesDaoImpl extends BaseDao<Episode, Integer> implements MovieDao {

    /**
     * Hands the Context to BaseDao; the databaseHelper field used by the methods below comes from
     * that superclass.
     */
    public FilesDaoImpl(Context context) {
        super(context);
    }

    @Override
    public final List<Episode> findAll() {
        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
        // SELECT * is used, so each column is found by name below; on an empty table moveToFirst
        // fails, isAfterLast is already true and the loop never runs, giving an empty list.
        Cursor cursor = db.rawQuery("SELECT * FROM files;", new String[0]);
        List<Episode> files = new ArrayList<Episode>();
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            Integer idFile = cursor.getInt(cursor.getColumnIndex("idFile"));
            String strPath = cursor.getString(cursor.getColumnIndex("strPath"));
            String strContent = cursor.getString(cursor.getColumnIndex("strContent"));
            String strFileName = cursor.getString(cursor.getColumnIndex("strFilename"));
            // The idServer column is what save fills from getSeason; here it is passed as the
            // fifth constructor argument.
            Integer idNode = cursor.getInt(cursor.getColumnIndex("idServer"));
            String file_dir = cursor.getString(cursor.getColumnIndex("file_dir"));
            String directory = cursor.getString(cursor.getColumnIndex("directory"));
            Logger.log("FilesDaoImpl", "id = " + idFile + ", path = " + strPath);
            Episode file1 = new Episode(idFile.intValue(), strFileName, strPath,
                    strContent, idNode, file_dir, directory);
            files.add(file1);
        }
        if (cursor != null) {
            cursor.close();
        }
        return files;
    }

    @Override
    public final Episode save(Episode file) {
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        // Every field except the id is written; SQLite assigns idFile, which is then read back
        // below.
        db.execSQL(
                "INSERT INTO files(strPath,strContent,strFilename,idServer,file_dir,directory) VALUES(?,?,?,?,?,?);",
                new Object[]{file.getPath(), file.getUrl(),
                        file.getName(), file.getSeason(), file.getCover(),
                        file.getSubtitle()});
        // the new row's id is the highest one in the table
        Cursor c = db.rawQuery("select max(idFile) from files", null);
        // If the query returns no row, or the cursor is null, the Episode gets id 0. Example: with
        // existing ids 3 and 7, the new row becomes 8 and the Episode is given 8.
        file.setId(c != null && c.moveToFirst() ? c.getInt(0) : 0);
        if (c != null) {
            c.close();
        }
        return file;
    }

    @Override
    public final Episode update(Episode file) {
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        // Overwrites all six data columns of the row whose idFile equals the Episode's id; if no
        // row has that id nothing changes, and the same object is returned either way.
        db.execSQL(
                "UPDATE files SET strPath=?,strContent=?,strFilename=?,idServer=? ,file_dir=?,directory=? WHERE idFile=?",
                new Object[]{file.getPath(), file.getUrl(),
                        file.getName(), file.getSeason(), file.getCover(),
                        file.getSubtitle(), file.getId()});
        return file;
    }

    @Override
    public final void delete(Episode file) {
        SQLiteDatabase database = this.databaseHelper.getWritableDatabase();
        database.execSQL("PRAGMA foreign_keys=ON;");
        database.execSQL("DELETE FROM files WHERE idFile=?;", new Object[]{Integer.valueOf(file.getId())});
        // After the row is gone, BaseDao's own delete runs for the same Episode.
        super.delete(file);
    }

    @Override
    public Episode findById(Integer id) {
        Episode file = null;
        SQLiteDatabase database = this.databaseHelper.getReadableDatabase();
        // A null id throws NullPointerException at toString before any query runs.
        Cursor cursor = database.rawQuery("SELECT * FROM files WHERE idFile=?;", new String[]{id.toString()});

        // Only the first matching row is read; when none matches, the method returns null.
        if (cursor.moveToFirst()) {
            Integer idFile = cursor.getInt(cursor.getColumnIndex("idFile"));
            String strPath = cursor.getString(cursor.getColumnIndex("strPath"));
            String strContent = cursor.getString(cursor
                    .getColumnIndex("strContent"));
            String strFileName = cursor.getString(cursor
                    .getColumnIndex("strFilename"));
            Integer idNode = cursor.getInt(cursor.getColumnIndex("idServer"));
            String file_dir = cursor.getString(cursor.getColumnIndex("file_dir"));
            String directory = cursor.getString(cursor.getColumnIndex("directory"));
            Logger.log("FilesDaoImpl", "id = " + idFile + ", path = " + strPath);
            file = new Episode(idFile.intValue(), strFileName, strPath,
                    strContent, idNode, file_dir, directory);
        }
        if (cursor != null) {
            cursor.close();
        }
        return file;
    }

    @Override
    public List<String> findNamesByPath(String cover) {
        List<String> strings = new ArrayList<String>();
        SQLiteDatabase database = this.databaseHelper.getReadableDatabase();
        String sql = "SELECT strPath FROM files WHERE directory=?;";
        Cursor cursor = database.rawQuery(sql, new String[]{cover});
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            String strPath = cursor.getString(cursor.getColumnIndex("strPath"));
            strings.add(strPath);
        }
        if (cursor != null) {
            cursor.close();
        }
        return strings;
    }

    @Override
    public void deleteById(Integer id) {
        SQLiteDatabase database = this.databaseHelper.getWritableDatabase();
        database.execSQL("PRAGMA foreign_keys=ON;");
        database.execSQL("DELETE FROM files WHERE idFile=?;", new Object[]{id});
    }

    @Override
    public void insertMovie(Episode t) {
        SQLiteDatabase database = this.databaseHelper.getWritableDatabase();
        database.execSQL(
                "UPDATE files SET strPath=?,strFilename=? WHERE idFile=?",
                new Object[]{t.getPath(), t.getName(), t.getId()});
    }

    @Override
    public void clearAll() {
        SQLiteDatabase database = this.databaseHelper.getWritableDatabase();
        database.execSQL("DELETE FROM files");
    }

    @Override
    public List<Directory> findAllEntries() {
        List<Directory> folderList = new ArrayList<Directory>();
        SQLiteDatabase database = this.databaseHelper.getReadableDatabase();
        // One result row per distinct directory value. count(directory) counts only non-null
        // values, so a NULL directory group reports 0. Example: directories A, A, B give
        // Directory(2, A) and Directory(1, B).
        String sql = "SELECT count(directory),directory FROM files GROUP BY directory";
        Cursor cursor = database.rawQuery(sql, null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            // The count is read by position because its column is named after the whole
            // count(directory) expression.
            int count = cursor.getInt(0);
            String directory = cursor.getString(cursor.getColumnIndex("directory"));
            Directory folder = new Directory(count, directory);
            folderList.add(folder);
        }
        if (cursor != null) {
            cursor.close();
        }
        return folderList;
    }

    @Override
    public List<Integer> findIdsByName(String cover) {
        List<Integer> idFileList = new ArrayList<Integer>();
        SQLiteDatabase database = this.databaseHelper.getReadableDatabase();
        String sql = "SELECT idFile FROM files WHERE directory=?;";
        Cursor cursor = database.rawQuery(sql, new String[]{cover});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int idFile = cursor
                    .getInt(cursor.getColumnIndex("idFile"));
            idFileList.add(idFile);
            cursor.moveToNext();
        }
        if (cursor != null) {
            cursor.close();
        }
        return idFileList;
    }

    @Override
    public String findPathByName(String cover) {
        String path = null;
        SQLiteDatabase database = this.databaseHelper.getReadableDatabase();
        String sql = "SELECT file_dir FROM files WHERE directory=?;";
        Cursor cursor = database.rawQuery(sql, new String[]{cover});
        cursor.moveToFirst();
        // Each pass overwrites path, so the result is the file_dir of the last matching row.
        // Example: rows with file_dir x then y give y. The result is null when nothing matches.
        while (!cursor.isAfterLast()) {
            path = cursor
                    .getString(cursor.getColumnIndex("file_dir"));
            cursor.moveToNext();
        }
        if (cursor != null) {
            cursor.close();
        }
        return path;
    }

    @Override
    public List<Integer> findIdsByPath(String path) {
        {
            List<Integer> idFileList = new ArrayList<Integer>();
            SQLiteDatabase database = this.databaseHelper.getReadableDatabase();
            String sql = "SELECT idFile FROM files where file_dir=?";
            // A null path throws NullPointerException here; a String's toString returns the same
            // string.
            Cursor cursor = database.rawQuery(sql, new String[]{path.toString()});

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int idFile = cursor
                        .getInt(cursor.getColumnIndex("idFile"));
                idFileList.add(idFile);
                cursor.moveToNext();
            }
            if (cursor != null) {
                cursor.close();
            }
            return idFileList;
        }
    }

    @Override
    public void deleteByPath(String path) {
        SQLiteDatabase database = this.databaseHelper.getWritableDatabase();
        database.execSQL("DELETE FROM files where file_dir=?", new Object[]{path});
    }

}
