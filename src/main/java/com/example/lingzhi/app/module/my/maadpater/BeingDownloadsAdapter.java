/*
 * Shows the in-progress download list and keeps each row in step with the download manager. Rows
 * are built from DownloadListDbBean entries. On bind, each row reads the manager's recorded status
 * and whether the target or temp file exists, then draws its progress bar, byte counter, state
 * label and button icon. After that, the manager's listener callbacks find the row through the
 * task's tag and redraw it. The ViewHolder update methods also write MyApplication.mDownloadState
 * and read MyApplication.isKeyDown. A finished row also posts an EventBus event.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.downloadmanager.DownloadTasksManager;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.my.mybean.DownoladEvntBean;
import com.example.lingzhi.app.module.sqlite.CurriculumListDBHelper;
import com.example.lingzhi.app.module.sqlite.bean.DownloadListDbBean;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.Utlis;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as both the RecyclerView adapter and the DownloadTasksManager file listener, so download
 * callbacks arrive here and are routed to the matching row.
 */
public class BeingDownloadsAdapter extends RecyclerView.Adapter<BeingDownloadsAdapter.ViewHolder> implements DownloadTasksManager.fileDownloadListeners {
    /**
     * These fields belong to this adapter instance.
     */
    private Context context;
    /**
     * Holds the rows in display order; each position indexes straight into this list, so it must
     * not change without the adapter being notified.
     */
    private ArrayList<DownloadListDbBean> downloadList;
    private CurriculumListDBHelper curriculumListDBHelper;
    /**
     * Holds the optional button-click callback; it is only attached in onBindViewHolder, so rows
     * bound before it is set get no click handler.
     */
    private getItemChilk getItemChilk;

    public BeingDownloadsAdapter(Context context, ArrayList<DownloadListDbBean> downloadList, CurriculumListDBHelper curriculumListDBHelper) {
        this.context = context;
        this.downloadList = downloadList;
        this.curriculumListDBHelper = curriculumListDBHelper;
    }

    @Override
    public BeingDownloadsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_being_download, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        final DownloadTasksManager mDownloadTasksManager = DownloadTasksManager.getImpl();
        // Registers this adapter as the manager's listener each time a holder is created, so
        // callbacks reach it even before any row is bound.
        mDownloadTasksManager.setFileDownloadListeners(this);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return downloadList.size();
    }

    /**
     * Returns the row a task should update, or null. It uses the holder stored as the task's tag,
     * and drops it when that holder has since been rebound to a different download id, so a
     * recycled row is not overwritten with another task's progress.
     */
    private ViewHolder checkCurrentHolders(final BaseDownloadTask task) {
        final ViewHolder tag = (ViewHolder) task.getTag();
        if (null == tag || tag.id != task.getId()) {
            return null;
        }

        return tag;
    }

    @Override
    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        final ViewHolder tag = checkCurrentHolders(task);
        if (tag == null) {
            return;
        }

        // Draws the pending state with the byte counts the task reports at this point.
        tag.updateDownloading(FileDownloadStatus.pending, soFarBytes, totalBytes);
        tag.mItemDownloadTextState.setText(R.string.tasks_manager_demo_status_pending);
    }

    @Override
    public void started(BaseDownloadTask task) {
        final ViewHolder tag = checkCurrentHolders(task);
        if (tag == null) {
            return;
        }

        tag.mItemDownloadTextState.setText(R.string.tasks_manager_demo_status_started);
    }

    @Override
    public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        final ViewHolder tag = checkCurrentHolders(task);
        if (tag == null) {
            return;
        }

        tag.updateDownloading(FileDownloadStatus.connected, soFarBytes, totalBytes);
        tag.mItemDownloadTextState.setText(R.string.tasks_manager_demo_status_connected);
    }

    @Override
    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        final ViewHolder tag = checkCurrentHolders(task);
        if (tag == null) {
            return;
        }
        // Logs the formatted progress on every progress tick before redrawing the row.
        SspLogUtils.e("adsasdasdas", Utlis.formatSize(soFarBytes) + " / " + Utlis.formatSize(totalBytes));
        tag.updateDownloading(FileDownloadStatus.progress, soFarBytes, totalBytes);
        // This sets the progress label, matching the one set just above by updateDownloading.
        tag.mItemDownloadTextState.setText(R.string.tasks_manager_demo_status_progress);
    }

    @Override
    public void completed(BaseDownloadTask task) {
        final ViewHolder tag = checkCurrentHolders(task);
        if (tag == null) {
            return;
        }
        // Fills the bar and sets the completed label; this also posts the completion event from
        // the holder, and the icon is left as it was.
        tag.updateDownloaded();
        SspLogUtils.e("下载完成", tag.position + "");
    }

    @Override
    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        final ViewHolder tag = checkCurrentHolders(task);
        if (tag == null) {
            return;
        }
        tag.updateNotDownloaded(FileDownloadStatus.paused, soFarBytes, totalBytes);
        tag.mItemDownloadTextState.setText(R.string.tasks_manager_demo_status_paused);
    }

    @Override
    public void error(BaseDownloadTask task, Throwable e) {
        final ViewHolder tag = checkCurrentHolders(task);
        if (tag == null) {
            return;
        }

        // Takes the byte counts from the task itself, because the error callback passes none, so
        // the bar keeps the progress reached before the failure.
        tag.updateNotDownloaded(FileDownloadStatus.error, task.getLargeFileSoFarBytes(), task.getLargeFileTotalBytes());
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final DownloadListDbBean downloadListDbBean = downloadList.get(position);
        // Stores the download id and position first, because checkCurrentHolders compares that id
        // and updateDownloaded posts that position.
        viewHolder.update(downloadListDbBean.getDownloadId(), position);
        viewHolder.mItemBeingDownloadXuhao.setText((position + 1) + "");
        // Treats a name longer than 30 characters as a JSON ListBean and shows its parsed name; a
        // shorter name, such as a short lesson title, is shown as it is.
        if (downloadListDbBean.getName().length() > 30) {
            Gson gson = new Gson();
            CurriculumListBean.DataBean.ListBean listBean = gson.fromJson(downloadListDbBean.getName(), CurriculumListBean.DataBean.ListBean.class);
            viewHolder.mItemBeingDownloadTitle.setText(listBean.getName());
        }else{
            viewHolder.mItemBeingDownloadTitle.setText(downloadListDbBean.getName());
        }
        // Starts the counter at zero downloaded over the stored file size; the status handling
        // below replaces it when real byte counts are known.
        viewHolder.mSpeedOfProgress.setText(0 + "MB" + "/" + Utlis.formatSize(downloadListDbBean.getFileSize()));
        // Shows the audition badge only when the audition flag is exactly "Y"; null, empty or any
        // other value hides it.
        if (!TextUtils.isEmpty(downloadListDbBean.getAudition()) && downloadListDbBean.getAudition().equals("Y")) {
            viewHolder.mShiting.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mShiting.setVisibility(View.GONE);
        }
        // Re-enables the button on every bind, because a recycled holder may still be disabled
        // from the not-ready branch below.
        viewHolder.mItemDownloadImgState.setEnabled(true);
        final DownloadTasksManager mDownloadTasksManager = DownloadTasksManager.getImpl();

        // Hands this holder to the manager under the row's download id so that later task
        // callbacks can be matched to it.
        mDownloadTasksManager.updateViewHolder(viewHolder.id, viewHolder);
        if (getItemChilk != null) {
            viewHolder.mItemDownloadImgState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = viewHolder.mItemDownloadTextState.getText().toString();
                    // Passes the label text shown at click time, so the callback can tell from it
                    // whether to start or pause the download.
                    getItemChilk.setButtonDownloadChilk(position, downloadListDbBean, text);
                }
            });
        }
        // Builds the local file path from the last URL segment; for example, a URL ending in
        // "/a/lesson.mp3" gives LZPath + "lesson.mp3".
        final String[] urlPath = downloadListDbBean.getUrl().split("[/]");
        final String path = DownloadTasksManager.LZPath + urlPath[urlPath.length - 1];
        if (mDownloadTasksManager.isReady()) {
            // The checks run in a fixed order. Pending, started and connected are tested first,
            // because the file may not exist yet. Next, if neither the file nor its temp file
            // exists, the row shows as not downloaded with zero bytes. After that come a finished
            // download, then an active progress state. Anything else is shown as not downloaded
            // with the manager's stored byte counts.
            final int status = mDownloadTasksManager.getStatus(downloadListDbBean.getDownloadId(), path);
            //下载状态判断

            if (status == FileDownloadStatus.pending || status == FileDownloadStatus.started || status == FileDownloadStatus.connected) {
                // start task, but file not created yet
                viewHolder.updateDownloading(status, mDownloadTasksManager.getSoFar(downloadListDbBean.getDownloadId())
                        , mDownloadTasksManager.getTotal(downloadListDbBean.getDownloadId()));
            } else if (!new File(path).exists() &&
                    !new File(FileDownloadUtils.getTempPath(path)).exists()) {
                // not exist file
                viewHolder.updateNotDownloaded(status, 0, 0);
            } else if (mDownloadTasksManager.isDownloaded(status)) {
                // already downloaded and exist
                viewHolder.updateDownloaded();
            } else if (status == FileDownloadStatus.progress) {
                // downloading
                viewHolder.updateDownloading(status, mDownloadTasksManager.getSoFar(downloadListDbBean.getDownloadId())
                        , mDownloadTasksManager.getTotal(downloadListDbBean.getDownloadId()));
            } else {
                // not start
                viewHolder.updateNotDownloaded(status, mDownloadTasksManager.getSoFar(downloadListDbBean.getDownloadId())
                        , mDownloadTasksManager.getTotal(downloadListDbBean.getDownloadId()));
            }
        } else {
            // While the manager is not ready the status cannot be read, so the row shows a loading
            // label and its button is disabled until a later bind.
            viewHolder.mItemDownloadTextState.setText(R.string.tasks_manager_demo_status_loading);
            viewHolder.mItemDownloadImgState.setEnabled(false);
        }

    }

    /**
     * Caches the row's views and the download id and position it is bound to; its update methods
     * are called both from binding and from download callbacks.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mItemBeingDownloadXuhao;
        private TextView mItemBeingDownloadTitle;
        private ImageView mShiting;
        private ProgressBar mItemBeingDownloadProgress;
        private TextView mItemDownloadTextState;
        private TextView mSpeedOfProgress;
        private ImageView mItemDownloadImgState;

        /**
         * Holds the download id of the current row, which is compared with the task id to reject
         * callbacks meant for a row this holder no longer shows.
         */
        private int id;
        private int position;


        public void update(int id, int position) {
            this.id = id;
            this.position = position;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            mItemBeingDownloadXuhao = (TextView) itemView.findViewById(R.id.item_being_download_xuhao);
            mItemBeingDownloadTitle = (TextView) itemView.findViewById(R.id.item_being_download_title);
            mShiting = (ImageView) itemView.findViewById(R.id.shiting);
            mItemBeingDownloadProgress = (ProgressBar) itemView.findViewById(R.id.item_being_download_progress);
            mItemDownloadTextState = (TextView) itemView.findViewById(R.id.item_download_text_state);
            mSpeedOfProgress = (TextView) itemView.findViewById(R.id.speed_of_progress);
            mItemDownloadImgState = (ImageView) itemView.findViewById(R.id.item_download_img_state);
        }

        /**
         * Draws a stopped row. With both counts positive the bar is a percentage; for example, 25
         * of 100 bytes gives 0.25 and a progress of 25 out of 100. Otherwise it is an empty bar
         * with a maximum of 1.
         */
        public void updateNotDownloaded(final int status, final long sofar, final long total) {
            if (sofar > 0 && total > 0) {
                final float percent = sofar
                        / (float) total;
                mItemBeingDownloadProgress.setMax(100);
                final int intPercent = (int) (percent * 100);
                mItemBeingDownloadProgress.setProgress(intPercent);
            } else {
                mItemBeingDownloadProgress.setMax(1);
                mItemBeingDownloadProgress.setProgress(0);
            }
            // Leaves the counter text unchanged when the total is zero, so the size set at bind
            // time stays visible.
            if (total != 0) {
                mSpeedOfProgress.setText(Utlis.formatSize(sofar) + " / " + Utlis.formatSize(total));
            }

            // Maps error and paused to their own labels; every other status, including an unknown
            // one, reads as not downloaded.
            switch (status) {
                case FileDownloadStatus.error:
                    mItemDownloadTextState.setText(R.string.tasks_manager_demo_status_error);
                    break;
                case FileDownloadStatus.paused:
                    mItemDownloadTextState.setText(R.string.tasks_manager_demo_status_paused);
                    break;
                default:
                    mItemDownloadTextState.setText(R.string.tasks_manager_demo_status_not_downloaded);
                    break;
            }
            // Clears the global downloading flag, and swaps the button icon only while
            // MyApplication.isKeyDown is true.
            MyApplication.mDownloadState = false;
            if (MyApplication.isKeyDown) {
                mItemDownloadImgState.setImageResource(R.mipmap.ic_xz_qbks);
            }
        }

        /**
         * Marks the row complete with a full bar of maximum 1 and no byte counter update.
         */
        public void updateDownloaded() {
            mItemBeingDownloadProgress.setMax(1);
            mItemBeingDownloadProgress.setProgress(1);
            mItemDownloadTextState.setText(R.string.tasks_manager_demo_status_completed);
            // Posts the completion event with this row's position; it fires on every bind of an
            // already finished row as well as on the completed callback.
            EventBus.getDefault().post(new DownoladEvntBean("下载完成", position));
        }

        /**
         * Draws an active row and sets the global downloading flag to true; the icon changes again
         * only while isKeyDown is true.
         */
        public void updateDownloading(final int status, final long sofar, final long total) {
            // Computes the bar position as a fraction of the total; for example, 512 of 2048 bytes
            // gives 0.25, shown as 25 out of 100.
            final float percent = sofar
                    / (float) total;
            mItemBeingDownloadProgress.setMax(100);
            mItemBeingDownloadProgress.setProgress((int) (percent * 100));
            if (total != 0) {
                mSpeedOfProgress.setText(Utlis.formatSize(sofar) + " / " + Utlis.formatSize(total));
            }
            switch (status) {
                case FileDownloadStatus.pending:
                    mItemDownloadTextState.setText(R.string.tasks_manager_demo_status_pending);
                    if (MyApplication.isKeyDown) {
                        mItemDownloadImgState.setImageResource(R.mipmap.ic_xz_ddd);
                    }
                    break;
                case FileDownloadStatus.connected:
                    mItemDownloadTextState.setText(R.string.tasks_manager_demo_status_connected);
                    if (MyApplication.isKeyDown) {
                        mItemDownloadImgState.setImageResource(R.mipmap.ic_xz_xzz);
                    }
                    break;
                case FileDownloadStatus.progress:
                    mItemDownloadTextState.setText(R.string.tasks_manager_demo_status_progress);
                    if (MyApplication.isKeyDown) {
                        mItemDownloadImgState.setImageResource(R.mipmap.ic_xz_xzz);
                    }
                    break;
                case FileDownloadStatus.started:
                    mItemDownloadTextState.setText(R.string.tasks_manager_demo_status_started);
                    if (MyApplication.isKeyDown) {
                        mItemDownloadImgState.setImageResource(R.mipmap.ic_xz_xzz);
                    }
                    break;
                default:
                    // For any status without its own case, formats the status code into the
                    // downloading label string.
                    mItemDownloadTextState.setText(MyApplication.mCtontext.getString(R.string.tasks_manager_demo_status_downloading,
                            status));
                    if (MyApplication.isKeyDown) {
                        mItemDownloadImgState.setImageResource(R.mipmap.ic_xz_xzz);
                    }
                    break;
            }
            MyApplication.mDownloadState = true;
        }
    }

    public void setGetItemChilk(getItemChilk getItemChilk) {
        this.getItemChilk = getItemChilk;
    }

    /**
     * Is the callback for a row's state button; it receives the row position, its bean and the
     * state label text read at click time.
     */
    public interface getItemChilk {
        void setButtonDownloadChilk(int postion, DownloadListDbBean downloadListDbBean, String string);
    }
}
