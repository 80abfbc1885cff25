/*
 * Opens lzalbum.db and creates the lzalbum table on first open, with the columns AlbumContact
 * reads and writes. Raising DATABASE_VERSION makes onUpgrade drop the table and rebuild it, which
 * loses every stored album row.
 */
package com.example.lingzhi.app.module.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AlbumDBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "lzalbum.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file and calls onUpgrade on
     * the next open when this is higher.
     */
    private static final int DATABASE_VERSION = 1;
    public static final String TABLE_NAME = "lzalbum";
    public AlbumDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // SQLiteOpenHelper calls this only when the database has no version yet, meaning it is
        // being created.
        createTable(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Uses TABLE_NAME here, while createTable writes the name literally, so both must stay
        // lzalbum.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
        createTable(sqLiteDatabase);
    }

    private void createTable(SQLiteDatabase paramSQLiteDatabase){
        StringBuilder localStringBuilder = new StringBuilder();
        // id is an autoincrement primary key and the only constraint. albumId is a plain integer
        // column, so the same album may appear in several rows.
        localStringBuilder.append("CREATE TABLE ").append("lzalbum").append("(")
                .append("id").append(" INTEGER PRIMARY KEY autoincrement,")
                .append("coverUrl").append(" TEXT,")
                .append("name").append(" TEXT,")
                .append("collectionNum").append(" integer,")
                .append("albumId").append(" integer,")
                .append("content").append(" TEXT,")
                .append("browsers").append(" TEXT,")
                .append("downloadState").append(" TEXT,")
                .append("fileSize").append(" integer,")
                .append("isPaid").append(" TEXT,")
                .append("downloadUpdate").append(" TEXT")
                .append(");");
        paramSQLiteDatabase.execSQL(localStringBuilder.toString());
    }
}
