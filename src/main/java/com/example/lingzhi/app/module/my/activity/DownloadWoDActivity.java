/*
 * Shows the user's downloaded albums, read from a local album table, in a list, along with a badge
 * counting unfinished lesson downloads and the free storage size. On each resume it sets itself as
 * the download manager's listener, counts lesson rows whose status is "N" and reloads the album
 * list. onPause clears that listener, and a completed download runs the same refresh. Deleting an
 * album removes its album row and cover file, plus every lesson row and file with the same album
 * id, and clears those tasks from the download manager. The header icon opens the player only when
 * a saved album id exists.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.downloadmanager.DownloadTasksManager;
import com.example.lingzhi.app.module.home.activity.MusicPlayNewEditionActivity;
import com.example.lingzhi.app.module.my.maadpater.DownloadAlbumAdapter;
import com.example.lingzhi.app.module.sqlite.AlbumContact;
import com.example.lingzhi.app.module.sqlite.AlbumDBHelper;
import com.example.lingzhi.app.module.sqlite.CurriculumListContact;
import com.example.lingzhi.app.module.sqlite.CurriculumListDBHelper;
import com.example.lingzhi.app.module.sqlite.bean.AlbumSurfaceBean;
import com.example.lingzhi.app.module.sqlite.bean.DownloadListDbBean;
import com.example.lingzhi.app.util.FileUtil;
import com.example.lingzhi.app.util.FileUtilss;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.util.ArrayList;
import java.util.List;

public class DownloadWoDActivity extends BaseActivity implements View.OnClickListener,DownloadTasksManager.fileDownloadListeners{
    private TextView mXiaoxiFragmentwodeNum;
    private RelativeLayout mRelativeDownload;
    private DownloadAlbumAdapter downloadAlbumAdapter;
    private AlbumDBHelper albumDBHelper;
    private CurriculumListDBHelper curriculumListDBHelper;
    private ArrayList<AlbumSurfaceBean> surfaceBeans = new ArrayList<>();
    private TextView space_size;
    private LinearLayout mDisParticularsKong;

    private int mDownloadNum = 0;     //正在下载的任务的数量
    private int mDownloadCompleteNum = 0;
    private ImageView mIbTongji;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_downloadwo_d;
    }

    @Override
    protected void initView() {
        // Both helpers are created here because the click handler, the refresh and the delete path
        // all query through them.
        albumDBHelper = new AlbumDBHelper(this);
        curriculumListDBHelper = new CurriculumListDBHelper(this);
        ImageView mFinish = (ImageView) findViewById(R.id.dow_wo_fanhui);
        mXiaoxiFragmentwodeNum = (TextView) findViewById(R.id.xiaoxi_fragmentwode_num);
        mRelativeDownload = (RelativeLayout) findViewById(R.id.relative_download);
        mIbTongji = (ImageView) findViewById(R.id.ib_tongji);
        RecyclerView mDownload = (RecyclerView) findViewById(R.id.download_recyc);
        space_size = (TextView) findViewById(R.id.space_size);
        mDisParticularsKong = (LinearLayout) findViewById(R.id.dis_particulars_kong);
        //适配器
        downloadAlbumAdapter = new DownloadAlbumAdapter(this,surfaceBeans);

        mDownload.setAdapter(downloadAlbumAdapter);

        mDownload.setLayoutManager(new LinearLayoutManager(this));

        // The animated image is used while the app-wide playing flag is true, and the static one
        // otherwise. It is chosen only once, in initView, so a change in playback state is not
        // shown until the screen is recreated.
        if (MyApplication.mIsPlayes == true) {
            Glide.with(this).load(R.mipmap.gif2s).into(mIbTongji);
        } else {
            Glide.with(this).load(R.mipmap.ic_ddd_bbb_).into(mIbTongji);
        }

        downloadAlbumAdapter.setGetOnItemChilk(new DownloadAlbumAdapter.getOnItemChilk() {
            @Override
            public void setOnItemDeleteChilk(AlbumSurfaceBean albumSurfaceBean, int position) {
                // The album id is turned into a string for the delete call. The same conversion is
                // used for the lesson rows below.
                AlbumContact.delete(albumDBHelper,albumSurfaceBean.getAlbumId()+"");
                //删除专辑图片
                FileUtilss.deleteFiles(albumSurfaceBean.getCoverUrl());
                //课程列表
                List<DownloadListDbBean> lists = CurriculumListContact.query(curriculumListDBHelper);
                // The lesson rows are loaded once before any deletes, so the loop walks that list.
                // Each matching row removes its own file and clears its own download id and path
                // from the manager.
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).getAlbumId() == albumSurfaceBean.getAlbumId()){
                        //删除课程列表
                        CurriculumListContact.deleteAlbum(curriculumListDBHelper,lists.get(i).getAlbumId()+"");
                        //删除课程文件
                        FileUtilss.deleteFiles(lists.get(i).getUrlPath());
                        //清除记录
                        DownloadTasksManager.getImpl().clearDownload(lists.get(i).getDownloadId(),lists.get(i).getUrlPath());
                    }
                }
                // The position comes from the adapter and indexes the same shared list, so the row
                // disappears without reloading the database.
                surfaceBeans.remove(position);
                downloadAlbumAdapter.notifyDataSetChanged();

            }

            @Override
            public void setOnItemChilk(AlbumSurfaceBean albumSurfaceBean, int position) {
                Intent intent = new Intent(DownloadWoDActivity.this,DownloadAblumListActivity.class);
                intent.putExtra("AlbumSurfaceBean",albumSurfaceBean);
                startActivity(intent);
            }
        });
        mFinish.setOnClickListener(this);
        mRelativeDownload.setOnClickListener(this);
        mIbTongji.setOnClickListener(this);

        //注册下载监听
        DownloadTasksManager.getImpl().setFileDownloadListeners(this);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Clearing the listener while hidden stops completed callbacks from refreshing this screen in
     * the background. onResume sets it again.
     */
    @Override
    protected void onPause() {
        //注销下载监听
        DownloadTasksManager.getImpl().setFileDownloadListeners(null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //注册下载监听
        DownloadTasksManager.getImpl().setFileDownloadListeners(this);
        //更新你的下载状态
       updateDownloadState();
        // Free space is read again on every resume, so it reflects downloads or deletions made on
        // other screens.
        String mAvailableSizes = FileUtil.getSdAvailableSize(DownloadWoDActivity.this);
        space_size.setText(mAvailableSizes);
    }

    private void updateDownloadState() {
        // The counter is reset first, so repeated refreshes do not add to the last total.
        mDownloadNum = 0;
        List<DownloadListDbBean> dataList = CurriculumListContact.query(curriculumListDBHelper);


        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getDownloadStatus().equals("N")) {
                mDownloadNum = mDownloadNum + 1;
            }
        }

        // For example, three rows with status "N" show the badge "3" along with the entry to the
        // downloading screen. Zero such rows hide both.
        if (mDownloadNum > 0) {
            mXiaoxiFragmentwodeNum.setText(mDownloadNum + "");
            mXiaoxiFragmentwodeNum.setVisibility(View.VISIBLE);
            mRelativeDownload.setVisibility(View.VISIBLE);
        } else {
            mRelativeDownload.setVisibility(View.GONE);
            //其他情况不显示数字
            mXiaoxiFragmentwodeNum.setVisibility(View.GONE);
        }
        List<AlbumSurfaceBean> query = AlbumContact.query(albumDBHelper);
        // Both branches clear the list, so the screen always mirrors the table. A null or empty
        // query leaves the list empty.
        if (query != null && query.size() > 0 && downloadAlbumAdapter != null) {
            surfaceBeans.clear();
            surfaceBeans.addAll(query);
            downloadAlbumAdapter.notifyDataSetChanged();
        }else{
            surfaceBeans.clear();
            downloadAlbumAdapter.notifyDataSetChanged();
        }
        // The empty placeholder shows only when no album remains after the reload.
        if (surfaceBeans != null && surfaceBeans.size() > 0){
            mDisParticularsKong.setVisibility(View.GONE);
        }else{
            mDisParticularsKong.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dow_wo_fanhui:
                finish();
                break;
            case R.id.relative_download:
                startActivity(new Intent(DownloadWoDActivity.this, BeingDownloadActivity.class));
                break;
            case R.id.ib_tongji:
                //检查是否为空如果为空  请选择课程 进行播放  非空  进入播放状态
                String setAboum = SspPrefUtils.getString("ALBUMID", "");
                if (TextUtils.isEmpty(setAboum)) {
                    ToastUtils.show(DownloadWoDActivity.this, "请选择课程进行播放");
                } else {
                    startActivity(new Intent(DownloadWoDActivity.this, MusicPlayNewEditionActivity.class));
                }
                break;
        }
    }

    /**
     * Only completed reacts. Pending, progress, pause and error events leave the badge and list
     * unchanged until the next resume or completion.
     */
    @Override
    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    public void started(BaseDownloadTask task) {

    }

    @Override
    public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

    }

    @Override
    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    /**
     * Each finished task triggers a full recount and reload, so the badge drops once its row no
     * longer has status "N".
     */
    @Override
    public void completed(BaseDownloadTask task) {
        //下载完成后刷新下载状态
        updateDownloadState();
    }

    @Override
    public void error(BaseDownloadTask task, Throwable e) {

    }

}
