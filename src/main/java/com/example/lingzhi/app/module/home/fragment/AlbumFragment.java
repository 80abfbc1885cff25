/*
 * Shows a paged list of albums that AlbumPresenter fetches for a search keyword, and decides per
 * item whether a tap plays it, asks the user to buy, or opens the album details page. The keyword
 * comes from the "albumdata" argument or from the search page's EventBus event. Download icons ask
 * for storage permission and record the course in one SQLite helper and, when new, its album in
 * the other. They then start the download and save the album cover to disk. Paging state is shared
 * between the load-more listener, data(), onDataSucess and onDataFaile. initSuspenion builds a
 * floating mini-player bar from saved preferences, and the scroll listener hides and shows it.
 */
package com.example.lingzhi.app.module.home.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.downloadmanager.DownloadTasksManager;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.home.activity.MusicPlayNewEditionActivity;
import com.example.lingzhi.app.module.home.activity.SearchListtActivity;
import com.example.lingzhi.app.module.home.adapter.AlbumAdpater;
import com.example.lingzhi.app.module.home.baen.AlbumBean;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.home.baen.SelectIsVIPBean;
import com.example.lingzhi.app.module.home.presenter.AlbumPresenter;
import com.example.lingzhi.app.module.service.MediaService;
import com.example.lingzhi.app.module.sqlite.AlbumContact;
import com.example.lingzhi.app.module.sqlite.AlbumDBHelper;
import com.example.lingzhi.app.module.sqlite.CurriculumListContact;
import com.example.lingzhi.app.module.sqlite.CurriculumListDBHelper;
import com.example.lingzhi.app.module.sqlite.bean.AlbumSurfaceBean;
import com.example.lingzhi.app.module.sqlite.bean.DownloadListDbBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.AnimationUtil;
import com.example.lingzhi.app.util.FileUtil;
import com.example.lingzhi.app.util.FileUtilss;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.util.ToastUtils;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * As a Contract.BaseView it receives AlbumPresenter results through onDataSucess and onDataFaile.
 * As a View.OnClickListener it handles only the network retry image.
 */
public class AlbumFragment extends Fragment implements Contract.BaseView, View.OnClickListener {


    private View view;
    private NestedScrollView brief_scroll;
    /**
     * Created in onCreateView with this fragment as its view, before the VIP query and the first
     * page request are sent through it.
     */
    AlbumPresenter albumPresenter;
    private RecyclerView album_recyclerview;
    /**
     * Built on the same listBeans instance, so mutating listBeans and then calling
     * notifyDataSetChanged is how the rows are refreshed.
     */
    AlbumAdpater albumAdpater;
    private SmartRefreshLayout mRefreshLayout;

    //数据库
    private CurriculumListDBHelper curriculumListDBHelper;
    private AlbumDBHelper albumDBHelper;
    /**
     * Copied from the last successful album response. When true, load-more finishes without
     * sending a request.
     */
    private boolean isLastPage;
    /**
     * One-based page number sent to the presenter. It is reset to 1 whenever listBeans is cleared
     * for a fresh load.
     */
    private int page = 1;
    /**
     * Set only by load-more so a failed request can undo its page increment. For example, page
     * goes 2 to 3 on load-more, a failure brings it back to 2, and a success clears the flag.
     */
    private boolean loadMorePending = false;
    /**
     * True while this fragment has a play-position callback installed in the music service, so
     * onPause removes only a callback it set.
     */
    private boolean playPositionSet;
    /**
     * Accumulates every loaded page in order. Click handlers index it by adapter position.
     */
    List<AlbumBean.DataBean.ListBean> listBeans = new ArrayList<>();

    /**
     * Empty-state image, shown in place of the refresh layout when no albums are loaded or the
     * response fails.
     */
    private ImageView lecturerkong;
    private ImageView searchkong;
    /**
     * Whether the mini-player bar is currently visible from the scroll logic's point of view. It
     * stops a scroll from animating the bar twice in the same direction.
     */
    private boolean isShow = true;

    //音频播放Populin
    private Boolean isColse = true;
    private LinearLayout mSuspenionPalyLinear;
    private CustomRoundAngleImageView mSuspensionImg;
    private TextView mSuspensionTitle;
    private TextView mSuspensionDuration;
    private ImageView mSuspensionPlay;
    private ImageView mSuspensionClose;
    /**
     * Network-error layout. It is shown when the sticky network event reports no connection and
     * hidden again on retry or on a new search.
     */
    private LinearLayout include;
    private ImageView shuaxinwangluo;
    /**
     * Last network status from the sticky event. Searches and retries run only while it is true.
     */
    private boolean wangluobiaoji = false;
    /**
     * Result of the VIP query. The download handlers read its isVIP flag directly, and it stays
     * null until the presenter answers.
     */
    private SelectIsVIPBean selectIsVIPBean;
    /**
     * VIP flag used by item taps to choose between a purchase dialog and a toast.
     */
    private String isVIP;
    /**
     * Cover file name for the pending Glide download. It is set just before the request, and
     * saveImage reads it when the bitmap arrives.
     */
    private String imageFileName;
    /**
     * Search keyword passed to both lecturer and search on the presenter. It is replaced by a
     * non-empty argument or by the search event.
     */
    private String simpleStringBiaoji;
    /**
     * Message code from the search event. Only the value 3 with a non-empty keyword triggers a
     * reload.
     */
    private int simplefragmentbiaoji;

    /**
     * Wires views, presenter and both database helpers, then sends the VIP query and the page-1
     * request. After that it installs the scroll, item, child-click, EventBus and load-more
     * listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.album_fragment, container, false);
        // getArguments is dereferenced directly, so the fragment must be created with an arguments
        // Bundle. An empty "albumdata" keeps the current keyword.
        Bundle arguments = getArguments();
        String albumdata = arguments.getString("albumdata");
        if (!TextUtils.isEmpty(albumdata)) {
            this.simpleStringBiaoji = albumdata;
        }
        include = (LinearLayout) view.findViewById(R.id.include);
        shuaxinwangluo = (ImageView) view.findViewById(R.id.shuaxinwangluo);
        shuaxinwangluo.setOnClickListener(this);

        //音频播放
        mSuspensionClose = (ImageView) view.findViewById(R.id.suspension_Close);
        mSuspensionImg = (CustomRoundAngleImageView) view.findViewById(R.id.suspension_img);
        mSuspensionTitle = (TextView) view.findViewById(R.id.suspension_title);
        mSuspensionDuration = (TextView) view.findViewById(R.id.suspension_Duration);
        mSuspensionPlay = (ImageView) view.findViewById(R.id.suspension_play);
        mSuspenionPalyLinear = (LinearLayout) view.findViewById(R.id.suspenion_paly_linear);


        searchkong = (ImageView) view.findViewById(R.id.searchkong);
        brief_scroll = (NestedScrollView) view.findViewById(R.id.brief_scroll);
        albumPresenter = new AlbumPresenter(this);
        curriculumListDBHelper = new CurriculumListDBHelper(getActivity());
        albumDBHelper = new AlbumDBHelper(getActivity());
        album_recyclerview = (RecyclerView) view.findViewById(R.id.album_recyclerview);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        lecturerkong = (ImageView) view.findViewById(R.id.lecturerkong);
        //不允许下拉刷新
        mRefreshLayout.setEnableRefresh(false);
        //允许上拉加载
        mRefreshLayout.setEnableLoadMore(true);
        //判断是不是VIP请求接口
        albumPresenter.chaxunvip();
        // The request goes out before the adapter is attached. Because the adapter below wraps the
        // same listBeans, results added later still appear.
        data();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        album_recyclerview.setLayoutManager(mLayoutManager);
        //上下滑动
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        albumAdpater = new AlbumAdpater(R.layout.album_list, listBeans, curriculumListDBHelper, albumDBHelper, getActivity(), simpleStringBiaoji);
        album_recyclerview.setAdapter(albumAdpater);


        // Compares the new and old vertical offsets. For example, scrollY 300 with oldScrollY 280
        // gives +20 and hides a shown bar, while 260 after 280 gives -20 and shows a hidden bar.
        brief_scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Once the close button has set isColse false, scroll events leave the bar alone.
                if (isColse) {
                    // 向上滑动，且当前按钮为显示状态 隐藏
                    if (scrollY - oldScrollY > 0 && isShow) {
                        isShow = false;
                        mSuspenionPalyLinear.setAnimation(AnimationUtil.moveToViewBottom());
                        mSuspenionPalyLinear.setVisibility(View.GONE);
                        // 向下滑动，且当前按钮为隐藏状态 显示
                    } else if (scrollY - oldScrollY < 0 && !isShow) {
                        mSuspenionPalyLinear.setAnimation(AnimationUtil.moveToViewLocation());
                        mSuspenionPalyLinear.setVisibility(View.VISIBLE);
                        isShow = true;
                    }
                }

            }
        });

        // Decides playback by the tapped item's access flags. Playable items go to the player,
        // locked ones to a dialog or a toast.
        albumAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The item is playable if any one of these holds: audition is "Y"; audition is "N"
                // with a positive auditionTime; isPaid is "Y"; the saved SSPUID equals the item's
                // userId; or isFree is "Y" and attribute is not 3. Because && binds tighter than
                // ||, the attribute test applies only to the isFree clause.
                String  sspUid = SspPrefUtils.getString("SSPUID", "");
                //判断课程为免费的
                if (!TextUtils.isEmpty(listBeans.get(position).getAudition()) && listBeans.get(position).getAudition().equals("Y") || "N".equals(listBeans.get(position).getAudition()) && listBeans.get(position).getAuditionTime()> 0 || !TextUtils.isEmpty(listBeans.get(position).getIsPaid()) && listBeans.get(position).getIsPaid().equals("Y") || !TextUtils.isEmpty(sspUid) && sspUid.equals(""+listBeans.get(position).getUserId())|| !TextUtils.isEmpty(listBeans.get(position).getIsFree()) && listBeans.get(position).getIsFree().equals("Y")&&listBeans.get(position).getAttribute() != 3) {
                    // Saves the album id that initSuspenion later reads as ALBUMID for resuming
                    // playback from the mini-player.
                    SspPrefUtils.setString("ALBUMID", "" + listBeans.get(position).getAlbumId());
                    //被听音频的URL
                    MyApplication.url = listBeans.get(position).getUrl();
                    // Hands the item's priority to the music service as the course id before the
                    // player screen opens.
                    MyApplication.getmMusicControllerService().getInstance().setCourseId(listBeans.get(position).getPriority());
                    Intent playIntent = new Intent(getActivity(), MusicPlayNewEditionActivity.class);
                    getActivity().startActivity(playIntent);
                } else {
                    // Locked item: teacher and album ids are passed on so the dialog's confirm
                    // button can open the details page.
                    Integer teacherId = listBeans.get(position).getTeacherId();

                    Integer id = listBeans.get(position).getAlbumId();
                    // Attribute 3 items get the dialog only when isVIP is "Y". Otherwise only a
                    // toast is shown.
                    if (listBeans.get(position).getAttribute() == 3) {
                        if (!TextUtils.isEmpty(isVIP) && isVIP.equals("Y")) {
                            jiangshirenzhengpop("此专辑为会员专享课程，请开通会员后收听？", teacherId, id);
                        } else {
                            ToastUtils.show(getActivity(), "请先开通会员");
                        }
                    } else {
                        //vip免费
                        if (listBeans.get(position).getVipDiscount().compareTo(BigDecimal.ZERO) == 0) {
                            if (!TextUtils.isEmpty(isVIP) && isVIP.equals("Y")) {
                                jiangshirenzhengpop("此专辑为会员免费课程，请开通会员或购买后收听？", teacherId, id);
                            } else {
                                ToastUtils.show(getActivity(), "请先开通会员");
                            }
                            // vip非免费
                        } else {
                            // Any nonzero discount gets the paid-chapter dialog regardless of the
                            // VIP flag.
                            jiangshirenzhengpop("该章节为付费章节，购买专辑后可收听，是否前往购买专辑？", teacherId, id);
                        }
                    }
                }
            }
        });
        //广播
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Load-more increments the page and requests it. The layout's spinner is finished at once
        // rather than when the response arrives.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // On the last page no request is made and the spinner is just stopped.
                if (isLastPage) {
                    ToastUtils.show(getActivity(), "");
                    mRefreshLayout.finishLoadMore(true);//传入false表示加载失败
                } else {
                    // The page is incremented and marked pending before the request, so
                    // onDataFaile can roll it back.
                    page++;
                    loadMorePending = true;
                    data();
                    mRefreshLayout.finishLoadMore(true);
                }
            }
        });

        // The two download icons share one flow. Locked items open the details page, and the
        // others are queued for download after the storage permission is granted.
        albumAdpater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    //单个下载
                    case R.id.jiesuotubiao:
                        //判断课程为免费的
                        String sspUid = SspPrefUtils.getString("SSPUID", "");
                        // Opens details instead of downloading when all of these hold. First, the
                        // item is not VIP-unlocked; it counts as VIP-unlocked only if the VIP
                        // query said "Y" and the item has attribute 3 or a zero vipDiscount.
                        // Second, audition is not "Y". Third, isPaid is not "Y". Fourth, SSPUID
                        // does not match the item's userId. Fifth, it is not a free album outside
                        // attribute 3. The audition-time clause used for item taps is not part of
                        // this test.
                        if ((listBeans.get(position).getAttribute() != 3 && listBeans.get(position).getVipDiscount().compareTo(BigDecimal.ZERO) != 0 || !selectIsVIPBean.getData().getIsVIP().equals("Y")) && (TextUtils.isEmpty(listBeans.get(position).getAudition()) || !listBeans.get(position).getAudition().equals("Y")) && (TextUtils.isEmpty(listBeans.get(position).getIsPaid()) || !listBeans.get(position).getIsPaid().equals("Y")) && (TextUtils.isEmpty(sspUid) || !sspUid.equals(""+listBeans.get(position).getUserId())) && (TextUtils.isEmpty(listBeans.get(position).getIsFree()) || !listBeans.get(position).getIsFree().equals("Y") || listBeans.get(position).getAttribute() == 3)) {
                            Integer teacherId = listBeans.get(position).getTeacherId();
                            Integer id = listBeans.get(position).getAlbumId();
                            // A sticky post stays available to subscribers that register after the
                            // post, so the details activity started next can read the album and
                            // teacher ids.
                            EventBus.getDefault().postSticky(new BriefBean("", "" + id, "" + teacherId));
                            Intent intent = new Intent(getActivity(), HomeAlbumDetailsActivity.class);
                            startActivity(intent);
                            // Leaves the switch before the permission request, so locked items
                            // never reach the download code.
                            break;
                        }

                        // Only a granted permission (true) proceeds. A denial and the error and
                        // complete callbacks do nothing.
                        new RxPermissions(getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    PictureFileUtils.deleteCacheDirFile(getActivity());
                                    FileUtilss.createFolder(DownloadTasksManager.LZPath);
                                    AlbumBean.DataBean.ListBean listBean = listBeans.get(position);
                                    // The local file is named after the URL's last path segment.
                                    // For example, ".../audio/lesson1.mp3" gives LZPath +
                                    // "lesson1.mp3".
                                    String[] split = listBean.getUrl().split("[/]");
                                    final String path = DownloadTasksManager.LZPath + split[split.length - 1];
                                    // FileDownloader derives the id from the URL and path, so the
                                    // same pair always maps to the same task id.
                                    int id = FileDownloadUtils.generateId(listBean.getUrl(), path);
                                    List<DownloadListDbBean> query = CurriculumListContact.query(curriculumListDBHelper);
                                    //保存数据库
                                    final DownloadListDbBean dbBean = new DownloadListDbBean();
                                    // Proceeds only when the file's size is below the SD card
                                    // space reported as available. Otherwise it shows a
                                    // low-storage toast and stops.
                                    if (listBean.getSize() <FileUtil.getSdAvailableSizes(getActivity())) {
                                        // A URL already in the table only triggers a toast. The
                                        // download below is still started for it.
                                        boolean exist = CurriculumListContact.isExist(curriculumListDBHelper, listBean.getUrl());
                                        if (exist) {
                                            ToastUtils.showCollectionSuccess(getActivity(), "该课课程已在下载队列", Toast.LENGTH_SHORT);
                                        } else {
                                            // Stores the whole list item as JSON in the name
                                            // column so the download list can rebuild it later.
                                            dbBean.setName(TimeUtil.beanToJson(listBean));
                                            dbBean.setAudition(listBean.getAudition());
                                            dbBean.setUrlPath(path);
                                            dbBean.setDuration(listBean.getDuration());
                                            dbBean.setUrl(listBean.getUrl());
                                            dbBean.setDownloadId(id);
                                            dbBean.setAlbumId(listBean.getAlbumId());
                                            // The next row id is the last queried row's id plus
                                            // one. For example, a last id of 7 gives 8, and an
                                            // empty table gives 1. This relies on the query
                                            // returning the largest id last.
                                            if (query != null && query.size() > 0) {
                                                dbBean.setId(query.get(query.size() - 1).getId() + 1);
                                            } else {
                                                dbBean.setId(1);
                                            }
                                            // "N" marks the row as not yet downloaded.
                                            dbBean.setDownloadStatus("N");
                                            dbBean.setFileSize(listBean.getSize());
                                            CurriculumListContact.insertOrReplace(curriculumListDBHelper, dbBean);
                                            ToastUtils.showCollectionSuccess(getActivity(), "加入下载队列", Toast.LENGTH_SHORT);
                                        }
                                        // Starts the download and registers the manager's current
                                        // task, whether or not a row was just inserted.
                                        DownloadTasksManager.getImpl().startDownload(listBean.getUrl(), path);
                                        DownloadTasksManager.getImpl().addTaskForViewHolder(DownloadTasksManager.task);
                                        //如果当前专辑不存在就存入数据
                                        final AlbumSurfaceBean albumSurfaceBean = new AlbumSurfaceBean();
                                        // An album row is written only the first time any of its
                                        // courses is downloaded.
                                        boolean albumisExist = AlbumContact.isExist(albumDBHelper, listBean.getAlbumId() + "");
                                        if (!albumisExist) {
                                            if (listBeans == null) {
                                                return;
                                            }
                                            List<AlbumSurfaceBean> albums = AlbumContact.query(albumDBHelper);
                                            if (albums != null && albums.size() > 0) {
                                                albumSurfaceBean.setId(albums.get(albums.size() - 1).getId() + 1);
                                            } else {
                                                albumSurfaceBean.setId(1);
                                            }
                                            // The cover name is the audio name up to its first
                                            // dot. For example, "lesson1.mp3" becomes
                                            // "lesson1.jpg", and "a.b.mp3" becomes "a.jpg".
                                            String[] split1 = split[split.length - 1].split("[.]");
                                            imageFileName = split1[0] + ".jpg";

                                            // Glide loads asynchronously, so the album row below
                                            // is saved with the expected cover path before
                                            // saveImage has written the file.
                                            Glide.with(getActivity())
                                                    .asBitmap()
                                                    .load(listBeans.get(position).getCoverUrl())
                                                    .into(new SimpleTarget<Bitmap>() {
                                                        @Override
                                                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                                            saveImage(bitmap);
                                                        }
                                                    });
                                            // Must match the directory and name that saveImage
                                            // uses, or the stored cover path points at no file.
                                            albumSurfaceBean.setCoverUrl(DownloadTasksManager.LZImgePath + "test/" + imageFileName);
                                            albumSurfaceBean.setName(listBeans.get(position).getName());
                                            albumSurfaceBean.setCollectionNum(0);
                                            albumSurfaceBean.setAlbumId(listBeans.get(position).getAlbumId());
                                            albumSurfaceBean.setContent(listBeans.get(position).getDescription());
                                            albumSurfaceBean.setBrowsers(TimeUtil.multiply(listBeans.get(position).getBrowsers() + ""));
                                            albumSurfaceBean.setDownloadState("N");
                                            // Album rows start with size 0 and state "N" until
                                            // downloads update them.
                                            albumSurfaceBean.setFileSize(0);
                                            // isPaid starts as "Y" for free albums and "N"
                                            // otherwise, and a non-empty item isPaid then
                                            // overrides it. For example, isFree "Y" with isPaid
                                            // "N" stores "N".
                                            if (!TextUtils.isEmpty(listBeans.get(position).getIsFree()) && listBeans.get(position).getIsFree().equals("Y")) {
                                                albumSurfaceBean.setIsPaid("Y");
                                            } else {
                                                albumSurfaceBean.setIsPaid("N");
                                            }
                                            if (!TextUtils.isEmpty(listBeans.get(position).getIsPaid())){
                                                albumSurfaceBean.setIsPaid(listBeans.get(position).getIsPaid());
                                            }
                                            albumSurfaceBean.setDownloadUpdate("N");
                                            AlbumContact.insertOrReplace(albumDBHelper, albumSurfaceBean);
                                        }
                                    } else {
                                        ToastUtils.showCollectionSuccess(getActivity(), "内存不足请检查内存", Toast.LENGTH_LONG);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                        break;
                    // Same download flow as the single-item icon.
                    case R.id.jiesuotubiaoquanbu:
                        //判断课程为免费的
                        String sspuid = SspPrefUtils.getString("SSPUID", "");
                        // This test lacks the attribute-3 exception on the isFree clause, so a
                        // free album with attribute 3 is downloadable from this icon but not from
                        // the single icon.
                        if ((listBeans.get(position).getAttribute() != 3 && listBeans.get(position).getVipDiscount().compareTo(BigDecimal.ZERO) != 0 || !selectIsVIPBean.getData().getIsVIP().equals("Y")) && (TextUtils.isEmpty(listBeans.get(position).getAudition()) || !listBeans.get(position).getAudition().equals("Y")) && (TextUtils.isEmpty(listBeans.get(position).getIsPaid()) || !listBeans.get(position).getIsPaid().equals("Y")) && (TextUtils.isEmpty(sspuid) || !sspuid.equals(""+listBeans.get(position).getUserId())) && (TextUtils.isEmpty(listBeans.get(position).getIsFree()) || !listBeans.get(position).getIsFree().equals("Y"))) {
                            Integer teacherId = listBeans.get(position).getTeacherId();
                            Integer id = listBeans.get(position).getAlbumId();
                            EventBus.getDefault().postSticky(new BriefBean("", "" + id, "" + teacherId));
                            Intent intent = new Intent(getActivity(), HomeAlbumDetailsActivity.class);
                            startActivity(intent);
                            break;
                        }
                        // Same permission-gated steps, ids and database writes as the single-item
                        // branch.
                        new RxPermissions(getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    PictureFileUtils.deleteCacheDirFile(getActivity());
                                    FileUtilss.createFolder(DownloadTasksManager.LZPath);
                                    AlbumBean.DataBean.ListBean listBean = listBeans.get(position);
                                    String[] split = listBean.getUrl().split("[/]");
                                    final String path = DownloadTasksManager.LZPath + split[split.length - 1];
                                    int id = FileDownloadUtils.generateId(listBean.getUrl(), path);
                                    List<DownloadListDbBean> query = CurriculumListContact.query(curriculumListDBHelper);
                                    //保存数据库
                                    final DownloadListDbBean dbBean = new DownloadListDbBean();
                                    if (listBean.getSize() < FileUtil.getSdAvailableSizes(getActivity())) {
                                        boolean exist = CurriculumListContact.isExist(curriculumListDBHelper, listBean.getUrl());
                                        if (exist) {
                                            ToastUtils.showCollectionSuccess(getActivity(), "该课课程已在下载队列", Toast.LENGTH_SHORT);
                                        } else {
                                            dbBean.setName(TimeUtil.beanToJson(listBean));
                                            dbBean.setAudition(listBean.getAudition());
                                            dbBean.setUrlPath(path);
                                            dbBean.setDuration(listBean.getDuration());
                                            dbBean.setUrl(listBean.getUrl());
                                            dbBean.setDownloadId(id);
                                            dbBean.setAlbumId(listBean.getAlbumId());
                                            if (query != null && query.size() > 0) {
                                                dbBean.setId(query.get(query.size() - 1).getId() + 1);
                                            } else {
                                                dbBean.setId(1);
                                            }
                                            dbBean.setDownloadStatus("N");
                                            dbBean.setFileSize(listBean.getSize());
                                            CurriculumListContact.insertOrReplace(curriculumListDBHelper, dbBean);
                                            ToastUtils.showCollectionSuccess(getActivity(), "加入下载队列", Toast.LENGTH_SHORT);
                                        }
                                        DownloadTasksManager.getImpl().startDownload(listBean.getUrl(), path);
                                        DownloadTasksManager.getImpl().addTaskForViewHolder(DownloadTasksManager.task);
                                        //如果当前专辑不存在就存入数据
                                        final AlbumSurfaceBean albumSurfaceBean = new AlbumSurfaceBean();
                                        boolean albumisExist = AlbumContact.isExist(albumDBHelper, listBean.getAlbumId() + "");
                                        if (!albumisExist) {
                                            if (listBeans == null) {
                                                return;
                                            }
                                            List<AlbumSurfaceBean> albums = AlbumContact.query(albumDBHelper);
                                            if (albums != null && albums.size() > 0) {
                                                albumSurfaceBean.setId(albums.get(albums.size() - 1).getId() + 1);
                                            } else {
                                                albumSurfaceBean.setId(1);
                                            }
                                            String[] split1 = split[split.length - 1].split("[.]");
                                            imageFileName = split1[0] + ".jpg";


                                            Glide.with(getActivity())
                                                    .asBitmap()
                                                    .load(listBeans.get(position).getCoverUrl())
                                                    .into(new SimpleTarget<Bitmap>() {
                                                        @Override
                                                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                                            saveImage(bitmap);
                                                        }
                                                    });
                                            albumSurfaceBean.setCoverUrl(DownloadTasksManager.LZImgePath + "test/" + imageFileName);

                                            albumSurfaceBean.setName(listBeans.get(position).getName());
                                            albumSurfaceBean.setCollectionNum(0);
                                            albumSurfaceBean.setAlbumId(listBeans.get(position).getAlbumId());
                                            albumSurfaceBean.setContent(listBeans.get(position).getDescription());
                                            albumSurfaceBean.setBrowsers(TimeUtil.multiply(listBeans.get(position).getBrowsers() + ""));
                                            albumSurfaceBean.setDownloadState("N");
                                            albumSurfaceBean.setFileSize(0);
                                            if (!TextUtils.isEmpty(listBeans.get(position).getIsFree()) && listBeans.get(position).getIsFree().equals("Y")) {
                                                albumSurfaceBean.setIsPaid("Y");
                                            } else {
                                                albumSurfaceBean.setIsPaid("N");
                                            }
                                            if (!TextUtils.isEmpty(listBeans.get(position).getIsPaid())){
                                                albumSurfaceBean.setIsPaid(listBeans.get(position).getIsPaid());
                                            }
                                            albumSurfaceBean.setDownloadUpdate("N");
                                            AlbumContact.insertOrReplace(albumDBHelper, albumSurfaceBean);
                                        }
                                    } else {
                                        ToastUtils.showCollectionSuccess(getActivity(), "内存不足请检查内存", Toast.LENGTH_LONG);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                        break;
                }
            }
        });

        return view;
    }

    /**
     * Contract callback with nothing to do here.
     */
    @Override
    public void onComplete() {

    }

    /**
     * Requests page `page` with a page size of 10 for the current keyword. The reply arrives in
     * onDataSucess or onDataFaile.
     */
    public void data() {
        albumPresenter.lecturer(simpleStringBiaoji, page, 10);
    }

    /**
     * The test looks at the current field rather than the argument, and instanceof is false for
     * null. So the passed presenter, cast to AlbumPresenter, replaces only a non-null field.
     */
    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (albumPresenter instanceof Contract.BasePresenter) {
            albumPresenter = (AlbumPresenter) presenter;
        }
    }

    /**
     * Dispatches on the result type: VIP query results and album pages both arrive here.
     */
    @Override
    public void onDataSucess(Object data) {
        if (data instanceof SelectIsVIPBean) {
            // Kept whole because the download handlers read its isVIP flag directly.
            selectIsVIPBean = (SelectIsVIPBean) data;
            //判断专辑中是否是VIP
            isVIP = selectIsVIPBean.getData().getIsVIP();
        } else if (data instanceof AlbumBean) {
            AlbumBean albumBean = (AlbumBean) data;
            // Success needs both a non-null data part and code 200. Anything else counts as a
            // failure and shows the empty state.
            if (albumBean.getData() != null && albumBean.getCode() == 200) {
                loadMorePending = false;
                isLastPage = albumBean.getData().isIsLastPage();
                // Appends rather than replaces, so a fresh load must clear listBeans and reset
                // page first, as resume, search and retry do.
                listBeans.addAll(albumBean.getData().getList());
                // Checks the accumulated list, so a later empty page after non-empty ones keeps
                // the list visible.
                if (listBeans.size() <= 0) {
                    lecturerkong.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                } else {
                    //加载页面的时候隐藏布局
                    albumPresenter.search(simpleStringBiaoji);
                    lecturerkong.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                }
                albumAdpater.notifyDataSetChanged();
            } else {
                // Routes through onDataFaile so a pending load-more page is rolled back.
                onDataFaile(albumBean);
                lecturerkong.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Undoes only the increment made by load-more. For example, page 3 drops back to 2. A failed
     * fresh load leaves page at 1.
     */
    @Override
    public void onDataFaile(Object o) {
        if (loadMorePending) {
            page--;
            loadMorePending = false;
        }
    }

    /** 销毁时反注册EventBus*/
    @Override
    public void onDestroy() {
        // Balances the registration made in onCreateView.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** 接收搜索页发来的搜索条件*/
    @Subscribe
    public void simpleFragment(SearchListtActivity.Zhangjie zhangjie) {
        // Ignored while the last network event said offline. Otherwise it clears the list and
        // reloads page 1 only for message 3 with a non-empty keyword; any other message shows the
        // empty state.
        if (wangluobiaoji) {
            include.setVisibility(View.GONE);
            int message = zhangjie.getMessage();
            String sousuomingzi = zhangjie.getSousuomingzi();
            // Both values are kept so later reloads use the new keyword.
            simplefragmentbiaoji = message;
            simpleStringBiaoji = sousuomingzi;
            listBeans.clear();
            if (simplefragmentbiaoji == 3) {
                if (!TextUtils.isEmpty(simpleStringBiaoji)) {
                    page = 1;
                    data();
                    return;
                }
            }
            lecturerkong.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        }
    }

    /** 获取bitmap 下载图片*/

    private String saveImage(Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(DownloadTasksManager.LZImgePath + "test");
        // Writes the bitmap as a JPEG at quality 100 into LZImgePath + "test" under imageFileName
        // and returns the absolute path. It returns null when the directory neither exists nor can
        // be created. Write errors are printed, and the media scan is sent anyway.
        String filePath = null;
        // mkdirs runs only when the directory is missing.
        if (appDir.exists() || appDir.mkdirs()) {
            File file = new File(appDir, imageFileName);
            filePath = file.getAbsolutePath();
            try {
                FileOutputStream fos = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            //通知图库更新
            galleryAddPic(filePath);
        }
        return filePath;
    }

    @Override
    public void onResume() {
        // Reloads from page 1 only when items were already shown, which also picks up changes made
        // on other screens. An empty list causes no extra request here.
        super.onResume();
        if (listBeans != null && listBeans.size() > 0) {
            listBeans.clear();
        page = 1;
            data();
        }
        // Refreshes the mini-player bar on every resume, since playback may have changed
        // elsewhere.
        initSuspenion();
    }

    @Override
    public void onPause() {
        // Removes the play-position callback installed by initSuspenion, so the service stops
        // updating this fragment's views while it is paused.
        super.onPause();
        if (playPositionSet) {
            MyApplication.getmMusicControllerService().getInstance().setGetPlayPosition(null);
            playPositionSet = false;
        }
    }

    //通知图库更新数据
    private void galleryAddPic(String path) {
        // The media-scanner broadcast asks the system to index the saved cover so gallery apps can
        // see it.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(path);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        getActivity().sendBroadcast(mediaScanIntent);
    }


    //播放页悬浮
    private void initSuspenion() {
        // The bar is built from preferences saved for the last played course. It stays hidden if
        // the course name, image URL or course URL is empty.
        String  courseName = SspPrefUtils.getString("PLAY_COURSENAME", "");
        String  albumImgUrl = SspPrefUtils.getString("PLAY_ALBUMIMGURL", "");
        String  courseurl = SspPrefUtils.getString("PLAY_COURSEURL", "");
        long courseTotalDuration = SspPrefUtils.getLong("PLAY_COURSETOTALDURATION", 0L);
        long courseCurrentDuration = SspPrefUtils.getLong("PLAY_COURSECURRENTDURATION", 0L);
        String  ALBUMID = SspPrefUtils.getString("ALBUMID", "");
        if (TextUtils.isEmpty(courseName) || TextUtils.isEmpty(albumImgUrl) || TextUtils.isEmpty(courseurl)) {
            mSuspenionPalyLinear.setVisibility(View.GONE);
        } else {
            // A playing service shows one icon and hides the close button. A paused one shows the
            // other icon and offers close.
            if (MyApplication.getmMusicControllerService().isPlaye()) {
                Glide.with(getActivity()).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                mSuspensionClose.setVisibility(View.GONE);
            } else {
                mSuspensionClose.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(R.mipmap.ic_t_c).into(mSuspensionPlay);
            }
            mSuspenionPalyLinear.setVisibility(View.VISIBLE);
            // Resets the scroll state to match the bar just made visible.
            isShow = true;
            Glide.with(getActivity()).load(albumImgUrl).into(mSuspensionImg);
            mSuspensionTitle.setText(courseName);
            mSuspensionDuration.setText(TimeUtil.timeParses(courseCurrentDuration) + "/" + TimeUtil.timeParses(courseTotalDuration));
            // The service pushes live progress into the duration text through this callback.
            // playPositionSet lets onPause remove it.
            MyApplication.getmMusicControllerService().getInstance().setGetPlayPosition(new MediaService.getPlayPosition() {
                @Override
                public void setPlayPosition(long courseCurrentDurations, long courseTotalDurations) {
                    mSuspensionDuration.setText(TimeUtil.timeParses(courseCurrentDurations) + "/" + TimeUtil.timeParses(courseTotalDurations));
                }
            });
            playPositionSet = true;
            // Closing the bar also turns off its scroll-driven reappearance for this fragment
            // instance.
            mSuspensionClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isColse = false;
                    mSuspenionPalyLinear.setVisibility(View.GONE);
                }
            });
            mSuspenionPalyLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent playIntent = new Intent(getActivity(), MusicPlayNewEditionActivity.class);
                    getActivity().startActivity(playIntent);
                }
            });
            // Final copies of this call's preference values, captured by the play button listener.
            final String finalAlbumIdPaly = ALBUMID;
            final String finalCourse_url_paly = courseurl;
            final long finalCourseCurrentDurationPaly = courseCurrentDuration;
            mSuspensionPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a queue loaded, the button toggles pause and play and swaps the icon.
                    // Without one, courseList rebuilds playback from the saved album id, course
                    // URL and position.
                    ArrayList<CurriculumListBean.DataBean.ListBean> musicPath = MyApplication.getmMusicControllerService().getInstance().musicPath;
                    if (musicPath != null && MyApplication.getmMusicControllerService().getInstance().musicPath.size() > 0) {
                        if (MyApplication.getmMusicControllerService().isPlaye()) {
                            MyApplication.getmMusicControllerService().pauseMusic();
                            Glide.with(getActivity()).load(R.mipmap.ic_t_c).into(mSuspensionPlay);
                            mSuspensionClose.setVisibility(View.VISIBLE);
                        } else {
                            MyApplication.getmMusicControllerService().playMusic();
                            Glide.with(getActivity()).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                            mSuspensionClose.setVisibility(View.GONE);
                        }
                    } else {
                        MyApplication.getmMusicControllerService().getInstance().courseList(finalAlbumIdPaly, finalCourse_url_paly, finalCourseCurrentDurationPaly);
                        Glide.with(getActivity()).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                    }
                    // Redraws the list rows after the play state changes.
                    albumAdpater.notifyDataSetChanged();
                }
            });
        }
    }

    /** 接收网络状态的粘性事件*/
    @Subscribe(sticky = true,threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean qualityBean) {
        if (qualityBean.getNetWorkStatus()) {
            wangluobiaoji = true;
        } else {
            include.setVisibility(View.VISIBLE);
            wangluobiaoji = false;
        }
    }

    @Override
    public void onClick(View v) {
        // Retry works only once the network flag is true. It clears the list and reloads page 1 on
        // a new adapter that wraps the same listBeans.
        if (v.getId() == R.id.shuaxinwangluo) {
            if (wangluobiaoji) {
                include.setVisibility(View.GONE);
                listBeans.clear();
                page = 1;
                data();
                albumAdpater = new AlbumAdpater(R.layout.album_list, listBeans, curriculumListDBHelper, albumDBHelper, getActivity(), simpleStringBiaoji);
                album_recyclerview.setAdapter(albumAdpater);
            }
        }
    }

    /**
     * 旁听收听弹框
     */

    public void jiangshirenzhengpop(String neirong, final Integer teacherId, final Integer id) {
        // Builds a two-button purchase dialog with the given message and dims the activity window
        // to alpha 0.4 while it is shown.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.pop_gong_buttontow, null, false);
        TextView tou_neirong = (TextView) inflate.findViewById(R.id.tou_neirong);
        final TextView quxiao = (TextView) inflate.findViewById(R.id.quxiao);
        final TextView quedding = (TextView) inflate.findViewById(R.id.quedding);
        tou_neirong.setText(neirong);
        quxiao.setText("取消");
        quedding.setText("前往购买");
        final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // Focusable together with outside-touchable lets a tap outside the popup dismiss it.
        popupWindow.setFocusable(true);
        final WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.4f;
        getActivity().getWindow().setAttributes(params);
        popupWindow.setOutsideTouchable(true);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
            }
        });
        quedding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the ids sticky before starting the details activity, in the same way as
                // the locked-download path.
                EventBus.getDefault().postSticky(new BriefBean("", "" + String.valueOf(id), "" + String.valueOf(teacherId)));
                Intent intent = new Intent(getActivity(), HomeAlbumDetailsActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        // Runs for cancel, confirm and outside taps alike, so the window alpha always goes back to
        // 1.0 after the dialog closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                attributes.alpha = 1.0f;
                getActivity().getWindow().setAttributes(attributes);
                popupWindow.dismiss();
            }
        });
        // Shows the popup centred over the screen.
        popupWindow.showAtLocation(inflate, Gravity.CENTER, 0, 0);
    }
}
