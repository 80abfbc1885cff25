/*
 * Shows an album's completed offline downloads and lets the user play, select and delete them.
 * initView reads the album from the intent, fills the header and wires the adapter callbacks;
 * loadData then fills the list that the adapter was given with rows whose download state is "Y".
 * Playing a row stores the album id and cover in preferences and hands the player a playlist built
 * from the same completed rows. Deleting a single row, or a group in select mode, removes the
 * database row and the local file. It then either shrinks the album record's count and size or
 * removes the album record when no rows remain. For unpaid albums, the presenter's purchase check
 * answers in onDataSucess and can mark the album paid.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.activity.MusicPlayNewEditionActivity;
import com.example.lingzhi.app.module.home.baen.AlbumDetailsBean;
import com.example.lingzhi.app.module.home.baen.CheckPlayBean;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.my.maadpater.DownloadAblumListAdapter;
import com.example.lingzhi.app.module.my.mypresenter.DownloadPresenter;
import com.example.lingzhi.app.module.sqlite.AlbumContact;
import com.example.lingzhi.app.module.sqlite.AlbumDBHelper;
import com.example.lingzhi.app.module.sqlite.CurriculumListContact;
import com.example.lingzhi.app.module.sqlite.CurriculumListDBHelper;
import com.example.lingzhi.app.module.sqlite.bean.AlbumSurfaceBean;
import com.example.lingzhi.app.module.sqlite.bean.DownloadListDbBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.FileUtil;
import com.example.lingzhi.app.util.FileUtilss;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.google.gson.Gson;
import com.hb.dialog.myDialog.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Has two modes: the shanchu icon switches to select mode, which shows the cancel button and the
 * bottom bar with select-all and delete. Cancel, or a finished bulk delete, switches back to
 * normal mode.
 */
public class DownloadAblumListActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {

    private RecyclerView swipeMenu_recyc;

    private TextView mQvxiao;
    /**
     * Count of true entries in the adapter's isSelected map, recomputed from scratch after every
     * checkbox toggle.
     */
    private int mChekBoxNum = 0;


    /**
     * Backing list handed to the adapter in initView. Every add or remove here is followed by a
     * notify call so the rows on screen match it.
     */
    private ArrayList<DownloadListDbBean> listDbBeans = new ArrayList<>();
    private DownloadAblumListAdapter downloadAblumListAdapter;

    private TextView history_record_delete, download_list_size,
            download_list_content, download_list_name,
            download_list_ispurchase, playback_volume;
    private CheckBox history_buttom_checkbox;
    private ImageView dow_wo_fanhui, ib_tongji, shanchu, download_list_img;
    private RelativeLayout history_buttom_list, download_list_delete, xuexijindu_title;
    /**
     * Album passed in as the "AlbumSurfaceBean" extra. Its fields are changed in place and written
     * back through AlbumContact.update.
     */
    private AlbumSurfaceBean albumDetailsBean;
    private AlbumDBHelper albumDBHelper;
    private CurriculumListDBHelper curriculumListDBHelper;
    private DownloadPresenter downloadPresenter;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_download_ablum_list;
    }

    @Override
    protected void initView() {
        albumDBHelper = new AlbumDBHelper(this);
        curriculumListDBHelper = new CurriculumListDBHelper(this);
        downloadPresenter = new DownloadPresenter(this);
        albumDetailsBean = (AlbumSurfaceBean) getIntent().getSerializableExtra("AlbumSurfaceBean");
        if (albumDetailsBean != null) {
            // A "Y" downloadUpdate flag is cleared and saved as soon as the album is opened, so it
            // is not reported again on later visits.
            if (albumDetailsBean.getDownloadUpdate().equals("Y")) {
                albumDetailsBean.setDownloadUpdate("N");
                AlbumContact.update(albumDBHelper, albumDetailsBean);
            }
        }
        dow_wo_fanhui = findViewById(R.id.dow_wo_fanhui);
        download_list_delete = findViewById(R.id.download_list_delete);
        ib_tongji = findViewById(R.id.ib_tongji);
        xuexijindu_title = findViewById(R.id.xuexijindu_title);
        download_list_img = findViewById(R.id.download_list_img);
        playback_volume = findViewById(R.id.playback_volume);
        download_list_name = findViewById(R.id.download_list_name);
        download_list_content = findViewById(R.id.download_list_content);
        download_list_size = findViewById(R.id.download_list_size);
        download_list_ispurchase = findViewById(R.id.download_list_ispurchase);
        shanchu = findViewById(R.id.shanchu);
        mQvxiao = findViewById(R.id.qvxiao);
        swipeMenu_recyc = findViewById(R.id.SwipeMenu_recyc);
        history_buttom_checkbox = findViewById(R.id.history_buttom_checkbox);
        history_record_delete = findViewById(R.id.history_record_delete);
        history_buttom_list = findViewById(R.id.history_buttom_list);
        if (albumDetailsBean != null) {
            // 封面图
            Glide.with(this)
                    .load(albumDetailsBean.getCoverUrl())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).into(download_list_img);
            playback_volume.setText(albumDetailsBean.getBrowsers());
            // A name longer than 30 characters is treated as the JSON of an AlbumDetailsBean, and
            // the title comes from data.name. Names of 30 characters or fewer are shown as they
            // are.
            if (albumDetailsBean.getName().length() > 30) {
                AlbumDetailsBean fromJson = new Gson().fromJson(albumDetailsBean.getName(), AlbumDetailsBean.class);
                download_list_name.setText(fromJson.getData().getName());
            } else {
                download_list_name.setText(albumDetailsBean.getName());
            }
            download_list_content.setText(albumDetailsBean.getContent());
            // Shown as the formatted size followed by " | ", which separates it from the next
            // label.
            download_list_size.setText(FileUtil.formatFileSize(albumDetailsBean.getFileSize()) + " | ");
            if (albumDetailsBean.getIsPaid().equals("Y")) {
                download_list_ispurchase.setText("已购买");
            } else {
                // Unpaid albums show "未购买" at once and fire an asynchronous purchase check;
                // onDataSucess may later change the label to "已购买".
                downloadPresenter.checkPlayStart(albumDetailsBean.getAlbumId() + "");
                download_list_ispurchase.setText("未购买");
            }
        }
        // The header play button shows an animated image while MyApplication.mIsPlayes is set, and
        // a static icon otherwise.
        if (MyApplication.mIsPlayes) {
            Glide.with(this).load(R.mipmap.gif2s).into(ib_tongji);
        } else {
            Glide.with(this).load(R.mipmap.ic_ddd_bbb_).into(ib_tongji);
        }
        downloadAblumListAdapter = new DownloadAblumListAdapter(this, listDbBeans);
        swipeMenu_recyc.setAdapter(downloadAblumListAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        swipeMenu_recyc.setLayoutManager(linearLayoutManager);

        downloadAblumListAdapter.setmOnItemClickLitener(new DownloadAblumListAdapter.OnItemClickLitener() {
            @Override
            public void setItemChilkLintener(View conterView, int mIsPlayePon, DownloadListDbBean downloadListDbBean) {
                // Before the player opens, the album id, the cover URL, the clicked position and
                // the row URL are stored in preferences and MyApplication fields. The ib_tongji
                // button later relies on the stored album id.
                SspPrefUtils.setBoolean("ContinuedState", false);
                SspPrefUtils.setString("ALBUMID", downloadListDbBean.getAlbumId() + "");
                SspPrefUtils.setString("HEADURL", albumDetailsBean.getCoverUrl());
                MyApplication.mIsPlayePon = mIsPlayePon;
                MyApplication.url = downloadListDbBean.getUrl();
                // The playlist is rebuilt from the database rather than from listDbBeans. Each
                // entry is marked paid, takes the album cover and has browsers set to -1.
                List<DownloadListDbBean> list = CurriculumListContact.queryDownloadComplete(curriculumListDBHelper, albumDetailsBean.getAlbumId() + "", "Y");
                ArrayList<CurriculumListBean.DataBean.ListBean> arrayList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    CurriculumListBean.DataBean.ListBean listBean = new CurriculumListBean.DataBean.ListBean();
                    listBean.setName(list.get(i).getName());
                    listBean.setDuration(list.get(i).getDuration());
                    listBean.setCoverUrl(albumDetailsBean.getCoverUrl());//封面
                    listBean.setBrowsers(-1);
                    listBean.setIsPaid("Y");
                    listBean.setAlbumId(list.get(i).getAlbumId());
                    listBean.setAudition(list.get(i).getAudition());
                    listBean.setUrl(list.get(i).getUrl());
                    arrayList.add(listBean);
                }
                SspPrefUtils.setString("ALBUMID", downloadListDbBean.getAlbumId() + "");
                MyApplication.url = downloadListDbBean.getUrl();
                Intent intent = new Intent(DownloadAblumListActivity.this, MusicPlayNewEditionActivity.class);
                intent.putExtra("CurriculumList", arrayList);
                startActivity(intent);
                overridePendingTransition(R.anim.out_to_shang, R.anim.out_to_down);
            }

            @Override
            public void setChekBoxItemChilkLintener(View conterView, int mIsPlayePon, DownloadListDbBean downloadListDbBean) {
                // Toggles the row's entry in the position-keyed isSelected map and redraws only
                // that row. Then all entries are counted to keep select-all in step: with 3 rows,
                // 3 selected checks it, and unticking one leaves 2 of 3, which unchecks it.
                if (!downloadAblumListAdapter.isSelected.get(mIsPlayePon)) {
                    downloadAblumListAdapter.isSelected.put(mIsPlayePon, true);
                    downloadAblumListAdapter.notifyItemChanged(mIsPlayePon);
                } else {
                    downloadAblumListAdapter.isSelected.put(mIsPlayePon, false);
                    downloadAblumListAdapter.notifyItemChanged(mIsPlayePon);
                }
                mChekBoxNum = 0;
                for (Map.Entry<Integer, Boolean> entry : downloadAblumListAdapter.isSelected.entrySet()) {
                    Integer key = entry.getKey();
                    Boolean value = entry.getValue();
                    if (value) {
                        mChekBoxNum++;
                    }
                }
                if (mChekBoxNum == listDbBeans.size()) {
                    history_buttom_checkbox.setChecked(true);
                } else {
                    history_buttom_checkbox.setChecked(false);
                }

            }

            @Override
            public void setDeleteItemChilkLintener(View conterView, int mIsPlayePon, DownloadListDbBean downloadListDbBean) {
                // The row is removed from the shown list before the database row and the file are
                // deleted, so listDbBeans.size() on the next lines already excludes it.
                listDbBeans.remove(mIsPlayePon);
                CurriculumListContact.delete(curriculumListDBHelper, downloadListDbBean.getDownloadId() + "");
                FileUtilss.deleteFiles(downloadListDbBean.getUrlPath());
                // Re-queries the album's remaining download rows to decide whether the album
                // record survives.
                List<DownloadListDbBean> list = CurriculumListContact.queryDownloadComplete(curriculumListDBHelper, downloadListDbBean.getAlbumId() + "", "");
                if (list != null && list.size() > 0) {
                    AlbumSurfaceBean albumSurfaceBean = AlbumContact.query(albumDBHelper, downloadListDbBean.getAlbumId() + "");
                    // The album count is set to the rows still listed, and the size drops by this
                    // row's size. For example, an album of 50 MB minus a 12 MB row is stored and
                    // shown as 38 MB.
                    albumSurfaceBean.setCollectionNum(listDbBeans.size());
                    albumSurfaceBean.setFileSize(albumSurfaceBean.getFileSize() - downloadListDbBean.getFileSize());
                    AlbumContact.update(albumDBHelper, albumSurfaceBean);
                    download_list_size.setText(FileUtil.formatFileSize(albumSurfaceBean.getFileSize()) + " | ");
                } else {
                    // With no rows left, the album record and the file at its cover path are
                    // deleted as well.
                    AlbumContact.delete(albumDBHelper, albumDetailsBean.getAlbumId() + "");
                    FileUtilss.deleteFiles(albumDetailsBean.getCoverUrl());
                }
                downloadAblumListAdapter.notifyDataSetChanged();
            }
        });
        dow_wo_fanhui.setOnClickListener(this);
        download_list_delete.setOnClickListener(this);
        ib_tongji.setOnClickListener(this);
        mQvxiao.setOnClickListener(this);
        shanchu.setOnClickListener(this);
        history_record_delete.setOnClickListener(this);
        history_buttom_checkbox.setOnClickListener(this);

    }

    /**
     * Expects initView to have set albumDetailsBean, since its album id is read here without a
     * null check.
     */
    @Override
    protected void loadData() {
        // Only completed ("Y") downloads are listed. deselectAll runs after the list is filled and
        // only when at least one row was found.
        List<DownloadListDbBean> list = CurriculumListContact.queryDownloadComplete(curriculumListDBHelper, albumDetailsBean.getAlbumId() + "", "Y");
        if (list != null && list.size() > 0) {
            listDbBeans.addAll(list);
            downloadAblumListAdapter.notifyDataSetChanged();
            downloadAblumListAdapter.deselectAll();
        }
    }

    /**
     * Collects the download ids of every row deleted in bulk. The selection walk fills it, and the
     * ids are then used to drop those rows from listDbBeans; nothing in this class empties it.
     */
    private ArrayList<Integer> delete = new ArrayList<>();
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.dow_wo_fanhui:
                finish();
                break;
            //全选
            case R.id.history_buttom_checkbox:
                // The checkbox has already toggled when the click arrives, so isChecked() gives
                // the new state: checked selects every row, unchecked clears them all.
                if (history_buttom_checkbox.isChecked()) {
                    if (downloadAblumListAdapter != null) {
                        downloadAblumListAdapter.selectAll();
                        downloadAblumListAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (downloadAblumListAdapter != null) {
                        downloadAblumListAdapter.deselectAll();
                        downloadAblumListAdapter.notifyDataSetChanged();
                    }
                }
                break;
            //删除
            case R.id.history_record_delete:
                new MyAlertDialog(this).builder()
                        .setTitle("删除")
                        .setMsg("是否删除全部课程？")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (downloadAblumListAdapter != null) {
                                    // Each selected position is processed while listDbBeans is
                                    // still intact, because the map keys are list positions. Rows
                                    // are only taken out of the list after the walk finishes,
                                    // using the collected ids.
                                    for (Map.Entry<Integer, Boolean> entry : downloadAblumListAdapter.isSelected.entrySet()) {
                                        Integer key = entry.getKey();
                                        Boolean value = entry.getValue();
                                        if (value) {
                                            CurriculumListContact.delete(curriculumListDBHelper, listDbBeans.get(key).getDownloadId() + "");
                                            FileUtilss.deleteFiles(listDbBeans.get(key).getUrlPath());
                                            List<DownloadListDbBean> list = CurriculumListContact.queryDownloadComplete(curriculumListDBHelper, listDbBeans.get(key).getAlbumId() + "", "");
                                            if (list != null && list.size() > 0) {
                                                AlbumSurfaceBean albumSurfaceBean = AlbumContact.query(albumDBHelper, listDbBeans.get(key).getAlbumId() + "");
                                                if (albumSurfaceBean != null) {
                                                    // Each deleted row lowers the stored count by one
                                                    // and the stored size by that row's size. The header
                                                    // size label is refreshed each time.
                                                    albumSurfaceBean.setCollectionNum(albumSurfaceBean.getCollectionNum() - 1);
                                                    albumSurfaceBean.setFileSize(albumSurfaceBean.getFileSize() - listDbBeans.get(key).getFileSize());
                                                    AlbumContact.update(albumDBHelper, albumSurfaceBean);
                                                    download_list_size.setText(FileUtil.formatFileSize(albumSurfaceBean.getFileSize()) + " | ");
                                                } else {
                                                    // With no album record found, the screen is closed.
                                                    finish();
                                                }
                                            } else {
                                                // When no download rows remain for the album, the
                                                // album record and its cover file are deleted.
                                                AlbumContact.delete(albumDBHelper, albumDetailsBean.getAlbumId() + "");
                                                FileUtilss.deleteFiles(albumDetailsBean.getCoverUrl());
                                            }
                                            delete.add(listDbBeans.get(key).getDownloadId());

                                        }
                                    }
                                    for (int i = 0; i < delete.size(); i++) {
                                        for (int j = 0; j < listDbBeans.size(); j++) {
                                            if (delete.get(i) == listDbBeans.get(j).getDownloadId()) {
                                                listDbBeans.remove(j);
                                            }
                                        }
                                    }
                                    // Leaves select mode, the same as the cancel button, after the
                                    // list has been trimmed.
                                    mQvxiao.setVisibility(View.GONE);
                                    history_buttom_list.setVisibility(View.GONE);
                                    shanchu.setVisibility(View.VISIBLE);
                                    downloadAblumListAdapter.setState(false);
                                    downloadAblumListAdapter.notifyDataSetChanged();
                                }
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
                break;
            //播放
            case R.id.ib_tongji:
                // Opens the player only if an earlier row click stored an album id in preferences;
                // otherwise a toast asks the user to pick a course.
                if (!TextUtils.isEmpty(SspPrefUtils.getString("ALBUMID", ""))) {
                    startActivity(new Intent(this, MusicPlayNewEditionActivity.class));
                } else {
                    ToastUtils.show(this, "请选择课程进行播放");
                }
                break;
            //取消
            case R.id.qvxiao:
                mQvxiao.setVisibility(View.GONE);
                history_buttom_list.setVisibility(View.GONE);
                shanchu.setVisibility(View.VISIBLE);
                if (downloadAblumListAdapter != null) {
                    downloadAblumListAdapter.setState(false);
                    downloadAblumListAdapter.notifyDataSetChanged();
                }

                break;
            //删除课程
            case R.id.shanchu:
                // Enters select mode: cancel and the bottom bar appear, the delete icon hides, and
                // the adapter is put into its checkbox state.
                mQvxiao.setVisibility(View.VISIBLE);
                history_buttom_list.setVisibility(View.VISIBLE);
                shanchu.setVisibility(View.GONE);
                if (downloadAblumListAdapter != null) {
                    downloadAblumListAdapter.setState(true);
                    downloadAblumListAdapter.notifyDataSetChanged();
                }

                break;
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (downloadPresenter instanceof Contract.BasePresenter) {
            downloadPresenter = (DownloadPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object object) {
        // A reply whose data is "Y" marks the album paid and saves it, so later visits take the
        // "已购买" branch in initView without asking again.
        if (object instanceof CheckPlayBean) {
            CheckPlayBean checkPlayBean = (CheckPlayBean) object;
            if (!TextUtils.isEmpty(checkPlayBean.getData()) && checkPlayBean.getData().equals("Y")) {
                download_list_ispurchase.setText("已购买");
                albumDetailsBean.setIsPaid("Y");
                AlbumContact.update(albumDBHelper, albumDetailsBean);
            } else {
                download_list_ispurchase.setText("未购买");
            }
        }
    }

    @Override
    public void onDataFaile(Object o) {
        SspLogUtils.e("饕餮", "网络请求失败 :" + o.toString());
    }

    @Override
    public void onComplete() {
        SspLogUtils.e("饕餮", "网络请求成功");
    }

    public void state(int position) {
    }
}
