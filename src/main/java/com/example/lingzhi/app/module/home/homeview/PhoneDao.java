/*
 * Stores and reads name strings in the phone table through the helper above. Each write opens the
 * writable database, runs one parameterized statement and closes it again. query reads every row,
 * newest id first, into a list object kept on the instance.
 */
package com.example.lingzhi.app.module.home.homeview;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class PhoneDao {
    private MyChuangBiao chuangbiao;

    public PhoneDao(Context context) {
        this.chuangbiao=new MyChuangBiao(context);
    }

    public void insert(String name) {
        SQLiteDatabase db = chuangbiao.getWritableDatabase();
        String sql = "insert into phone(name)values(?)";
        db.execSQL(sql, new Object[]{name});
        db.close();
    }

    /**
     * Renames every row whose name equals oldName, so duplicates all change together; a name with
     * no match changes nothing.
     */
    public void update(String oldName,String newName) {
        SQLiteDatabase db = chuangbiao.getWritableDatabase();
        String sql = "update phone set name=?where name=?";
        db.execSQL(sql, new Object[]{newName,oldName});
        db.close();
    }
    /**
     * Removes all rows with this exact name, not just the first one.
     */
    public void delete(String Name) {
        SQLiteDatabase db = chuangbiao.getWritableDatabase();
        String sql = "delete from phone where name=?";
        db.execSQL(sql, new Object[]{Name});
        db.close();
    }

    /**
     * Reused by every query call: it is cleared and refilled, so a list returned earlier changes
     * on the next query.
     */
    ArrayList<ShuJuKuBean> list = new ArrayList<>();

    public ArrayList<ShuJuKuBean> query() {
        SQLiteDatabase db = chuangbiao.getReadableDatabase();
        String sql = "select * from phone order by id desc";
        Cursor cursor = db.rawQuery(sql, null);
        list.clear();
        while (cursor.moveToNext()) {
            int index = cursor.getColumnIndex("name");
            String name = cursor.getString(index);
            ShuJuKuBean souSuoBean = new ShuJuKuBean(name);

            list.add(souSuoBean);
        }
        cursor.close();
        return list;
    }
}
