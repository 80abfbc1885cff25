/*
 * Shows the list of downloads in progress and keeps each row in step with the live download state.
 * While creating holders, the adapter registers itself as DownloadTasksManager's listener, and the
 * manager's callbacks arrive with a task whose tag is cast to a ViewHolder. checkCurrentHolders
 * drops callbacks whose holder now shows a different download id. onBindViewHolder stores the id
 * and position on the holder and hands the holder to the manager. It then sets the row's first
 * state from the manager's status and the files on disk. Completion posts a DownoladEvntBean on
 * the default EventBus carrying the row's bound position.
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
 * 正在下载适配器
 */
public class BeingDownloadAdapter extends RecyclerView.Adapter<BeingDownloadAdapter.ViewHolder> implements DownloadTasksManager.fileDownloadListeners {
    /**
     * Context, list and database helper belong to this adapter instance.
     */
    private Context context;
    //数据集合
    private ArrayList<DownloadListDbBean> downloadList;
    //获取课程数据库操作类
    private CurriculumListDBHelper curriculumListDBHelper;
    //回调接口
    private getItemChilk getItemChilk;

    /**
     * //正在下载适配器
     *
     * @param context 获取内容
     * @param list    获取数据
     */
    public BeingDownloadAdapter(Context context, ArrayList<DownloadListDbBean> list, CurriculumListDBHelper curriculumListDBHelper) {
        // The list is kept by reference; getItemCount and binding read it directly.
        this.downloadList = list;
        this.context = context;
        this.curriculumListDBHelper = curriculumListDBHelper;
    }


    @Override
    public BeingDownloadAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_being_download, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        //回调接口实例化
        DownloadTasksManager.getImpl().setFileDownloadListeners(this);
        return holder;
    }

    @Override
    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    //等待
        final ViewHolder holder = checkCurrentHolders(task);
        if (holder == null) {
            return;
        }
        // Pending moves the bar from the reported byte counts, then the label is set to the
        // pending text again.
        holder.updateDownloading(FileDownloadStatus.pending, soFarBytes, totalBytes);
        holder.mItemDownloadTextState.setText(R.string.tasks_manager_demo_status_pending);
    }

    @Override
    public void started(BaseDownloadTask task) {
    //开始下载
        final ViewHolder holder = checkCurrentHolders(task);
        if (holder == null) {
            return;
        }
        // Started changes only the label; the bar keeps whatever the last update drew.
        holder.mItemDownloadTextState.setText(R.string.tasks_manager_demo_status_started);
    }

    @Override
    public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
    //已连接
        final ViewHolder holder = checkCurrentHolders(task);
        if (holder == null) {
            return;
        }
        holder.updateDownloading(FileDownloadStatus.connected, soFarBytes, totalBytes);
        holder.mItemDownloadTextState.setText(R.string.tasks_manager_demo_status_connected);
    }

    @Override
    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    //进度
        final ViewHolder holder = checkCurrentHolders(task);
        if (holder == null) {
            return;
        }
       SspLogUtils.e("adsasdasdas",Utlis.formatSize(soFarBytes)+" / "+Utlis.formatSize(totalBytes));
        // Each progress tick redraws the bar and the "sofar / total" text through
        // updateDownloading.
        holder.updateDownloading(FileDownloadStatus.progress, soFarBytes, totalBytes);
        holder.mItemDownloadTextState.setText(R.string.tasks_manager_demo_status_progress);
    }

    @Override
    public void completed(BaseDownloadTask task) {
        //完成
        final ViewHolder holder = checkCurrentHolders(task);
        if (holder == null) {
            return;
        }
        // Fills the bar, and the event carries holder.position, the adapter position stored by
        // update() during the last bind.
        holder.updateDownloaded();
        EventBus.getDefault().post(new DownoladEvntBean("下载完成", holder.position));
        SspLogUtils.e("下载完成", "" + holder.position);
    }

    @Override
    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        //暂停
        final ViewHolder tag = checkCurrentHolders(task);
        if (tag == null) {
            return;
        }
        // Paused goes through updateNotDownloaded, which also sets MyApplication.mDownloadState to
        // false and may switch the icon.
        tag.updateNotDownloaded(FileDownloadStatus.paused, soFarBytes, totalBytes);
        tag.mItemDownloadTextState.setText(R.string.tasks_manager_demo_status_paused);
    }

    @Override
    public void error(BaseDownloadTask task, Throwable e) {

        final ViewHolder holder = checkCurrentHolders(task);
        if (holder == null) {
            return;
        }
        // The error callback brings no byte counts, so the task's own large-file counters supply
        // them.
        holder.updateNotDownloaded(FileDownloadStatus.error, task.getLargeFileSoFarBytes(), task.getLargeFileTotalBytes());
    }

    @Override
    public void onBindViewHolder(final BeingDownloadAdapter.ViewHolder viewHolder, final int position) {
        final DownloadListDbBean downloadListDbBean = downloadList.get(position);
        // The id must be stored first, because checkCurrentHolders compares it with incoming tasks
        // once this holder is reused for another download.
        viewHolder.update(downloadListDbBean.getDownloadId(), position);
        //显示序号
        viewHolder.mItemBeingDownloadXuhao.setText(position+1+"");

        //如果名称长度大于30 则认定为JSON数据 需要重新解析
        if (downloadListDbBean.getName().length() > 30) {
            Gson mGson = new Gson();
            CurriculumListBean.DataBean.ListBean mListBean = mGson.fromJson(downloadListDbBean.getName(), CurriculumListBean.DataBean.ListBean.class);
            viewHolder.mItemBeingDownloadTitle.setText(mListBean.getName());
        } else {
            viewHolder.mItemBeingDownloadTitle.setText(downloadListDbBean.getName());
        }

        // A placeholder such as "0MB/<size>" stays until a state update with a non-zero total
        // replaces it.
        viewHolder.mSpeedOfProgress.setText("0MB/" + Utlis.formatSize(downloadListDbBean.getFileSize()));
        // The trial icon appears only when audition is exactly "Y"; null, empty or any other value
        // hides it.
        if (!TextUtils.isEmpty(downloadListDbBean.getAudition()) && downloadListDbBean.getAudition().equals("Y")) {
            viewHolder.mShiting.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mShiting.setVisibility(View.GONE);
        }

        // Re-enabled on every bind because the not-ready branch below disables it and holders are
        // recycled.
        viewHolder.mItemDownloadImgState.setEnabled(true);
        DownloadTasksManager.getImpl().updateViewHolder(viewHolder.id, viewHolder);
        //添加点击事件
        if(getItemChilk!=null){
            viewHolder.mItemDownloadImgState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The third callback argument is the current state label text, not a download
                    // id.
                    String id = viewHolder.mItemDownloadTextState.getText().toString();
                    getItemChilk.setButtonDownloadChilk(position, downloadListDbBean, id);
                }
            });
        }

        // The file name is the last segment after "/"; for a URL ending in "/v/a.mp4", path
        // becomes LZPath + "a.mp4". The same path is also used for the temp-file check.
        String[] split = downloadListDbBean.getUrl().split("[/]");
        final String path = DownloadTasksManager.LZPath + split[split.length - 1];
        final int status;
        if (DownloadTasksManager.getImpl().isReady()) {

            // Checks run in order. pending, started and connected come first because their file
            // may not exist yet. Next, no final file and no temp file shows an empty bar. Then a
            // finished status with a file on disk counts as downloaded, and progress shows live
            // counts. Anything else shows not started with the stored counts.
            status = DownloadTasksManager.getImpl().getStatus(downloadListDbBean.getDownloadId(), path);
            if (status == FileDownloadStatus.pending || status == FileDownloadStatus.started
                    || status == FileDownloadStatus.connected) {
                // start task, but file not created yet
                viewHolder.updateDownloading(status, DownloadTasksManager.getImpl().getSoFar(downloadListDbBean.getDownloadId()),
                        DownloadTasksManager.getImpl().getTotal(downloadListDbBean.getDownloadId()));
            } else if (!new File(path).exists() &&
                    !new File(FileDownloadUtils.getTempPath(path)).exists()) {
                // not exist file
                viewHolder.updateNotDownloaded(status, 0, 0);
            } else if (DownloadTasksManager.getImpl().isDownloaded(status)) {
                // already downloaded and exist the file
                viewHolder.updateDownloaded();
            } else if (status == FileDownloadStatus.progress) {
                // downloading
                viewHolder.updateDownloading(status, DownloadTasksManager.getImpl().getSoFar(downloadListDbBean.getDownloadId()),
                        DownloadTasksManager.getImpl().getTotal(downloadListDbBean.getDownloadId()));
            } else {
                // not start
                viewHolder.updateNotDownloaded(status, DownloadTasksManager.getImpl().getSoFar(downloadListDbBean.getDownloadId()),
                        DownloadTasksManager.getImpl().getTotal(downloadListDbBean.getDownloadId()));
            }
        } else {
            // While the manager is not ready, the row shows a loading label and its button cannot
            // be clicked.
            viewHolder.mItemDownloadTextState.setText(R.string.tasks_manager_demo_status_loading);
            viewHolder.mItemDownloadImgState.setEnabled(false);
        }
    }

    /**
     * Returns the holder only when the task's tag is non-null and the holder's current id equals
     * the task id; otherwise the caller ignores the callback.
     */
    private ViewHolder checkCurrentHolders(BaseDownloadTask task) {
        final ViewHolder tag = (ViewHolder) task.getTag();
        if (tag == null) {
            return null;
        }

        if (tag.id != task.getId()) {
            return null;
        }
        return tag;
    }

    @Override
    public int getItemCount() {
        return downloadList.size();
    }

    /**
     * 获取具体下载者
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        //序号 获取页面中内容
        private TextView mItemBeingDownloadXuhao;
        //标题 获取页面中内容
        private TextView mItemBeingDownloadTitle;
        //进度条 获取页面内容
        private ProgressBar mItemBeingDownloadProgress;
        //下载进度文本
        private TextView mItemDownloadTextState;
        //下载图片
        private ImageView mItemDownloadImgState;
        //下载速度
        private TextView mSpeedOfProgress;
        // 是否支持试听
        private ImageView mShiting;
        /**
         * id and position are set only through update() during binding.
         */
        private int id;
        private int position;


        /**
         * 获取页面内容
         *
         * @param view
         */
        public ViewHolder(View view) {
            super(view);
            mItemBeingDownloadXuhao = (TextView) view.findViewById(R.id.item_being_download_xuhao);
            mItemBeingDownloadTitle = (TextView) view.findViewById(R.id.item_being_download_title);
            mShiting = (ImageView) view.findViewById(R.id.shiting);
            mItemBeingDownloadProgress = (ProgressBar) view.findViewById(R.id.item_being_download_progress);
            mItemDownloadTextState = (TextView) view.findViewById(R.id.item_download_text_state);
            mSpeedOfProgress = (TextView) view.findViewById(R.id.speed_of_progress);
            mItemDownloadImgState = (ImageView) view.findViewById(R.id.item_download_img_state);
        }


        /**
         * Called at the start of each bind so callbacks and the completion event see this row's
         * current download and position.
         */
        public void update(int id, int position) {
            this.id = id;
            this.position = position;
        }

        /**
         * 下载完成
         */
        public void updateDownloaded() {
            // Max 1 with progress 1 draws a full bar without needing byte counts.
            mItemBeingDownloadProgress.setMax(1);
            mItemBeingDownloadProgress.setProgress(1);
            mItemDownloadTextState.setText(R.string.tasks_manager_demo_status_completed);
        }

        public void updateNotDownloaded(final int status, final long sofar, final long total) {
            // Both counts must be positive to draw a percentage: 25 MB of 100 MB gives 0.25, so
            // the progress is 25 of 100. Otherwise the bar is empty with max 1.
            if (sofar > 0 && total > 0) {
                final float percent = sofar
                        / (float) total;
                mItemBeingDownloadProgress.setMax(100);
                mItemBeingDownloadProgress.setProgress((int) (percent * 100));
            } else {
                mItemBeingDownloadProgress.setMax(1);
                mItemBeingDownloadProgress.setProgress(0);
            }
            // With a zero total, the size text is left as it was, for example the bind
            // placeholder.
            if (total != 0) {
                mSpeedOfProgress.setText(Utlis.formatSize(sofar) + " / " + Utlis.formatSize(total));
            }

            // Only error and paused get their own labels; any other status reads as not
            // downloaded.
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
            //设置图标显示
            MyApplication.mDownloadState = false;
            // The global download flag is cleared for every call, but the icon changes only while
            // MyApplication.isKeyDown is true.
            if (MyApplication.isKeyDown) {
                mItemDownloadImgState.setImageResource(R.mipmap.ic_xz_qbks);
            }
        }

        /**
         * 状态
         *
         * @param status
         * @param sofar
         * @param total
         */
        public void updateDownloading(final int status, final long sofar, final long total) {
            // The percent comes from float division: 30 of 120 bytes gives 0.25, so the progress
            // is 25. The method always sets MyApplication.mDownloadState to true at the end.
            final float percent = sofar
                    / (float) total;
            mItemBeingDownloadProgress.setMax(100);
            mItemBeingDownloadProgress.setProgress((int) (percent * 100));
            // As in updateNotDownloaded, the size text is written only when the total is known.
            if (total != 0) {
                mSpeedOfProgress.setText(Utlis.formatSize(sofar) + " / " + Utlis.formatSize(total));
            }
            // Pending gets its own icon, and started, connected, progress and any other status
            // share a second icon; each icon is set only while MyApplication.isKeyDown is true.
            switch (status) {
                case FileDownloadStatus.pending:
                    mItemDownloadTextState.setText(R.string.tasks_manager_demo_status_pending);
                    if (MyApplication.isKeyDown) {
                        mItemDownloadImgState.setImageResource(R.mipmap.ic_xz_ddd);
                    }
                    break;
                case FileDownloadStatus.started:
                    mItemDownloadTextState.setText(R.string.tasks_manager_demo_status_started);
                    if (MyApplication.isKeyDown) {
                        mItemDownloadImgState.setImageResource(R.mipmap.ic_xz_xzz);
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
                default:
                    // Unlisted statuses format the numeric status into the downloading string
                    // resource.
                    mItemDownloadTextState.setText(
                            MyApplication.mCtontext.getString(R.string.tasks_manager_demo_status_downloading, status));
                    if (MyApplication.isKeyDown) {
                        mItemDownloadImgState.setImageResource(R.mipmap.ic_xz_xzz);
                    }
                    break;
            }
            //设置图标显示
            MyApplication.mDownloadState = true;
        }
    }

    /**
     * 用于回调
     */
    public interface getItemChilk {
        /**
         * Receives the clicked position, its record and the row's state label text.
         */
        public void setButtonDownloadChilk(int position, DownloadListDbBean downloadListDbBean, String id);
    }

    /**
     * 设置回调
     *
     * @param getItemChilk
     */
    public void setGetItemChilk(BeingDownloadAdapter.getItemChilk getItemChilk) {
        // Must be set before rows are bound; rows bound earlier get no click handler on the state
        // icon.
        this.getItemChilk = getItemChilk;
    }
}
