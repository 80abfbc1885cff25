/*
 * Opens lzdownloads.db and creates the lzdownloads table the first time the database is opened.
 * The table has the same columns as CurriculumListContact.CREATE_TABLE, which must stay in step
 * with createTable here.
 */
package com.example.lingzhi.app.module.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CurriculumListDBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "lzdownloads.db";
    /**
     * SQLiteOpenHelper calls onUpgrade on the next open when this is higher than the version
     * stored in the file.
     */
    private static final int DATABASE_VERSION = 1;
    public static final String TABLE_NAME = "lzdownloads";
    public CurriculumListDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // SQLiteOpenHelper calls this only while creating a database that has no version yet.
        createTable(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        if(oldVersion == newVersion) {
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+DATABASE_NAME);
            createTable(sqLiteDatabase);
        }

    }

    private void createTable(SQLiteDatabase paramSQLiteDatabase){
        StringBuilder localStringBuilder = new StringBuilder();
        // id is the only key. DownloadId, albumId and url are plain columns without unique
        // constraints, so one download can occupy several rows.
        localStringBuilder.append("CREATE TABLE ").append("lzdownloads").append("(")
                .append("id").append(" INTEGER PRIMARY KEY autoincrement,")
                .append("name").append(" TEXT,")
                .append("DownloadId").append(" integer,")
                .append("albumId").append(" integer,")
                .append("url").append(" TEXT,")
                .append("downloadStatus").append(" TEXT,")
                .append("fileSize").append(" integer,")
                .append("duration").append(" integer,")
                .append("urlPath").append(" TEXT,")
                .append("audition").append(" TEXT")
                .append(");");
        paramSQLiteDatabase.execSQL(localStringBuilder.toString());
    }
}
