/*
 * Creates and versions the nowebdisplay.db SQLite database, which holds one nowebdisplay table
 * that NoWebDisplayContact reads and writes through an instance of this helper. SQLiteOpenHelper
 * calls onCreate when the file is first opened, and onUpgrade when the stored version is below
 * DATABASE_VERSION. Both paths build the table through createTable.
 */
package com.example.lingzhi.app.module.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库所需表的建立
 */
public class NoWebDisplayDBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "nowebdisplay.db";
    /**
     * Raising this value makes onUpgrade drop and recreate the table, which discards every stored
     * row.
     */
    private static final int DATABASE_VERSION = 1;

    public static final String TABLE_NAME = "nowebdisplay";

    public NoWebDisplayDBHelper(Context context) {
        //CursorFactory设置为null,使用默认值
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    //数据库第一次被创建时onCreate会被调用
    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }
    //如果DATABASE_VERSION值被改为2,系统发现现有数据库版本不同,即会调用onUpgrade
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rows are not migrated. The table is dropped before createTable runs, so after an upgrade
        // it starts empty.
        db.execSQL("DROP TABLE IF EXISTS " +TABLE_NAME);
        createTable(db);
    }
    /**
     * id is an autoincrement primary key. name and content are TEXT and categoryId is integer,
     * which matches how NoWebDisplayContact reads each column.
     */
    private void createTable(SQLiteDatabase db) {
        //建表
        String sql = new StringBuilder("CREATE TABLE ")
                .append(TABLE_NAME)
                .append("(")
                .append("id").append(" INTEGER PRIMARY KEY autoincrement,")
                .append("name").append(" TEXT,")
                .append("categoryId").append(" integer,")
                .append("content").append(" TEXT")
                .append(");")
                .toString();
        db.execSQL(sql);
    }
}
