/*
 * Static helpers that read and write rows of the nowebdisplay table through a caller-supplied
 * SQLiteOpenHelper, turning each row into a NoWebDisplayBean and back. Writes go through
 * toContentValues, which stores name, content and categoryId and leaves id to SQLite. Reads select
 * AVAILABLE_PROJECTION and build beans with getBeanFromCursor. Lookups filter on name, content or
 * categoryId with bound ? arguments, and the two-key lookups choose their WHERE clause from
 * whichever arguments are non-empty. Each method gets the database from the helper on every call
 * and closes the cursor it opens before it returns.
 */
package com.example.lingzhi.app.module.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.example.lingzhi.app.module.sqlite.bean.NoWebDisplayBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class NoWebDisplayContact {
    /**
     * Taken from NoWebDisplayDBHelper, so these queries name the same table that helper creates.
     */
    public static final String TABLE_NAME = NoWebDisplayDBHelper.TABLE_NAME;

    /**
     * Every query reads back exactly these columns, and getBeanFromCursor looks each one up by
     * name.
     */
    private static final String[] AVAILABLE_PROJECTION = new String[]{
            "id",
            "name",
            "categoryId",
            "content"
    };
    /**
     * Throws IllegalArgumentException when any requested column is outside AVAILABLE_PROJECTION. A
     * null projection passes, and duplicates make no difference because both sides become sets.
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
    public static boolean isExist(SQLiteOpenHelper dbHelper, String content){
        // Returns true when at least one row has exactly this content. The cursor is closed on
        // both branches before the result is returned.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor= db.query(TABLE_NAME,
                AVAILABLE_PROJECTION,
                "content =? ",
                new String[]{content},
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

    public static List<NoWebDisplayBean> query(SQLiteOpenHelper dbHelper) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // There is no selection, order or limit, so every row comes back. An empty table yields an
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
        List<NoWebDisplayBean> beans = new ArrayList<>();
        // The cursor starts before the first row, so each moveToNext advances one row until it
        // returns false after the last.
        while (cursor.moveToNext()) {
            beans.add(getBeanFromCursor(cursor));
        }
        cursor.close();
        return beans;
    }
    /**下载列表完成*/
    public static List<NoWebDisplayBean> queryDownloadComplete(SQLiteOpenHelper dbHelper, String name, String content) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        // Filters on whichever of name and content is non-empty. For example, name "a" with
        // content "" gives "name =?" bound to {"a"}. When both are non-empty, both columns must
        // match.
        if(!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(content)){
            cursor = db.query(TABLE_NAME,
                    AVAILABLE_PROJECTION,
                    "name =? and content =?",
                    new String[]{name,content},
                    null, null, null, null
            );
        }else if(!TextUtils.isEmpty(name)&&TextUtils.isEmpty(content)){
            cursor = db.query(TABLE_NAME,
                    AVAILABLE_PROJECTION,
                    "name =? ",
                    new String[]{name},
                    null, null, null, null
            );
        }else if(TextUtils.isEmpty(name)&&!TextUtils.isEmpty(content)){
            cursor = db.query(TABLE_NAME,
                    AVAILABLE_PROJECTION,
                    "content =?",
                    new String[]{content},
                    null, null, null, null
            );
        }

        List<NoWebDisplayBean> beans = new ArrayList<>();
        // With both arguments empty the cursor stays null, so nothing is queried and an empty list
        // is returned.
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
     * Uses the same selection as queryDownloadComplete but returns only the first matching row, or
     * null if none matches. When both arguments are empty it returns null without reading the
     * table.
     */
    public static NoWebDisplayBean query(SQLiteOpenHelper dbHelper, String name, String content) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        NoWebDisplayBean bean = null;
        if(!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(content)){
            cursor = db.query(TABLE_NAME,
                    AVAILABLE_PROJECTION,
                    "name =? and content =?",
                    new String[]{name,content},
                    null, null, null, null
            );
        }else if(!TextUtils.isEmpty(name)&&TextUtils.isEmpty(content)){
            cursor = db.query(TABLE_NAME,
                    AVAILABLE_PROJECTION,
                    "name =? ",
                    new String[]{name},
                    null, null, null, null
            );
        }else if(TextUtils.isEmpty(name)&&!TextUtils.isEmpty(content)){
            cursor = db.query(TABLE_NAME,
                    AVAILABLE_PROJECTION,
                    "content =?",
                    new String[]{content},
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
    public static NoWebDisplayBean classificationQuery(SQLiteOpenHelper dbHelper, String name, String content) {
        // When exactly one argument is non-empty, it filters as query(dbHelper, name, content)
        // does. It returns the first match or null, and returns null without a query when both
        // arguments are empty.
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = null;
        NoWebDisplayBean bean = null;
        if(!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(content)){
            cursor = db.query(TABLE_NAME,
                    AVAILABLE_PROJECTION,
                    "name =? and categoryId =?",
                    new String[]{name,content},
                    null, null, null, null
            );
        }else if(!TextUtils.isEmpty(name)&&TextUtils.isEmpty(content)){
            cursor = db.query(TABLE_NAME,
                    AVAILABLE_PROJECTION,
                    "name =? ",
                    new String[]{name},
                    null, null, null, null
            );
        }else if(TextUtils.isEmpty(name)&&!TextUtils.isEmpty(content)){
            cursor = db.query(TABLE_NAME,
                    AVAILABLE_PROJECTION,
                    "content =?",
                    new String[]{content},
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

    public static void update(SQLiteOpenHelper dbHelper, NoWebDisplayBean bean) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Every row whose name equals the bean's name is given the bean's name, content and
        // categoryId. Rows that share a name therefore all end up with the same values, and id
        // stays unchanged.
        db.update(TABLE_NAME, toContentValues(bean), "name =? ", new String[] { String.valueOf(bean.getName()) });
    }

    public static void insert(SQLiteOpenHelper dbHelper, NoWebDisplayBean entity) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // toContentValues omits id, so the autoincrement key gives the new row its id.
        db.insert(TABLE_NAME, null, toContentValues(entity));
    }

    public static void insertOrReplace(SQLiteOpenHelper dbHelper, NoWebDisplayBean entity) {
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

    /**按分类删除*/
    public static void deletes(SQLiteOpenHelper dbHelper, String categoryId) {
        // Removes every row in the given category. The category is bound as a string argument.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(TABLE_NAME,
                "categoryId =? ",
                new String[]{categoryId});
    }
    public static void clear(SQLiteOpenHelper dbHelper) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null WHERE clause deletes all rows but keeps the table itself.
        db.delete(TABLE_NAME, null, null);
    }

    /**
     * 辅助方法，将 NoWebDisplayBean 对象转换为可以存入到数据库的 ContentValues 对象
     */
    private static ContentValues toContentValues(NoWebDisplayBean dbEntity) {
        // id is left out, so inserts get a generated key and updates never rewrite it.
        ContentValues values = new ContentValues();
        values.put("name", dbEntity.getName());
        values.put("content", dbEntity.getContent());
        values.put("categoryId", dbEntity.getCategoryId());
        return values;
    }

    /**
     * 辅助方法，将数据库中的数据转换为内存数据 NoWebDisplayBean 对象
     *
     * @param cursor 从数据库中读取当前行的 Cursor 对象
     */
    private static NoWebDisplayBean getBeanFromCursor(Cursor cursor){
        // Reads the row the cursor currently points at, so the caller must already have moved it
        // onto a row. Columns are found by name, which works because every query here selects
        // AVAILABLE_PROJECTION. categoryId is read as int, and name and content as String.
        int column_id = cursor.getColumnIndex("id");
        int id = cursor.getInt(column_id);

        int column_name = cursor.getColumnIndex("name");
        String pkName = cursor.getString(column_name);
        int column_content = cursor.getColumnIndex("content");
        String content = cursor.getString(column_content);

        int column_categoryId = cursor.getColumnIndex("categoryId");
        int categoryId = cursor.getInt(column_categoryId);


        NoWebDisplayBean entity = new NoWebDisplayBean();
        entity.setId(id);
        entity.setName(pkName);
        entity.setCategoryId(categoryId);
        entity.setContent(content);
        return entity;
    }

    /**
     * Builds CREATE TABLE text for TABLE_NAME and returns it without executing it.
     */
    public static final String CREATE_TABLE() {
        return new StringBuilder("CREATE TABLE ")
                .append(TABLE_NAME)
                .append("(")
                .append("id").append(" INTEGER PRIMARY KEY autoincrement,")
                .append("name").append(" TEXT,")
                .append("DownloadId").append(" integer,")
                .append("albumId").append(" integer,")
                .append("url").append(" TEXT,")
                .append("downloadStatus").append(" TEXT,")
                .append("fileSize").append(" integer,")
                .append("duration").append(" integer,")
                .append("urlPath").append(" TEXT,")
                .append("audition").append(" TEXT,")
                .append( ");")
                .toString();
    }

    /**
     * Statement text that removes the nowebdisplay table if it exists. It is not executed in this
     * class.
     */
    public static final String DROP_TABLE = "DROP TABLE IF EXISTS "+ TABLE_NAME;
}
