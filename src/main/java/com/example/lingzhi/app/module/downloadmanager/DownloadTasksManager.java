/*
 * Wraps the FileDownloader library in one process-wide manager. startDownload builds a task bound
 * to a single shared FileDownloadSampleListener. That listener forwards each callback to at most
 * one registered fileDownloadListeners, and on completion marks the matching course row and its
 * album row as downloaded in the local SQLite tables. Pause, clear, status and byte-count calls
 * pass task ids straight to FileDownloader. A SparseArray maps task ids to tasks so a RecyclerView
 * holder can be set as a task's tag. onCreate binds the download service, and onDestroy removes
 * the connection listener and empties the id map.
 */
package com.example.lingzhi.app.module.downloadmanager;

import android.content.Context;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;

import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.my.mybean.DBDownloadBean;
import com.example.lingzhi.app.module.my.mybean.DownoladEvntBean;
import com.example.lingzhi.app.module.sqlite.AlbumContact;
import com.example.lingzhi.app.module.sqlite.AlbumDBHelper;
import com.example.lingzhi.app.module.sqlite.CurriculumListContact;
import com.example.lingzhi.app.module.sqlite.CurriculumListDBHelper;
import com.example.lingzhi.app.module.sqlite.bean.AlbumSurfaceBean;
import com.example.lingzhi.app.module.sqlite.bean.DownloadListDbBean;
import com.example.lingzhi.app.util.SspLogUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class DownloadTasksManager {

    /**
     * Both paths are built when the class is initialised, so FileDownloadHelper must already hold
     * an application context before anything touches this class.
     */
    public static final String LZPath = getDefaultSaveRootPath() + "/lzmusic/download/";
    public static final String LZImgePath = getDefaultSaveRootPath() + "/lzmusic/imge/";

    /**
     * Holds only the most recently started task; every startDownload call overwrites it, and it is
     * static, so it is shared process-wide.
     */
    public static BaseDownloadTask task;

    /**
     * The single outside consumer of download events; setFileDownloadListeners replaces it, and
     * while it is null the callbacks do only their internal work.
     */
    private  fileDownloadListeners fileDownloadListeners;

    /**
     * One listener object is attached to every task started here, so each callback must take the
     * task from its argument rather than from the static field.
     */
    public FileDownloadSampleListener fileDownloadListener = new FileDownloadSampleListener() {

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if (DownloadTasksManager.this.fileDownloadListeners!=null){
                DownloadTasksManager.this.fileDownloadListeners.pending(task, soFarBytes, totalBytes);
            }
        }

        @Override
        protected void started(BaseDownloadTask task) {
            super.started(task);
            if (DownloadTasksManager.this.fileDownloadListeners!=null){
                DownloadTasksManager.this.fileDownloadListeners.started(task);
            }
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            if (DownloadTasksManager.this.fileDownloadListeners!=null){
                DownloadTasksManager.this.fileDownloadListeners.connected(task, etag, isContinue, soFarBytes, totalBytes);
            }
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            SspLogUtils.i("asdasdasda",""+(soFarBytes+totalBytes));
            if (DownloadTasksManager.this.fileDownloadListeners!=null){
                DownloadTasksManager.this.fileDownloadListeners.progress(task, soFarBytes, totalBytes);
            }
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // Posted before any database work, so subscribers hear of the completion even when no
            // course row matches the url.
            EventBus.getDefault().post(new DownoladEvntBean("下载完成", 0));
            AlbumDBHelper DbHelper = new AlbumDBHelper(MyApplication.mCtontext);
            CurriculumListDBHelper curriculumListDBHelper = new CurriculumListDBHelper(MyApplication.mCtontext);
            // The course row is found by the task's url; the first argument is passed empty.
            DownloadListDbBean downloadListDbBean = CurriculumListContact.query(curriculumListDBHelper, "", task.getUrl());
            // Only a url known to the course table changes the tables; otherwise just the event
            // and the forwarded callback happen.
            if (downloadListDbBean!=null){
                downloadListDbBean.setDownloadStatus("Y");
                downloadListDbBean.setFileSize(task.getTotalBytes());
                CurriculumListContact.update(curriculumListDBHelper,downloadListDbBean);
                // The album row is looked up by the course row's album id, turned into a string.
                AlbumSurfaceBean query = AlbumContact.query(DbHelper, downloadListDbBean.getAlbumId() + "");
                query.setCollectionNum(query.getCollectionNum() + 1);
                query.setDownloadUpdate("Y");
                // Adds this file to the album's running size, e.g. an album at 3,000,000 bytes
                // plus a 1,200,000-byte file is stored as 4,200,000.
                query.setFileSize(query.getFileSize()+task.getTotalBytes());
                SspLogUtils.i("dsadasdasda",query.getAlbumId()+"-----"+query.getId()+"-----"+query.getFileSize()+"------"+task.getTotalBytes());
                AlbumContact.update(DbHelper, query);
            }
            // Forwarded after the database writes, so the consumer already sees the updated rows.
            if (DownloadTasksManager.this.fileDownloadListeners!=null){
                DownloadTasksManager.this.fileDownloadListeners.completed(task);
            }
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if (DownloadTasksManager.this.fileDownloadListeners!=null){
                DownloadTasksManager.this.fileDownloadListeners.paused(task, soFarBytes, totalBytes);
            }
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            if (DownloadTasksManager.this.fileDownloadListeners!=null){
                DownloadTasksManager.this.fileDownloadListeners.error(task, e);
            }
        }
    };

    /**
     * Task id to task, filled by addTaskForViewHolder and emptied by releaseTask; nothing else
     * reads it except updateViewHolder.
     */
    private SparseArray<BaseDownloadTask> taskSparseArray = new SparseArray<>();

    /**
     * Checks in order: the cached field if non-empty, then the app's external files directory when
     * an external cache dir exists, storage is mounted and free space is above zero, and otherwise
     * the internal files directory.
     */
    public static String getDefaultSaveRootPath() {
        if (!TextUtils.isEmpty(defaultSaveRootPath)) {
            return defaultSaveRootPath;
        }
        if (FileDownloadHelper.getAppContext().getExternalCacheDir() != null
                && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && Environment.getExternalStorageDirectory().getFreeSpace() > 0) {
            return FileDownloadHelper.getAppContext().getExternalFilesDir("").getAbsolutePath();
        }
        return FileDownloadHelper.getAppContext().getFilesDir().getAbsolutePath();
    }

    private static String defaultSaveRootPath;

    /**
     * The instance is created on first call, when the JVM initialises HolderClass, and the same
     * object is returned afterwards.
     */
    public static DownloadTasksManager getImpl() {
        return HolderClass.INSTANCE;
    }

    /**
     * 开始任务
     * @param url
     * @param absolutePath
     */
    public void startDownload(String url,String absolutePath) {
        SspLogUtils.e("下载url+路径",url+"----"+absolutePath);
        // Asks for up to 100 progress callbacks across the whole download, and attaches the shared
        // listener.
        task = FileDownloader.getImpl().create(url)
                .setPath(absolutePath)
                .setCallbackProgressTimes(100)
                .setListener(fileDownloadListener);
        task.start();
    }

    /**
     * 停止
     * @param id
     */
    public void pauseDownload(int id) {
        FileDownloader.getImpl().pause(id);
    }

    /**
     * 停止全部
     */
    public void pauseAllDownload() {
        FileDownloader.getImpl().pauseAll();
    }

    /**
     * 清除下载任务
     * @param id
     * @param path
     */
    public void clearDownload(int id, String path) {
        // Passes both the id and the target path to the library, which clears that task's stored
        // data and its file.
        FileDownloader.getImpl().clear(id, path);
    }

    public void clearAllDownload() {
        FileDownloader.getImpl().clearAllTaskData();
    }

    /**
     * 设置监听
     * @param fileDownloadListeners
     */
    public void setFileDownloadListeners(DownloadTasksManager.fileDownloadListeners fileDownloadListeners) {
        this.fileDownloadListeners = fileDownloadListeners;
    }

    /**
     * 获得当前Status
     * @param id
     * @param path
     * @return
     */
    public int getStatus(int id, String path) {
        // Gives a FileDownloadStatus value widened to int; pass it to isDownloaded to test for
        // completion.
        return FileDownloader.getImpl().getStatus(id, path);
    }

    public long getTotal(int id) {
        return FileDownloader.getImpl().getTotal(id);
    }

    public long getSoFar(int id) {
        return FileDownloader.getImpl().getSoFar(id);
    }

    private FileDownloadConnectListener listener;

    /**
     * Removes any earlier listener first, so this manager keeps at most one registered with
     * FileDownloader.
     */
    private void registerServiceConnectionListener(final WeakReference<Context> activityWeakReference) {
        if (listener != null) {
            FileDownloader.getImpl().removeServiceConnectListener(listener);
        }

        listener = new FileDownloadConnectListener() {

            @Override
            public void connected() {
                if (activityWeakReference == null || activityWeakReference.get() == null) {
                    return;
                }
            }

            @Override
            public void disconnected() {
                if (activityWeakReference == null || activityWeakReference.get() == null) {
                    return;
                }
            }
        };
        FileDownloader.getImpl().addServiceConnectListener(listener);
    }

    public void onCreate(final WeakReference<Context> activityWeakReferenceWeakReference) {

        // Binding and listener registration happen only while the service is not connected, so a
        // repeat call with the service up does nothing.
        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().bindService();
            registerServiceConnectionListener(activityWeakReferenceWeakReference);
        }
    }

    public void onDestroy() {
        // Running downloads are neither paused nor cleared here; only the listener and the id map
        // are dropped.
        unregisterServiceConnectionListener();
        releaseTask();
    }

    private void unregisterServiceConnectionListener() {
        FileDownloader.getImpl().removeServiceConnectListener(listener);
        listener = null;
    }

    public void addTaskForViewHolder(final BaseDownloadTask task) {
        // Keyed by task id, so adding a second task with the same id replaces the first.
        taskSparseArray.put(task.getId(), task);
    }

    public void removeTaskForViewHolder(final int id) {
        taskSparseArray.remove(id);
    }

    /**
     * 更新下载
     * @param id
     * @param viewHolder
     */
    public void updateViewHolder(final int id, final RecyclerView.ViewHolder viewHolder) {
        // An id never added, or already removed, is ignored.
        final BaseDownloadTask task = taskSparseArray.get(id);
        if (task == null) {
            return;
        }

        // Replaces the task's tag, so whatever reads task.getTag() gets the current holder.
        task.setTag(viewHolder);
    }

    public void releaseTask() {
        taskSparseArray.clear();
    }

    private static final class HolderClass {
        private static final DownloadTasksManager INSTANCE = new DownloadTasksManager();
    }

    public boolean isReady() {
        return FileDownloader.getImpl().isServiceConnected();
    }

    //get. Returns the same object that was passed in
    public DBDownloadBean get(DBDownloadBean model) {
        return model;
    }



    /**
     * True only for the library's completed status; paused, pending, error and all other states
     * give false.
     */
    public boolean isDownloaded(int status) {
        return status == FileDownloadStatus.completed;
    }

    /**
     * 回调提供
     */
    public interface fileDownloadListeners {
        void started(BaseDownloadTask task);

        void paused(BaseDownloadTask task, int soFarBytes, int totalBytes);

        void pending(BaseDownloadTask task, int soFarBytes, int totalBytes);

        void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

        void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes,
                       int totalBytes);

        void error(BaseDownloadTask task, Throwable e);

        /**
         * Called after the course and album rows have been updated for a url found in the course
         * table.
         */
        void completed(BaseDownloadTask task);
    }
}
