/*
 * Lists the albums stored in the local album table and shows a count of curriculum rows whose
 * download status equals "N", along with a row that opens BeingDownloadActivity.
 * updateDownloadState re-reads both tables and redraws the badge, the list and the empty view. It
 * runs on resume, when the fragment is unhidden, on a DownoladEvntBean carrying the
 * completed-state string, on the DownloadTasksManager completed callback, and after an album is
 * deleted. Deleting an album removes its table row, its cover file, each matching curriculum row
 * with its file, and its download task, then posts a sticky DownloadDeleteEnvtBean.
 */
package com.example.lingzhi.app.module.Inlistening.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.Inlistening.bean.DownloadDeleteEnvtBean;
import com.example.lingzhi.app.module.downloadmanager.DownloadTasksManager;
import com.example.lingzhi.app.module.my.activity.BeingDownloadActivity;
import com.example.lingzhi.app.module.my.activity.DownloadAblumListActivity;
import com.example.lingzhi.app.module.my.maadpater.DownloadAlbumAdapter;
import com.example.lingzhi.app.module.my.mybean.DownoladEvntBean;
import com.example.lingzhi.app.module.sqlite.AlbumContact;
import com.example.lingzhi.app.module.sqlite.AlbumDBHelper;
import com.example.lingzhi.app.module.sqlite.CurriculumListContact;
import com.example.lingzhi.app.module.sqlite.CurriculumListDBHelper;
import com.example.lingzhi.app.module.sqlite.bean.AlbumSurfaceBean;
import com.example.lingzhi.app.module.sqlite.bean.DownloadListDbBean;
import com.example.lingzhi.app.util.FileUtil;
import com.example.lingzhi.app.util.FileUtilss;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下载完成
 */

public class DownloadCompleteFragment extends Fragment implements View.OnClickListener,DownloadTasksManager.fileDownloadListeners{

    private RelativeLayout mRelativeDownload;
    private TextView mXiaoxiFragmentwodeNum;
    private ImageView mIbTongji;
    /**
     * Created in initView. Every query and delete in this fragment goes through these two helpers.
     */
    private CurriculumListDBHelper curriculumListDBHelper;
    private AlbumDBHelper albumDBHelper;
    private DownloadAlbumAdapter downloadAlbumAdapter;
    /**
     * The adapter holds this same list, so updates clear and refill it in place.
     */
    private ArrayList<AlbumSurfaceBean> surfaceBeans = new ArrayList<>();
    private LinearLayout mDisParticularsKong;
    private TextView space_size;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download_complete, container, false);
        initView(view);
        return view;
    }

    /**
     * Recounted from zero on each updateDownloadState call.
     */
    private int mDownloadNum = 0;
    private int mDownloadCompleteNum = 0;

    private void initView(View view) {

        // The guard avoids a duplicate EventBus registration, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        albumDBHelper = new AlbumDBHelper(getActivity());
        curriculumListDBHelper = new CurriculumListDBHelper(getActivity());

        mXiaoxiFragmentwodeNum = (TextView) view.findViewById(R.id.xiaoxi_fragmentwode_num);
        mRelativeDownload = (RelativeLayout) view.findViewById(R.id.relative_download);
        mIbTongji = (ImageView) view.findViewById(R.id.ib_tongji);
        RecyclerView albumRecyc = (RecyclerView) view.findViewById(R.id.download_recyc);
        space_size =  (TextView) view.findViewById(R.id.space_size);

        mDisParticularsKong = (LinearLayout) view.findViewById(R.id.dis_particulars_kong);

        downloadAlbumAdapter = new DownloadAlbumAdapter(getActivity(), surfaceBeans);
        albumRecyc.setAdapter(downloadAlbumAdapter);
        albumRecyc.setLayoutManager(new LinearLayoutManager(getActivity()));
        downloadAlbumAdapter.setGetOnItemChilk(new DownloadAlbumAdapter.getOnItemChilk() {
            @Override
            public void setOnItemDeleteChilk(AlbumSurfaceBean albumSurfaceBean, int pon) {

                // Nothing is deleted unless the user confirms in the dialog.
                new MyAlertDialog(getActivity()).builder().setTitle("删除").setMsg("是否删除整个专辑？").setPositiveButton("确定", new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //删除数据库中对应的专辑
                        AlbumContact.delete(albumDBHelper, "" + albumSurfaceBean.getAlbumId());
                        //删除根据专辑列表对应的音频

                        FileUtilss.deleteFiles(albumSurfaceBean.getCoverUrl());
                        //删除音频文件
                        List<DownloadListDbBean> list = CurriculumListContact.query(curriculumListDBHelper);
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getAlbumId()==albumSurfaceBean.getAlbumId()) {
                                // Each matching row repeats the delete by album id, and the file
                                // path and download id belong to that row.
                                CurriculumListContact.deleteAlbum(curriculumListDBHelper, "" + list.get(i).getAlbumId());

                                FileUtilss.deleteFiles(list.get(i).getUrlPath());
                                //取消下载
                                DownloadTasksManager.getImpl().clearDownload(list.get(i).getDownloadId(), list.get(i)
                                        .getUrlPath());
                            }
                        }
                        // Removes the entry at the adapter position. updateDownloadState then
                        // reloads from the album table in any case.
                        surfaceBeans.remove(pon);
                        downloadAlbumAdapter.notifyDataSetChanged();

                        EventBus  eventBus = EventBus.getDefault();
                        // The event is posted as sticky, so subscribers that register later still
                        // receive the latest deletion flag.
                        eventBus.postSticky(new DownloadDeleteEnvtBean(true));
                        updateDownloadState();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            }

            @Override
            public void setOnItemChilk(AlbumSurfaceBean content, int pon) {
                Intent intent = new Intent(getActivity(), DownloadAblumListActivity.class);
                intent.putExtra("AlbumSurfaceBean", content);
                startActivity(intent);
            }
        });

        mRelativeDownload.setOnClickListener(this);


        // The listener is set again on every updateDownloadState call, so completion callbacks
        // keep reaching this fragment.
        DownloadTasksManager.getImpl().setFileDownloadListeners(this);

    }


    @Override
    public void onResume() {
        super.onResume();
        updateDownloadState();
        // Shows the available storage as formatted by FileUtil.
        String s = FileUtil.getSdAvailableSize(getActivity());
        space_size.setText(s);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // Runs only when hidden is false. The null check skips calls made before onCreateView
            // has bound the views.
            if (space_size!=null) {
                updateDownloadState();
                String s = FileUtil.getSdAvailableSize(getActivity());
                space_size.setText(s);
            }

        }
        super.onHiddenChanged(hidden);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void DownoladState(DownoladEvntBean downoladEvntBean) {
        // Only the exact completed-state literal triggers a refresh, and all other states are
        // ignored.
        if (downoladEvntBean.getDownloadState().equals("下载完成")) {

            updateDownloadState();

        }
    }

    private void updateDownloadState() {
        DownloadTasksManager.getImpl().setFileDownloadListeners(this);
        mDownloadNum = 0;
        List<DownloadListDbBean> list = CurriculumListContact.query(curriculumListDBHelper);
        for (int i = 0; i < list.size(); i++) {

            // Example: 3 rows with status "N" out of 5 make the badge read "3" and show the
            // download row. With 0 such rows, both the badge and the row are hidden.
            if (list.get(i).getDownloadStatus().equals("N")) {
                mDownloadNum += 1;
            }

        }

        if (mDownloadNum > 0) {
            mXiaoxiFragmentwodeNum.setText(mDownloadNum + "");
            mXiaoxiFragmentwodeNum.setVisibility(View.VISIBLE);
            mRelativeDownload.setVisibility(View.VISIBLE);
        } else {
            mRelativeDownload.setVisibility(View.GONE);

            mXiaoxiFragmentwodeNum.setVisibility(View.GONE);
        }
        List<AlbumSurfaceBean> albumList = AlbumContact.query(albumDBHelper);
        // The list is replaced only when the album table returns at least one row and the adapter
        // exists.
        if (albumList != null && albumList.size() > 0 && downloadAlbumAdapter != null) {
            surfaceBeans.clear();
            surfaceBeans.addAll(albumList);
            downloadAlbumAdapter.notifyDataSetChanged();
        }
        if (albumList != null && albumList.size() > 0) {
            mDisParticularsKong.setVisibility(View.GONE);
        } else {
            // A null or empty album result empties the list and shows the empty-data view.
            surfaceBeans.clear();
            mDisParticularsKong.setVisibility(View.VISIBLE);
            downloadAlbumAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_download:
                Intent intent = new Intent(getActivity(), BeingDownloadActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void completed(BaseDownloadTask task) {
        // Of the download callbacks, only completion triggers a refresh. The others are left
        // empty.
        updateDownloadState();
    }

    @Override
    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    public void error(BaseDownloadTask task, Throwable e) {

    }

    @Override
    public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

    }

    @Override
    public void started(BaseDownloadTask task) {

    }

}
