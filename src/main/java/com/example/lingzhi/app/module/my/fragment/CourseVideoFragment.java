/*
 * Lists a live room's video materials ten at a time in a three-column grid and lets the user add,
 * delete, reorder and pick one. Every server call goes through CourseVideoPresenter, and every
 * reply comes back through onDataSucess, which tells replies apart by bean type. The flags
 * addkechengzhuangtai and chaxunkechengzhuangtailist decide whether an arriving page replaces the
 * two row lists or is appended to them. Adding a video takes three steps: the gallery result is
 * uploaded, the upload reply is registered as material, and the add reply reloads page 1.
 * Finishing a drag sends the new priorities of the moved range, and the send button posts the
 * first marked row on EventBus and closes the activity.
 */
package com.example.lingzhi.app.module.my.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseFragment;
import com.example.lingzhi.app.module.my.maadpater.CourseVideoAdpater;
import com.example.lingzhi.app.module.my.mybean.CourseImageDeleteJieshouBean;
import com.example.lingzhi.app.module.my.mybean.CourseVideoAddBean;
import com.example.lingzhi.app.module.my.mybean.CourseVideoChaXunBean;
import com.example.lingzhi.app.module.my.mybean.CourseVideoChaXunYanBean;
import com.example.lingzhi.app.module.my.mybean.CourseVideoSuCaiBean;
import com.example.lingzhi.app.module.my.mypresenter.CourseVideoPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.google.gson.Gson;
import com.hw.videoprocessor.VideoProcessor;
import com.hw.videoprocessor.util.VideoProgressListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.nostra13.universalimageloader.utils.L;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class CourseVideoFragment extends BaseFragment implements View.OnClickListener, Contract.BaseView {
    /**
     * It is created in initView before any query. setPresenter replaces it only when this field
     * already holds a Contract.BasePresenter.
     */
    CourseVideoPresenter courseVideoPresenter;
    /**
     * The dialog is created lazily by diaog. onHiddenChanged dismisses it and nulls it so that the
     * next diaog call builds a fresh one.
     */
    private MyDialog myDialog;

    /**
     * It is replaced by each picker result. At most one video can be selected, so in practice it
     * holds zero or one entries.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    CourseVideoAdpater courseVideoAdpater;
    private ImageView addvideo;
    private RecyclerView recyclerview;
    private ImageView duihao;
    private ImageView buxianshi;


    /**
     * Two index-aligned copies of the loaded rows. xianshilist is reordered by drags and bound to
     * the adapter. xianshilistgengxin keeps the rows in load order, is refilled when a page
     * arrives and drops deleted rows. clearView reads both by index over the dragged range, so that range must exist
     * in both lists.
     */
    List<CourseVideoChaXunBean.DataBean.ListBean> xianshilist = new ArrayList<>();
    List<CourseVideoChaXunYanBean.DataBean.ListBean> xianshilistgengxin = new ArrayList<>();

    /**
     * When true, queries pass kechengid as a course filter and the duihao mark is shown. When
     * false, they pass null and buxianshi is shown instead.
     */
    private boolean chaxunkechengzhuangtai = false;
    /**
     * Both IDs are parsed once in initView from preference strings and reused by every query, add
     * and reload.
     */
    private Integer kechengid;
    private Integer fangjianid;

    /**
     * It is true from the first onMove of a drag until clearView. While it is true,
     * tuozhuaionexiabiao keeps the drag's start index and is not overwritten by later moves.
     */
    private boolean tuozhuaizhuangtai = false;
    /**
     * The start index stays fixed during a drag. tuozhuaitwoxiabiao follows the latest target
     * index. clearView sends priorities for the inclusive range between them and then resets both
     * to 0.
     */
    private int tuozhuaionexiabiao = 0;
    private int tuozhuaitwoxiabiao = 0;

    /**
     * It is set after a successful add. The next list reply then clears both lists and shows only
     * the reloaded page 1.
     */
    private boolean addkechengzhuangtai = false;
    /**
     * It is set by the course-filter toggle. The next list reply then replaces both lists with the
     * reloaded rows instead of appending them.
     */
    private boolean chaxunkechengzhuangtailist = false;
    /**
     * This is the delete gate. It closes on a delete tap and reopens on a delete reply or on any
     * failure.
     */
    private boolean shifoushanchu = true;
    /**
     * This is the last page number requested. The filter toggle also uses it to size a single
     * reload that covers everything loaded so far.
     */
    private int pager = 1;
    private SmartRefreshLayout my_buyLayout;
    /**
     * It is copied from each list reply. Once it is true, load-more only shows a toast and sends
     * no more requests.
     */
    private boolean isLastPage1;
    private TextView bianji;
    private TextView fasong;
    private LinearLayout kechengsucai;
    private LinearLayout my_buy_kong;
    /**
     * When true, the list is not in edit mode and the button reads "编辑". Toggling it sets every
     * row's zhuangtaibiaoji to 2 (editing) or 0.
     */
    private boolean bianjizhuagtai = true;
    private boolean fashongzhuangtai = true;


    @Override
    protected void initView(View view) {
        // Both preferences must hold integer text, because Integer.valueOf throws
        // NumberFormatException otherwise, and that includes the empty default.
        String chaxunKecheng = SspPrefUtils.getString("ZHIBOKECHENGID", "");
        String chaxunfangjian = SspPrefUtils.getString("ZHIBOFANGJIANID", "");

        kechengid = Integer.valueOf(chaxunKecheng);
        fangjianid = Integer.valueOf(chaxunfangjian);

        courseVideoPresenter = new CourseVideoPresenter(this);


        // The loading dialog is shown before the first query. The list reply handler dismisses it
        // with diaog(1), and a failure turns it into the upload-error state.
        diaog(0);

        // The first page asks for 10 rows without a course filter. This matches
        // chaxunkechengzhuangtai starting as false and buxianshi being made visible.
        courseVideoPresenter.chaxunsucai(1, 10, null, fangjianid, "VIDEO");

        my_buyLayout = view.findViewById(R.id.my_buyLayout);
        my_buyLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        my_buyLayout.setEnableLoadMore(true);//是否启用上拉加载功能

        addvideo = view.findViewById(R.id.addvideo);

        recyclerview = view.findViewById(R.id.recyclerview);
        duihao = view.findViewById(R.id.duihao);
        buxianshi = view.findViewById(R.id.buxianshi);
        buxianshi.setVisibility(View.VISIBLE);

        bianji = view.findViewById(R.id.bianji);
        fasong = view.findViewById(R.id.fasong);
        kechengsucai = view.findViewById(R.id.kechengsucai);
        my_buy_kong = view.findViewById(R.id.my_buy_kong);

        bianji.setOnClickListener(this);
        fasong.setOnClickListener(this);
        kechengsucai.setOnClickListener(this);
        addvideo.setOnClickListener(this);

        recyclerview = view.findViewById(R.id.recyclerview);
        // Three columns make the layout a GridLayoutManager, so getMovementFlags allows dragging
        // in all four directions.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recyclerview.setLayoutManager(manager);


        // gexinkongjian creates courseVideoAdpater, so it must run before the click listener is
        // attached to it on the next line.
        gexinkongjian();

        courseVideoAdpater.setmOnItemClickListener(new CourseVideoAdpater.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int view, int position, int id) {
                // Only one delete runs at a time. The gate reopens when a
                // CourseImageDeleteJieshouBean or a failure arrives, and until then every tap
                // shows the wait toast.
                if (shifoushanchu) {

                    // Only action 1 deletes. The row at index id is removed from both lists, which
                    // keeps them index-aligned, and the server delete is sent with position.
                    if (view == 1) {
                        shifoushanchu = false;
                        xianshilist.remove(id);
                        xianshilistgengxin.remove(id);
                        courseVideoAdpater.notifyDataSetChanged();
                        courseVideoPresenter.shanchusucai(position);
                    }
                } else {
                    ToastUtils.show(getActivity(), "正在清除中请稍等");
                }


                // The empty-state view is updated after every tap, whether or not a row was
                // removed.
                if (xianshilist.size() > 0) {
                    my_buy_kong.setVisibility(View.GONE);
                } else {
                    my_buy_kong.setVisibility(View.VISIBLE);
                }
            }
        });


        my_buyLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Loading another page leaves edit mode first. Rows appended by the reply come in
                // with whatever zhuangtaibiaoji the server sent.
                if (!isLastPage1) {
                    bianjizhuagtai = true;
                    bianji.setText("编辑");

                    // data passes the current filter state, so new pages follow the same course
                    // filter as the rows already shown.
                    pager++;
                    data(pager, chaxunkechengzhuangtai);
                    // The load-more indicator is closed after a fixed delay of 2000 ms, not when
                    // the reply arrives.
                    my_buyLayout.finishLoadMore(2000);
                } else {
                    ToastUtils.show(getActivity(), "我也是有底线的～");
                    my_buyLayout.finishLoadMore(2000);
                }
            }
        });




        // The request result arrives through onNext. Only a granted write permission clears the
        // picture selector's cache directory; a denial does nothing.
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // Clearing the selector cache here means files left from earlier picks
                            // are gone before new ones are made.
                            PictureFileUtils.deleteCacheDirFile(getActivity());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });


    }


    /**
     * Requests one 10-row page of video materials for the room. When kechengZhuangtai is true, the
     * page is filtered by course kechengid; otherwise null is passed as the course.
     */
    public void data(int pager, boolean kechengZhuangtai) {
        if (kechengZhuangtai) {
            courseVideoPresenter.chaxunsucai(pager, 10, kechengid, fangjianid, "VIDEO");
        } else {
            courseVideoPresenter.chaxunsucai(pager, 10, null, fangjianid, "VIDEO");
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bianji:
                // Edit mode sets marker 2 on every loaded row, and leaving it sets 0. The adapter
                // redraws all rows from these markers.
                if (bianjizhuagtai) {
                    bianjizhuagtai = false;

                    bianji.setText("退出编辑");
                    for (int i = 0; i < xianshilist.size(); i++) {
                        xianshilist.get(i).setZhuangtaibiaoji(2);
                    }

                    courseVideoAdpater.notifyDataSetChanged();
                } else {
                    bianjizhuagtai = true;
                    bianji.setText("编辑");

                    for (int i = 0; i < xianshilist.size(); i++) {
                        xianshilist.get(i).setZhuangtaibiaoji(0);
                    }

                    courseVideoAdpater.notifyDataSetChanged();
                }

                break;
            case R.id.fasong:

                // It sends the first row whose marker is 1. If the list has rows but none is
                // marked 1, the loop ends and nothing is posted.
                if (xianshilist != null && xianshilist.size() > 0) {
                    List<String> fasongxianshi = new ArrayList<>();

                    for (int i = 0; i < xianshilist.size(); i++) {
                        if (xianshilist.get(i).getZhuangtaibiaoji() == 1) {
                            fasongxianshi.add(xianshilist.get(i).getUrl());
                            fasongxianshi.add(xianshilist.get(i).getCoverUrl());
                            // fasongxianshi was empty before the two adds, so index 0 is the video
                            // URL and index 1 is the cover URL. The event type is "video".
                            EventBus.getDefault().post(new VideoSucai("video", fasongxianshi.get(0), fasongxianshi.get(1)));
                            getActivity().finish();
                            break;

                        }
                    }
                } else {
                    ToastUtils.show(getActivity(), "请添加视频素材");
                }


                break;
            case R.id.kechengsucai:

                // Clearing the add flag and setting the list flag makes the reply replace both
                // lists instead of appending to them.
                addkechengzhuangtai = false;
                chaxunkechengzhuangtailist = true;

                if (chaxunkechengzhuangtai) {

                    chaxunkechengzhuangtai = false;

                    duihao.setVisibility(View.GONE);
                    buxianshi.setVisibility(View.VISIBLE);

                    // The reload asks for page 1 with a size covering every page loaded so far,
                    // capped at 100. For example, pager 3 gives size 30, and pager 12 gives size
                    // 100.
                    if (pager > 10) {
                        courseVideoPresenter.chaxunsucai(1, 100, null, fangjianid, "VIDEO");
                    } else {
                        courseVideoPresenter.chaxunsucai(1, pager * 10, null, fangjianid, "VIDEO");
                    }
                } else {
                    chaxunkechengzhuangtai = true;

                    duihao.setVisibility(View.VISIBLE);
                    buxianshi.setVisibility(View.GONE);
                    if (pager > 10) {
                        courseVideoPresenter.chaxunsucai(1, 100, kechengid, fangjianid, "VIDEO");
                    } else {
                        courseVideoPresenter.chaxunsucai(1, pager * 10, kechengid, fangjianid, "VIDEO");
                    }
                }
                break;


            case R.id.addvideo:

                tanqisihpin();


                break;

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The dialog is dropped only when the fragment is hidden. Showing the fragment again does
        // not reopen it.
        if (hidden) {
            if (myDialog != null) {
                myDialog.dismiss();
            }
            myDialog=null;
        }

    }

    /**
     * Drives the shared dialog: state 0 shows loading, 1 dismisses, 2 shows uploading and -1 shows
     * an upload error. Any other state only creates the dialog if it is missing.
     */
    private void diaog(int state) {
        SspLogUtils.e("adasdasdasdasda", "CourseVideoFragment" + "-----" + state);


        if (myDialog==null){
            myDialog = MyDialog.showDialog(getActivity());
        }


        if (myDialog!=null){
            switch (state) {
                case 0:
                    MyDialog.shows();
                    break;
                case 1:
                    myDialog.dismiss();


                    break;
                case 2:

                    MyDialog.uploadShows();

                    break;
                case -1:

                    MyDialog.uploadErrorsShows();
                    break;
            }
        }

    }

    @Override
    public void setPresenter(Contract.BasePresenter basePresenter) {
        // The check is on the current field, not on the argument. A null field is never replaced.
        if (courseVideoPresenter instanceof Contract.BasePresenter) {
            courseVideoPresenter = (CourseVideoPresenter) basePresenter;
        }
    }

    @Override
    public void onDataSucess(Object success) {
        if (success instanceof CourseVideoChaXunBean) {

            CourseVideoChaXunBean chaxunjieshou = (CourseVideoChaXunBean) success;

            // The last-page flag is updated even when the page's list is null.
            isLastPage1 = chaxunjieshou.getData().isIsLastPage();

            // The page is appended below when its list is not null, before the flags are
            // checked. The flagged branches below clear both lists and re-add only this page, so
            // a reload from page 1 replaces the list instead of doubling it.
            diaog(1);

            // A null list leaves both row lists and the empty-state view untouched and only shows
            // a toast.
            if (chaxunjieshou.getData().getList() != null) {
                xianshilist.addAll(chaxunjieshou.getData().getList());
                // The Gson round-trip builds a separate CourseVideoChaXunYanBean. Its rows are
                // different objects, so later setPriority calls on xianshilist rows do not change
                // the priorities kept in xianshilistgengxin.
                String json = new Gson().toJson(chaxunjieshou);
                CourseVideoChaXunYanBean courseVideoChaXunYanBean = new Gson().fromJson(json, CourseVideoChaXunYanBean.class);
                xianshilistgengxin.addAll(courseVideoChaXunYanBean.getData().getList());

                if (addkechengzhuangtai) {
                    addkechengzhuangtai = false;
                    xianshilistgengxin.clear();
                    xianshilist.clear();


                    xianshilist.addAll(chaxunjieshou.getData().getList());
                    xianshilistgengxin.addAll(courseVideoChaXunYanBean.getData().getList());
                    courseVideoAdpater.notifyDataSetChanged();
                } else if (chaxunkechengzhuangtailist) {
                    chaxunkechengzhuangtailist = false;
                    xianshilistgengxin.clear();
                    xianshilist.clear();
                    xianshilist.addAll(chaxunjieshou.getData().getList());
                    xianshilistgengxin.addAll(courseVideoChaXunYanBean.getData().getList());
                    courseVideoAdpater.notifyDataSetChanged();

                } else {
                    courseVideoAdpater.notifyDataSetChanged();
                }

                // The empty-state view follows the load-order list, which holds the same number of
                // rows as the displayed list.
                if (xianshilistgengxin.size() > 0) {
                    my_buy_kong.setVisibility(View.GONE);
                } else {
                    my_buy_kong.setVisibility(View.VISIBLE);
                }

            } else {
                ToastUtils.show(getActivity(), "没有视频素材哦请去添加");
            }

        } else if (success instanceof CourseVideoSuCaiBean) {

            CourseVideoSuCaiBean courseimagejieshou = (CourseVideoSuCaiBean) success;

            // A successful upload is registered as course material. On any other code, nothing
            // further happens and the upload dialog stays as it is.
            if (courseimagejieshou.getCode() == 200) {


                // Only the part after the last '/' of each returned URL is sent. For example,
                // "x/y/v.mp4" becomes "v.mp4", and a URL without '/' becomes an empty string.
                String fileNameWithSuffix = getFileNameWithSuffix(courseimagejieshou.getData().getUrl());
                String fileNameWithSuffix1 = getFileNameWithSuffix(courseimagejieshou.getData().getCoverUrl());

                List<String> img = new ArrayList<>();
                img.add(fileNameWithSuffix);
                img.add(fileNameWithSuffix1);
                // The payload is one inner list of [video file name, cover file name] for the
                // single uploaded video.
                List<List<String>> videos = new ArrayList<>();
                videos.add(img);


                // The material is added under kechengid even when the list is not filtered by
                // course.
                courseVideoPresenter.addsucai(kechengid, "VIDEO", videos);
            } else {
                int code = courseimagejieshou.getCode();
            }


        } else if (success instanceof CourseVideoAddBean) {

            CourseVideoAddBean suCaiBean = (CourseVideoAddBean) success;
            // After a successful add, pager resets to 1 and page 1 is reloaded with the current
            // filter. addkechengzhuangtai makes that reply replace the lists.
            if (suCaiBean.getCode() == 200) {
                addkechengzhuangtai = true;
                pager = 1;
                if (chaxunkechengzhuangtai) {
                    courseVideoPresenter.chaxunsucai(1, 10, kechengid, fangjianid, "VIDEO");
                } else {
                    courseVideoPresenter.chaxunsucai(1, 10, null, fangjianid, "VIDEO");
                }

            }

        } else if (success instanceof CourseImageDeleteJieshouBean) {

            CourseImageDeleteJieshouBean jieshouBean = (CourseImageDeleteJieshouBean) success;
            // The reply body is not inspected. Any delete reply reopens the gate, and so does a
            // failure.
            shifoushanchu = true;
        }


    }


    /**
     * Every failure reopens the delete gate and shows the upload-error state, whatever request
     * failed.
     */
    @Override
    public void onDataFaile(Object e) {
        shifoushanchu = true;
        diaog(-1);
    }


    @Override
    protected int getFrgamentLayoutId() {
        return R.layout.fragment_coursevideo;
    }
    @Override
    protected void loadData() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择结果回调
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:

                // The dialog switches to the upload state only when something was selected.
                selectList = PictureSelector.obtainMultipleResult(data);

                if (selectList.size() > 0) {
                    diaog(2);
                }

                // The loop leaves compressPath as the last selected item's path. With single
                // selection, that is the chosen video.
                String compressPath = "";
                for (int i = 0; i < selectList.size(); i++) {
                    compressPath = selectList.get(i).getPath();
                }

                // The MIME type and dimensions come from item 0, and the file comes from
                // compressPath. Both refer to the same video when one item is selected.
                if (selectList.size() > 0 && selectList != null) {
                    String pictureType = selectList.get(0).getPictureType();
                    File file = new File(compressPath);


                    int videoHeight = selectList.get(0).getHeight();
                    int videoWidth = selectList.get(0).getWidth();

                    try {

                        FileInputStream fis = null;
                        fis = new FileInputStream(file);
                        // For a local file, available() gives the remaining byte count. This is
                        // the whole size here, because nothing has been read yet.
                        int weijiandaxiao = fis.available();
                        fis.close();
                        // The limit is 40 × 1024 × 1024 = 41,943,040 bytes. A larger file shows a
                        // toast and closes the dialog without uploading.
                        if (weijiandaxiao <= 40 * 1024 * 1024) {
                            // The four accepted MIME types all go to the same upload call, with
                            // the picker's width and height.
                            if (pictureType.equals("video/mp4")) {
                                courseVideoPresenter.shangchuanweijian(file, videoWidth, videoHeight);
                            } else if (pictureType.equals("video/x-ms-wmv")) {
                                courseVideoPresenter.shangchuanweijian(file, videoWidth, videoHeight);
                            } else if (pictureType.equals("video/x-msvideo")) {
                                courseVideoPresenter.shangchuanweijian(file, videoWidth, videoHeight);
                            } else if (pictureType.equals("audio/x-pn-realaudio")) {
                                courseVideoPresenter.shangchuanweijian(file, videoWidth, videoHeight);
                            } else {
                                // Any other type, including images, is rejected, and the dialog is
                                // closed.
                                ToastUtils.show(getActivity(), "只能上传MP4,WMV,RMVB,AVI格式");
                                diaog(1);
                            }

                        } else {
                            ToastUtils.show(getActivity(), "上传视频不能大于40M");
                            diaog(1);
                        }
                        Log.e("weijiandaxiao", "onActivityResult: " + weijiandaxiao);
                    } catch (FileNotFoundException e) {

                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                break;
        }
    }


    /**
     * Formats a byte count using integer division and the largest unit that gives a value of at
     * least 1.
     */
    public String ShowLongFileSzie(Long fileS) {//转换文件大小

        String fileSizeString = "";

        // The truncation drops fractions. For example, 1,572,864 bytes gives "1MB", 2,048 gives
        // "2KB" and 500 gives "500B".
        if (fileS >= 1024 * 1024) {

            fileSizeString = fileS / 1048576 + "MB";

        } else if (fileS >= 1024) {

            fileSizeString = fileS / 1024 + "KB";

        } else if (fileS < 1024) {

            fileSizeString = fileS + "B";

        } else {

            return "0KB";

        }

        return fileSizeString;

    }


    /**
     * 拖动排序
     */
    public void gexinkongjian() {
        //删除 ,拖动 都是 改变 一个集合的数据内容
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            //允许上下左右拖动
            @Override
            public int getMovementFlags(RecyclerView viewHolder, RecyclerView.ViewHolder target) {
                Log.e("hsjkkk", "getMovementFlags()");

                // Swipe is disabled in both cases. A grid allows dragging in four directions, and
                // any other layout only vertically.
                if (viewHolder.getLayoutManager() instanceof GridLayoutManager) {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
                // Reorders only xianshilist while the drag is in progress. The priorities stay
                // untouched until clearView.
                Log.e("hsjkkk", "onMove()");
                // 得到拖动ViewHolder的position
                int fromPosition = holder.getAdapterPosition();
                Log.e("hsjkkk", "position" + fromPosition + "拖拽时的");
                // 得到目标ViewHolder的position
                int toPosition = target.getAdapterPosition();
                Log.e("hsjkkk", "position" + toPosition + "拖拽后的");
                // The row moves by adjacent swaps. For example, moving from 1 to 4 swaps (1,2),
                // (2,3) and (3,4), which puts the row at index 4 and shifts the rows between up by
                // one.
                if (fromPosition < toPosition) {
                    //分别把中间所有的item的位置重新交换
                    if (!tuozhuaizhuangtai) {
                        tuozhuaizhuangtai = true;
                        tuozhuaionexiabiao = fromPosition;
                    }
                    tuozhuaitwoxiabiao = toPosition;
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(xianshilist, i, i + 1);
                    }

                } else {
                    if (!tuozhuaizhuangtai) {
                        tuozhuaizhuangtai = true;
                        tuozhuaionexiabiao = fromPosition;
                    }
                    tuozhuaitwoxiabiao = toPosition;
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(xianshilist, i, i - 1);
                    }
                }

                // 返回true表示处理了拖动
                // viewHolder和target代表 被拖动和目标的ViewHolder
                courseVideoAdpater.notifyItemMoved(fromPosition, toPosition);

                return true;
            }


            //滑动删除的时候被调用
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                // This callback only logs, since swipe flags are 0.
                Log.e("hsjkkk", "拖拽完成 方向" + i);
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                Log.e("hsjkkk", "onSelectedChanged()");
                // The dragged row turns light gray while a drag is active. clearView resets it to
                // a transparent background.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                Log.e("hsjkkk", "clearView()");
                // The flag is reset before the range is read, so the next drag records a new start
                // index.
                tuozhuaizhuangtai = false;
                viewHolder.itemView.setBackgroundColor(0);
                Log.e("shiyan", tuozhuaionexiabiao + "--" + tuozhuaitwoxiabiao);
                // If the drag ends at its starting index, no update is sent.
                if (tuozhuaionexiabiao == tuozhuaitwoxiabiao) {
                    Log.e("hsjkkk", "下标等等");
                } else if (tuozhuaionexiabiao > tuozhuaitwoxiabiao) {
                    // Each index in the moved range gets back its load-order priority, so moved
                    // rows take the priority of the slot they now occupy. For example, with A, B,
                    // C at p0, p1, p2, dragging A from 0 to 2 gives B=p0, C=p1, A=p2.
                    for (int i = tuozhuaitwoxiabiao; i <= tuozhuaionexiabiao; i++) {
                        int priority = xianshilistgengxin.get(i).getPriority();
                        xianshilist.get(i).setPriority(priority);
                    }

                    // Each pair is serialized as "[id,priority]". Each pair is then parsed by
                    // fastjson and written out again unchanged, and the pairs are joined with
                    // commas, for example "[[12,5],[9,4]]".
                    List<String> dengjiid = new ArrayList<>();
                    for (int i = tuozhuaitwoxiabiao; i <= tuozhuaionexiabiao; i++) {
                        int id = xianshilist.get(i).getId();
                        int priority = xianshilist.get(i).getPriority();
                        List<Integer> bianhaodengji = new ArrayList<>();
                        bianhaodengji.add(id);
                        bianhaodengji.add(priority);
                        String s = new Gson().toJson(bianhaodengji);
                        dengjiid.add(s);
                    }
                    String s = "";
                    for (int i = 0; i < dengjiid.size(); i++) {
                        JSONArray objects1 = JSONArray.parseArray(dengjiid.get(i));
                        if (i == dengjiid.size() - 1) {
                            s = s + objects1;
                        } else {
                            s = s + objects1 + ",";
                        }
                    }
                    String s2 = "[" + s + "]";
                    Log.e("shiyan", s2 + "one");
                    // Only the rows in the moved range are sent, together with the constant 6 that
                    // the presenter requires.
                    courseVideoPresenter.sucaigengxin(s2, 6);

                } else {
                    // This mirrors the branch above for a downward drag. The range runs from the
                    // start index up to the target index.
                    for (int i = tuozhuaionexiabiao; i <= tuozhuaitwoxiabiao; i++) {
                        int priority = xianshilistgengxin.get(i).getPriority();
                        xianshilist.get(i).setPriority(priority);
                    }
                    List<String> dengjiid = new ArrayList<>();
                    for (int i = tuozhuaionexiabiao; i <= tuozhuaitwoxiabiao; i++) {
                        int id = xianshilist.get(i).getId();
                        int priority = xianshilist.get(i).getPriority();
                        List<Integer> bianhaodengji = new ArrayList<>();
                        bianhaodengji.add(id);
                        bianhaodengji.add(priority);
                        String s = new Gson().toJson(bianhaodengji);
                        dengjiid.add(s);
                    }

                    String s = "";
                    for (int i = 0; i < dengjiid.size(); i++) {
                        JSONArray objects1 = JSONArray.parseArray(dengjiid.get(i));
                        if (i == dengjiid.size() - 1) {
                            s = s + objects1;
                        } else {
                            s = s + objects1 + ",";
                        }
                    }
                    String s2 = "[" + s + "]";
                    Log.e("shiyan", s2 + "one");
                    courseVideoPresenter.sucaigengxin(s2, 6);
                }
                // Both indices return to 0 so that the next drag's comparison starts clean.
                tuozhuaionexiabiao = 0;
                tuozhuaitwoxiabiao = 0;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                Log.e("hsjkkk", "isLongPressDragEnabled()");
                // Long press never starts a drag. A drag begins only when startDrag is called on
                // this helper, which the adapter receives.
                return false;
            }
        });

        // The adapter is bound to xianshilist itself, so the swaps, removals and refills on that
        // list are what it displays.
        courseVideoAdpater = new CourseVideoAdpater(getActivity(), xianshilist, itemTouchHelper);

        // The helper is attached before the adapter is set, and both act on the same RecyclerView.
        itemTouchHelper.attachToRecyclerView(recyclerview);//绑定RecyclerView

        recyclerview.setAdapter(courseVideoAdpater);
    }

    /**
     * It uses the constructor that binds to the creating thread's looper, so messages from the
     * compression thread are handled there.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only the finish message (what 1) is acted on, by logging the output file's size.
            // Progress messages (what 0) fall through.
            if (msg.what == 1) {
                String obj1 = (String) msg.obj;
                try {
                    File file = new File(obj1);

                    L.e("压缩后大小==" + getFileSize(new File(obj1)) + obj1);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            return false;
        }
    });

    private void compressVideo(String originVideo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reading the width, height and bitrate throws if a key is missing, because
                    // parseInt fails on null. The outer catch then ends the thread. The values are
                    // only logged.
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(originVideo);
                    int originWidth = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    int originHeight = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    int bitrate = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));

                    L.e("originWidth=" + originWidth + " originHeight==" + originHeight + " bitrate==" + bitrate);

                    // The output goes in the same directory: every segment before the last '/' is
                    // rejoined with '/'.
                    String[] split = originVideo.split("[/]");

                    String wenjianlujing = "";

                    for (int i = 0; i < split.length - 1; i++) {
                        wenjianlujing = wenjianlujing + split[i] + "/";
                    }
                    Log.e("jisuan", wenjianlujing);

                    // The suffix starts at the first '.' anywhere in the path. For example,
                    // "/sdcard/DCIM/a.mp4" becomes "/sdcard/DCIM/" + uuid + ".mp4".
                    int indexOf = originVideo.indexOf(".");

                    String substring = originVideo.substring(indexOf);

                    Log.e("jisuan", substring);

                    String videoOutCompressPath = wenjianlujing + getUUID() + substring;

                    Log.e("jisuan", videoOutCompressPath);

                    Log.e("jisuan", "" + getFileSize(new File(originVideo)));


                    // The video is re-encoded at encoder bitrate 20 and 24 fps. process() runs on
                    // this worker thread and reports progress through the listener.
                    VideoProcessor.processor(getActivity())
                            .input(originVideo)
                            // 这个比特率是VideoEncoder的比特率
                            .bitrate(20)
                            .frameRate(24)
                            .output(videoOutCompressPath)
                            .progressListener(new VideoProgressListener() {
                                @Override
                                public void onProgress(float progress) {
                                    // Progress runs from 0 to 1 and is scaled to a whole percent.
                                    // Only an exact 100 triggers the finish message carrying the
                                    // output path.
                                    int percent = (int) (progress * 100);
                                    //当进度更新时发送进度消息
                                    Message message = mHandler.obtainMessage();
                                    message.what = 0;
                                    message.arg1 = percent;
                                    mHandler.sendMessage(message);

                                    if (percent == 100) {
                                        Message doneMessage = mHandler.obtainMessage();
                                        doneMessage.what = 1;
                                        doneMessage.obj = videoOutCompressPath;
                                        mHandler.sendMessage(doneMessage);
                                        Log.e("wancheng", "挖表格泵");
                                    }
                                }
                            }).process();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }


    /**
     * Returns a random UUID as 32 hex characters, with its four dashes removed.
     */
    public static String getUUID() {
        UUID uuidtwo = UUID.randomUUID();
        String uuid = uuidtwo.toString().trim().replaceAll("-", "");
        return uuid;
    }


    /**
     * 获取指定文件大小
     */
    private static long getFileSize(File file) throws Exception {
        // Returns 0 for a missing file. Otherwise it returns the stream's available() count, which
        // is the file's size for a freshly opened local file.
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            size = fis.available();
        }

        return size;
    }

    /**
     * 获取文件名（包含文件后缀）
     *
     * @return ""：传入的路径参数为空 或 不包含“/”；否则返回最后一个“/”之后的部分
     */
    public String getFileNameWithSuffix(String path) {
        // 为空判断
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        // The file name is the part after the last '/'. For example, "a/b/c.mp4" gives "c.mp4",
        // and a path ending in '/' gives an empty string.
        int endIndex = path.lastIndexOf("/");

        if (endIndex != -1) {
            // 截取文件名
            return path.substring(endIndex + 1);
        }

        return "";
    }

    /**
     * 拍照方法
     */
    public void paizhaofangfa() {
        // The camera result comes back on the same CHOOSE_REQUEST code as the gallery. In
        // onActivityResult, an image MIME type falls into the rejecting branch.
        PictureSelector.create(getActivity())
                .openCamera(PictureMimeType.ofImage())
                .compress(true)
                .minimumCompressSize(50)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    private void gerxiangce() {
        // This is a single-selection video picker, limited to exactly one item. Its result is
        // handled in onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofVideo())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(false)// 图片列表点击 缩放效果 默认true
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                .minimumCompressSize(50)// 小于50kb的图片不压缩
                .videoQuality(1)// 视频录制质量 0 or 1 int
                .videoMaxSecond(60 * 60)// 显示多少秒以内的视频or音频也可适用 int
                .recordVideoSecond(60 * 60)// 录制视频秒数 int
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * This is the EventBus payload posted by the send button, holding the type, the video URL and
     * the cover URL of the chosen row.
     */
    public class VideoSucai {

        private String type;
        private String url;
        private String coverUrl;
        // 构造函数
        public VideoSucai(String type, String url, String coverUrl) {
            this.type = type;
            this.url = url;
            this.coverUrl = coverUrl;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }
    }


    public void tanqisihpin() {
        // Shows a bottom popup with album and cancel actions, and dims the activity window while
        // the popup is open.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.zhibosucaivideo_pop, null, false);

        TextView xiangceqiu, quxiao;

        xiangceqiu = inflate.findViewById(R.id.xiangce);
        quxiao = inflate.findViewById(R.id.quxiao);
        PopupWindow popupWindows = new PopupWindow(inflate,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindows.setFocusable(true);
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // The window is dimmed to 40% alpha here. The dismiss listener puts it back to 1, so every
        // way of closing the popup undims it.
        params.alpha = 0.40f;
        getActivity().getWindow().setAttributes(params);
        //设置透明背景
        popupWindows.setOutsideTouchable(true);
        // The empty bitmap drawable gives the popup a transparent background. Together with
        // setOutsideTouchable, this lets a touch outside close it.
        popupWindows.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        //设置pop进入和退出的动画
        popupWindows.setAnimationStyle(R.style.anim_menu_bottombar);

        // Picking the album opens the video picker first and then dismisses the popup, which also
        // restores the window alpha.
        xiangceqiu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                gerxiangce();
                popupWindows.dismiss();
            }
        });

        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindows.dismiss();
            }
        });

        //设置popupwindows消失时背景色变正常
        popupWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // getActivity() is read again at dismiss time, so the attributes come from the
                // window that is current at that moment.
                WindowManager.LayoutParams param = getActivity().getWindow().getAttributes();
                param.alpha = 1f;
                getActivity().getWindow().setAttributes(param);
            }
        });

        //设置popupwindows显示位置
        popupWindows.showAtLocation(inflate, Gravity.BOTTOM, 0, 0);

    }

    private void showComplexPop(View view) {

    }
}
