/*
 * Static data-access helpers for the lzdownloads table of download records, each opened from the
 * given SQLiteOpenHelper. Rows are found by url, albumId and downloadStatus. update and delete
 * match the DownloadId column, and deleteAlbum matches albumId. toContentValues and
 * getBeanFromCursor convert between DownloadListDbBean and the table columns, leaving id to the
 * database. CREATE_TABLE returns the same schema that CurriculumListDBHelper builds.
 */
package com.example.lingzhi.app.module.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.example.lingzhi.app.module.sqlite.bean.DownloadListDbBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * 一切关于CurriculumListContact的数据库操作都在这个类中进行
 * 就像一个DAO， Data AccessObject，数据访问对象类
 */
public class CurriculumListContact {
    /**
     * Must equal the table name that CurriculumListDBHelper creates. The two are separate
     * constants.
     */
    public static final String TABLE_NAME = "lzdownloads";
    public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + CurriculumListContact.TABLE_NAME;
    /**
     * Lists every column created for the table. getBeanFromCursor looks each one up by name.
     */
    private static final String[] AVAILABLE_PROJECTION = {
            "id",
            "name",
            "DownloadId",
            "albumId",
            "url",
            "downloadStatus",
            "fileSize",
            "duration",
            "urlPath",
            "audition",
    };

    /**
     * Builds the statement again on each call. Its column list repeats
     * CurriculumListDBHelper.createTable, and AVAILABLE_PROJECTION and toContentValues must change
     * along with it.
     */
    public static final String CREATE_TABLE() {
        StringBuilder localStringBuilder = new StringBuilder();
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
        return localStringBuilder.toString();
    }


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
     * Returns true when any row stores exactly this url. The cursor is closed on both branches.
     */
    public static boolean isExist(SQLiteOpenHelper dbHelper, String url) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.query(TABLE_NAME, AVAILABLE_PROJECTION, "url =? ", new String[]{url}, null, null, null);
        boolean hasValue;
        if (c.moveToFirst()) {
            hasValue = true;
            Log.d("TAG", "缓存存在");
            c.close();
        } else {
            hasValue = false;
            Log.d("TAG", "缓存不存在");
            c.close();
        }
        return hasValue;
    }

    public static boolean isUserExist(SQLiteOpenHelper dbHelper, String userId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.query(TABLE_NAME, AVAILABLE_PROJECTION, "userId =? ", new String[]{userId}, null, null, null);
        boolean hasValue;
        if (c.moveToFirst()) {
            hasValue = true;
            c.close();
        } else {
            hasValue = false;
            c.close();
        }
        return hasValue;
    }

    /**
     * 获取所有下载记录
     *
     * @param dbHelper
     * @return
     */
    public static List<DownloadListDbBean> query(SQLiteOpenHelper dbHelper) {
        // Returns every download row in SQLite's default order as a new list, which is empty
        // rather than null when there are no rows.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.query(TABLE_NAME, AVAILABLE_PROJECTION, null, null, null, null, null, null);//查询并获得游标
        List<DownloadListDbBean> albumListBeans = new ArrayList<DownloadListDbBean>();
        while (c.moveToNext()) {
            DownloadListDbBean bean = getBeanFromCursor(c);
            albumListBeans.add(bean);
        }
        c.close();
        return albumListBeans;
    }

    /**
     * 查询专辑中下载完毕的课程
     * @param dbHelper
     * @param albumId
     * @param downloadStatus
     * @return
     */
    public static List<DownloadListDbBean> queryDownloadComplete(SQLiteOpenHelper dbHelper, String albumId, String downloadStatus) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = null;
        // Chooses the where clause from whichever filters are non-empty; TextUtils.isEmpty treats
        // null and "" alike. When both are given, both must match; with one, only that one
        // filters. For example, albumId "7" with status "" lists every row of album 7 whatever its
        // status.
        if (!TextUtils.isEmpty(albumId) && !TextUtils.isEmpty(downloadStatus)) {
            c = db.query(TABLE_NAME, AVAILABLE_PROJECTION, "albumId =? and downloadStatus =?", new String[]{albumId, downloadStatus}, null, null, null, null);//查询并获得游标
        } else if (!TextUtils.isEmpty(albumId)) {
            c = db.query(TABLE_NAME, AVAILABLE_PROJECTION, "albumId =? ", new String[]{albumId}, null, null, null, null);//查询并获得游标
        } else if (!TextUtils.isEmpty(downloadStatus)) {
            c = db.query(TABLE_NAME, AVAILABLE_PROJECTION, "downloadStatus =?", new String[]{downloadStatus}, null, null, null, null);//查询并获得游标
        }
        List<DownloadListDbBean> albumListBeans = new ArrayList<DownloadListDbBean>();
        // 两个条件都为空时没有游标，返回空列表
        if (c == null) {
            return albumListBeans;
        }
        while (c.moveToNext()) {
            DownloadListDbBean bean = getBeanFromCursor(c);
            albumListBeans.add(bean);
        }
        c.close();
        return albumListBeans;
    }

    /**
     * 按专辑id和/或url查询一条下载记录
     *
     * @param dbHelper
     * @param albumId
     * @param url
     * @return
     */
    public static DownloadListDbBean query(SQLiteOpenHelper dbHelper, String albumId, String url) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = null;
        // Uses the same filter choice as queryDownloadComplete, but with neither filter it returns
        // null before querying. Only the first row SQLite returns is used, so albumId alone yields
        // one record of that album.
        if (!TextUtils.isEmpty(albumId) && !TextUtils.isEmpty(url)) {
            c = db.query(TABLE_NAME, AVAILABLE_PROJECTION, "albumId =? and url =?", new String[]{albumId, url}, null, null, null, null);//查询并获得游标
        } else if (!TextUtils.isEmpty(albumId)) {
            c = db.query(TABLE_NAME, AVAILABLE_PROJECTION, "albumId =? ", new String[]{albumId}, null, null, null, null);//查询并获得游标
        } else if (!TextUtils.isEmpty(url)) {
            c = db.query(TABLE_NAME, AVAILABLE_PROJECTION, "url =?", new String[]{url}, null, null, null, null);//查询并获得游标
        } else {
            return null;
        }

        DownloadListDbBean bean = null;
        // Gives null when the filters match nothing.
        if (c != null && c.moveToFirst()) {
            c.moveToFirst();
            bean = getBeanFromCursor(c);
        }
        c.close();
        return bean;
    }

    /**
     * 更新下载记录
     *
     * @param dbHelper
     * @param albumListBean
     */
    public static void update(SQLiteOpenHelper dbHelper, DownloadListDbBean albumListBean) {
        //其中第一个参数：数据表名称；第二个参数是ContentValues 的实例，用于装待更新的数据；第三个参数用于指定要更新的条件
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Matches DownloadId, not id, so every row that shares this DownloadId is rewritten. Their
        // albumId and url are overwritten from the bean as well.
        db.update(TABLE_NAME, toContentValues(albumListBean), "DownloadId =? ",
                new String[]{String.valueOf(albumListBean.getDownloadId())});  //where定义你要更新数据必须满足的要求
    }

    /**
     * 插入下载记录
     *
     * @param dbHelper
     * @param albumListBean
     */
    public static void insert(SQLiteOpenHelper dbHelper, DownloadListDbBean albumListBean) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Always adds a row with a new id. No column besides id is unique, so the same download
        // inserted twice is stored twice.
        db.insert(TABLE_NAME, null, toContentValues(albumListBean));  //第一参数：表名称。第二个参数：SQl不允许一个空列，若ContentValues是空的，那么这一列被明确的指明为NULL值
    }

    public static void insertOrReplace(SQLiteOpenHelper dbHelper, DownloadListDbBean albumListBean) {
        // With no id in the values and no unique column, no conflict can occur, so this adds a row
        // just as insert does.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        //CONFLICT_REPLACE 替换的方法
        db.insertWithOnConflict(TABLE_NAME, null, toContentValues(albumListBean),
                SQLiteDatabase.CONFLICT_REPLACE);  //第一参数：表名称。第二个参数：SQl不允许一个空列，若ContentValues是空的，那么这一列被明确的指明为NULL值
    }

    public static void delete(SQLiteOpenHelper dbHelper, String downloadId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Removes all rows with this DownloadId. deleteAlbum below removes all rows of an album
        // instead.
        db.delete(TABLE_NAME, "DownloadId =? ", new String[]{downloadId});
    }

    public static void deleteAlbum(SQLiteOpenHelper dbHelper, String albumId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(TABLE_NAME, "albumId =? ", new String[]{albumId});
    }

    public static void clear(SQLiteOpenHelper dbHelper) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null where clause empties the table but keeps it.
        db.delete(TABLE_NAME, null, null);
    }

    /**
     * id is left out so SQLite assigns it. Every other column is written from the bean, nulls
     * included.
     */
    private static ContentValues toContentValues(DownloadListDbBean albumListBean) {
        ContentValues values = new ContentValues();
        values.put("name", albumListBean.getName());
        values.put("DownloadId", albumListBean.getDownloadId());
        values.put("albumId", albumListBean.getAlbumId());
        values.put("url", albumListBean.getUrl());
        values.put("downloadStatus", albumListBean.getDownloadStatus());
        values.put("fileSize", albumListBean.getFileSize());
        values.put("duration", albumListBean.getDuration());
        values.put("urlPath", albumListBean.getUrlPath());
        values.put("audition", albumListBean.getAudition());
        return values;
    }

    /**
     * Reads the row under the cursor, so the caller must have moved it onto a row. DownloadId,
     * albumId, fileSize and duration come back through getInt as int values.
     */
    private static DownloadListDbBean getBeanFromCursor(Cursor c) {
        int id = c.getInt(c.getColumnIndex("id"));
        String name = c.getString(c.getColumnIndex("name"));
        int downloadId = c.getInt(c.getColumnIndex("DownloadId"));
        int albumId = c.getInt(c.getColumnIndex("albumId"));
        String url = c.getString(c.getColumnIndex("url"));
        String downloadStatus = c.getString(c.getColumnIndex("downloadStatus"));
        int fileSize = c.getInt(c.getColumnIndex("fileSize"));
        int duration = c.getInt(c.getColumnIndex("duration"));
        String urlPath = c.getString(c.getColumnIndex("urlPath"));
        String audition = c.getString(c.getColumnIndex("audition"));

        final DownloadListDbBean bean = new DownloadListDbBean();
        bean.setId(id);
        bean.setName(name);
        bean.setDownloadId(downloadId);
        bean.setAlbumId(albumId);
        bean.setUrl(url);
        bean.setDownloadStatus(downloadStatus);
        bean.setFileSize(fileSize);
        bean.setDuration(duration);
        bean.setUrlPath(urlPath);
        bean.setAudition(audition);
        return bean;
    }
}
