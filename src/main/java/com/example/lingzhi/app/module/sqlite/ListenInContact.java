/*
 * Static helpers that read and write rows of the listenin table through a caller-supplied
 * SQLiteOpenHelper, turning each row into a ListenInBean and back. Writes go through
 * toContentValues, which leaves out id so SQLite assigns it. Every read selects the columns in
 * AVAILABLE_PROJECTION and builds one bean per row with getBeanFromCursor. Lookups filter on
 * albumId, currlumId and playeState with bound ? arguments, and the two-key lookups build their
 * WHERE clause from whichever keys are non-empty. Each method gets the database from the helper on
 * every call and closes the cursor it opens before it returns.
 */
package com.example.lingzhi.app.module.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.example.lingzhi.app.module.sqlite.bean.ListenInBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class ListenInContact {
    /**
     * Taken from ListenInDBHelper, so the queries here and the table that helper creates use the
     * same name.
     */
    public static final String TABLE_NAME = ListenInDBHelper.TABLE_NAME;

    /**
     * Every query reads back exactly these columns. getBeanFromCursor looks each one up by
     * name, so a new table column must also be listed here to be read.
     */
    private static final String[] AVAILABLE_PROJECTION = new String[]{
            "id",
            "name",
            "albumId",
            "currlumId",
            "playeState",
    };
    /**
     * Throws IllegalArgumentException when any requested column is outside AVAILABLE_PROJECTION. A
     * null projection passes, and duplicate names make no difference because both sides become
     * sets.
     */
    private static void checkColumns(String[] projection) {
        if (projection != null) {
            HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
            HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(AVAILABLE_PROJECTION));
            if (!availableColumns.containsAll(requestedColumns)) {
                throw new IllegalArgumentException("TAGcheckColumns()-> Unknown columns in projection");
            }
        }
    }

    /**判断缓存是否存在*/
    public static boolean isExist(SQLiteOpenHelper dbHelper, String albumId, String DownloadId, String playeState){
        // A row matches only when all three values are equal. moveToFirst is true only if at least
        // one row came back, and the cursor is closed on both branches before the result is
        // returned.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor= db.query(TABLE_NAME,
                AVAILABLE_PROJECTION,
                "albumId =? and currlumId =? and playeState =?",
                new String[]{albumId,DownloadId,playeState},
                null, null, null
        );
        if (cursor.moveToFirst()) {
            Log.d("TAG", "缓存存在");
            cursor.close();
            return true;
        } else {
            Log.d("TAG", "缓存不存在");
            cursor.close();
            return false;
        }
    }

    public static List<ListenInBean> query(SQLiteOpenHelper dbHelper) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // There is no selection, order or limit, so every row comes back. An empty table gives an
        // empty list, not null.
        Cursor cursor = db.query(TABLE_NAME,
                AVAILABLE_PROJECTION,
                null,
                null,
                null,
                null,
                null,
                null
        );
        List<ListenInBean> beans = new ArrayList<>();
        // The cursor starts before the first row, so the first moveToNext lands on row 0 and the
        // loop ends after the last row.
        while (cursor.moveToNext()) {
            beans.add(getBeanFromCursor(cursor));
        }
        cursor.close();
        return beans;
    }
    /**下载列表完成*/
    public static List<ListenInBean> queryDownloadComplete(SQLiteOpenHelper dbHelper, String albumId, String DownloadId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        // The WHERE clause uses only the keys that are non-empty, and DownloadId is matched
        // against the currlumId column. For example, albumId "5" with DownloadId "" gives "albumId
        // =?" bound to {"5"}. When both keys are non-empty, both columns must match.
        if(!TextUtils.isEmpty(albumId)&&!TextUtils.isEmpty(DownloadId)){
            cursor = db.query(TABLE_NAME,
                    AVAILABLE_PROJECTION,
                    "albumId =? and currlumId =?",
                    new String[]{albumId,DownloadId},
                    null, null, null, null
            );
        }else if(!TextUtils.isEmpty(albumId)&&TextUtils.isEmpty(DownloadId)){
            cursor = db.query(TABLE_NAME,
                    AVAILABLE_PROJECTION,
                    "albumId =? ",
                    new String[]{albumId},
                    null, null, null, null
            );
        }else if(TextUtils.isEmpty(albumId)&&!TextUtils.isEmpty(DownloadId)){
            cursor = db.query(TABLE_NAME,
                    AVAILABLE_PROJECTION,
                    "currlumId =?",
                    new String[]{DownloadId},
                    null, null, null, null
            );
        }

        List<ListenInBean> beans = new ArrayList<>();
        // When both keys are empty no branch runs, the cursor stays null, and an empty list is
        // returned without a query.
        if (cursor == null) {
            return beans;
        }
        while (cursor.moveToNext()) {
            beans.add(getBeanFromCursor(cursor));
        }
        cursor.close();
        return beans;
    }

    /**
     * Selects rows exactly as queryDownloadComplete does but returns only the first match, or null
     * when nothing matches. When both keys are empty it returns null without reading the table.
     */
    public static ListenInBean query(SQLiteOpenHelper dbHelper, String albumId, String DownloadId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        ListenInBean bean = null;
        if(!TextUtils.isEmpty(albumId)&&!TextUtils.isEmpty(DownloadId)){
            cursor = db.query(TABLE_NAME,
                    AVAILABLE_PROJECTION,
                    "albumId =? and currlumId =?",
                    new String[]{albumId,DownloadId},
                    null, null, null, null
            );
        }else if(!TextUtils.isEmpty(albumId)&&TextUtils.isEmpty(DownloadId)){
            cursor = db.query(TABLE_NAME,
                    AVAILABLE_PROJECTION,
                    "albumId =? ",
                    new String[]{albumId},
                    null, null, null, null
            );
        }else if(TextUtils.isEmpty(albumId)&&!TextUtils.isEmpty(DownloadId)){
            cursor = db.query(TABLE_NAME,
                    AVAILABLE_PROJECTION,
                    "currlumId =?",
                    new String[]{DownloadId},
                    null, null, null, null
            );
        }else{
            return null;
        }
        // moveToFirst is false on an empty result, which leaves bean null.
        if (cursor != null &&  cursor.moveToFirst()) {
            cursor.moveToFirst();
            bean = getBeanFromCursor(cursor);
        }
        cursor.close();
        return bean;

    }

    /**
     * 精确查询
     */
    public static ListenInBean classificationQuery(SQLiteOpenHelper dbHelper, String albumId, String DownloadId) {
        // Chooses its WHERE clause exactly as query(dbHelper, albumId, DownloadId) does and
        // likewise returns the first match or null.
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = null;
        ListenInBean bean = null;
        if(!TextUtils.isEmpty(albumId)&&!TextUtils.isEmpty(DownloadId)){
            cursor = db.query(TABLE_NAME,
                    AVAILABLE_PROJECTION,
                    "albumId =? and currlumId =?",
                    new String[]{albumId,DownloadId},
                    null, null, null, null
            );
        }else if(!TextUtils.isEmpty(albumId)&&TextUtils.isEmpty(DownloadId)){
            cursor = db.query(TABLE_NAME,
                    AVAILABLE_PROJECTION,
                    "albumId =? ",
                    new String[]{albumId},
                    null, null, null, null
            );
        }else if(TextUtils.isEmpty(albumId)&&!TextUtils.isEmpty(DownloadId)){
            cursor = db.query(TABLE_NAME,
                    AVAILABLE_PROJECTION,
                    "currlumId =?",
                    new String[]{DownloadId},
                    null, null, null, null
            );
        }else{
            return null;
        }
        if (cursor != null && cursor.moveToFirst()) {
            cursor.moveToFirst();
            bean = getBeanFromCursor(cursor);
        }
        cursor.close();
        return bean;
    }

    /**
     * Rows are matched on the bean's albumId and currlumId, turned into strings with
     * String.valueOf for binding. Each match is given the bean's name, albumId, currlumId and
     * playeState. id is not among the values, so it keeps its stored value.
     */
    public static void update(SQLiteOpenHelper dbHelper, ListenInBean bean) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.update(TABLE_NAME, toContentValues(bean), "albumId =? and currlumId =?", new String[] { String.valueOf(bean.getAlbumId()),String.valueOf(bean.getCurrlumId()) });
    }

    public static void insert(SQLiteOpenHelper dbHelper, ListenInBean entity) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // toContentValues omits id, so the autoincrement key gives the new row its id.
        db.insert(TABLE_NAME, null, toContentValues(entity));
    }

    public static void insertOrReplace(SQLiteOpenHelper dbHelper, ListenInBean entity) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // With CONFLICT_REPLACE, when the new row breaks a constraint, the conflicting existing
        // row is deleted and the new row is inserted instead of the insert failing.
        db.insertWithOnConflict(TABLE_NAME, null, toContentValues(entity),SQLiteDatabase.CONFLICT_REPLACE);
    }


    /**按名称删除*/
    public static void delete(SQLiteOpenHelper dbHelper, String name) {
        // Removes every row whose name equals the argument. If no row matches, nothing is deleted.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(TABLE_NAME,
                "name =? ",
                new String[]{name});
    }
    public static void clear(SQLiteOpenHelper dbHelper) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null WHERE clause deletes all rows but keeps the table and its schema.
        db.delete(TABLE_NAME, null, null);
    }

    /**
     * 辅助方法，将 ListenInBean 对象转换为可以存入到数据库的 ContentValues 对象
     */
    private static ContentValues toContentValues(ListenInBean dbEntity) {
        // id is left out, so inserts get a generated key and updates never rewrite it.
        ContentValues values = new ContentValues();
        values.put("name", dbEntity.getName());
        values.put("albumId", dbEntity.getAlbumId());
        values.put("currlumId", dbEntity.getCurrlumId());
        values.put("playeState",dbEntity.getPlayeState());
        return values;
    }

    /**
     * 辅助方法，将数据库中的数据转换为内存数据 ListenInBean 对象
     *
     * @param cursor 从数据库中读取当前行的 Cursor 对象
     */
    private static ListenInBean getBeanFromCursor(Cursor cursor){
        // Reads the row the cursor currently points at, so the caller must already have moved it
        // onto a row. Each column is found by name, which works because every query here selects
        // AVAILABLE_PROJECTION. albumId and currlumId are read as int, and name and playeState as
        // String.
        int column_id = cursor.getColumnIndex("id");
        int id = cursor.getInt(column_id);

        int column_name = cursor.getColumnIndex("name");
        String pkName = cursor.getString(column_name);

        int column_albumId = cursor.getColumnIndex("albumId");
        int austates = cursor.getInt(column_albumId);

        int column_currlumId = cursor.getColumnIndex("currlumId");
        int rank = cursor.getInt(column_currlumId);

        int column_playeState = cursor.getColumnIndex("playeState");
        String playeState = cursor.getString(column_playeState);

        ListenInBean entity = new ListenInBean();
        entity.setId(id);
        entity.setName(pkName);
        entity.setAlbumId(austates);
        entity.setCurrlumId(rank);
        entity.setPlayeState(playeState);
        return entity;
    }

    /**
     * Statement text that removes the listenin table if it exists. It is not executed in this
     * class.
     */
    public static final String DROP_TABLE = "DROP TABLE IF EXISTS "+ TABLE_NAME;
}
