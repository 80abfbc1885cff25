/*
 * Lists the chapters of one album and lets the user play, download, unlock or buy them, along with
 * a grid of related albums. A sticky BriefBean event supplies the album and teacher ids. loadData
 * then asks CurriculumPresenter for the unlock count, the first chapter page and the related
 * albums, and onDataSucess sorts each result type into the shared lists and the bottom bar. Paging
 * flags (isClear, is_Head_Tail_Insertion, courseIsFirstPage, courseIsLastPage,
 * networkRequestSuccess) are set before every curriculumStart call and read when the
 * CurriculumListBean arrives, so they must be set before the request. Player events from EventBus
 * call init, which switches the play button label. A share started here sets shareIdentification,
 * so a later share-success event unlocks the chosen chapter.
 */
package com.example.lingzhi.app.module.home.fragment;

import android.app.ActivityManager;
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
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseFragment;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.downloadmanager.DownloadTasksManager;
import com.example.lingzhi.app.module.home.activity.AlbumMoreActivity;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.home.activity.MusicPlayNewEditionActivity;
import com.example.lingzhi.app.module.home.adapter.DetalisCurricuAdapter;
import com.example.lingzhi.app.module.home.adapters.RelevantCourseAdapter;
import com.example.lingzhi.app.module.home.baen.AlbumDetailsBean;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.home.baen.CourseInfo;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.baen.DetailsBean;
import com.example.lingzhi.app.module.home.baen.EventPlayerBean;
import com.example.lingzhi.app.module.home.baen.EventPlayerCompBean;
import com.example.lingzhi.app.module.home.baen.HistoryRecordBean;
import com.example.lingzhi.app.module.home.baen.IsPlayesStateBean;
import com.example.lingzhi.app.module.home.baen.OrderEventBean;
import com.example.lingzhi.app.module.home.baen.QueryReleaseLockNumBean;
import com.example.lingzhi.app.module.home.baen.RefurbishBean;
import com.example.lingzhi.app.module.home.baen.SelectIsVIPBean;
import com.example.lingzhi.app.module.home.baen.WenxfxkclbBean;
import com.example.lingzhi.app.module.home.popup.AlbumPurchaseSetPop;
import com.example.lingzhi.app.module.home.popup.HomeAlbumForwardUnlockSetPop;
import com.example.lingzhi.app.module.home.popup.HomeAlbumPurchaseTipsSetPop;
import com.example.lingzhi.app.module.home.presenter.CurriculumPresenter;
import com.example.lingzhi.app.module.my.activity.AllDownloadActivity;
import com.example.lingzhi.app.module.my.activity.Createposter;
import com.example.lingzhi.app.module.my.activity.DreDgeVipActivity;
import com.example.lingzhi.app.module.my.activity.OkPaymentActivity;
import com.example.lingzhi.app.module.my.maadpater.AllDownloadPopupWindowAdapter;
import com.example.lingzhi.app.module.service.MediaService;
import com.example.lingzhi.app.module.sqlite.AlbumDBHelper;
import com.example.lingzhi.app.module.sqlite.CurriculumListDBHelper;
import com.example.lingzhi.app.module.sqlite.ListenInContact;
import com.example.lingzhi.app.module.sqlite.ListenInDBHelper;
import com.example.lingzhi.app.module.sqlite.bean.ListenInBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.FileUtilss;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.google.gson.Gson;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the Contract.BaseView that receives CurriculumPresenter results and as the click
 * listener for every button in the bottom function bar.
 */
public class CurriculumFragment extends BaseFragment implements Contract.BaseView, View.OnClickListener {

    private RelativeLayout mCurriculum_relative;
    private RecyclerView mCurriRecyc1;
    private TextView mCurriPopular;
    private TextView mCurriGengduos;
    private RecyclerView mCurriRecyc2;
    private ArrayList<CourseInfo.DataBean.DataList> mDataLists = new ArrayList<>();
    private DetalisCurricuAdapter mDetalisCurricuAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Chapters in display order. The same list object is handed to mDetalisCurricuAdapter, so it
     * is changed in place (clear, addAll, reverse) and the adapter is then notified, never
     * replaced.
     */
    private ArrayList<CurriculumListBean.DataBean.ListBean> mCurriculumList = new ArrayList<>();
    private CurriculumPresenter curriculumPresenter;
    /**
     * Set from the BriefBean event and overwritten with the tapped chapter's album id before a
     * purchase popup is shown. It is also the preference key under which the sort order of this
     * album is stored.
     */
    private String albumId;

    private View mCurricu_shelter;
    private ImageView mPalyerFunctionImg;
    private TextView mPalyerFunctionText;
    private LinearLayout mPalyerFunctionLinear;
    private TextView mOrderText;
    private ImageView mOrderImg;
    private LinearLayout mOrderLinear;
    private TextView mDownloadText;
    private ImageView mDownloadImg;
    private LinearLayout mDownloadLinear;
    private TextView mContinueText;
    private LinearLayout mContinueLinear;
    private TextView mAnthologyText;
    private ImageView mAnthologyImg;
    private LinearLayout mAnthologyLinear;
    private RelativeLayout curriculum_anthology_background;
    private LinearLayout mCurriculum_anthology_linrear;
    private RecyclerView mCurriculum_anthology_recyc;
    private AllDownloadPopupWindowAdapter allDownloadPopupWindowAdapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Highest chapter total reported so far. onDataSucess only raises it, and it feeds the episode
     * label and the anthology grid.
     */
    private int courseTotal = 0;
    /**
     * True while the pending request is the page before the first chapter (scroll to top). Its
     * result is then reversed and inserted at the head instead of appended.
     */
    private Boolean is_Head_Tail_Insertion = false;
    /**
     * Starts false so the first scroll to the top may ask for an earlier page; it becomes true
     * when such a request returns an empty page.
     */
    private Boolean courseIsFirstPage = false;
    /**
     * Starts true so load-more shows the end text until a non-empty forward page has arrived and
     * set it false.
     */
    private Boolean courseIsLastPage = true;
    private int selectionPosition = 0; //选集默认选中的条目
    private ImageView curriculum_anthology_background_img;
    private Palette.Swatch vibrant;
    private ArrayList<RefurbishBean.DataBean.ListBean> mRefurbishList = new ArrayList<>();  //相关课程
    private RelevantCourseAdapter relevantCourseAdapter; //相关课程适配器
    private String Description;  //专辑的简介
    private MyDialog dialog;
    private LinearLayout curri_popular_linear;
    private AlbumPurchaseSetPop albumPurchaseSetPop;

    public void setSelectIsVIPBean(SelectIsVIPBean selectIsVIPBean) {
        this.selectIsVIPBean = selectIsVIPBean;
    }

    /**
     * Read with getData().getIsVIP() and no null check in the chapter tap handlers, so the host
     * must set it before the list can be tapped.
     */
    private SelectIsVIPBean selectIsVIPBean;
    private static HomeAlbumPurchaseTipsSetPop homeAlbumPurchaseTipsSetPop;
    private HomeAlbumForwardUnlockSetPop homeAlbumForwardUnlockSetPop;
    ClipboardManager myClipboard;
    private String CoverUrl = ""; //专辑的图片
    /**
     * Makes the loading dialog in onCreate appear only the first time this instance is created.
     */
    private Boolean state = true;
    private ListenInDBHelper listenInDBHelper;
    private HistoryRecordBean historyRecordBean;
    /**
     * Play history records appended from HistoryRecordBean results. The continue button reads only
     * the first entry.
     */
    private ArrayList<HistoryRecordBean.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Result of the last init scan: true when a chapter of this list matches the URL the player is
     * currently playing.
     */
    private Boolean mPlayeState = false;

    /**
     * Keeps the palette swatch and, once the views exist, tints the anthology background with the
     * swatch colour lightened by half through setColorShallow.
     */
    public void setVibrant(Palette.Swatch vibrant, String Color) {
        this.vibrant = vibrant;
        if (this.curriculum_anthology_background_img != null) {
            curriculum_anthology_background.setBackgroundColor(setColorShallow(vibrant.getRgb(), 0.5f));
        }
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setCoverUrl(String coverUrl) {
        CoverUrl = coverUrl;
    }

    public void setAlbumDetailsBean(AlbumDetailsBean data) {
        this.albumDetailsBean = data;
    }

    /**
     * The loading dialog is shown at most once per instance because state is cleared right after.
     * A fresh Timer is created on every onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (state) {
            dialog = MyDialog.showDialog(MyApplication.mCtontext);
            dialog.show();
            state = false;
        }
        timer = new Timer();
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Setting this true makes the next onResume reload the first page instead of only refreshing
     * the adapter.
     */
    public void setShareState(Boolean shareState) {
        this.shareState = shareState;
    }

    @Override
    protected int getFrgamentLayoutId() {
        return R.layout.fragment_curriculum;
    }

    /**
     * Remaining share-unlock count from the server. Above zero, tapping an unlockable chapter
     * opens the share popup; at zero, the purchase popup is shown instead.
     */
    private int queryReleaseLockNum = 0;
    /**
     * Id of the chapter the user is sharing to unlock. MoonEvent sends it to releaseLockCourse
     * after a successful share.
     */
    private String courseId = "";
    /**
     * VIP flag recorded at the previous onResume. The VIP-change check there runs only when this
     * is non-empty.
     */
    private String isVIP = "";

    /**
     * Wires views, popups, adapters and listeners. Registration is guarded because EventBus throws
     * when the same subscriber registers twice, which would happen if initView ran again.
     */
    @Override
    protected void initView(View view) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Binder of the music service held by the application. init and onResume ask it whether
        // audio is playing, and the pause button stops it.
        mMusicController = MyApplication.getmMusicControllerService();

        String imEpath = DownloadTasksManager.LZImgePath;
        FileUtilss.createFolder(imEpath);
        // The three popups are built once per view and reused. The unlock and purchase branches
        // below only call showAtLocation and contents on them.
        albumPurchaseSetPop = AlbumPurchaseSetPop.create(getActivity());
        homeAlbumForwardUnlockSetPop = HomeAlbumForwardUnlockSetPop.create(getActivity());
        homeAlbumPurchaseTipsSetPop = HomeAlbumPurchaseTipsSetPop.create(getActivity());
        CurriculumListDBHelper curriculumListDBHelper = new CurriculumListDBHelper(getActivity());
        new AlbumDBHelper(getActivity());
        listenInDBHelper = new ListenInDBHelper(getActivity()); //播放历史数据库
        // The presenter gets this fragment as its view, so every request result comes back through
        // onDataSucess or onDataFaile.
        curriculumPresenter = new CurriculumPresenter(this);

        //课程实例
        mCurriculum_relative = (RelativeLayout) view.findViewById(R.id.curriculum_relative);
        mCurriRecyc1 = (RecyclerView) view.findViewById(R.id.curri_recyc1);
        mCurriPopular = (TextView) view
                .findViewById(R.id.curri_Popular);
        mCurriGengduos = (TextView) view.
                findViewById(R.id.curri_gengduos);
        mCurriRecyc2 = (RecyclerView) view.
                findViewById
                        (R.id.curri_recyc2);
        mCurricu_shelter = view.findViewById(R.id.curricu_shelter);  //阴影层

        //底部功能栏
        mPalyerFunctionImg = (ImageView) view.findViewById(R.id.palyer_function_img);
        mPalyerFunctionText = (TextView) view.findViewById(R.id.palyer_function_text);
        mPalyerFunctionLinear = (LinearLayout) view.findViewById(R.id.palyer_function_linear);
        mOrderText = (TextView) view.findViewById(R.id.order_text);
        mOrderImg = (ImageView) view.findViewById(R.id.order_img);
        mOrderLinear = (LinearLayout) view.findViewById(R.id.order_linear);
        mDownloadText = (TextView) view.findViewById(R.id.download_text);
        mDownloadImg = (ImageView) view.findViewById(R.id.download_img);
        mDownloadLinear = (LinearLayout) view.findViewById(R.id.download_linear);
        mContinueText = (TextView) view.findViewById(R.id.Continue_text);
        mContinueLinear = (LinearLayout) view.findViewById(R.id.Continue_linear);
        mAnthologyText = (TextView) view.findViewById(R.id.anthology_text);
        mAnthologyImg = (ImageView) view.findViewById(R.id.anthology_img);
        mAnthologyLinear = (LinearLayout) view.findViewById(R.id.anthology_linear);
        mCurriculum_anthology_linrear = (LinearLayout) view.findViewById(R.id.curriculum_anthology_linrear);
        mCurriculum_anthology_recyc = (RecyclerView) view.findViewById(R.id.curriculum_anthology_recyc);
        curriculum_anthology_background = (RelativeLayout) view.findViewById(R.id.curriculum_anthology_background);
        curriculum_anthology_background_img = (ImageView) view.findViewById(R.id.curriculum_anthology_background_img);
        final NestedScrollView nescroll = (NestedScrollView) view.findViewById(R.id.nescroll);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        curri_popular_linear = (LinearLayout) view.findViewById(R.id.curri_Popular_linear);

        // 滚动到顶部时加载上一页
        nescroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                SspLogUtils.e("dasdasdada", "" + scrollY);
                if (setOnScrollChangeListener != null) {
                    setOnScrollChangeListener.setOnScrollChangeListener(v, scrollX, scrollY, oldScrollX, oldScrollY);
                }
                // Bottom-of-content detection here only logs; forward paging is driven by the
                // refresh layout's load-more callback instead.
                if (nescroll.getChildAt(0).getHeight() <= nescroll.getHeight() + scrollY) {
                    SspLogUtils.e("adsadasdadadada", "true");
                }
                if (scrollY == 0) {
                    if (courseIsFirstPage == false) {
                        // networkRequestSuccess acts as an in-flight guard. It is cleared here and
                        // set again only when a CurriculumListBean result arrives, so repeated
                        // scroll events at the top send one request.
                        if (networkRequestSuccess) {
                            networkRequestSuccess = false;
                            SspLogUtils.e("dasdassdasdasda", "" + networkRequestSuccess);
                            // Marks the reply for insertion at the head and keeps the chapters
                            // already shown.
                            is_Head_Tail_Insertion = true;
                            isClear = false;
                            curriculumPresenter.curriculumStart(albumId, "DOWN", "" + mCurriculumList.get(0).getPriority(),
                                    "1", "" + pageSize, "" + isOrderBy(), "Y");
                        }
                    }
                }
            }
        });
        // Only pull-up loading is used. Earlier pages are loaded by the scroll-to-top listener
        // above, not by pull-down refresh.
        mRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        // Title text view of the classic footer, rewritten below to show loading or end-of-list
        // text.
        final TextView tv = (TextView) mRefreshLayout.getLayout().findViewById(InternalClassics.ID_TEXT_TITLE);
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                switch (newState) {
                    case Loading:
                    case LoadReleased:
                        tv.setText("正在加载");
                        break;
                    case ReleaseToLoad:
                        tv.setText("release");
                        break;
                    case Refreshing:
                        tv.setText("refreshing");
                        break;
                }
            }


            // At the last page it only shows the end text. Otherwise it requests the page after
            // the last chapter's priority, unless a request is already in flight. The footer is
            // closed after 500 ms either way, not when data arrives.
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (courseIsLastPage) {
                    tv.setText("我也是有底线的！");
                    mRefreshLayout.finishLoadMore(500);
                } else {
                    if (networkRequestSuccess) {
                        networkRequestSuccess = false;
                        is_Head_Tail_Insertion = false;
                        isClear = false;

                        curriculumPresenter.curriculumStart(albumId, "UP",
                                "" + mCurriculumList.get(mCurriculumList.size() - 1).getPriority(), "1",
                                "" + pageSize, "" + isOrderBy(), "Y");
                    }
                    mRefreshLayout.finishLoadMore(500);
                }

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {
                super.onFooterFinish(footer, success);
            }
        });
        mPalyerFunctionLinear.setOnClickListener(this);
        mOrderLinear.setOnClickListener(this);
        mDownloadLinear.setOnClickListener(this);
        mAnthologyLinear.setOnClickListener(this);
        mCurriculum_anthology_linrear.setOnClickListener(this);

        // The adapter receives the shared chapter list and both database helpers. It also needs
        // the listen-in helper to mark chapters already started.
        mDetalisCurricuAdapter = new DetalisCurricuAdapter(R.layout.item_detalis_curricu, mCurriculumList,
                getActivity(), curriculumListDBHelper, listenInDBHelper);
        mCurriRecyc1.setAdapter(mDetalisCurricuAdapter);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mCurriRecyc1.setLayoutManager(linearLayoutManager);

        //相关课程
        relevantCourseAdapter = new RelevantCourseAdapter(getActivity(), mRefurbishList);
        mCurriRecyc2.setAdapter(relevantCourseAdapter);
        // Three related albums per row, which is why onDataSucess trims the related list to 6 or 3
        // items.
        mCurriRecyc2.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        // Handles the two child buttons of a chapter row: the download/play button (xiazai) and
        // the unlock button (jiesuozhangjie).
        mDetalisCurricuAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.xiazai:
                        sspuid = SspPrefUtils.getString("SSPUID", "");
                        // The chapter counts as locked only when every access rule fails. The
                        // rules are: VIP user with attribute 3 or vipDiscount 0; audition "Y"
                        // while isReleaseLock is "N"; already paid; uploaded by the signed-in user
                        // (SSPUID); free. Example: paid "N", free "N", non-VIP, audition "N" makes
                        // it locked.
                        if (!((mCurriculumList.get(position).getAttribute() == 3 ||
                                mCurriculumList.get(position).getVipDiscount() == 0)
                                && selectIsVIPBean.getData().getIsVIP().equals("Y"))
                                &&
                                !(!TextUtils.isEmpty(mCurriculumList.get(position).getAudition())
                                        && (mCurriculumList.get(position).getAudition().equals("Y"))

                                        && mCurriculumList.get(position).getIsReleaseLock().equals("N"))
                                &&
                                !(!TextUtils.isEmpty(mCurriculumList.get(position).getIsPaid()) && mCurriculumList.get(position).getIsPaid().equals("Y"))

                                &&
                                !(!TextUtils.isEmpty(sspuid) && sspuid.equals("" + mCurriculumList.get(position).getUserId()))
                                &&
                                !(!TextUtils.isEmpty(mCurriculumList.get(position).getIsFree()) && mCurriculumList.get(position).getIsFree().equals("Y"))) {


                            // Preference that is true until the explanation popup for share
                            // unlocking has been shown once.
                            boolean FirstSecondForwarNnlockChapter = SspPrefUtils.getBoolean("FirstSecondForwarNnlockChapter", true);

                            // Locked but share-unlockable chapter. The first time, it shows the
                            // explanation and clears the flag. Later, a positive unlock count
                            // opens the share popup and records courseId; a zero count shows the
                            // purchase popup with the daily share-unlock limit message.
                            if (
                                    !TextUtils.isEmpty(mCurriculumList.get(position).getIsReleaseLockl()) &&
                                            mCurriculumList.get(position).getIsReleaseLockl().equals("Y")) {

                                //判断是否第一次进入
                                if (FirstSecondForwarNnlockChapter) {
                                    SspPrefUtils.setBoolean("FirstSecondForwarNnlockChapter", false);

                                    homeAlbumForwardUnlockSetPop.showAtLocation(view, Gravity.CENTER, 0, 0);
                                } else {
                                    if (queryReleaseLockNum > 0) {
                                        feixiang(mCurriculumList.get(position).getName(), mCurriculumList.get(position).getTeacherName(), mCurriculumList.get(position).getId(), mCurriculumList.get(position).getAlbumId(), CoverUrl);
                                        courseId = "" + mCurriculumList.get(position).getId();
                                    } else {
                                        albumId = "" + mCurriculumList.get(position).getAlbumId();
                                        albumPurchaseSetPop.contents("每日分享最多解锁2次", "购买课程后解锁全部章节");
                                        albumPurchaseSetPop.showAtLocation(view, Gravity.CENTER, 0, 0);
                                    }

                                }


                            } else {
                                // Locked chapter that cannot be unlocked by sharing. albumId is
                                // stored first so the purchase popup's buy button pays for the
                                // right album, and albumDetailsBean must already be set for the
                                // price and cover.
                                albumId = "" + mCurriculumList.get(position).getAlbumId();
                                homeAlbumPurchaseTipsSetPop.showAtLocation(view, Gravity.CENTER, 0, 0);
                                homeAlbumPurchaseTipsSetPop.contents(albumDetailsBean.getData().getCoverUrl(),
                                        albumDetailsBean.getData().getPrice(), albumDetailsBean.getData().getLastPrice(), albumDetailsBean, selectIsVIPBean);

                            }

                        } else {
                            // Accessible chapter: the network type decides. Wi-Fi plays at once.
                            // Any other type except TYPE_MOBILE_MMS counts as mobile and plays if
                            // the STATE preference records earlier consent, else a confirmation
                            // dialog stores that consent. TYPE_MOBILE_MMS does nothing. No network
                            // only shows a toast.
                            ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                            // 当前网络是连接的
                            if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                                int type = activeNetInfo.getType();
                                if (type == ConnectivityManager.TYPE_WIFI) {
                                    Toast.makeText(getActivity(), "正在使用wifi上网", Toast.LENGTH_SHORT).show();
                                    // The int overload of state starts the player on this chapter;
                                    // the Boolean overload would only refresh the play button.
                                    state(position);
                                } else if (type != ConnectivityManager.TYPE_MOBILE_MMS) {
                                    // 移动网络，提醒流量消耗
                                    if (SspPrefUtils.getBoolean("STATE", false)) {
                                        Toast.makeText(getActivity(), "正在使用2G/3G/4G网络请注意您的流量", Toast.LENGTH_SHORT).show();
                                        state(position);
                                    } else {
                                        new MyAlertDialog(getActivity()).builder()
                                                .setTitle("流量消耗提醒")
                                                .setMsg("使用2G/3G/4G/网络下载音频会消耗较多流量，确认开启吗？")
                                                .setPositiveButton("确定", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        SspPrefUtils.setBoolean("STATE", true);
                                                        Toast.makeText(getActivity(), "正在使用2G/3G/4G网络请注意您的流量", Toast.LENGTH_SHORT).show();
                                                        state(position);
                                                    }
                                                }).setNegativeButton("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Toast.makeText(getActivity(), "已取消播放", Toast.LENGTH_SHORT).show();
                                            }
                                        }).show();
                                    }
                                }
                            } else {
                                Toast.makeText(getActivity(), "请检查当前网络", Toast.LENGTH_SHORT).show();
                            }

                        }

                        break;
                    // The unlock button shows the share-unlock popup while unlocks remain,
                    // otherwise the purchase popup with the daily limit text.
                    case R.id.jiesuozhangjie:
                        if (queryReleaseLockNum > 0) {
                            homeAlbumForwardUnlockSetPop.showAtLocation(view, Gravity.CENTER, 0, 0);
                        } else {
                            albumPurchaseSetPop.contents("每日分享最多解锁2次", "购买课程后解锁全部章节");
                            albumPurchaseSetPop.showAtLocation(view, Gravity.CENTER, 0, 0);
                        }
                        break;

                }
            }
        });

        // Buy action of the purchase popup: opens OkPaymentActivity for the album id stored just
        // before the popup was shown, with purchaseState true.
        albumPurchaseSetPop.setOnDelListener(new AlbumPurchaseSetPop.gerenOk() {

            @Override
            public void onpaizhao() {

                if (!TextUtils.isEmpty("" + albumId)) {
                    Intent intent = new Intent(getActivity(), OkPaymentActivity.class);
                    intent.putExtra("albumId", "" + albumId);
                    intent.putExtra("purchaseState", true);
                    startActivity(intent);
                }
            }

            @Override
            public void xiangcee() {

            }
        });

        // Buy action of the purchase tips popup. Its second action sends VIP users to payment and
        // everyone else to DreDgeVipActivity to subscribe.
        homeAlbumPurchaseTipsSetPop.setOnDelListener(new HomeAlbumPurchaseTipsSetPop.gerenOk() {
            @Override
            public void onpaizhao() {

                if (!TextUtils.isEmpty("" + albumId)) {
                    Intent intent = new Intent(getActivity(), OkPaymentActivity.class);
                    intent.putExtra("albumId", "" + albumId);
                    intent.putExtra("purchaseState", true);
                    startActivity(intent);
                }
            }

            @Override
            public void xiangcee() {
                if (selectIsVIPBean != null && !TextUtils.isEmpty(selectIsVIPBean.getData().getIsVIP()) && selectIsVIPBean.getData().getIsVIP().equals("Y")) {
                    if (!TextUtils.isEmpty("" + albumId)) {
                        Intent intent = new Intent(getActivity(), OkPaymentActivity.class);
                        intent.putExtra("albumId", "" + albumId);
                        intent.putExtra("purchaseState", true);
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(getActivity(), DreDgeVipActivity.class));
                }
            }
        });

        // Row taps use a different access rule from the download button. Audition "Y" alone, or
        // audition "N" with a positive auditionTime, makes the chapter playable. A locked chapter
        // always gets the purchase tips popup; there is no share-unlock branch here.
        mDetalisCurricuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                String sspuid;
                sspuid = SspPrefUtils.getString("SSPUID", "");
                if (!((mCurriculumList.get(position).getAttribute() == 3 ||
                        mCurriculumList.get(position).getVipDiscount() == 0)
                        && selectIsVIPBean.getData().getIsVIP().equals("Y"))
                        &&
                        !(!TextUtils.isEmpty(mCurriculumList.get(position).getAudition())
                                && (mCurriculumList.get(position).getAudition().equals("Y")))
                        &&
                        !((mCurriculumList.get(position).getAudition().equals("N")
                                && mCurriculumList.get(position).getAuditionTime() > 0))

                        &&
                        !(!TextUtils.isEmpty(mCurriculumList.get(position).getIsPaid()) && mCurriculumList.get(position).getIsPaid().equals("Y"))

                        &&
                        !(!TextUtils.isEmpty("" + mCurriculumList.get(position).getUserId()) && ("" + mCurriculumList.get(position).getUserId()).equals(sspuid))
                        &&
                        !(!TextUtils.isEmpty(mCurriculumList.get(position).getIsFree()) && mCurriculumList.get(position).getIsFree().equals("Y"))) {

                    albumId = "" + mCurriculumList.get(position).getAlbumId();
                    homeAlbumPurchaseTipsSetPop.showAtLocation(view, Gravity.CENTER, 0, 0);
                    homeAlbumPurchaseTipsSetPop.contents(albumDetailsBean.getData().getCoverUrl(),
                            albumDetailsBean.getData().getPrice(), albumDetailsBean.getData().getLastPrice(), albumDetailsBean, selectIsVIPBean);

                } else {
                    // The network gate below matches the download button: Wi-Fi plays, mobile
                    // plays after stored or dialog consent, TYPE_MOBILE_MMS does nothing, and no
                    // network shows a toast.
                    ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                    // 当前网络是连接的
                    if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                        int type = activeNetInfo.getType();
                        if (type == ConnectivityManager.TYPE_WIFI) {
                            Toast.makeText(getActivity(), "正在使用wifi上网", Toast.LENGTH_SHORT).show();
                            state(position);
                        } else if (type != ConnectivityManager.TYPE_MOBILE_MMS) {
                            // 移动网络，提醒流量消耗
                            if (SspPrefUtils.getBoolean("STATE", false)) {
                                Toast.makeText(getActivity(), "正在使用2G/3G/4G网络请注意您的流量", Toast.LENGTH_SHORT).show();
                                state(position);
                            } else {
                                new MyAlertDialog(getActivity()).builder()
                                        .setTitle("流量消耗提醒")
                                        .setMsg("使用2G/3G/4G/网络下载音频会消耗较多流量，确认开启吗？")
                                        .setPositiveButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                SspPrefUtils.setBoolean("STATE", true);
                                                Toast.makeText(getActivity(), "正在使用2G/3G/4G网络请注意您的流量", Toast.LENGTH_SHORT).show();
                                                state(position);
                                            }
                                        }).setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Toast.makeText(getActivity(), "已取消播放", Toast.LENGTH_SHORT).show();
                                    }
                                }).show();
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), "请检查当前网络", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        // Opening a related album posts a sticky BriefBean first, so the fragments of the new
        // HomeAlbumDetailsActivity receive its album and teacher ids when they register. The
        // current activity is then finished.
        relevantCourseAdapter.setSetItemChilk(new RelevantCourseAdapter.setItemChilk() {
            @Override
            public void getItemChilk(int position, RefurbishBean.DataBean.ListBean detailsBean) {
                EventBus.getDefault().postSticky(new BriefBean(detailsBean.getIntroduceUrl(), "" + detailsBean.getId(), "" + detailsBean.getTeacherId()));
                Intent intent = new Intent(getActivity(), HomeAlbumDetailsActivity.class);
                DetailsBean details = new DetailsBean();
                details.setBrowsers(detailsBean.getBrowsers());
                details.setChapters("" + detailsBean.getChapters());
                details.setCoverUrl(detailsBean.getCoverUrl());
                details.setIntroduceUrl(detailsBean.getIntroduceUrl());
                details.setName(detailsBean.getName());
                details.setPrice("" + detailsBean.getPrice());
                details.setSummary(detailsBean.getSummary());
                details.setTeacherId("" + detailsBean.getTeacherId());
                details.setTeacherName(detailsBean.getTeacherName());
                intent.putExtra("Details", details);
                startActivity(intent);
                getActivity().finish();
            }
        });

        // Shows more albums by the same teacher, using the teacherId taken from the BriefBean
        // event.
        mCurriGengduos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AlbumMoreActivity.class);
                intent.putExtra("teacherId", teacherId);
                startActivity(intent);
            }
        });

    }

    /**
     * Serialises any bean with a new Gson instance and logs the JSON under the database tag before
     * returning it.
     */
    public static String beanToJson(Object bean) {
        Gson gson = new Gson();
        String toJson = gson.toJson(bean);
        SspLogUtils.e("数据库", toJson);
        return toJson;
    }

    /**
     * Returns true when an active network is available; otherwise it shows a toast and returns
     * false.
     */
    private Boolean hasNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        // 当前网络是连接的
        if (activeNetInfo != null && activeNetInfo.isAvailable()) {
            return true;
        } else {
            ToastUtils.showCollectionSuccess(getActivity(), "网络不可用，请检查网络设置!", Toast.LENGTH_SHORT);
            return false;
        }
    }

    /**
     * Lightens a colour by multiplying each RGB channel by 1 + rate and flooring; alpha is dropped
     * because Color.rgb builds an opaque colour. Example with rate 0.5: (100, 60, 120) becomes
     * (150, 90, 180).
     */
    private int setColorShallow(int colorValue, float rate) {
        int r = Color.red(colorValue);
        int g = Color.green(colorValue);
        int b = Color.blue(colorValue);

        rate = 1.0f + rate;
        r = (int) Math.floor(r * rate);
        g = (int) Math.floor(g * rate);
        b = (int) Math.floor(b * rate);
        return Color.rgb(r, g, b);
    }

    /**
     * Sticky share-result event. The unlock request goes out only when the share was started from
     * this fragment (shareIdentification), and the flag is cleared so one share unlocks one
     * chapter.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void MoonEvent(WenxfxkclbBean data) {
        if (data.isFxcg() && curriculumPresenter != null) {
            // 分享成功后解锁章节
            if (shareIdentification) {
                curriculumPresenter.releaseLockCourse(courseId);
                shareIdentification = false;
            }

            // Clears the success flag on the event object itself, so a sticky copy delivered again
            // on a later registration does not trigger another unlock.
            data.setFxcg(false);

        }
    }

    /**
     * Shows the change-bindings layout as a centred full-width popup. The second
     * setBackgroundDrawable replaces the first, and a non-null background is what lets outside
     * touches dismiss it.
     */
    public void changeBindings() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.pop_change_bindings, null);
        PopupWindow popupWindow = new PopupWindow(inflate,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.pop_animation);
        popupWindow.showAtLocation(inflate, Gravity.CENTER, 0, 0);

    }

    /**
     * Writes the bitmap as JPEG at quality 100 into a test folder under the download image path,
     * then asks the media scanner to index it. Returns the path, or null when the folder could not
     * be created. A failed write is only printed and the path is still returned.
     */
    private String saveImage(Bitmap bmps) {

        File appDir = new File(DownloadTasksManager.LZImgePath + "test");
        boolean isSuccess = true;
        if (!appDir.exists()) {
            isSuccess = appDir.mkdirs();
        }
        if (isSuccess) {
            File file = new File(appDir, imageFileName);
            String photoPath = file.getAbsolutePath();
            try {
                FileOutputStream fos = new FileOutputStream(file);
                bmps.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            galleryAddPic(photoPath);
            return photoPath;
        }
        return null;
    }

    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with a file URI so the gallery picks up the saved
     * image.
     */
    private void galleryAddPic(String imagePath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(imagePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        getActivity().sendBroadcast(mediaScanIntent);
    }

    /**
     * Player state events (playing, prepared, completed) all call init, which refreshes the play
     * button and the continue row.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void PlayersEvent(IsPlayesStateBean data) {
        if (data.getPlaye()) {
            init();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void PlayerEvent(EventPlayerBean data) {
        if (data.getGetReady()) {
            init();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void completionEvent(EventPlayerCompBean data) {
        if (data.getCompletion()) {
            //播放完成
            init();
        }
    }

    /**
     * Boolean overload: only refreshes the playing state. Calls with an int literal, such as
     * state(0), resolve to the int overload that starts playback.
     */
    public void state(Boolean b) {
        if (b) {
            init();
        }
    }


    /***
     * 播放器的刷新
     */
    public void chapter(int chapters, int plbChapters) {
        if (mDetalisCurricuAdapter != null) {
            mDetalisCurricuAdapter.setChapters(chapters);
            mDetalisCurricuAdapter.setPlanChapters(plbChapters);
        }
    }

    /***
     * 播放器的刷新
     */
    public void postNotifyDataChanged() {
        if (mDetalisCurricuAdapter != null && mCurriculumList.size() > 0) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    private Boolean mState = true;
    /**
     * When true, the next chapter page replaces the list instead of extending it. onResume, the
     * order toggle and anthology selection set it; scroll and load-more paging clear it.
     */
    private Boolean isClear = true;


    /**
     * Marks the next page as a replacement, then waits 500 ms before deciding whether to reload. A
     * changed VIP flag reloads page 1 and stops there. An unchanged sort order with no pending
     * share only refreshes rows. Anything else reloads page 1 and clears shareState, so chapters
     * unlocked by sharing appear.
     */
    @Override
    public void onResume() {
        super.onResume();
        isClear = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(isVIP)) {
                    if (!TextUtils.isEmpty(selectIsVIPBean.getData().getIsVIP()) && !isVIP.equals(selectIsVIPBean.getData().getIsVIP())) {
                        curriculumPresenter.curriculumStart(albumId, "UP",
                                "", "1", "" + pageSize, "" + isOrderBy(), "Y");
                        isVIP = selectIsVIPBean.getData().getIsVIP();
                        return;
                    } else {
                        isVIP = selectIsVIPBean.getData().getIsVIP();
                    }
                }
                if (OrderBy.equals(isOrderBy()) && !shareState) {
                    if (mDetalisCurricuAdapter != null) {
                        mDetalisCurricuAdapter.notifyDataSetChanged();
                    }
                } else {
                    curriculumPresenter.curriculumStart(albumId, "UP",
                            "", "1", "" + pageSize, "" + isOrderBy(), "Y");
                    shareState = false;
                }
            }
        }, 500);

        // This local shadows the field and holds the album the player last used. When it matches
        // the shown album, the button reflects whether the service is playing; otherwise history
        // is fetched once, while listBeans is still empty.
        String albumId = SspPrefUtils.getString("ALBUMID", "");
        if (mCurriculumList.size() > 0 && ("" + mCurriculumList.get(0).getAlbumId()).equals(albumId)) {
            if (mMusicController.isPlaye()) {
                mPalyerFunctionText.setText("暂停播放");
                mPalyerFunctionImg.setImageResource(R.mipmap.ic_bssss);
            } else {
                mPalyerFunctionText.setText("继续播放");
                mPalyerFunctionImg.setImageResource(R.mipmap.ic_bsss);
            }
        } else {
            if (listBeans.size() == 0) {
                if (mCurriculumList.size() > 0) {
                    curriculumPresenter.LiShistart(mCurriculumList.get(0).getAlbumId(), 1, 10);
                }
            }
        }


    }

    /**
     * The play button's action depends on its current label: play all, continue or pause.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.palyer_function_linear:
                final String label = mPalyerFunctionText.getText().toString();
                // Play all starts the first chapter only when it is an audition, paid, uploaded by
                // the user or free; the VIP rule used for row taps is not checked here. Otherwise
                // the purchase tips popup is shown for its album.
                if (label.equals("全部播放")) {
                    String sspuid = SspPrefUtils.getString("SSPUID", "");
                    if (mCurriculumList != null && mCurriculumList.size() > 0) {
                        if ((!TextUtils.isEmpty(mCurriculumList.get(0).getAudition())
                                && (mCurriculumList.get(0).getAudition().equals("Y")))

                                ||
                                (!TextUtils.isEmpty(mCurriculumList.get(0).getIsPaid()) && mCurriculumList.get(0).getIsPaid().equals("Y"))

                                ||
                                (!TextUtils.isEmpty("" + mCurriculumList.get(0).getUserId()) && ("" + mCurriculumList.get(0).getUserId()).equals(sspuid))

                                ||
                                (!TextUtils.isEmpty(mCurriculumList.get(0).getIsFree()) && mCurriculumList.get(0).getIsFree().equals("Y"))) {

                            state(0);
                            // Stored after state(0), which has already written the field albumId
                            // under the same key, so the first chapter's own album id wins.
                            SspPrefUtils.setString("ALBUMID", "" + mCurriculumList.get(0).getAlbumId());

                        } else {
                            albumId = "" + mCurriculumList.get(0).getAlbumId();
                            homeAlbumPurchaseTipsSetPop.showAtLocation(v, Gravity.CENTER, 0, 0);
                            homeAlbumPurchaseTipsSetPop.contents(albumDetailsBean.getData().getCoverUrl(),
                                    albumDetailsBean.getData().getPrice(), albumDetailsBean.getData().getLastPrice(), albumDetailsBean, selectIsVIPBean);
                        }
                    }
                } else {
                    // Continue plays the first history entry. If that album is the one already
                    // loaded in the player, it reuses the player's URL and the saved current
                    // position. Otherwise it points the player at the history entry's URL and
                    // priority, stores its album and starts from that entry's listening duration.
                    if (label.equals("继续播放")) {
                        if (listBeans.size() > 0) {
                            mPalyerFunctionText.setText("暂停播放");
                            String coursName = SspPrefUtils.getString("PLAY_COURSENAME", "");
                            String url = SspPrefUtils.getString("PLAY_ALBUMIMGURL", "");
                            String playCourseUrl = SspPrefUtils.getString("PLAY_COURSEURL", "");
                            long playCourseTotalDuration = SspPrefUtils.getLong("PLAY_COURSETOTALDURATION", 0);
                            long playCourseCurrentDuration = SspPrefUtils.getLong("PLAY_COURSECURRENTDURATION", 0);

                            String albumId = SspPrefUtils.getString("ALBUMID", "");
                            HistoryRecordBean.DataBean.ListBean listBean = listBeans.get(0);
                            Intent intent = new Intent(getActivity(), MusicPlayNewEditionActivity.class);
                            if (albumId.equals("" + listBean.getAlbumId())) {
                                MyApplication.url = MyApplication.getmMusicControllerService().getInstance().playUrl;
                                intent.putExtra("ListeningDuration", playCourseCurrentDuration);
                            } else {
                                MyApplication.url = listBean.getUrl();
                                MyApplication.getmMusicControllerService().getInstance().setCourseId(listBean.getPriority());
                                SspPrefUtils.setString("ALBUMID", "" + listBean.getAlbumId());
                                intent.putExtra("ListeningDuration", listBean.getListeningDuration());
                            }
                            startActivity(intent);
                        } else {
                            ToastUtils.show(getActivity(), "请选择课程播放", Toast.LENGTH_SHORT);
                        }


                    } else if (label.equals("暂停播放")) {
                        if (mMusicController != null) {
                            mMusicController.pauseMusic();
                            MyApplication.mIsPlayes = false;
                            mPalyerFunctionText.setText("继续播放");
                            mPalyerFunctionImg.setImageResource(R.mipmap.ic_bsss);
                            if (setOnScrollChangeListener != null) {
                                setOnScrollChangeListener.setOnState(true);
                            }

                        }
                        relevantCourseAdapter.notifyDataSetChanged();
                    }
                }

                break;

            // Flips the ascending flag stored under the album id (default ascending) and reloads
            // page 1 in the new order. Reversing the order turns the head into the tail, so the
            // first-page and last-page flags are swapped before the request.
            case R.id.order_linear:
                boolean isAscending = SspPrefUtils.getBoolean("" + albumId, true);
                if (isAscending) {
                    mOrderImg.setImageResource(R.mipmap.ic_bf_dx);
                    mOrderText.setText("倒序");
                    SspPrefUtils.setBoolean("" + albumId, false);
                } else {
                    mOrderImg.setImageResource(R.mipmap.ic_bf_zx);
                    mOrderText.setText("正序");
                    SspPrefUtils.setBoolean("" + albumId, true);
                }
                // 排序反转后首页和末页互换
                Boolean firstPage = courseIsFirstPage;
                courseIsFirstPage = courseIsLastPage;
                courseIsLastPage = firstPage;
                OrderBy = isOrderBy();
                isClear = true;

                curriculumPresenter.curriculumStart(albumId, "UP",
                        "", "1", "" + pageSize, "" + isOrderBy(), "Y");
                break;
            // Passes the loaded chapters, album details and VIP bean to the batch download screen;
            // unlike download(), it does not check for an empty list.
            case R.id.download_linear:
                Intent intent = new Intent(getActivity(), AllDownloadActivity.class);
                intent.putExtra("CurriculumList", mCurriculumList);
                intent.putExtra("AlbumDetailsBean", albumDetailsBean);
                intent.putExtra("selectIsVIPBean", selectIsVIPBean);


                startActivity(intent);

                break;

            // Toggles the episode grid. Opening it rebuilds the grid through showPopupWindow, and
            // the bar state is then synced to the grid's visibility.
            case R.id.anthology_linear:

                if (mCurriculum_anthology_linrear.getVisibility() == View.GONE) {
                    mCurriculum_anthology_linrear.setVisibility(View.VISIBLE);
                    showPopupWindow(v);
                } else {
                    mAnthologyImg.setImageResource(R.mipmap.ic_gengduoxz_);
                    mCurriculum_anthology_linrear.setVisibility(View.GONE);
                }

                functionColumnVisbleOrGone();

                break;

            // Tapping the overlay around the grid closes it and restores the list and the bar.
            case R.id.curriculum_anthology_linrear:
                mAnthologyImg.setImageResource(R.mipmap.ic_gengduoxz_);
                mCurriculum_anthology_linrear.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                functionColumnVisbleOrGone();

                break;

        }
    }

    /**
     * Opens the batch download screen only when at least one chapter is loaded.
     */
    public void download() {
        if (mCurriculumList != null && mCurriculumList.size() > 0) {
            Intent intent = new Intent(getActivity(), AllDownloadActivity.class);
            intent.putExtra("CurriculumList", mCurriculumList);
            intent.putExtra("AlbumDetailsBean", albumDetailsBean);
            intent.putExtra("selectIsVIPBean", selectIsVIPBean);
            startActivity(intent);
        }


    }

    /***
     * 功能栏的显示或者隐藏
     */
    private void functionColumnVisbleOrGone() {
        if (mCurriculum_anthology_linrear.getVisibility() == View.GONE) {
            mPalyerFunctionLinear.setClickable(true);
            mOrderLinear.setClickable(true);
            mDownloadLinear.setClickable(true);
            mAnthologyImg.setImageResource(R.mipmap.ic_gengduoxz_);
            mCurricu_shelter.setVisibility(View.GONE);
        } else {
            mCurricu_shelter.setVisibility(View.VISIBLE);
            mPalyerFunctionLinear.setClickable(false);
            mOrderLinear.setClickable(false);
            mDownloadLinear.setClickable(false);
        }
    }

    /***
     * 课程详情显示选集
     */
    private void showPopupWindow(final View view) {
        allDownloadPopupWindowAdapter = new AllDownloadPopupWindowAdapter(getActivity(), courseTotal, albumId);
        mCurriculum_anthology_recyc.setAdapter(allDownloadPopupWindowAdapter);
        mCurriculum_anthology_recyc.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        allDownloadPopupWindowAdapter.setCheckedPosition(selectionPosition);
        mAnthologyImg.setImageResource(R.mipmap.ic_gengduoxz);
        allDownloadPopupWindowAdapter.setSetOnChilkItem(new AllDownloadPopupWindowAdapter.setOnChilkItem() {
            @Override
            public void getOnChilk(int position) {
                selectionPosition = position;
                allDownloadPopupWindowAdapter.setCheckedPosition(position);
                // The selection is recorded and the grid closes even when a request is already in
                // flight; in that case no new page is requested.
                if (networkRequestSuccess) {
                    courseIsFirstPage = false;
                    courseIsLastPage = false;
                    networkRequestSuccess = false;
                    isClear = true;
                    is_Head_Tail_Insertion = false;
                    curriculumPresenter.curriculumStart(albumId, "UP",
                            "", "" + (position + 1), "" + pageSize, "" + isOrderBy(), "Y");
                }
                allDownloadPopupWindowAdapter.notifyDataSetChanged();
                mCurriculum_anthology_linrear.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                functionColumnVisbleOrGone();

            }
        });


    }

    /***
     * 获取选集的页数
     *
     * @return 每页20集时的页数
     */
    public int getAnthologyCount() {
        int a = 0;
        if (courseTotal > 20) {
            int i = courseTotal / 20;
            float v = (float) courseTotal / 20;
            if (v - i == 0) {
                a = i;
            } else {
                a = i + 1;
            }
        } else {
            a = 1;
        }

        return a;
    }

    /**
     * Fetches the unlock count on every load, but fetches chapters and related albums only when an
     * album id has arrived through BriefBean.
     */
    @Override
    protected void loadData() {
        curriculumPresenter.queryReleaseLockNum();
        if (!TextUtils.isEmpty(albumId)) {
            // Caches the order used for this load so onResume can tell whether the stored order
            // changed while the screen was away.
            OrderBy = isOrderBy();
            curriculumPresenter.curriculumStart(albumId, "UP", "", "1", "" + pageSize, "" + isOrderBy(), "Y");
            // Related albums: page 1, up to 6 items, for the same teacher.
            curriculumPresenter.refurbishStart(albumId, "1", "6", teacherId);
        }


    }

    /**
     * Sort order (ASC or DESC) of the last chapter load; onResume compares it with the stored
     * preference.
     */
    private String OrderBy = "";
    /**
     * Set by share actions so the next onResume reloads the list, picking up any chapter the share
     * unlocked.
     */
    private Boolean shareState = false;
    /**
     * True only between starting a share from this fragment's popup and the first share-success
     * event that follows.
     */
    private Boolean shareIdentification = false;

    /***
     * 按当前专辑保存的排序返回 ASC 或 DESC
     *
     * @return 排序方式
     */
    private String isOrderBy() {

        // Same preference the order button flips: missing or true means ascending.
        Boolean state = SspPrefUtils.getBoolean(albumId, true);
        String result = "";
        if (state) {
            result = "ASC";
            return result;
        } else {
            result = "DESC";
            return result;
        }

    }


    private int pageNum = 1;
    /**
     * Chapters per request. getAnthologyCount assumes 20 per page, so the two must change
     * together.
     */
    private int pageSize = 20;

    private Timer timer;
    private TimerTask task;
    private String imageFileName;

    /**
     * Stops the timer and hides the loading dialog whenever the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        if (task != null) {
            timer.cancel();
        }
        dialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Unregisters from EventBus to match the registration done in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dialog.dismiss();
        EventBus.getDefault().unregister(this);
    }


    private MediaService.MyBinder mMusicController;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private setOnScrollChangeListener setOnScrollChangeListener;
    /**
     * Needed by every purchase popup (cover, price, last price) and by the download screen; the
     * host sets it through setAlbumDetailsBean.
     */
    private AlbumDetailsBean albumDetailsBean;
    private String sspuid;

    /**
     * Reverses the loaded chapters in place and maps the global playing index to its mirrored
     * position. Example: with 20 chapters, index 3 becomes 20 - 1 - 3 = 16.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void OrderEvent(OrderEventBean data) {
        if (mCurriculumList != null && mCurriculumList.size() > 0) {
            Collections.reverse(mCurriculumList);
            MyApplication.mIsPlayePon = mCurriculumList.size() - 1 - MyApplication.mIsPlayePon;
            mDetalisCurricuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Host callback: receives every scroll change of the chapter list, and setOnState(true) when
     * playback is paused from this screen.
     */
    public interface setOnScrollChangeListener {
        void setOnScrollChangeListener(View scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);

        void setOnState(Boolean state);
    }

    /***
     * @param setOnScrollChangeListener 课程的滑动监听
     */
    public void setSetOnScrollChangeListener(setOnScrollChangeListener setOnScrollChangeListener) {
        this.setOnScrollChangeListener = setOnScrollChangeListener;
    }


    /***
     * 课程请求是否已返回，请求中为false
     */
    private Boolean networkRequestSuccess = true;
    private String teacherId;

    /**
     * Sticky, so a BriefBean posted before this fragment registered is delivered on registration.
     * Events with an empty id are ignored and leave the current album unchanged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onMoonEvent(BriefBean model) {
        //接收传来的数据
        if (!TextUtils.isEmpty(model.getId())) {
            albumId = model.getId();
            teacherId = model.getTeacherId();
        }
    }

    /**
     * instanceof is false for null, so the injected presenter replaces the current one only after
     * initView has created a presenter.
     */
    @Override
    public void setPresenter(Contract.BasePresenter basePresenter) {
        if (curriculumPresenter instanceof Contract.BasePresenter) {
            curriculumPresenter = (CurriculumPresenter) basePresenter;
        }
    }

    /**
     * Looks for the chapter whose URL matches the player's current URL while the service reports
     * playing. A match shows the pause label and hides the continue row; no match fetches page 1
     * of history (10 records) to fill the continue row. Rows whose URL is null throw
     * NullPointerException and are skipped.
     */
    private void init() {
        if (mCurriculumList.size() > 0) {
            for (int i = 0; i < mCurriculumList.size(); i++) {
                try {
                    if (mCurriculumList.get(i).getUrl().equals(MyApplication.url) && mMusicController.isPlaye()) {
                        mPalyerFunctionText.setText("暂停播放");
                        mPalyerFunctionImg.setImageResource(R.mipmap.ic_bssss);
                        mPlayeState = true;
                        break;
                    } else {
                        mPlayeState = false;
                    }
                } catch (NullPointerException e) {
                    continue;
                }
            }

            if (mPlayeState) {
                mContinueLinear.setVisibility(View.GONE);
            } else {
                if (mCurriculumList.size() > 0) {
                    curriculumPresenter.LiShistart(mCurriculumList.get(0).getAlbumId(), 1, 10);
                }
            }
        }

        if (mDetalisCurricuAdapter != null) {
            mDetalisCurricuAdapter.notifyDataSetChanged();
        }
    }

    // 分享弹窗

    public void feixiang(final String name, final String teachername, final int id, final int albumId, final String tupian) {
        final String ALBUMID = albumId + "";
        final String SSPUID = SspPrefUtils.getString("SSPUID", "");
        final String biaoti = Description + ",也推荐给你听";
        // The popup is anchored to the first child of the activity's content view, so it can be
        // shown from any tap inside the list.
        View title = ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
        View inflate = View.inflate(getActivity(), R.layout.share_pop, null);
        TextView share_pop_delect = (TextView) inflate.findViewById(R.id.share_pop_delect);
        TextView weixin = (TextView) inflate.findViewById(R.id.weixin);
        TextView shengchenghaibao = (TextView) inflate.findViewById(R.id.shengchenghaibao);
        shengchenghaibao.setVisibility(View.VISIBLE);

        // Install checks are made once when the popup is built; the WeChat, Moments and Weibo
        // buttons use them to choose between sharing and a not-installed toast.
        final boolean wxAvailable = UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN);
        final boolean wxPengAvailable = UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE);
        final boolean weibo = UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.SINA);
        TextView Share_it_title = (TextView) inflate.findViewById(R.id.Share_it_title);

        Share_it_title.setText("分享给好友，也许Ta也会喜欢");
        TextView qqhaoyou = (TextView) inflate.findViewById(R.id.qqhaoyou);
        TextView feixiangtext = (TextView) inflate.findViewById(R.id.feixiangtext);
        TextView wei_bo = (TextView) inflate.findViewById(R.id.weibo);
        TextView gengduo = (TextView) inflate.findViewById(R.id.gengduo);
        TextView weixinpengyou = (TextView) inflate.findViewById(R.id.pengyouquan);
        TextView fuzhilianjiao = (TextView) inflate.findViewById(R.id.fuzhilianjie);
        LinearLayout Share_it_Ta = (LinearLayout) inflate.findViewById(R.id.Share_it_Ta);
        feixiangtext.setVisibility(View.GONE);
        Share_it_Ta.setVisibility(View.VISIBLE);
        feixiangtext.setText("分享到");

        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // Copies the course link as plain text, closes the popup and shows a Crouton banner. A
        // ClassCastException from Crouton is ignored.
        fuzhilianjiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareState = true;
                FragmentActivity activity = getActivity();
                Context context = getActivity();
                myClipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将课程链接复制到剪贴板
                ClipData myClip = ClipData.newPlainText("text", "https://www.app.example/course?albumId=" + ALBUMID + "&courseId=" + id + "&userId=" + SSPUID + "&redirect=H5_PLAYER");
                myClipboard.setPrimaryClip(myClip);
                popupWindow.dismiss();
                try {
                    View view = View.inflate(getActivity(), R.layout.share_top_pop, null);
                    Crouton.make(getActivity(), view, R.id.lalalallalal).show();
                } catch (ClassCastException e) {

                }
            }
        });
        // The poster screen receives the course link and the name of the background to draw it on.
        shengchenghaibao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Createposter.class);
                intent.putExtra("uil", "https://www.app.example/course?albumId=" + ALBUMID + "&courseId=" + id + "&userId=" + SSPUID + "&redirect=H5_PLAYER");
                intent.putExtra("imageview", "COURSE_POSTER_BACKGROUND");
                startActivity(intent);
            }
        });

        // MORE opens the share library's generic chooser with the same link card.
        gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareState = true;
                shareIdentification = true;
                gengduo(tupian, name, biaoti, "https://www.app.example/course?albumId=" + ALBUMID + "&courseId=" + id + "&userId=" + SSPUID + "&redirect=H5_PLAYER");

                popupWindow.dismiss();
            }
        });

        weixinpengyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (wxPengAvailable) {
                    shareState = true;
                    shareIdentification = true;
                    weixinpengyou(tupian, name, biaoti, "https://www.app.example/course?albumId=" + ALBUMID + "&courseId=" + id + "&userId=" + SSPUID + "&redirect=H5_PLAYER");
                } else {

                    ToastUtils.show(getActivity(), "你的微信没有安装哦");
                }
                popupWindow.dismiss();
            }
        });


        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wxAvailable) {
                    shareState = true;
                    shareIdentification = true;

                    weixin(tupian, name, biaoti, "https://www.app.example/course?albumId=" + ALBUMID + "&courseId=" + id + "&userId=" + SSPUID + "&redirect=H5_PLAYER");
                } else {

                    ToastUtils.show(getActivity(), "你的微信没有安装哦");
                }
                popupWindow.dismiss();
            }
        });
        // The QQ button always shares; no install check is made for it.
        qqhaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (true) {
                    shareState = true;
                    shareIdentification = true;

                    qq(tupian, name, biaoti, "https://www.app.example/course?albumId=" + ALBUMID + "&courseId=" + id + "&userId=" + SSPUID + "&redirect=H5_PLAYER");
                } else {
                    ToastUtils.show(getActivity(), "你的QQ没有安装哦");
                }
                popupWindow.dismiss();
            }
        });
        // Weibo gets a text post carrying the course link, with the album link passed separately.
        wei_bo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (weibo) {
                    shareState = true;
                    shareIdentification = true;
                    weibo(tupian, name, "我正在#听知识 来悦听#上收听" + teachername + "的课程《" + name + "》,内容非常好,你也来听一听吧!https://www.app.example/course?albumId=" + ALBUMID + "&userId=" + SSPUID + "&redirect=H5_PLAYER(分享自@悦听官方)", "https://www.app.example/album?albumId=" + ALBUMID + "&userId=" + SSPUID + "&redirect=H5_PLAYER");
                } else {
                    ToastUtils.show(getActivity(), "你的微博没有安装哦");
                }
                popupWindow.dismiss();
            }
        });
        share_pop_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
        // Restores full window opacity for every way the popup can close: a button, an outside
        // touch or back.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;

                getActivity().getWindow().setAttributes(lp);
            }
        });
        popupWindow.showAtLocation(title, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Callback for every ShareAction here. Only onStart logs; share-success handling comes through
     * the WenxfxkclbBean event instead.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.e("feixinag", "onStart: 成功");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    /**
     * Shares a web card (link, title, description, thumbnail from the cover URL) to the WEIXIN
     * platform.
     */
    public void weixin(String tupian, String name, String biaoti, String Url) {
        UMWeb web = new UMWeb(Url);
        web.setTitle(name);//标题
        web.setDescription(biaoti);
        web.setThumb(new UMImage(getActivity(), tupian));  //缩略图
        new ShareAction(getActivity())
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                .setCallback(umShareListener)//回调监听器
                .share();
    }

    public void qq(String tupian, String name, String biaoti, String Url) {

        UMWeb web = new UMWeb(Url);
        web.setTitle(name);//标题
        web.setDescription(biaoti);
        web.setThumb(new UMImage(getActivity(), tupian));  //缩略图
        new ShareAction(getActivity())
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.QQ)//传入平台
                .setCallback(umShareListener)//回调监听器
                .share();
    }

    /**
     * Sina sharing sends plain text plus the cover image; the Url argument is not attached, so the
     * caller places the link inside the text.
     */
    public void weibo(String tupian, String name, String biaoti, String Url) {
        UMImage image = new UMImage(getActivity(), tupian);//网络图片

        new ShareAction(getActivity()).withText(biaoti).withMedia(image).setPlatform(SHARE_MEDIA.SINA)
                .setCallback(umShareListener).share();
    }

    public void weixinpengyou(String tupian, String name, String biaoti, String Url) {
        UMWeb web = new UMWeb(Url);
        web.setTitle(name);//标题
        web.setDescription(biaoti);
        web.setThumb(new UMImage(getActivity(), tupian));  //缩略图
        new ShareAction(getActivity())
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                .setCallback(umShareListener)//回调监听器
                .share();
    }

    public void gengduo(String tupian, String name, String biaoti, String Url) {


        UMWeb web = new UMWeb(Url);
        web.setTitle(name);//标题
        web.setDescription(biaoti);
        web.setThumb(new UMImage(getActivity(), tupian));  //缩略图
        new ShareAction(getActivity())
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.MORE)//传入平台
                .setCallback(umShareListener)//回调监听器
                .share();
    }

    /**
     * Replaced by each feixiang call, and dismissed by that popup's own buttons.
     */
    private PopupWindow popupWindow;
    private ArrayList<String> url = new ArrayList<>();

    /*
     * 判断服务是否正在运行
     * */
    public boolean isRunService(Context context, String serviceName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServiceInfos = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServiceInfos) {
            if (serviceName.equals(runningServiceInfo.service.getClassName()))
                return true;
        }
        return false;
    }

    /**
     * Returns 0 for no network, 1 for Wi-Fi, 2 for UMTS mobile when not roaming, and 3 for any
     * other mobile case. Example: LTE gives 3; an active Ethernet link stays 0 because only Wi-Fi
     * and mobile are matched.
     */
    public int getAPNType(Context context) {
        //结果返回值
        int netType = 0;
        //获取手机所有连接管理对象
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //获取NetworkInfo对象
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        //NetworkInfo对象为空 则代表没有网络
        if (networkInfo == null) {
            return 0;
        }
        //否则 NetworkInfo对象不为空 则获取该networkInfo的类型
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            //WIFI
            netType = 1;
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = networkInfo.getSubtype();
            TelephonyManager mTelephony = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    && !mTelephony.isNetworkRoaming()) {
                //3G
                netType = 2;
            } else {
                netType = 3;
            }
        }
        return netType;
    }

    /***
     * 播放指定位置的课程
     */
    public void state(final int index) {
        SspPrefUtils.setBoolean("ContinuedState", false);
        SspPrefUtils.setString("ALBUMID", albumId);
        SspPrefUtils.setString("HEADURL", MyApplication.imgurl);
        MyApplication.url = mCurriculumList.get(index).getUrl();
        boolean exits = ListenInContact.isExist(listenInDBHelper, "" + mCurriculumList.get(index).getAlbumId(), "" + mCurriculumList.get(index).getId(), "Y");
        if (!exits) {
            ListenInBean listenInBean = new ListenInBean();
            listenInBean.setName(mCurriculumList.get(index).getName());
            listenInBean.setAlbumId(mCurriculumList.get(index).getAlbumId());
            listenInBean.setCurrlumId(mCurriculumList.get(index).getId());
            listenInBean.setPlayeState("Y");
            ListenInContact.insertOrReplace(listenInDBHelper, listenInBean);
        }
        MyApplication.getmMusicControllerService().getInstance().setCourseId(mCurriculumList.get(index).getPriority());
        startActivity(new Intent(getActivity(), MusicPlayNewEditionActivity.class));
        getActivity().overridePendingTransition(R.anim.out_to_shang, R.anim.out_to_down);
    }

    //网络请求成功
    @Override
    public void onDataSucess(Object result) {

        if (result instanceof CurriculumListBean) {
            // Ends the in-flight state so scrolling, load-more and the grid can request again.
            networkRequestSuccess = true;
            CurriculumListBean curriculumListBean = (CurriculumListBean) result;
            if (isClear) {
                mCurriculumList.clear();
            }
            if (curriculumListBean.getData().getList() != null && curriculumListBean.getData().getList().size() > 0) {
                // A non-empty page shows there is more data in the direction just requested. A
                // page for the head is reversed and inserted at index 0, so its first received
                // item ends next to the old first chapter; the flag is cleared for the next
                // request.
                if (is_Head_Tail_Insertion) {
                    courseIsFirstPage = false;
                } else {
                    courseIsLastPage = false;
                }
                if (is_Head_Tail_Insertion) {
                    Collections.reverse(curriculumListBean.getData().getList());
                    mCurriculumList.addAll(0, curriculumListBean.getData().getList());
                    is_Head_Tail_Insertion = false;
                } else {
                    mCurriculumList.addAll(curriculumListBean.getData().getList());
                }

            } else {
                // An empty page marks that end as reached: the top for head requests, the bottom
                // otherwise.
                if (is_Head_Tail_Insertion) {
                    courseIsFirstPage = true;
                } else {
                    courseIsLastPage = true;
                }
            }

            // init runs before the adapter refresh below, so the play button state is computed
            // against the updated list.
            Boolean isAscending = SspPrefUtils.getBoolean("" + albumId, true);
            init();
            if (isAscending) {
                mOrderImg.setImageResource(R.mipmap.ic_bf_zx);
                mOrderText.setText("正序");

            } else {
                mOrderImg.setImageResource(R.mipmap.ic_bf_dx);
                mOrderText.setText("倒序");
            }
            // The total only grows, so a page reporting a smaller total leaves the episode label
            // unchanged.
            if (curriculumListBean.getData().getTotal() >= courseTotal) {
                courseTotal = curriculumListBean.getData().getTotal();
                mAnthologyText.setText("共 " + courseTotal + " 集");
            }
            OrderBy = isOrderBy();

            mDetalisCurricuAdapter.notifyDataSetChanged();
            // Closes the shared loading dialog; the related-albums branch below closes it too.
            MyDialog.dismisss();
        }
        if (result instanceof RefurbishBean) {
            RefurbishBean releasityBean = (RefurbishBean) result;
            mRefurbishList.clear();
            // Keeps whole rows of the three-column grid: 6 or more items give 6, 3 to 5 give 3,
            // fewer than 3 are kept as they are. Example: 5 results give 3, 7 give 6, 2 give 2.
            if (releasityBean.getData().getList().size() >= 6) {
                for (int i = 0; i < 6; i++) {
                    mRefurbishList.add(releasityBean.getData().getList().get(i));
                }
            } else if (releasityBean.getData().getList().size() >= 3) {
                for (int i = 0; i < 3; i++) {
                    mRefurbishList.add(releasityBean.getData().getList().get(i));
                }
            } else {
                mRefurbishList.addAll(releasityBean.getData().getList());
            }
            relevantCourseAdapter.notifyDataSetChanged();

            MyDialog.dismisss();

        }

        if (result instanceof HistoryRecordBean) {
            HistoryRecordBean histroyCurriculumBean = (HistoryRecordBean) result;
            // Appends without clearing, so the continue button keeps using the first record ever
            // loaded.
            listBeans.addAll(histroyCurriculumBean.getData().getList());

            if (histroyCurriculumBean.getData().getList() != null && histroyCurriculumBean.getData().getList().size() > 0) {
                // Non-empty history shows the continue row with the first course name and switches
                // the button to continue; an empty history offers play all.
                mContinueLinear.setVisibility(View.VISIBLE);
                mContinueText.setText(histroyCurriculumBean.getData().getList().get(0).getCourseName());
                mPalyerFunctionText.setText("继续播放");
                mPalyerFunctionImg.setImageResource(R.mipmap.ic_bsss);
            } else {
                mPalyerFunctionText.setText("全部播放");
                mPalyerFunctionImg.setImageResource(R.mipmap.ic_bsss);
            }

        }

        if (result instanceof QueryReleaseLockNumBean) {
            QueryReleaseLockNumBean bean = (QueryReleaseLockNumBean) result;
            // Only a 200 code updates the count; any other code shows the server message and keeps
            // the old count.
            if (bean.getCode() == 200) {
                queryReleaseLockNum = bean.getData();
            } else {
                ToastUtils.showCollectionSuccess(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT);
            }
        }

    }

    @Override
    public void onDataFaile(Object error) {
        MyDialog.errors();
        SspLogUtils.e("饕餮", "网络请求失败 : " + error.toString());
    }

    @Override
    public void onComplete() {
        SspLogUtils.e("饕餮", "网络请求成功");
    }

    private void download(int i) {
    }
}
