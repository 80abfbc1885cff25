/*
 * Shows one album's detail screen: a collapsing header with the album's cover and stats, its
 * course list, a main button whose label picks play-all, continue or pause, and a floating
 * mini-player bar tied to the app-wide music service. onCreate builds the views, then initData
 * asks the presenter for the course list and album details, and each response arrives in
 * onDataSucess, which fills mCurriculumList, the header fields and listBeans (the listening
 * history) and sets the button label. Play state is shared with other screens through
 * MyApplication statics (url, mIsPlayePon, mIsPlayes) and SspPrefUtils keys such as ALBUMID, STATE
 * and the PLAY_* record; state(), initSuspenion() and mIsPlayer() read and write them. Sticky
 * EventBus events from the player refresh the list and button. Course downloads are queued through
 * DownloadTasksManager and SQLite helpers, and a popup shares the album link through the UMeng
 * ShareAction API.
 */
package com.example.lingzhi.app.module.home.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.downloadmanager.DownloadTasksManager;
import com.example.lingzhi.app.module.home.adapter.DailyDetailsAdapter;
import com.example.lingzhi.app.module.home.baen.AlbumDetailsBean;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.baen.EventPlayerBean;
import com.example.lingzhi.app.module.home.baen.EventPlayerCompBean;
import com.example.lingzhi.app.module.home.baen.HistoryRecordBean;
import com.example.lingzhi.app.module.home.baen.IsPlayesStateBean;
import com.example.lingzhi.app.module.home.presenter.DailyListeningDetailsPresenter;
import com.example.lingzhi.app.module.my.activity.AllDownloadActivity;
import com.example.lingzhi.app.module.service.MediaService;
import com.example.lingzhi.app.module.sqlite.AlbumContact;
import com.example.lingzhi.app.module.sqlite.AlbumDBHelper;
import com.example.lingzhi.app.module.sqlite.CurriculumListContact;
import com.example.lingzhi.app.module.sqlite.CurriculumListDBHelper;
import com.example.lingzhi.app.module.sqlite.ListenInContact;
import com.example.lingzhi.app.module.sqlite.ListenInDBHelper;
import com.example.lingzhi.app.module.sqlite.bean.AlbumSurfaceBean;
import com.example.lingzhi.app.module.sqlite.bean.DownloadListDbBean;
import com.example.lingzhi.app.module.sqlite.bean.ListenInBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.AnimationUtil;
import com.example.lingzhi.app.util.FileUtil;
import com.example.lingzhi.app.util.FileUtilss;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.StatusBarUtil;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.util.ToastUtils;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view, so network results come back through onDataSucess, onDataFaile
 * and onComplete, and as the click listener for the header buttons, the play button row, the sort
 * row and the download row, all routed through the single onClick(View) switch.
 */
public class DailyListeningDetailsActivity extends AppCompatActivity implements Contract.BaseView, View.OnClickListener {
    private CustomRoundAngleImageView mDailyListDetailsImg;
    private ImageView mDailyListDetailsIbBack;
    private TextView mDailyListDetailsToolbarTitletvs;
    private ImageView mDailyListDetailsIbXin;
    private ImageView mDailyListDetailsFenxiang;
    private Toolbar mDailyListDetailsToolbar;
    private ImageView mDailyListDetailsFunctionImg;
    private TextView mDailyListDetailsFunctionText;
    private LinearLayout mDailyListDetailsFunctionLinear;
    private LinearLayout mDailyListDetailsDownloadLinear;
    private TextView mDailyListDetailsContinueText;
    private LinearLayout mDailyListDetailsContinueLinear;
    private CollapsingToolbarLayout mDailyListDetailsCollapsingToolbars;
    private AppBarLayout mDailyListDetailsAppbar;
    private RecyclerView mDailyListDetailsRecycer;
    private NestedScrollView mDailyListDetailsScrollView;
    private CoordinatorLayout mDailyListDetailsMainContent;
    private TextView mDailyListDetailsName;
    private TextView mDailyListDetailsBowws;
    private TextView mDailyListDetailsCons;
    /**
     * Last offset reported by the AppBarLayout: 0 when fully expanded and negative while
     * collapsing. onClick and onDataSucess read it to pick the expanded or the collapsed variant
     * of the heart icon.
     */
    private int mVerticalOffset = 0;
    /**
     * Whether the album is collected. onDataSucess seeds it from BrowserEnjoy, the heart click
     * flips it, and the offset listener reads it to keep the filled heart in both header states.
     */
    private Boolean isFabulous = false;
    private DailyListeningDetailsPresenter dailyListeningDetailsPresenter;
    /**
     * Starts as the "albumId" intent extra and is overwritten by the id in the album details
     * response. It is also the SharedPreferences key that stores this album's sort order, and it
     * goes into the share link.
     */
    private String albumId = "";
    /**
     * True from onResume until the back key is handled. onDataSucess loads the cover image into
     * the header only while it is true.
     */
    private Boolean isKeyDown = false;
    /**
     * The same list instance is handed to DailyDetailsAdapter, so every clear, addAll and reverse
     * in this class must be followed by notifyDataSetChanged. Its order follows the album's sort
     * preference, so indexes here are display positions.
     */
    private ArrayList<CurriculumListBean.DataBean.ListBean> mCurriculumList = new ArrayList<>();
    private ListenInDBHelper listenInDBHelper;
    /**
     * Listening-history records from the last HistoryRecordBean response; entry 0 is the record
     * the "继续播放" action resumes.
     */
    private ArrayList<HistoryRecordBean.DataBean.ListBean> listBeans = new ArrayList<>();
    private AlbumDetailsBean albumDetailsBean;
    private DailyDetailsAdapter dailyDetailsAdapter;
    private ImageView mDailyListDetailsOrderImg;
    private TextView mDailyListDetailsOrderText;
    private ImageView mDailyListDetailsDownloadImg;
    private LinearLayout mOrderLinear;
    private TextView mDownloadText;
    private TextView mSuspensionDuration;
    private TextView mSuspensionTitle;
    /**
     * Result of the scans in mIsPlayer and onDataSucess: true when some course in mCurriculumList
     * has MyApplication.url and is playing. When it is true the continue row is hidden and no
     * history request is made.
     */
    private Boolean mPlayeState = false;
    private ImageView mSuspensionPlay;
    private CustomRoundAngleImageView mSuspensionImg;
    /**
     * Read once, as the starting value of isColse below; field initializers run in declaration
     * order, so isColse starts as true.
     */
    private Boolean mState = true;
    private LinearLayout mSuspenionPalyLinear;
    private MyDialog myDialog = null;
    private ImageView mSuspensionClose;
    /**
     * Whether the mini-player bar is currently shown, so the scroll listener runs the hide or show
     * animation only on a change of direction and not on every scroll event.
     */
    private boolean isShow = true;
    /**
     * Enables the scroll listener's hiding and showing of the mini-player bar. initSuspenion and
     * the bar's close button set it to false, and nothing in this class sets it back to true, so
     * once false it stays false for this activity.
     */
    private Boolean isColse = mState;
    private String sspuid;
    private String userId;
    private String summary;
    private PopupWindow popupWindow;
    private ClipboardManager myClipboard;
    private String coverUrl;
    private String albumName;
    /**
     * Written just before the cover download starts and read later inside saveImage when Glide
     * delivers the bitmap, so the saved file takes whatever name this field holds at that moment.
     */
    private String imageFileName;
    private String name;
    /**
     * No-op position callback. onPause installs it in the music service in place of the one from
     * initSuspenion, so the service stops writing progress into this screen's duration TextView
     * while the activity is in the background.
     */
    private static final MediaService.getPlayPosition IDLE_PLAY_POSITION = new MediaService.getPlayPosition() {
        @Override
        public void setPlayPosition(long position, long sumPosition) {
        }
    };

    /**
     * Order matters: the presenter must exist and albumId must be read before initData sends
     * requests, and EventBus registration comes last because sticky events are delivered during
     * register() and their handlers touch views and the adapter built in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_listening_details);
        //设置状态栏沉浸色
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        // Header colour at full expansion; the offset listener switches the status bar between
        // this colour and the collapsed colour.
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.FF4092AE));
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        // The presenter gets this activity as its view, so its responses call back into
        // onDataSucess or onDataFaile.
        dailyListeningDetailsPresenter = new DailyListeningDetailsPresenter(this);
        albumId = getIntent().getStringExtra("albumId");
        initView();
        initData();
        EventBus.getDefault().register(this);
    }

    /**
     * Binds all views, builds the course adapter with its database helpers, and installs the
     * listeners for downloading, playing, header collapse and scrolling. The mini-player views are
     * bound further down, and initSuspenion fills them later.
     */
    private void initView() {
        mDailyListDetailsImg = (CustomRoundAngleImageView) findViewById(R.id.daily_list_details_img);
        mDailyListDetailsIbBack = (ImageView) findViewById(R.id.daily_list_details_ib_back);
        mDailyListDetailsToolbarTitletvs = (TextView) findViewById(R.id.daily_list_details_toolbar_titletvs);
        mDailyListDetailsIbXin = (ImageView) findViewById(R.id.daily_list_details_ib_xin);
        mDailyListDetailsFenxiang = (ImageView) findViewById(R.id.daily_list_details_fenxiang);
        mDailyListDetailsToolbar = (Toolbar) findViewById(R.id.daily_list_details_toolbar);
        mDailyListDetailsFunctionImg = (ImageView) findViewById(R.id.daily_list_details_function_img);
        mDailyListDetailsFunctionText = (TextView) findViewById(R.id.daily_list_details_function_text);
        mDailyListDetailsFunctionLinear = (LinearLayout) findViewById(R.id.daily_list_details_function_linear);
        mDailyListDetailsOrderText = (TextView) findViewById(R.id.daily_list_details_order_text);
        mDailyListDetailsOrderImg = (ImageView) findViewById(R.id.daily_list_details_order_img);
        mOrderLinear = (LinearLayout) findViewById(R.id.order_linear);
        mDownloadText = (TextView) findViewById(R.id.download_text);
        mDailyListDetailsDownloadImg = (ImageView) findViewById(R.id.daily_list_details_download_img);
        mDailyListDetailsDownloadLinear = (LinearLayout) findViewById(R.id.daily_list_details_download_linear);
        mDailyListDetailsContinueText = (TextView) findViewById(R.id.daily_list_details_Continue_text);
        mDailyListDetailsContinueLinear = (LinearLayout) findViewById(R.id.daily_list_details_Continue_linear);
        mDailyListDetailsCollapsingToolbars = (CollapsingToolbarLayout) findViewById(R.id.daily_list_details_collapsing_toolbars);
        mDailyListDetailsAppbar = (AppBarLayout) findViewById(R.id.daily_list_details_appbar);
        mDailyListDetailsRecycer = (RecyclerView) findViewById(R.id.daily_list_details_recycer);
        mDailyListDetailsScrollView = (NestedScrollView) findViewById(R.id.daily_list_details_scroll_view);
        mDailyListDetailsMainContent = (CoordinatorLayout) findViewById(R.id.daily_list_details_main_content);
        mDailyListDetailsName = (TextView) findViewById(R.id.daily_list_details_name);
        mDailyListDetailsBowws = (TextView) findViewById(R.id.daily_list_details_bowws);
        mDailyListDetailsCons = (TextView) findViewById(R.id.daily_list_details_cons);

        // Stretches the scroll view's child to the viewport height, so a short course list still
        // fills the screen under the header.
        mDailyListDetailsScrollView.setFillViewport(true);

        // These helpers are captured by the download listener below and reused for every click;
        // listenInDBHelper is kept in a field because state() also writes listening records.
        CurriculumListDBHelper curriculumListDBHelpers = new CurriculumListDBHelper(this);
        final AlbumDBHelper albumDBHelpers = new AlbumDBHelper(this);
        listenInDBHelper = new ListenInDBHelper(this);

        // Gets mCurriculumList by reference, so the adapter always shows the list's current
        // contents and order.
        dailyDetailsAdapter = new DailyDetailsAdapter(R.layout.item_daily_detalis_curricu, mCurriculumList, this, curriculumListDBHelpers, listenInDBHelper);
        mDailyListDetailsRecycer.setAdapter(dailyDetailsAdapter);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mDailyListDetailsRecycer.setLayoutManager(linearLayoutManager);

        // Child clicks inside an item start a download. A course can be downloaded when it is an
        // audition with auditionTime at or below 0, is paid, belongs to the logged-in user (SSPUID
        // equals its userId), or is free. Any other course is ignored without a message.
        dailyDetailsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Read fresh on every click and kept in the field, so a change of login is seen
                // without reopening the screen.
                sspuid = SspPrefUtils.getString("SSPUID", "");

                if ((!TextUtils.isEmpty(mCurriculumList.get(position).getAudition()) && mCurriculumList.get(position).getAudition().equals("Y") && mCurriculumList.get(position).getAuditionTime() <= 0)
                        || (!TextUtils.isEmpty(mCurriculumList.get(position).getIsPaid()) && mCurriculumList.get(position).getIsPaid().equals("Y"))
                        || (!TextUtils.isEmpty(sspuid) && sspuid.equals(mCurriculumList.get(position).getUserId() + ""))
                        || (!TextUtils.isEmpty(mCurriculumList.get(position).getIsFree()) && mCurriculumList.get(position).getIsFree().equals("Y"))) {
                    // Storage permission is requested each time. RxPermissions emits true only
                    // when the permission is granted, so a refusal ends the click with no download
                    // and no message.
                    new RxPermissions(DailyListeningDetailsActivity.this)
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                // Runs once permission is granted. It queues the download record,
                                // starts the download, and the first time a course of this album
                                // is downloaded it also writes an album row and caches the cover
                                // image.
                                @Override
                                public void onNext(Boolean aBoolean) {
                                    if (aBoolean) {

                                        // Clears the picture library's cache directory before the
                                        // download folder is created.
                                        PictureFileUtils.deleteCacheDirFile(DailyListeningDetailsActivity.this);
                                        //创建文件路径
                                        FileUtilss.createFolder(DownloadTasksManager.LZPath);

                                        // position comes from the click and is an index into the
                                        // list as currently displayed, so it already reflects the
                                        // sort order.
                                        CurriculumListBean.DataBean.ListBean listBean = mCurriculumList.get(position);
                                        // The local file name is the last '/' segment of the URL,
                                        // for example ".../audio/lesson1.mp3" gives "lesson1.mp3".
                                        // String.split drops trailing empty strings, so a URL
                                        // ending in '/' yields the segment before it.
                                        String[] split = listBean.getUrl().split("[/]");
                                        // Same URL always maps to the same local path, which is
                                        // what lets isExist and generateId recognise a repeat
                                        // download.
                                        String path = DownloadTasksManager.LZPath + split[split.length - 1];
                                        //Id和路径唯一生成ID
                                        int id = FileDownloadUtils.generateId(listBean.getUrl(), path);
                                        //添加数据库
                                        final List<DownloadListDbBean> dbBeans = CurriculumListContact.query(curriculumListDBHelpers);
                                        // Filled and inserted only when the URL is not already in
                                        // the download table.
                                        DownloadListDbBean downloadListDbBean = new DownloadListDbBean();
                                        //判断内存是否充足，是否允许下载
                                        if (listBean.getSize() < FileUtil.getSdAvailableSizes(DailyListeningDetailsActivity.this)) {
                                            //是否存在
                                            if (CurriculumListContact.isExist(curriculumListDBHelpers, listBean.getUrl())) {
                                                // An existing entry skips the insert but still falls
                                                // through to startDownload below, so the task is
                                                // started again.
                                                ToastUtils.showCollectionSuccess(DailyListeningDetailsActivity.this, "该课课程已在下载队列", Toast.LENGTH_SHORT);
                                            } else {
                                                // The whole course bean is kept as JSON in the name
                                                // column, so the download list can rebuild the
                                                // course later without a network request.
                                                downloadListDbBean.setName(TimeUtil.beanToJson(listBean));
                                                downloadListDbBean.setAudition(listBean.getAudition());
                                                downloadListDbBean.setUrlPath(path);
                                                downloadListDbBean.setDuration(listBean.getDuration());
                                                downloadListDbBean.setUrl(listBean.getUrl());
                                                downloadListDbBean.setDownloadId(id);
                                                downloadListDbBean.setAlbumId(listBean.getAlbumId());
                                                if (dbBeans != null && dbBeans.size() > 0) {
                                                    // The new row id is one past the id of the last row
                                                    // returned by query: rows with ids 1, 2 and 5 in
                                                    // that order give 6; an empty or null table gives 1.
                                                    downloadListDbBean.setId(dbBeans.get(dbBeans.size() - 1).getId() + 1);
                                                } else {
                                                    downloadListDbBean.setId(1);
                                                }
                                                // Stored as "N" when the course is first queued.
                                                downloadListDbBean.setDownloadStatus("N");
                                                downloadListDbBean.setFileSize(listBean.getSize());
                                                CurriculumListContact.insertOrReplace(curriculumListDBHelpers, downloadListDbBean);
                                                ToastUtils.showCollectionSuccess(DailyListeningDetailsActivity.this, "加入下载队列", Toast.LENGTH_SHORT);
                                            }
                                            // addTaskForViewHolder reads
                                            // DownloadTasksManager.task, the static field that
                                            // startDownload fills, so the two calls must stay in
                                            // this order.
                                            DownloadTasksManager.getImpl().startDownload(listBean.getUrl(), path);
                                            DownloadTasksManager.getImpl().addTaskForViewHolder(DownloadTasksManager.task);
                                            //专辑添加到数据库，待下载
                                            AlbumSurfaceBean albumBean = new AlbumSurfaceBean();
                                            // The album row is written at most once per album, and
                                            // only when the album details response has already
                                            // arrived; before that the course is queued without an
                                            // album row.
                                            if (!AlbumContact.isExist(albumDBHelpers, listBean.getAlbumId() + "") && albumDetailsBean != null) {
                                                List<AlbumSurfaceBean> albumList = AlbumContact.query(albumDBHelpers);
                                                if (albumList != null && albumList.size() > 0) {
                                                    albumBean.setId(albumList.get(albumList.size() - 1).getId() + 1);
                                                } else {
                                                    albumBean.setId(1);
                                                }
                                                // The cover file name is the audio name up to its
                                                // first dot plus ".jpg": "lesson1.mp3" gives
                                                // "lesson1.jpg", "a.b.mp3" gives "a.jpg".
                                                String[] strings = split[split.length - 1].split("[.]");
                                                imageFileName = strings[0] + ".jpg";
                                                // Glide loads the cover asynchronously, so saveImage
                                                // runs after this method has already inserted the
                                                // album row; until it does, the stored cover path
                                                // names a file that does not exist yet.
                                                Glide.with(DailyListeningDetailsActivity.this)
                                                        .asBitmap()
                                                        .load(albumDetailsBean.getData().getCoverUrl())
                                                        .into(new SimpleTarget<Bitmap>() {
                                                            @Override
                                                            public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                                saveImage(resource);
                                                            }
                                                        });
                                                // Matches the path saveImage builds: LZImgePath +
                                                // "test" as the directory, then imageFileName inside
                                                // it.
                                                albumBean.setCoverUrl(DownloadTasksManager.LZImgePath + "test/" + imageFileName);
                                                albumBean.setName(albumDetailsBean.getData().getName());
                                                albumBean.setCollectionNum(0);
                                                albumBean.setAlbumId(albumDetailsBean.getData().getId());
                                                albumBean.setContent(albumDetailsBean.getData().getDescription());
                                                // The browse count is stored in the same formatted
                                                // form the header shows.
                                                albumBean.setBrowsers(TimeUtil.multiply(albumDetailsBean.getData().getBrowsers() + ""));
                                                albumBean.setDownloadState("N");
                                                albumBean.setFileSize(0L);
                                                // Local paid flag: when BrowserBuy is "N", the album
                                                // counts as paid only if lastPrice and price are
                                                // both 0 (lastPrice 0 and price 9.9 gives "N"). Any
                                                // other BrowserBuy value is copied as is.
                                                if (albumDetailsBean.getData().getBrowserBuy().equals("N")) {
                                                    if (albumDetailsBean.getData().getLastPrice() == 0 && albumDetailsBean.getData().getPrice() == 0) {
                                                        albumBean.setIsPaid("Y");
                                                    } else {
                                                        albumBean.setIsPaid("N");
                                                    }
                                                } else {
                                                    albumBean.setIsPaid(albumDetailsBean.getData().getBrowserBuy());
                                                }
                                                albumBean.setDownloadUpdate("N");
                                                AlbumContact.insertOrReplace(albumDBHelpers, albumBean);
                                            }
                                        } else {
                                            // Runs when the course size is not below the free
                                            // space FileUtil reports; nothing is queued or
                                            // started.
                                            ToastUtils.showCollectionSuccess(DailyListeningDetailsActivity.this, "内存不足请检查内存", Toast.LENGTH_LONG);
                                        }
                                    }
                                }

                                // Errors from the permission stream are ignored, and the click
                                // simply does nothing.
                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            }
        });
        // Item clicks play the course. The gate differs from the download gate: any audition
        // course may play whatever its auditionTime, and ownership compares the course's userId
        // text with SSPUID. Blocked courses show "请先购买".
        dailyDetailsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Read on each click so a fresh login is honoured.
                String loggedUserId = SspPrefUtils.getString("SSPUID", "");
                //单击课程跳转到播放页面            判断是否已经支付
                if ((!TextUtils.isEmpty(mCurriculumList.get(position).getAudition()) && mCurriculumList.get(position).getAudition().equals("Y"))
                        || (!TextUtils.isEmpty(mCurriculumList.get(position).getIsPaid()) && mCurriculumList.get(position).getIsPaid().equals("Y"))
                        || (!TextUtils.isEmpty(mCurriculumList.get(position).getUserId() + "") && (mCurriculumList.get(position).getUserId() + "").equals(loggedUserId))
                        || (!TextUtils.isEmpty(mCurriculumList.get(position).getIsFree()) && mCurriculumList.get(position).getIsFree().equals("Y"))) {
                    //获取系统的连接服务
                    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    //获取网络信息
                    NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();

                    // With no active network, or one that is not available, playback is refused
                    // with a toast and state() is not called.
                    if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                        //判断当前网络类型
                        int type = activeNetworkInfo.getType();
                        // Wi-Fi plays at once; TYPE_MOBILE_MMS does nothing; every other type,
                        // such as mobile data, goes through the STATE preference, which records
                        // that the user accepted mobile data use.
                        switch (type) {
                            case ConnectivityManager.TYPE_WIFI:
                                Toast.makeText(DailyListeningDetailsActivity.this, "正在使用wifi上网", Toast.LENGTH_SHORT).show();
                                state(position);
                                break;
                            case ConnectivityManager.TYPE_MOBILE_MMS:
                                break;
                            default:
                                // Once STATE is true the confirmation dialog never appears again
                                // and playback starts straight away.
                                boolean state = SspPrefUtils.getBoolean("STATE", false);
                                if (state) {
                                    Toast.makeText(DailyListeningDetailsActivity.this, "正在使用2G/3G/4G网络请注意您的流量", Toast.LENGTH_SHORT).show();
                                    state(position);
                                } else {
                                    // The dialog's buttons are the only way to play on mobile data
                                    // the first time; cancelling leaves STATE false, so the dialog
                                    // comes back on the next click.
                                    new MyAlertDialog(DailyListeningDetailsActivity.this).builder().setTitle("流量消耗提醒")
                                            .setMsg("使用2G/3G/4G/网络下载音频会消耗较多流量，确认开启吗？")
                                            .setPositiveButton("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Saved before state(position) so the consent
                                                    // persists even if leaving for the player interrupts
                                                    // anything after it.
                                                    SspPrefUtils.setBoolean("STATE", true);
                                                    Toast.makeText(DailyListeningDetailsActivity.this, "正在使用2G/3G/4G网络请注意您的流量", Toast.LENGTH_SHORT).show();
                                                    state(position);
                                                }
                                            }).setNegativeButton("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Toast.makeText(DailyListeningDetailsActivity.this, "已取消播放", Toast.LENGTH_SHORT).show();
                                        }
                                    }).show();
                                }

                                break;
                        }
                    } else {
                        Toast.makeText(DailyListeningDetailsActivity.this, "请检查当前网络", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Shown when none of the four play conditions holds.
                    ToastUtils.show(DailyListeningDetailsActivity.this, "请先购买");
                }
            }
        });

        // Fades the toolbar and scrim in as the header collapses. The offset runs from 0
        // (expanded) down to -totalScrollRange (collapsed); with a range of 400 and an offset of
        // -100 the fraction is 0.25, so the colour keeps a quarter of its alpha.
        mDailyListDetailsAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // Stored for onClick and onDataSucess, which choose heart icons by header state
                // outside this callback.
                mVerticalOffset = verticalOffset;
                mDailyListDetailsToolbar.setBackgroundColor(changeAlpha(getResources().getColor(R.color.login_with_wechat_text_color), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
                mDailyListDetailsCollapsingToolbars.setContentScrimColor(changeAlpha(getResources().getColor(R.color.login_with_wechat_text_color), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));

                // Only an offset of exactly 0 counts as expanded; any partial collapse switches to
                // the dark icons, the toolbar title and the collapsed status bar colour.
                if (verticalOffset == 0) {
                    //展开
                    mDailyListDetailsToolbarTitletvs.setText("");
                    mDailyListDetailsIbBack.setImageResource(R.mipmap.ic_ddd_back);
                    mDailyListDetailsFenxiang.setImageResource(R.mipmap.ic_fx_);
                    if (isFabulous) {
                        mDailyListDetailsIbXin.setImageResource(R.mipmap.ic_ddd_lick__1);//收藏
                    } else {
                        mDailyListDetailsIbXin.setImageResource(R.mipmap.ic_ddd_lick);//未收藏
                    }
                    StatusBarUtil.setStatusBarColor(DailyListeningDetailsActivity.this, getResources().getColor(R.color.FF4092AE));
                } else {
                    //折叠
                    mDailyListDetailsToolbarTitletvs.setText(mDailyListDetailsName.getText().toString());
                    // Collapsed state shows the album name from the header TextView, so the title
                    // is empty until onDataSucess has filled it.
                    mDailyListDetailsIbBack.setImageResource(R.mipmap.ic_back_);
                    //判断是否已经收藏了
                    if (isFabulous) {
                        mDailyListDetailsIbXin.setImageResource(R.mipmap.ic_ddd_lick__1);//收藏
                    } else {
                        mDailyListDetailsIbXin.setImageResource(R.mipmap.ic_sc_);//未收藏
                    }
                    mDailyListDetailsFenxiang.setImageResource(R.mipmap.ic_fx_hei);
                    StatusBarUtil.setStatusBarColor(DailyListeningDetailsActivity.this, getResources().getColor(R.color.login_with_wechat_text_color));
                }
            }
        });

        // Mini-player bar views, populated and wired by initSuspenion.
        mSuspensionClose = (ImageView) findViewById(R.id.suspension_Close);
        mSuspensionImg = (CustomRoundAngleImageView) findViewById(R.id.suspension_img);
        mSuspensionTitle = (TextView) findViewById(R.id.suspension_title);
        mSuspensionDuration = (TextView) findViewById(R.id.suspension_Duration);
        mSuspensionPlay = (ImageView) findViewById(R.id.suspension_play);
        mSuspenionPalyLinear = (LinearLayout) findViewById(R.id.suspenion_paly_linear);
        // Hides the mini-player bar while the content scrolls down (positive dy) and brings it
        // back when it scrolls up. isShow guards both branches so each animation runs once per
        // direction change.
        mDailyListDetailsScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Once isColse is false, scrolling no longer moves the bar, so a bar closed by the
                // user or hidden for lack of a play record stays hidden.
                if (isColse) {
                    final int dy = scrollY - oldScrollY;
                    if (dy > 0 && isShow) {
                        isShow = false;
                        mSuspenionPalyLinear.setAnimation(AnimationUtil.moveToViewBottom());
                        mSuspenionPalyLinear.setVisibility(View.GONE);
                    } else if (dy < 0 && !isShow) {
                        mSuspenionPalyLinear.setAnimation(AnimationUtil.moveToViewLocation());
                        mSuspenionPalyLinear.setVisibility(View.VISIBLE);
                        isShow = true;
                    }
                }
            }
        });

        // These six clicks all go to onClick(View), which dispatches on the view id.
        mDailyListDetailsIbBack.setOnClickListener(this);
        mDailyListDetailsIbXin.setOnClickListener(this);
        mDailyListDetailsFenxiang.setOnClickListener(this);
        mDailyListDetailsFunctionLinear.setOnClickListener(this);
        mOrderLinear.setOnClickListener(this);
        mDailyListDetailsDownloadLinear.setOnClickListener(this);

    }

    /**
     * Drives the loading dialog with a code: 0 shows it, 1 dismisses it, -1 calls
     * MyDialog.errors(); other codes do nothing. The dialog is created on the first call and
     * reused after that.
     */
    private void diaog(int boo) {

        // Lazy creation means the first call, whatever its code, builds the dialog.
        if (myDialog == null) {
            myDialog = MyDialog.showDialog(this);
        }
        // Guards the case where showDialog returned no dialog, in which case the code is ignored.
        if (myDialog != null) {
            switch (boo) {
                case -1:
                    MyDialog.errors();
                    break;
                case 0:
                    myDialog.show();
                    break;
                case 1:
                    myDialog.dismiss();
                    break;
            }
        }
    }

    /**
     * mIsPlayer runs before unregistering, and when no course here is playing it sends one more
     * history request through the presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Syncs the main button with the player one last time.
        mIsPlayer();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky POSTING handler: the last posted EventPlayerCompBean is delivered at registration and
     * later ones on the poster's thread. Only a true completion flag redraws the list, so the
     * adapter can show updated progress.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void completionEvent(EventPlayerCompBean eventPlayerCompBean){
        // Events with completion false are ignored.
        if (eventPlayerCompBean.getCompletion()){
            if (dailyDetailsAdapter != null){
                dailyDetailsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * When the player reports a playing state, resyncs the main button and the continue row
     * through mIsPlayer and redraws the list so the playing course is marked.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void PlayersEvent(IsPlayesStateBean isPlayesStateBean) {
        if (isPlayesStateBean.getPlaye()) {
            mIsPlayer();
            if (dailyDetailsAdapter != null) {
                dailyDetailsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same refresh as PlayersEvent, triggered when the player reports it is ready.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void PlayerEvent(EventPlayerBean player) {
        if (player.getGetReady()) {
            mIsPlayer();
            if (dailyDetailsAdapter != null) {
                dailyDetailsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * One handler for the header buttons, the play button row, the sort row and the download row,
     * chosen by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.daily_list_details_ib_back:
                finish();
                break;
            // Collect toggle. The icon and toast change at once, before the presenter request, and
            // isFabulous flips right after the request is sent; the result is not checked here.
            case R.id.daily_list_details_ib_xin:
                //收藏
                if (isFabulous) {
                    // When un-collecting, the empty heart must match the header state: the light
                    // icon when expanded and the dark one when collapsed.
                    if (mVerticalOffset == 0) {
                        mDailyListDetailsIbXin.setImageResource(R.mipmap.ic_ddd_lick);
                    } else {
                        mDailyListDetailsIbXin.setImageResource(R.mipmap.ic_sc_);
                    }
                    ToastUtils.showCollectionSuccess(this, "取消收藏转", Toast.LENGTH_SHORT);
                    // Sends "N" for un-collect and "Y" for collect, with type "ALBUM" and the
                    // current albumId.
                    dailyListeningDetailsPresenter.collectionStatrt("N", "ALBUM", albumId);
                    isFabulous = false;
                } else {
                    ToastUtils.showCollectionSuccess(this, "已收藏专辑", Toast.LENGTH_SHORT);
                    mDailyListDetailsIbXin.setImageResource(R.mipmap.ic_ddd_lick__1);
                    dailyListeningDetailsPresenter.collectionStatrt("Y", "ALBUM", albumId);
                    isFabulous = true;
                }
                break;
            case R.id.daily_list_details_fenxiang:
                // Uses summary, userId and name from the album details response; before that
                // response they are still null.
                feixiang(summary, albumId, userId, name);
                break;
            case R.id.daily_list_details_function_linear:
                // The action is chosen from the button's current label, so the exact strings set
                // in mIsPlayer, onDataSucess and this method decide what a click does.
                String lineartext = mDailyListDetailsFunctionText.getText().toString();
                // Play all starts from index 0 of the displayed list, which is the last course
                // when the order is reversed.
                if (lineartext.equals("全部播放")) {

                    String loggedUserId = SspPrefUtils.getString("SSPUID", "");
                    // An empty list makes this click do nothing.
                    if (mCurriculumList != null && mCurriculumList.size() > 0) {
                        //判断是否需要购买
                        if ((!TextUtils.isEmpty(mCurriculumList.get(0).getAudition()) && mCurriculumList.get(0).getAudition().equals("Y"))
                                || (!TextUtils.isEmpty(mCurriculumList.get(0).getIsPaid()) && mCurriculumList.get(0).getIsPaid().equals("Y"))
                                || (!TextUtils.isEmpty(mCurriculumList.get(0).getUserId() + "") && (mCurriculumList.get(0).getUserId() + "").equals(loggedUserId))
                                || (!TextUtils.isEmpty(mCurriculumList.get(0).getIsFree()) && mCurriculumList.get(0).getIsFree().equals("Y"))) {

                            // state(0) stores the field albumId as ALBUMID; the line below then
                            // overwrites it with the first course's own albumId.
                            state(0);
                            SspPrefUtils.setString("ALBUMID", mCurriculumList.get(0).getAlbumId() + "");
                        } else {
                            ToastUtils.show(this, "请先购买");
                        }
                    }
                } else if (lineartext.equals("继续播放")) {
                    // Without history records this branch only shows "请选择课程播放".
                    if (listBeans.size() > 0) {
                        // Label set before the player opens, so returning shows pause until
                        // mIsPlayer or a history response changes it.
                        mDailyListDetailsFunctionText.setText("暂停播放");
                        String playurlceName = SspPrefUtils.getString("PLAY_COURSENAME", "");
                        String headUrl = SspPrefUtils.getString("PLAY_ALBUMIMGURL", "");
                        String playUrl = SspPrefUtils.getString("PLAY_COURSEURL", "");
                        long sumTime = SspPrefUtils.getLong("PLAY_COURSETOTALDURATION", 0L);
                        long durationTime = SspPrefUtils.getLong("PLAY_COURSECURRENTDURATION", 0L);
                        // Local variable shadowing the field; it holds the album last played by
                        // the service, not this screen's album.
                        String albumId = SspPrefUtils.getString("ALBUMID", "");

                        // The first history record is the one resumed.
                        HistoryRecordBean.DataBean.ListBean listBean = listBeans.get(0);
                        Intent intent = new Intent(this, MusicPlayNewEditionActivity.class);
                        // Same album as the service: keep the service's current playUrl and resume
                        // from the saved current position. Different album: switch to the history
                        // record's URL and course priority, point ALBUMID at it, and resume from
                        // the record's listening duration.
                        if (albumId.equals(listBean.getAlbumId() + "")) {
                            MyApplication.url = MyApplication.getmMusicControllerService().getInstance().playUrl;
                            intent.putExtra("ListeningDuration", durationTime);
                        } else {
                            MyApplication.url = listBean.getUrl();
                            MyApplication.getmMusicControllerService().getInstance().setCourseId(listBean.getPriority());
                            SspPrefUtils.setString("ALBUMID", listBean.getAlbumId() + "");
                            intent.putExtra("ListeningDuration", listBean.getListeningDuration());
                        }
                        // The player screen reads MyApplication.url and the ListeningDuration
                        // extra to decide what to play and where to start.
                        startActivity(intent);
                    } else {
                        ToastUtils.show(this, "请选择课程播放", Toast.LENGTH_SHORT);
                    }
                } else if (lineartext.equals("暂停播放")) {
                    // When the service is missing, the label stays as it is and only the list is
                    // redrawn.
                    if (MyApplication.getmMusicControllerService() != null) {
                        MyApplication.getmMusicControllerService().pauseMusic();
                        MyApplication.mIsPlayes = false;
                        mDailyListDetailsFunctionText.setText("继续播放");
                        mDailyListDetailsFunctionImg.setImageResource(R.mipmap.ic_bf_qb);
                        // Refreshes the mini-player bar so its icon shows the paused state and the
                        // close button is visible.
                        initSuspenion();
                    }
                    dailyDetailsAdapter.notifyDataSetChanged();
                }

                break;
            // Sort toggle stored per album under the albumId key, with true as ascending ("正序"). A
            // click flips the stored value and reverses the list in place.
            case R.id.order_linear:
                //排序

                if (SspPrefUtils.getBoolean(albumId, true)) {
                    // Stored true (or no value yet) means the list is ascending now, so this click
                    // switches to descending.
                    mDailyListDetailsOrderImg.setImageResource(R.mipmap.ic_bf_dx);
                    mDailyListDetailsOrderText.setText("倒序");
                    SspPrefUtils.setBoolean(albumId + "", false);
                } else {
                    mDailyListDetailsOrderImg.setImageResource(R.mipmap.ic_bf_zx);
                    mDailyListDetailsOrderText.setText("正序");
                    SspPrefUtils.setBoolean(albumId + "", true);
                }
                // The reverse runs only when the list has items.
                if (mCurriculumList != null && mCurriculumList.size() > 0) {
                    Collections.reverse(mCurriculumList);
                    // Mirrors the global playing index into the new order: index i becomes size -
                    // 1 - i, so with 10 courses index 2 becomes 7, and the same course stays
                    // marked.
                    MyApplication.mIsPlayePon = (mCurriculumList.size() - 1) - MyApplication.mIsPlayePon;
                    dailyDetailsAdapter.notifyDataSetChanged();
                }

                break;
            case R.id.daily_list_details_download_linear:
                // Passes the current list, in display order, and the album details to the download
                // screen as extras.
                Intent intent = new Intent(this, AllDownloadActivity.class);
                intent.putExtra("CurriculumList", mCurriculumList);
                intent.putExtra("AlbumDetailsBean", albumDetailsBean);
                startActivity(intent);
                break;
        }
    }

    /**
     * Starts playback of the course at position, an index into the displayed list, and opens the
     * player. It resets ContinuedState, records the album and cover for other screens, sets the
     * global index and URL, adds a listening record once per course, and tells the service the
     * course priority. The music service must already exist.
     */
    public void state(int position) {
        SspPrefUtils.setBoolean("ContinuedState", false);
        // The field albumId goes in here; the play-all path then overwrites it with the course's
        // own albumId.
        SspPrefUtils.setString("ALBUMID", albumId);
        // MyApplication.imgurl is the cover URL set in onDataSucess, so HEADURL is empty until
        // album details arrive.
        SspPrefUtils.setString("HEADURL", MyApplication.imgurl);
        // Global index the adapter and the sort toggle rely on.
        MyApplication.mIsPlayePon = position;
        MyApplication.url = mCurriculumList.get(position).getUrl();
        //添加数据库
        if (!ListenInContact.isExist(listenInDBHelper, mCurriculumList.get(position).getAlbumId() + "", mCurriculumList.get(position).getId() + "", "Y")) {
            // Written only when no row exists for this album id, course id and state "Y", so
            // replaying a course adds no second record.
            ListenInBean listenInBean = new ListenInBean();
            listenInBean.setName(mCurriculumList.get(position).getName());
            listenInBean.setAlbumId(mCurriculumList.get(position).getAlbumId());
            listenInBean.setCurrlumId(mCurriculumList.get(position).getId());
            listenInBean.setPlayeState("Y");
            ListenInContact.insertOrReplace(listenInDBHelper, listenInBean);
        }
        // The service identifies the course by its priority value, not by its list index.
        MyApplication.getmMusicControllerService().getInstance().setCourseId(mCurriculumList.get(position).getPriority());
        startActivity(new Intent(DailyListeningDetailsActivity.this, MusicPlayNewEditionActivity.class));
        // Must follow startActivity to replace the default transition for this launch.
        overridePendingTransition(R.anim.out_to_shang, R.anim.out_to_down);
    }

    //根据渐变因子，动态改变颜色的透明度
    public int changeAlpha(int color, float fraction) {
        // Scales only the alpha channel by fraction and keeps RGB: alpha 255 with fraction 0.5
        // gives 127, since the int cast drops the .5; fraction 0 gives fully transparent.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Shows the loading dialog, gives the sort preference a value for this album, then requests
     * the course list and the album details. The dialog is dismissed when the course list arrives,
     * or switched to its error state on failure.
     */
    private void initData() {
        diaog(0);
        // Boolean.parseBoolean(null) is false, so false is both the default here and the value
        // compared against.
        Boolean playeSort = SspPrefUtils.getBoolean(albumId + "", Boolean.parseBoolean(null));
        // When the read yields false, the key is written as false, so a new album starts stored as
        // descending; a stored true is left untouched.
        if (playeSort == Boolean.parseBoolean(null)) {
            SspPrefUtils.setBoolean(albumId + "", false);
        }
        // onResume sends the same request with the same arguments, so on first start the course
        // list arrives twice and each response rebuilds the list.
        dailyListeningDetailsPresenter.curriculumStart(albumId, "1", "1000", "Y");
        // The details response fills the header, the share data and the collect state.
        dailyListeningDetailsPresenter.getAlbumDetailsStart(albumId);
    }

    //保存文件到指定路径
    private String saveImage(Bitmap bmp) {
        // Stays null when the directory cannot be created.
        String savePath = null;
        String storePath = DownloadTasksManager.LZImgePath + "test";
        File appDir = new File(storePath);
        boolean appDirs = true;
        // The directory is created on first use; on later calls it already exists and appDirs
        // stays true.
        if (!appDir.exists()) {
            appDirs = appDir.mkdirs();
        }
        // A failed mkdirs skips both the write and the media scan.
        if (appDirs) {
            File file = new File(appDir, imageFileName);
            savePath = file.getAbsolutePath();
            // A failed write is only printed; the scan below still runs with the planned path.
            try {
                FileOutputStream fos = new FileOutputStream(file);
                // Written at JPEG quality 100.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Asks the media scanner to index the file once it is written.
            galleryAddPic(savePath);
        }
        return savePath;
    }

    //通知媒体库扫描该文件
    private void galleryAddPic(String savePath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(savePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Refreshes everything that may have changed on the player screen: redraws the list, requests
     * the course list again, asks for history when none is loaded and courses exist, and rebuilds
     * the mini-player bar.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Set before any new details response arrives, so that response loads the cover.
        isKeyDown = true;
        if (dailyDetailsAdapter != null) {
            dailyDetailsAdapter.notifyDataSetChanged();
        }
        dailyListeningDetailsPresenter.curriculumStart(albumId, "1", "1000", "Y");
        // On first start the list is still empty here, so history is requested instead from the
        // course-list response path through onDataSucess.
        if (listBeans.size() == 0) {
            if (mCurriculumList.size() > 0) {
                dailyListeningDetailsPresenter.LiShistart(mCurriculumList.get(0).getAlbumId(), 1, 10);
            }
        }
        // Reinstalls the live progress callback that onPause replaced with the idle one.
        initSuspenion();
    }

    /**
     * Counterpart of initSuspenion's callback: stops the service from updating this screen while
     * it is not visible.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Skips the swap when the service has not been created.
        if (MyApplication.getmMusicControllerService() != null) {
            // The shared no-op keeps the service from holding a callback that writes into this
            // activity's views.
            MyApplication.getmMusicControllerService().getInstance().setGetPlayPosition(IDLE_PLAY_POSITION);
        }
    }

    /**
     * Builds the mini-player bar from the last saved play record. With no course name, image or
     * URL it hides the bar and stops scroll toggling; otherwise it shows the bar with the cover,
     * title, progress and a play/pause icon, and wires its buttons.
     */
    private void initSuspenion() {
        //读取保存的播放记录
        String coursename = SspPrefUtils.getString("PLAY_COURSENAME", "");// 课程名称
        // Values saved elsewhere under the PLAY_* keys; current and total durations default to 0.
        String headUrl = SspPrefUtils.getString("PLAY_ALBUMIMGURL", "");//图片URL
        String playUrl = SspPrefUtils.getString("PLAY_COURSEURL", "");//课程url
        long sumTime = SspPrefUtils.getLong("PLAY_COURSETOTALDURATION", 0L);//总时长
        long durationTime = SspPrefUtils.getLong("PLAY_COURSECURRENTDURATION", 0L);//已读时长
        final String albumId = SspPrefUtils.getString("ALBUMID", "");
        // Any one missing value hides the bar and sets isColse false.
        if (TextUtils.isEmpty(coursename) || TextUtils.isEmpty(headUrl) || TextUtils.isEmpty(playUrl)) {
            isColse = false;
            mSuspenionPalyLinear.setVisibility(View.GONE);
        } else {
            //根据播放状态切换ICON
            if (MyApplication.getmMusicControllerService().isPlaye()) {
                // While playing the pause icon shows and the close button is hidden, so only a
                // paused bar can be closed.
                Glide.with(this).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                mSuspensionClose.setVisibility(View.GONE);
            } else {
                mSuspensionClose.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.mipmap.ic_t_c).into(mSuspensionPlay);
            }
            // Showing the bar resets isShow so the next downward scroll hides it again.
            mSuspenionPalyLinear.setVisibility(View.VISIBLE);
            isShow = true;
            //切换封面
            Glide.with(this).load(headUrl).into(mSuspensionImg);
            //切换标题
            mSuspensionTitle.setText(coursename);
            //播放时间
            mSuspensionDuration.setText(TimeUtil.timeParses(durationTime) + "/" + TimeUtil.timeParses(sumTime));
            // Replaces the service's progress callback so the duration text follows playback;
            // onPause swaps it back out.
            MyApplication.getmMusicControllerService().getInstance().setGetPlayPosition(new MediaService.getPlayPosition() {
                @Override
                public void setPlayPosition(long position, long sumPosition) {
                    mSuspensionDuration.setText(TimeUtil.timeParses(position) + "/" + TimeUtil.timeParses(sumPosition));
                }
            });
            // Closing also sets isColse false, so scrolling will not bring the bar back on this
            // screen.
            mSuspensionClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isColse = false;
                    mSuspenionPalyLinear.setVisibility(View.GONE);
                }
            });
            // Tapping the bar opens the full player.
            mSuspenionPalyLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(DailyListeningDetailsActivity.this, MusicPlayNewEditionActivity.class));
                }
            });
            // Play/pause on the bar. When the service already holds a course list it just toggles;
            // otherwise it loads the saved album and URL and starts from the saved position.
            // mIsPlayer then resyncs the main button.
            mSuspensionPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty or missing musicPath means nothing is loaded in the service yet.
                    if (MyApplication.getmMusicControllerService().getInstance().musicPath != null && MyApplication.getmMusicControllerService().getInstance().musicPath.size() > 0) {
                        //切换ICON是否停止播放
                        if (MyApplication.getmMusicControllerService().isPlaye()) {
                            // After pausing the close button comes back, matching initSuspenion's
                            // paused layout.
                            MyApplication.getmMusicControllerService().pauseMusic();
                            Glide.with(DailyListeningDetailsActivity.this).load(R.mipmap.ic_t_c).into(mSuspensionPlay);
                            mSuspensionClose.setVisibility(View.VISIBLE);
                        } else {
                            MyApplication.getmMusicControllerService().playMusic();
                            Glide.with(DailyListeningDetailsActivity.this).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                            mSuspensionClose.setVisibility(View.GONE);
                        }
                    } else {
                        //初始化课程并播放
                        MyApplication.getmMusicControllerService().getInstance().courseList(albumId, playUrl, durationTime);
                        // courseList is given the ALBUMID, URL and current duration captured when
                        // the bar was built, not values read at click time.
                        Glide.with(DailyListeningDetailsActivity.this).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                    }
                    // Keeps the header's play button in step with the bar.
                    mIsPlayer();
                }
            });
        }
    }

    /**
     * Back finishes the screen and consumes the event; every other key goes to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Cleared first so a details response arriving during finishing does not load the
            // cover.
            isKeyDown = false;
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Builds and shows the share popup. The title uses albumName and the link uses albumid and the
     * logged-in user's SSPUID; the Weibo text also uses the teacher name and a second link built
     * with the userid parameter. The window is dimmed while the popup is open.
     */
    public void feixiang(String summary, final String albumid, final String userid, String names) {
        // Locals captured by the button listeners, so the values in use when the popup opens are
        // shared even if the fields change later.
        final String tupian = coverUrl;
        final String biaoti = "聆知精品课程《" + albumName + "》";
        final String neirong = summary;
        final String rname = names;
        final String useridd = SspPrefUtils.getString("SSPUID", "");
        // Carries the sharer's SSPUID, which the Weibo link below replaces with the userid
        // parameter.
        final String yinyue = "https://www.share-site.example/album?albumId=" + albumid + "&userId=" + useridd + "&redirect=H5_DETAILS";


        // The first child of the content view anchors the popup at the bottom of the screen.
        View rootview = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);

        View view = View.inflate(this, R.layout.share_pop, null);
        TextView shuaxin = (TextView) view.findViewById(R.id.share_pop_delect);
        TextView weixin = (TextView) view.findViewById(R.id.weixin);
        TextView feixiangtext = (TextView) view.findViewById(R.id.feixiangtext);
        // App install checks run once, when the popup is built, and each button reads the captured
        // result.
        boolean isWeixin = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN);
        boolean isWeixin2 = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN_CIRCLE);
        boolean isWeibo = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA);
        TextView qqhaoyou = (TextView) view.findViewById(R.id.qqhaoyou);
        TextView weibo = (TextView) view.findViewById(R.id.weibo);
        TextView gengduo = (TextView) view.findViewById(R.id.gengduo);
        TextView pengyouquan = (TextView) view.findViewById(R.id.pengyouquan);
        TextView fuzhilianjie = (TextView) view.findViewById(R.id.fuzhilianjie);
        feixiangtext.setText("分享到");
        // Full width, height wrapped to the layout's content.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // Dims the whole window to 40% alpha while the popup is open; the dismiss listener
        // restores it.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        layoutParams.alpha = 0.4F;
        getWindow().setAttributes(layoutParams);
        // With a background drawable set, touches outside and the back key can close the popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);

        // Copy link: puts the share link on the clipboard, closes the popup, and shows a banner
        // inflated from share_top_pop inside the view with id lalalallalal.
        fuzhilianjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("text", yinyue);
                myClipboard.setPrimaryClip(myClip);
                // Closing the popup first fires its dismiss listener, which restores the window
                // alpha before the banner appears.
                popupWindow.dismiss();
                //复制成功，用户体验UI提醒
                try {
                    // A ClassCastException from building the banner is swallowed, so the copy
                    // still succeeds without a visible message.
                    View view = View.inflate(DailyListeningDetailsActivity.this, R.layout.share_top_pop, null);
                    Crouton.make(DailyListeningDetailsActivity.this, view, R.id.lalalallalal).show();


                } catch (ClassCastException e) {

                }

            }

        });

        // "More" hands the web card to SHARE_MEDIA.MORE instead of one platform.
        gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gengduo(tupian, biaoti, neirong, yinyue);
                popupWindow.dismiss();
            }
        });

        // SHARE_MEDIA.WEIXIN_CIRCLE share; when it is not installed only a toast shows. The popup
        // closes either way.
        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWeixin2) {
                    weixinpengyou(tupian, biaoti, neirong, yinyue);
                } else {
                    ToastUtils.show(DailyListeningDetailsActivity.this, "你的微信没有安装哦");
                }
                popupWindow.dismiss();
            }
        });

        // SHARE_MEDIA.WEIXIN share, with the same install check and closing as above.
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWeixin) {
                    weixin(tupian, biaoti, neirong, yinyue);
                } else {
                    ToastUtils.show(DailyListeningDetailsActivity.this, "你的微信没有安装哦");
                }
                popupWindow.dismiss();
            }
        });
        // SHARE_MEDIA.QQ share with no install check; qq() is always called.
        qqhaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (true) {
                    qq(tupian, biaoti, neirong, yinyue);
                } else {
                    ToastUtils.show(DailyListeningDetailsActivity.this, "你的QQ没有安装哦");
                }
                popupWindow.dismiss();
            }
        });
        // SHARE_MEDIA.SINA share: sends text with the link inline plus the cover image instead of
        // a web card. biaoti already contains the book-title marks, so they appear twice in the
        // text.
        weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWeibo) {
                    weibo(tupian, biaoti, "我正在#听知识 来聆知#上收听" + rname + "的课程《" + biaoti + "》,内容非常好,你也来听一听吧!" + yinyue + "(分享自@聆知官方)",
                            "https://www.share-site.example/album?albumId=" + albumid + "&userId=" + userid + "&redirect=H5_DETAILS");
                } else {
                    ToastUtils.show(DailyListeningDetailsActivity.this, "你的微博没有安装哦");
                }
                popupWindow.dismiss();
            }
        });

        // The popup's close button only dismisses it.
        shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Brings the window alpha back to 1.0 however the popup closes: a button, an outside touch
        // or back.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1.0F;
                getWindow().setAttributes(attributes);
            }
        });
        // Shown at the bottom edge, centred horizontally.
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }


    /**
     * Shared by every share call here. Only the start is logged; result, error and cancel
     * callbacks do nothing, so the user gets no feedback from this screen after a share.
     */
    UMShareListener umShareListener = new UMShareListener() {
        /**
         * 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

            // Logs when a share starts; it does not report success.
            Log.e("feixinag", "onStart: 成功");
        }


        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }


    };

    /**
     * Sends a fixed UMusic item with a fixed title, target URL and the app logo to
     * SHARE_MEDIA.WEIXIN; unlike the four-argument overload it uses nothing from the album.
     */
    public void weixin() {
        UMusic music = new UMusic("https://www.share-site.example//download/test.m4a");

        music.setTitle("lingzhi");
        music.setThumb(new UMImage(this, R.drawable.logo));
        music.setmTargetUrl("https://www.share-site.example");

        new ShareAction(this).withMedia(music)

                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Fixed UMusic share to SHARE_MEDIA.QQ, built the same way as the no-argument weixin().
     */
    public void qq() {
        UMusic music = new UMusic("https://www.share-site.example/download/test.m4a");
        music.setTitle("lingzhi");
        music.setThumb(new UMImage(this, R.drawable.logo));
        music.setmTargetUrl("https://www.share-site.example");
        new ShareAction(this).withMedia(music)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Fixed UMusic share to SHARE_MEDIA.SINA.
     */
    public void weibo() {
        UMusic music = new UMusic("https://www.share-site.example/download/test.m4a");
        music.setTitle("lingzhi");
        music.setThumb(new UMImage(this, R.drawable.logo));
        music.setmTargetUrl("https://www.share-site.example");
        new ShareAction(this).withMedia(music)
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Fixed UMusic share to SHARE_MEDIA.WEIXIN_CIRCLE.
     */
    public void weixinpengyou() {
        UMusic music = new UMusic("https://www.share-site.example/download/test.m4a");
        music.setTitle("lingzhi");
        music.setThumb(new UMImage(this, R.drawable.logo));
        music.setmTargetUrl("https://www.share-site.example");
        new ShareAction(this).withMedia(music)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .share();
    }

    //微信分享网页
    public void weixin(String tupian, String biaoti, String neirong, String url) {
        // Web card for SHARE_MEDIA.WEIXIN: the link, title and description, with the thumbnail
        // loaded from the cover URL string in tupian.
        UMWeb music = new UMWeb(url);
        music.setTitle(biaoti);
        music.setDescription(neirong);
        music.setThumb(new UMImage(this, tupian));
        new ShareAction(this).withMedia(music)

                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Same web card as weixin(...), sent to SHARE_MEDIA.QQ.
     */
    public void qq(String tupian, String biaoti, String neirong, String url) {
        UMWeb music = new UMWeb(url);
        music.setTitle(biaoti);
        music.setDescription(neirong);
        music.setThumb(new UMImage(this, tupian));
        new ShareAction(this).withMedia(music)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Text plus image share to SHARE_MEDIA.SINA; the link reaches Weibo only inside the text the
     * caller composed.
     */
    public void weibo(String tupian, String biaoti, String neirong, String url) {
        UMImage music = new UMImage(this, tupian);
        new ShareAction(this).withText(neirong)
                .withMedia(music)
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Same web card as weixin(...), sent to SHARE_MEDIA.WEIXIN_CIRCLE.
     */
    public void weixinpengyou(String tupian, String biaoti, String neirong, String url) {
        UMWeb music = new UMWeb(url);
        music.setTitle(biaoti);
        music.setDescription(neirong);
        music.setThumb(new UMImage(this, tupian));
        new ShareAction(this).withMedia(music)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Same web card, sent to SHARE_MEDIA.MORE.
     */
    public void gengduo(String tupian, String biaoti, String neirong, String url) {
        UMWeb music = new UMWeb(url);
        music.setTitle(biaoti);
        music.setDescription(neirong);
        music.setThumb(new UMImage(this, tupian));

        new ShareAction(this).withMedia(music)
                .setPlatform(SHARE_MEDIA.MORE)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Syncs the main button with the music service. If some course in the list has
     * MyApplication.url and the service reports it is playing, the label becomes "暂停播放" and the
     * continue row hides; otherwise history is requested, and its response sets the label. An
     * empty list changes nothing and keeps the previous mPlayeState.
     */
    private void mIsPlayer() {
        if (mCurriculumList.size() > 0) {
            for (int i = 0; i < mCurriculumList.size(); i++) {
                // Each miss resets mPlayeState to false and the first match breaks out, so after
                // the loop it is true only if some course matched. This scan asks the service,
                // while onDataSucess checks MyApplication.mIsPlayes.
                if (mCurriculumList.get(i).getUrl().equals(MyApplication.url) && MyApplication.getmMusicControllerService().isPlaye()) {
                    mDailyListDetailsFunctionText.setText("暂停播放");
                    mDailyListDetailsFunctionImg.setImageResource(R.mipmap.ic_bf_zt);
                    mPlayeState = true;
                    break;
                } else {
                    mPlayeState = false;
                }
            }

            // Playing hides the continue row; not playing triggers a history request.
            if (mPlayeState) {
                mDailyListDetailsContinueLinear.setVisibility(View.GONE);
            } else {
                if (mCurriculumList.size() > 0) {
                    // History is fetched by the first displayed course's albumId: page 1, 10
                    // records.
                    dailyListeningDetailsPresenter.LiShistart(mCurriculumList.get(0).getAlbumId(), 1, 10);
                }
            }
        }
    }

    /**
     * Replaces the presenter with the one passed in, cast to DailyListeningDetailsPresenter, when
     * the current field is set; instanceof is false for null.
     */
    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (dailyListeningDetailsPresenter instanceof Contract.BasePresenter) {
            dailyListeningDetailsPresenter = (DailyListeningDetailsPresenter) presenter;
        }
    }

    /**
     * One callback for all three responses, told apart by type: album details fill the header and
     * the share data, a course list rebuilds mCurriculumList in the saved order, and history sets
     * up the continue action.
     */
    @Override
    public void onDataSucess(Object data) {
        if (data instanceof AlbumDetailsBean) {
            // Kept whole for the download listener and AllDownloadActivity, which read cover,
            // price and purchase fields from it.
            albumDetailsBean = (AlbumDetailsBean) data;
            //生成分享链接
            userId = albumDetailsBean.getData().getUserId() + "";
            // Teacher name, used in the Weibo share text.
            name = albumDetailsBean.getData().getTeacherName();
            // From here on the server's id is the sort preference key and the share link
            // parameter.
            albumId = albumDetailsBean.getData().getId() + "";
            albumName = albumDetailsBean.getData().getName();
            mDailyListDetailsName.setText(albumDetailsBean.getData().getName());
            mDailyListDetailsBowws.setText(TimeUtil.multiply(albumDetailsBean.getData().getBrowsers() + "") + "次学习");
            mDailyListDetailsCons.setText(albumDetailsBean.getData().getSummary());
            // Summary saved under ALBUMIDTITLE for other screens to read.
            SspPrefUtils.setString("ALBUMIDTITLE", albumDetailsBean.getData().getSummary());
            //分享信息
            summary = albumDetailsBean.getData().getDescription() + ",也推荐给你听";
            // One value goes to both: coverUrl for sharing and MyApplication.imgurl, which state()
            // saves as HEADURL.
            MyApplication.imgurl = coverUrl = albumDetailsBean.getData().getCoverUrl();
            // Cover shown only while isKeyDown is true, with corners rounded by 15 pixels.
            if (isKeyDown) {
                // RoundedCorners takes its radius in pixels.
                RequestOptions myOptions = RequestOptions.bitmapTransform(new RoundedCorners(15));
                Glide.with(this).load(albumDetailsBean.getData().getCoverUrl()).
                        apply(myOptions).into(mDailyListDetailsImg);
            }

            // A collected album always shows the filled heart in both header states; otherwise the
            // empty heart matches the current header state.
            if (!TextUtils.isEmpty(albumDetailsBean.getData().getBrowserEnjoy()) && albumDetailsBean.getData().getBrowserEnjoy().equals("Y")) {
                mDailyListDetailsIbXin.setImageResource(R.mipmap.ic_ddd_lick__1);//收藏
                isFabulous = true;
            } else {
                // Offset 0 means expanded, so the light empty heart; any collapse uses the dark
                // one.
                if (mVerticalOffset == 0) {
                    mDailyListDetailsIbXin.setImageResource(R.mipmap.ic_ddd_lick);//未收藏
                } else {
                    mDailyListDetailsIbXin.setImageResource(R.mipmap.ic_sc_);//未收藏
                }
                isFabulous = false;
            }
        }
        // The list is refilled from the server each time, so sorting below always works from
        // server order and never reverses an already reversed list.
        if (data instanceof CurriculumListBean) {
            CurriculumListBean curriculumListBean = (CurriculumListBean) data;
            // An empty response leaves the current list as it was instead of clearing it.
            if (curriculumListBean.getData().getList() != null && curriculumListBean.getData().getList().size() > 0) {
                mCurriculumList.clear();
            }
            // Adding after a conditional clear means an empty response adds nothing.
            mCurriculumList.addAll(curriculumListBean.getData().getList());

            // Default true, so an album with no stored value is treated as ascending here.
            Boolean playeSort = SspPrefUtils.getBoolean(albumId + "", true);

            // Same scan as mIsPlayer, but it trusts MyApplication.mIsPlayes for the playing state.
            for (int i = 0; i < mCurriculumList.size(); i++) {
                if (mCurriculumList.get(i).getUrl().equals(MyApplication.url) && MyApplication.mIsPlayes) {
                    mDailyListDetailsFunctionText.setText("暂停播放");
                    mDailyListDetailsFunctionImg.setImageResource(R.mipmap.ic_bf_zt);
                    mPlayeState = true;
                    break;
                } else {
                    mPlayeState = false;
                }
            }

            // Playing hides the continue row; otherwise history is requested, which decides
            // between "继续播放" and "全部播放".
            if (mPlayeState) {
                mDailyListDetailsContinueLinear.setVisibility(View.GONE);
            } else {
                if (mCurriculumList.size() > 0) {
                    dailyListeningDetailsPresenter.LiShistart(mCurriculumList.get(0).getAlbumId(), 1, 10);
                }

            }
            //判断排序
            if (playeSort) {
                //正序
                mDailyListDetailsOrderImg.setImageResource(R.mipmap.ic_bf_zx);
                // Ascending refills the list in server order; descending reverses it in place, so
                // server order A, B, C is shown as C, B, A.
                mDailyListDetailsOrderText.setText("正序");
                // With an empty response the list keeps its previous contents and order.
                if (curriculumListBean.getData().getList().size() > 0) {
                    mCurriculumList.clear();
                    mCurriculumList.addAll(curriculumListBean.getData().getList());
                }
            } else {
                //倒序
                mDailyListDetailsOrderImg.setImageResource(R.mipmap.ic_bf_dx);
                mDailyListDetailsOrderText.setText("倒序");
                if (curriculumListBean.getData().getList().size() > 0) {
                    // In-place reverse on the list the adapter shares.
                    Collections.reverse(mCurriculumList);
                }
            }
            // A single redraw after both the refill and the reorder.
            dailyDetailsAdapter.notifyDataSetChanged();
            // Dismisses the loading dialog that initData opened; responses from onResume call it
            // again with no effect.
            diaog(1);
        }
        if (data instanceof HistoryRecordBean) {
            // History arrives after mIsPlayer or a course-list response found nothing of this
            // album playing.
            HistoryRecordBean historyRecordBean = (HistoryRecordBean) data;
            // Each response replaces listBeans, so the "继续播放" branch in onClick uses the newest
            // records.
            listBeans.clear();
            // Records present: show the continue row with the first record's course name and
            // switch the button to "继续播放". No records: the button reads "全部播放".
            if (historyRecordBean.getData().getList() != null && historyRecordBean.getData().getList().size() > 0) {
                listBeans.addAll(historyRecordBean.getData().getList());
                mDailyListDetailsContinueLinear.setVisibility(View.VISIBLE);
                mDailyListDetailsContinueText.setText(historyRecordBean.getData().getList().get(0).getCourseName());
                mDailyListDetailsFunctionText.setText("继续播放");
                mDailyListDetailsFunctionImg.setImageResource(R.mipmap.ic_bf_qb);
            } else {
                // The icon is the same in both branches; only the label changes the action onClick
                // takes.
                mDailyListDetailsFunctionText.setText("全部播放");
                mDailyListDetailsFunctionImg.setImageResource(R.mipmap.ic_bf_qb);
            }
        }
    }

    /**
     * Any failed request puts the loading dialog into its error state through diaog(-1) and logs
     * the failure.
     */
    @Override
    public void onDataFaile(Object data) {
        // Failure of any request, including history or collect, reaches the same dialog.
        diaog(-1);
        SspLogUtils.e("饕餮", "网络请求失败 :" + data.toString());
    }

    /**
     * Only logs; dismissing the dialog happens in onDataSucess.
     */
    @Override
    public void onComplete() {
        SspLogUtils.e("饕餮", "网络请求成功");
    }

}
