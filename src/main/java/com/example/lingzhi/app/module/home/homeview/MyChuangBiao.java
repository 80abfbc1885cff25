/*
 * Opens the SQLite file ph.db at version 1. The first time the file is created, it builds the
 * phone table with an autoincrement id and a name column.
 */
package com.example.lingzhi.app.module.home.homeview;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyChuangBiao extends SQLiteOpenHelper {
    public MyChuangBiao(Context context) {
        super(context,"ph.db",null,1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String sql="create table phone(id integer primary key autoincrement,name varchar(20))";
        sqLiteDatabase.execSQL(sql);
    }

    /**
     * Does nothing, so raising the version number in the constructor keeps the existing table as
     * it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
