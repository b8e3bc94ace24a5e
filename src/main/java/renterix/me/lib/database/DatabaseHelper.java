/*
 * Owns the SQLite database me.db and its schema at version 9. onCreate builds every table in one
 * pass for a fresh install, while onUpgrade walks from the stored version to the current one
 * through fall-through steps. The create helpers serve both paths, so a table rebuilt during an
 * upgrade matches one made on a fresh install. Callers obtain the helper only through getInstance.
 */
package renterix.me.lib.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the old number, so each
     * increase needs a matching case there.
     */
    private static final int DATABASE_VERSION = 9;
    private static final String DATABASE_NAME = "me.db";
    private static DatabaseHelper instance;

    private DatabaseHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so concurrent first calls create only one helper; the first caller's context is
     * kept and later contexts are ignored.
     */
    public static synchronized DatabaseHelper getInstance(final Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        final SQLiteDatabase mDatabase = db;
        // Tables may be created before the tables they reference, such as files before
        // shareserver, because SQLite checks foreign keys when rows change, not at CREATE TABLE.
        DatabaseHelper.createFilesTable(mDatabase);
        DatabaseHelper.createMovieTable(mDatabase);
        DatabaseHelper.createGenreTable(mDatabase);
        DatabaseHelper.createGenreLinkMovieTable(mDatabase);
        DatabaseHelper.createActorsTable(mDatabase);
        DatabaseHelper.createActorLinkMovieTable(mDatabase);
        mDatabase.execSQL(
                "CREATE TABLE shareserver (idServer INTEGER PRIMARY KEY,strName TEXT,strType TEXT,strIP TEXT,port INTEGER,domain TEXT,username TEXT,password TEXT,accessPath TEXT,code TEXT);");
        DatabaseHelper.createAlbumTable(mDatabase);
        mDatabase.execSQL(
                "CREATE TABLE downloading (idDownLoad INTEGER PRIMARY KEY,strFileName TEXT,strPath TEXT,downloadLength LONG,isFinish INTEGER DEFAULT 0,strType TEXT,idServer INTEGER,totalLength LONG, " +
                        "idMovie INTEGER,originalPath TEXT,convertType TEXT,code TEXT);");
        // After any update of downloading, the trigger deletes every row with isFinish=1, not just
        // the one updated; a row inserted as finished stays until the next update.
        mDatabase.execSQL(
                "CREATE TRIGGER update_downloading AFTER UPDATE ON downloading BEGIN DELETE FROM downloading WHERE isFinish=1; END;");
        DatabaseHelper.createScanFilePathTable(mDatabase);
        DatabaseHelper.createTrackTable(mDatabase);
        DatabaseHelper.createNetMediaCollectTable(mDatabase);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldversion, final int newversion) {
        // each case falls through so that every later upgrade step is applied too
        switch (oldversion) {
            // Example: an install at version 7 skips this block, adds the two code columns, then
            // creates NetMediaCollect. Versions below 6 reach default and their schema is left as
            // it is.
            case 6:
                db.execSQL(
                        "ALTER TABLE downloading ADD originalPath TEXT;");
                db.execSQL(
                        "ALTER TABLE downloading ADD convertType TEXT;");
                // shareserver and downloading are kept, so saved servers and downloads survive;
                // the media tables are dropped and rebuilt empty, so their rows are lost.
                db.execSQL("DROP TABLE files");
                db.execSQL("DROP TABLE movie");
                db.execSQL("DROP TABLE genre");
                db.execSQL("DROP TABLE genrelinkmovie");
                db.execSQL("DROP TABLE actors");
                db.execSQL("DROP TABLE actorlinkmovie");
                db.execSQL("DROP TABLE scanfilepath");
                db.execSQL("DROP TABLE album");
                DatabaseHelper.createFilesTable(db);
                DatabaseHelper.createMovieTable(db);
                DatabaseHelper.createGenreTable(db);
                DatabaseHelper.createGenreLinkMovieTable(db);
                DatabaseHelper.createActorsTable(db);
                DatabaseHelper.createActorLinkMovieTable(db);
                DatabaseHelper.createScanFilePathTable(db);
                DatabaseHelper.createAlbumTable(db);
                // NetMediaCollect is not created here; the fall-through into case 8 creates it.
                DatabaseHelper.createTrackTable(db);

            case 7:
                db.execSQL(
                        "ALTER TABLE shareserver ADD code TEXT;");
                db.execSQL(
                        "ALTER TABLE downloading ADD code TEXT;");
            case 8:
                createNetMediaCollectTable(db);
            // newversion is never read; the starting version alone decides which steps run.
            default:
                break;
        }
    }

    /**
     * idServer defaults to -1 and cascades, so with foreign keys on, deleting a server deletes its
     * albums.
     */
    private static void createAlbumTable(final SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE album (idAlbum INTEGER PRIMARY KEY,strUrl TEXT,strName TEXT,typeOrigin INTEGER,pathCover TEXT,idServer INTEGER DEFAULT -1 REFERENCES shareserver(idServer) ON DELETE CASCADE,scanPath TEXT);");
    }

    /**
     * Neither column references actors or movie, so deleting an actor or movie leaves its links in
     * place.
     */
    private static void createActorLinkMovieTable(final SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE actorlinkmovie (idActor INTEGER,idMovie INTEGER,strRole TEXT);");
    }

    private static void createActorsTable(final SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE actors (idActor INTEGER PRIMARY KEY,strActor TEXT,strThumb TEXT,idNet TEXT);");
    }

    /**
     * Likewise unconstrained, so genre links outlive the genre or movie they name.
     */
    private static void createGenreLinkMovieTable(final SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE genrelinkmovie (idGenre INTEGER,idMovie INTEGER);");
    }

    private static void createGenreTable(final SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE genre (idGenre INTEGER PRIMARY KEY,strGenre TEXT);");
    }

    private static void createFilesTable(final SQLiteDatabase db) {
        // Cascades from shareserver like album, so with foreign keys on, a server's files go with
        // it.
        db.execSQL(
                "CREATE TABLE files (idFile INTEGER PRIMARY KEY,strPath TEXT,strContent TEXT,strFilename TEXT,idServer INTEGER DEFAULT -1 REFERENCES shareserver(idServer) ON DELETE CASCADE," +
                        "file_dir TEXT,directory TEXT);");
    }

    private static void createMovieTable(final SQLiteDatabase db) {
        // idFile is required and cascades, so deleting a files row removes its movie rows when
        // foreign keys are on; c00 to c21 are untyped text slots filled by their readers and
        // writers.
        db.execSQL(
                "CREATE TABLE movie (idMovie INTEGER PRIMARY KEY," +
                        "c00 TEXT," +
                        "c01 TEXT," +
                        "c02 TEXT," +
                        "c03 TEXT," +
                        "c04 TEXT," +
                        "c05 TEXT," +
                        "c06 TEXT," +
                        "c07 TEXT," +
                        "c08 TEXT," +
                        "c09 TEXT," +
                        "c10 TEXT," +
                        "c11 TEXT," +
                        "c12 TEXT," +
                        "c13 TEXT," +
                        "c14 TEXT," +
                        "c15 TEXT," +
                        "c16 TEXT," +
                        "c17 TEXT," +
                        "c18 TEXT," +
                        "c19 TEXT," +
                        "c20 TEXT," +
                        "c21 TEXT," +
                        "idVideo TEXT," +
                        "idFile INTEGER NOT NULL REFERENCES files(idFile) ON DELETE CASCADE," +
                        "typeOrigin INTEGER," +
                        "language TEXT," +
                        "lastTime LONG DEFAULT 0, " +
                        "rate TEXT,resolution TEXT);");
    }

    private static void createScanFilePathTable(final SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE scanfilepath (idScanFilePath INTEGER PRIMARY KEY,filePath TEXT,type INTEGER);");
    }

    private static void createTrackTable(final SQLiteDatabase db) {

        // Unlike movie, lastTime has no default here, so a row inserted without it holds NULL.
        db.execSQL(
                "CREATE TABLE track (id INTEGER PRIMARY KEY,type INTEGER,playpath TEXT,extSubPath TEXT,subName TEXT,audioName TEXT,display TEXT,lastTime LONG);");

    }

    private static void createNetMediaCollectTable(final SQLiteDatabase db) {

        // Created both by onCreate and by the version 8 step; idServer has no foreign key, so
        // deleting a server keeps its collected entries.
        db.execSQL(
                "CREATE TABLE NetMediaCollect (idCollect INTEGER PRIMARY KEY,netmedianame TEXT,netmediapath TEXT,netmediacode TEXT,netmediatype TEXT,idServer INTEGER,originalPath TEXT);");

    }
}
