/*
 * Static data-access helpers for the lzalbum table, which holds album records. Each method takes
 * the SQLiteOpenHelper that owns the database and opens it readable for queries and writable for
 * changes. Lookups, updates and deletes of a single album match on the albumId column.
 * toContentValues turns an AlbumSurfaceBean into column values for writes, and getBeanFromCursor
 * turns a cursor row back into a bean; id is never written and is left to the database.
 */
package com.example.lingzhi.app.module.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.example.lingzhi.app.module.sqlite.bean.AlbumSurfaceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * 一切关于AlbumContact的数据库操作都在这个类中进行
 * 就像一个DAO， Data AccessObject，数据访问对象类
 */
public class AlbumContact {
    /**
     * Must equal the table name that AlbumDBHelper creates. The two are separate constants, so
     * renaming one means changing the other as well.
     */
    public static final String TABLE_NAME = "lzalbum";
    public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + AlbumContact.TABLE_NAME;
    /**
     * Lists every column created for the table. getBeanFromCursor looks each one up by name,
     * and getColumnIndex returns -1 for a name missing from this projection.
     */
    private static final String[] AVAILABLE_PROJECTION = {
            "id",
            "coverUrl",
            "name",
            "collectionNum",
            "albumId",
            "content",
            "browsers",
            "downloadState",
            "fileSize",
            "isPaid",
            "downloadUpdate",
    };

    private static void checkColumns(String[] projection) {
        if (projection != null) {
            HashSet<String> requestedColumns = new HashSet<>(Arrays.asList(projection));
            HashSet<String> availableColumns = new HashSet<>(
                    Arrays.asList(AVAILABLE_PROJECTION));

            // Check if all columns which are requested are available
            if (!availableColumns.containsAll(requestedColumns)) {
                throw new IllegalArgumentException("TAGcheckColumns()-> Unknown columns in projection");
            }
        }
    }

    /**
     * Returns true when at least one row has this albumId. Only the first row is checked, so
     * duplicate rows for one album still give true. The cursor is closed on both branches before
     * the method returns.
     */
    public static boolean isExist(SQLiteOpenHelper dbHelper,String albumId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.query(TABLE_NAME, AVAILABLE_PROJECTION, "albumId =? ", new String[]{albumId}, null, null, null);
        boolean hasValue;
        if (c.moveToFirst()) {
            hasValue = true;
            Log.d("TAG","缓存存在");
            c.close();
        } else {
            hasValue = false;
            Log.d("TAG","缓存不存在");
            c.close();
        }
        return hasValue;
    }

    /**
     * 获取所有专辑的信息
     * @param dbHelper
     * @return
     */
    public static List<AlbumSurfaceBean> query(SQLiteOpenHelper dbHelper) {
        // Returns all rows in the order SQLite yields them, since no ORDER BY is given. An empty
        // table gives an empty list, never null.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.query(TABLE_NAME, AVAILABLE_PROJECTION, null, null, null, null, null, null);//查询并获得游标
        List<AlbumSurfaceBean> albumListBeans = new ArrayList<AlbumSurfaceBean>();
        while (c.moveToNext()) {
            AlbumSurfaceBean bean = getBeanFromCursor(c);
            albumListBeans.add(bean);
        }
        c.close();
        return albumListBeans;
    }

    /**
     * 通过albumId查询专辑信息的方法
     * @param dbHelper
     * @param albumId
     * @return
     */
    public static AlbumSurfaceBean query(SQLiteOpenHelper dbHelper,String albumId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The albumId string is compared with an integer column. SQLite's column affinity converts
        // a numeric string, so "42" matches a stored 42.
        Cursor c = db.query(TABLE_NAME, AVAILABLE_PROJECTION, "albumId =? ", new String[]{albumId}, null, null, null,null);
        AlbumSurfaceBean bean = null;
        // Returns null when no row matches. With duplicate albumIds, only the first row SQLite
        // returns is used.
        if (c != null && c.moveToFirst()) {
            c.moveToFirst();
            bean = getBeanFromCursor(c);
        }
        if (c != null) {
            c.close();
        }
        return bean;
    }

    /**
     * 更新专辑信息
     * @param dbHelper
     * @param albumListBean
     */
    public static void update(SQLiteOpenHelper dbHelper, AlbumSurfaceBean albumListBean) {
        //其中第一个参数：数据表名称；第二个参数是ContentValues 的实例，用于装待更新的数据；第三个参数用于指定要更新的条件
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Rewrites every mapped column of each row whose albumId matches, duplicates included. id
        // is not among the values, so it stays unchanged, and a missing album adds no row.
        db.update(TABLE_NAME, toContentValues(albumListBean), "albumId =? ",
                new String[]{String.valueOf(albumListBean.getAlbumId())});
    }


    public static void insert(SQLiteOpenHelper dbHelper, AlbumSurfaceBean albumListBean) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Always adds a new row with a fresh id. albumId has no unique constraint, so inserting
        // the same album twice leaves two rows; the row id or -1 returned by insert is discarded.
        db.insert(TABLE_NAME, null, toContentValues(albumListBean));  //第一参数：表名称。第二个参数：SQl不允许一个空列，若ContentValues是空的，那么这一列被明确的指明为NULL值
    }

    public static void insertOrReplace(SQLiteOpenHelper dbHelper, AlbumSurfaceBean albumListBean) {
        // CONFLICT_REPLACE acts only on a constraint conflict. The values carry no id and albumId
        // is not unique, so this adds a row just as insert does.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        //CONFLICT_REPLACE 替换的方法
        db.insertWithOnConflict(TABLE_NAME, null, toContentValues(albumListBean),
                SQLiteDatabase.CONFLICT_REPLACE);  //第一参数：表名称。第二个参数：SQl不允许一个空列，若ContentValues是空的，那么这一列被明确的指明为NULL值
    }

    public static void delete(SQLiteOpenHelper dbHelper, String albumid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Removes every row with this albumId. An unknown id deletes nothing.
        db.delete(TABLE_NAME, "albumId =? ", new String[]{albumid});
    }

    public static void clear(SQLiteOpenHelper dbHelper) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null where clause removes all rows but keeps the table.
        db.delete(TABLE_NAME, null, null);
    }

    /**
     * id is omitted so the autoincrement key is assigned on insert. Every other column is written,
     * including nulls from the bean.
     */
    private static ContentValues toContentValues(AlbumSurfaceBean albumListBean) {
        ContentValues values = new ContentValues();
        values.put("coverUrl", albumListBean.getCoverUrl());
        values.put("name", albumListBean.getName());
        values.put("collectionNum", albumListBean.getCollectionNum());
        values.put("albumId", albumListBean.getAlbumId());
        values.put("content", albumListBean.getContent());
        values.put("browsers", albumListBean.getBrowsers());
        values.put("downloadState", albumListBean.getDownloadState());
        values.put("fileSize", albumListBean.getFileSize());
        values.put("isPaid", albumListBean.getIsPaid());
        values.put("downloadUpdate", albumListBean.getDownloadUpdate());
        return values;
    }

    /**
     * Reads the row the cursor currently points at, so callers must move onto a row first.
     * collectionNum, albumId and fileSize are read with getInt, so stored values outside the int
     * range are truncated.
     */
    private static AlbumSurfaceBean getBeanFromCursor(Cursor c) {
        int id = c.getInt(c.getColumnIndex("id"));
        String coverUrl= c.getString(c.getColumnIndex("coverUrl"));
        String name = c.getString(c.getColumnIndex("name"));
        int collectionNum= c.getInt(c.getColumnIndex("collectionNum"));
        int albumId= c.getInt(c.getColumnIndex("albumId"));
        String content= c.getString(c.getColumnIndex("content"));
        String browsers = c.getString(c.getColumnIndex("browsers"));
        String downloadState= c.getString(c.getColumnIndex("downloadState"));
        int fileSize= c.getInt(c.getColumnIndex("fileSize"));
        String isPaid = c.getString(c.getColumnIndex("isPaid"));
        String downloadUpdate = c.getString(c.getColumnIndex("downloadUpdate"));
        final AlbumSurfaceBean albumListBean = new AlbumSurfaceBean();
        albumListBean.setId(id);
        albumListBean.setCoverUrl(coverUrl);
        albumListBean.setName(name);
        albumListBean.setCollectionNum(collectionNum);
        albumListBean.setAlbumId(albumId);
        albumListBean.setContent(content);
        albumListBean.setBrowsers(browsers);
        albumListBean.setDownloadState(downloadState);
        albumListBean.setFileSize(fileSize);
        albumListBean.setIsPaid(isPaid);
        albumListBean.setDownloadUpdate(downloadUpdate);
        return albumListBean;
    }
}
