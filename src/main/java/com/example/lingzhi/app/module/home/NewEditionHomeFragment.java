/*
 * Drives the home tab: it builds the banner, the learning-history strip, the daily
 * recommendations, the random course list and the guess-you-like grid, and keeps them in step with
 * the audio player and with the user's purchase and VIP state. initView finds the views and wires
 * adapters and listeners. loadData then asks NewEditionHomesPresenter for each section; every
 * reply comes back through onDataSucess, which branches on the reply's class, and failures land in
 * onDataFaile. With no network, loadData instead fills the lists from JSON cached through
 * NoWebDisplayDBHelper. Sticky EventBus events report network, playback and purchase changes and
 * deliver an H5 redirect, which onResume turns into album-detail and check-play requests. A
 * version-check reply either opens an upgrade popup or goes on to the REWARD config query, whose
 * reply can lead to a login-history query and a limited-time popup with an animated floating
 * button.
 */
package com.example.lingzhi.app.module.home;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.bumptech.glide.Glide;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseFragment;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.activity.BannerWebActivity;
import com.example.lingzhi.app.module.home.activity.CommonalityHwActivity;
import com.example.lingzhi.app.module.home.activity.EverydayHearActivity;
import com.example.lingzhi.app.module.home.activity.HistoryBofangActivity;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.home.activity.MusicPlayNewEditionActivity;
import com.example.lingzhi.app.module.home.activity.SearchActivity;
import com.example.lingzhi.app.module.home.activity.TopicofDetailsActivity;
import com.example.lingzhi.app.module.home.adapter.BannerAdapter;
import com.example.lingzhi.app.module.home.adapters.GuessYouLikeAdapter;
import com.example.lingzhi.app.module.home.adapters.HistoryStudyAdapter;
import com.example.lingzhi.app.module.home.adapters.RandomCurriculumAdapter;
import com.example.lingzhi.app.module.home.adapters.RecommendAdapter;
import com.example.lingzhi.app.module.home.baen.AlbumDetailsBean;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.home.baen.CheckPlayBean;
import com.example.lingzhi.app.module.home.baen.CurrencyBean;
import com.example.lingzhi.app.module.home.baen.DailyRecommenBean;
import com.example.lingzhi.app.module.home.baen.DecencyNewBean;
import com.example.lingzhi.app.module.home.baen.EventPlayerBean;
import com.example.lingzhi.app.module.home.baen.EventPlayerCompBean;
import com.example.lingzhi.app.module.home.baen.GuessYouLikeItBean;
import com.example.lingzhi.app.module.home.baen.HistoryRecordBean;
import com.example.lingzhi.app.module.home.baen.HomeBnnerBean;
import com.example.lingzhi.app.module.home.baen.HomeRandomAlbumBean;
import com.example.lingzhi.app.module.home.baen.IsPlayesStateBean;
import com.example.lingzhi.app.module.home.baen.JumpH5Page;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.home.baen.PopularListByAttrInfo;
import com.example.lingzhi.app.module.home.baen.SelectIsVIPBean;
import com.example.lingzhi.app.module.home.baen.TopicBeanList;
import com.example.lingzhi.app.module.home.modul_train_camp.TrainCampActivity;
import com.example.lingzhi.app.module.home.popup.HomePurchaseTipsSetPop;
import com.example.lingzhi.app.module.home.presenter.NewEditionHomesPresenter;
import com.example.lingzhi.app.module.my.activity.ClassifyActivity;
import com.example.lingzhi.app.module.my.activity.DownloadWoDActivity;
import com.example.lingzhi.app.module.my.activity.DreDgeVipActivity;
import com.example.lingzhi.app.module.my.activity.InviteActivity;
import com.example.lingzhi.app.module.my.activity.LearchHwActivity;
import com.example.lingzhi.app.module.my.activity.LecturerDetailsActivity;
import com.example.lingzhi.app.module.my.activity.MyClassroomActivity;
import com.example.lingzhi.app.module.my.activity.OkPaymentActivity;
import com.example.lingzhi.app.module.my.activity.PromotionMoneyActivity;
import com.example.lingzhi.app.module.my.mybean.IsFinishBean;
import com.example.lingzhi.app.module.my.mybean.IsPlayeBean;
import com.example.lingzhi.app.module.my.mybean.LearchHwBean;
import com.example.lingzhi.app.module.my.mybean.PurchaseSuccessEvntBean;
import com.example.lingzhi.app.module.my.mybean.SettingsQueryBean;
import com.example.lingzhi.app.module.sqlite.NoWebDisplayContact;
import com.example.lingzhi.app.module.sqlite.NoWebDisplayDBHelper;
import com.example.lingzhi.app.module.sqlite.bean.NoWebDisplayBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.RandomUtils;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.example.lingzhi.app.util.Utils;
import com.example.lingzhi.app.widget.AnimatorPath;
import com.example.lingzhi.app.widget.PageIndicatorView;
import com.example.lingzhi.app.widget.PathEvaluator;
import com.example.lingzhi.app.widget.PathPoint;
import com.example.lingzhi.app.widget.ScrollInterceptScrollView;
import com.google.gson.Gson;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.qfxl.view.banner.Banner;
import com.qfxl.view.indicator.BaseIndicator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view, receiving results through onDataSucess and onDataFaile, and as
 * the one click listener for the header and section buttons, which onClick tells apart by view id.
 */
public class NewEditionHomeFragment extends BaseFragment implements Contract.BaseView, View.OnClickListener {

    /**
     * Each list below is handed to its adapter in initView; after that it is only cleared and
     * refilled in place before that adapter is notified.
     */
    private ArrayList<HomeBnnerBean.DataBean> mBannerList = new ArrayList<>();
    private ArrayList<HomeRandomAlbumBean.DataBean.ListBean> categoryAlbumListBean1 = new ArrayList<>();
    private ArrayList<GuessYouLikeItBean.DataBean.ListBean> mYouLikeItList = new ArrayList<>();
    /**
     * Page number sent on the next guess-you-like refresh; each reply overwrites it with the
     * pageNum that reply reports.
     */
    private int mYouLikeItPageNum = 1;//猜你喜欢页数
    /**
     * Total page count taken from the last guess-you-like reply.
     */
    private int mYouLikeItPage = 1;
    private PageIndicatorView banner_indicator;
    /**
     * Sent with every daily-recommendation request; nothing in this class changes it from 1.
     */
    private int RecommendationPageNum = 1;//每日推荐页数
    private ArrayList<DailyRecommenBean.DataBean.ListBean> mDailyRecommenList = new ArrayList<>();
    private ScrollInterceptScrollView mPlantScroll;
    /**
     * Index in mDailyRecommenList of the item whose url equals MyApplication.url, set by
     * recommendPlayeState and used by the header play button; it keeps its old value when no item
     * matches.
     */
    private int dailyRecommenIndexes = 0;
    private ArrayList<TopicBeanList.DataBean.ListBean> mTopicList = new ArrayList<>();
    private String[] mTitles_3 = {"最新", "最热"};
    private RelativeLayout home_recommended_daily_relative_s;
    private ArrayList<PopularListByAttrInfo.DataBean.ListBean> mPopularList = new ArrayList<>();
    /**
     * Network flag set by the sticky NetWorkStatusEvntBean handler; the guess-you-like refresh
     * button checks this instead of asking ConnectivityManager.
     */
    private boolean wangluobiaoji = true;
    /**
     * Static purchase-tips popup; initView creates it for the current activity, and both play
     * paths show it when none of the play rules holds.
     */
    private static HomePurchaseTipsSetPop homeAlbumPurchaseTipsSetPop;
    /**
     * Posts the upgrade popup 500 ms after a version-check reply.
     */
    private Handler main = new Handler();
    /**
     * Gate checked by recommendPlaye; onResume sets it true.
     */
    public Boolean isPpen = true;
    /**
     * Last recorded VIP flag; while it is empty, a SelectIsVIPBean reply only records the value
     * and never triggers a reload.
     */
    private String isVIP = "";
    private TextView mHomeText, mXiaoxiFragmentwode, mXiaoxiFragmentwodeNum, mHoemRecommendedDailyRefresh, mHomeIamLearningMore, mHomeLikeTitle;
    private NewEditionHomesPresenter homesPresenter;
    private Banner mBannerOthers1;
    private RecyclerView mHomeCurriculumRecycler1, mHomeLikeRecycler, mHomeRecommendedDailyRceycler, mHomeIamLearningRecycler;
    private ImageView jianchawangluo, mHomeBfqTow, mItemRecommendPlayState, mHome_like_refresh_img, mTimeLimitedEntranceImg, mTimeLimitedEntranceImgClose;
    private LinearLayout mHomeEdtext, mHomeLikeRefresh, mHomeLikeLinear, mHomeRecommendedDailyRelative, mClassification, mItemRecommendPlayButton,
            mTimeLimitedEntranceLinear, mHomeClassificationInvite, mHomeClassificationWholeCourse, mHomeIamLearning,
            mHomeClassificationTrainCamp;
    private RelativeLayout mHomeClassificationVipSpecialarea, mBannerRelat;
    private TextView mItemRecommendPlayText, mPullText;
    private SmartRefreshLayout mRefreshLayout;
    // Shows the upgrade popup once the version check has filled in the download data
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Reads downLoadUrl1, content and forceUpdate at run time, so the DecencyNewBean
            // branch stores all three before posting this.
            xiazaiapp(downLoadUrl1, content, forceUpdate);
        }
    };
    private String albumId;
    private ImageButton mFab;
    /**
     * Limited-time popup created by limitedTimeEntrance; onResume restores the entrance strip only
     * while this is null or not showing.
     */
    private PopupWindow popupWindow;
    private boolean mRevealFlag;
    /**
     * Redirect delivered by the sticky JumpH5Page event; onResume reads its redirect code, and the
     * album-detail and check-play replies clear it or null it so a jump runs once.
     */
    private JumpH5Page jumpH5Page;
    private HistoryStudyAdapter historyStudyAdapter;
    private NoWebDisplayDBHelper noWebDisplayDBHelper;
    /**
     * One-shot flag: the first failed request triggers autoRefresh, later failures do not.
     */
    private Boolean mRefreshState = true;
    /**
     * Paging for the random course list: PageNum starts at 1, grows by one per load-more and is
     * reset to 1 on pull-to-refresh; each page asks for PageSize items.
     */
    private int PageNum = 1;
    private int PageSize = 10;
    /**
     * Set by pull-to-refresh so the next HomeRandomAlbumBean reply replaces the list instead of
     * appending; that reply resets it.
     */
    private Boolean mIsClear = false;
    /**
     * Last-page flag from the latest random-album reply; while true, load-more sends nothing and
     * only shows a toast.
     */
    private Boolean isLastPage = false;
    private ArrayList<HistoryRecordBean.DataBean.ListBean> historyLsit = new ArrayList<>();
    /**
     * Largest horizontal scroll range measured so far for the history strip.
     */
    private int range = 0;

    /**
     * Runs when the view is ready: registers for EventBus, builds the presenter with the
     * offline-cache helper, finds views and attaches adapters, refresh and paging listeners, item
     * callbacks and click handlers. Apart from the loading dialog it starts no requests; those
     * come from loadData.
     */
    @Override
    protected void initView(View view) {
        // Guarded because EventBus throws when the same subscriber registers twice; the sticky
        // handlers below get any pending events during this call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        noWebDisplayDBHelper = new NoWebDisplayDBHelper(getActivity());
        // The same database helper goes to the presenter and is read by noWebAdd for offline
        // display.
        homesPresenter = new NewEditionHomesPresenter(this, noWebDisplayDBHelper);
        homeAlbumPurchaseTipsSetPop = HomePurchaseTipsSetPop.create(getActivity());
        // jianchawangluo is still null at this point, so when offline hasNetwork only shows its
        // toast; online, the loading dialog opens here and stays up until a guess-you-like reply
        // closes it or a failure switches it to its error state.
        if (hasNetwork()) {
            diaog(0);
        }
        // Posted sticky after registering, so this fragment's own netWorkStatusEvent receives it
        // at once and later subscribers receive the same status.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            EventBus.getDefault().postSticky(new NetWorkStatusEvntBean(true));
        } else {
            EventBus.getDefault().postSticky(new NetWorkStatusEvntBean(false));
        }
        // Floating button that flies to the entrance strip when the limited-time popup is closed.
        mFab = view.findViewById(R.id.fab);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mHomeText = view.findViewById(R.id.home_text);
        mHomeEdtext = (LinearLayout) view.findViewById(R.id.home_edtext);
        mHomeBfqTow = (ImageView) view.findViewById(R.id.home_bfq_tow);
        mXiaoxiFragmentwode = view.findViewById(R.id.xiaoxi_fragmentwode);
        mXiaoxiFragmentwodeNum = view.findViewById(R.id.xiaoxi_fragmentwode_num);
        mBannerOthers1 = view.findViewById(R.id.banner_others1);
        banner_indicator = (PageIndicatorView) view.findViewById(R.id.banner_indicator);
        jianchawangluo = (ImageView) view.findViewById(R.id.jianchawangluo);
        ImageView mHome_download = (ImageView) view.findViewById(R.id.home_download);
        mHomeClassificationWholeCourse = (LinearLayout) view.findViewById(R.id.home_classification_whole_course);
        mHomeClassificationVipSpecialarea = (RelativeLayout) view.findViewById(R.id.home_classification_vip_Specialarea);
        mHomeClassificationTrainCamp = (LinearLayout) view.findViewById(R.id.home_classification_train_camp);
        mHomeClassificationInvite = (LinearLayout) view.findViewById(R.id.home_classification_invite);
        mHomeIamLearningMore = (TextView) view.findViewById(R.id.home_Iam_learning_more);
        mHomeIamLearningRecycler = (RecyclerView) view.findViewById(R.id.home_Iam_learning_Recycler);
        mHomeIamLearning = (LinearLayout) view.findViewById(R.id.home_Iam_learning);
        RelativeLayout parentLayout = (RelativeLayout) view.findViewById(R.id.parent_layout);
        View child = view.findViewById(R.id.main_line);
        mHomeRecommendedDailyRceycler = (RecyclerView) view.findViewById(R.id.home_recommended_daily_rceycler);
        mHoemRecommendedDailyRefresh = (TextView) view.findViewById(R.id.hoem_recommended_daily_refresh);
        mHomeRecommendedDailyRelative = (LinearLayout) view.findViewById(R.id.home_recommended_daily_relative);
        home_recommended_daily_relative_s = (RelativeLayout) view.findViewById(R.id.home_recommended_daily_relative_s);
        // Header play button: its icon and label are kept in step with the player by
        // recommendPlayeState and recommendPlaye.
        mItemRecommendPlayState = view.findViewById(R.id.item_recommend_play_state);
        mItemRecommendPlayText = view.findViewById(R.id.item_recommend_play_text);
        mItemRecommendPlayButton = view.findViewById(R.id.item_recommend_play_button);
        mHomeCurriculumRecycler1 = (RecyclerView) view.findViewById(R.id.home_curriculum_recycler_1);
        mHomeLikeTitle = view.findViewById(R.id.home_like_title);
        mHomeLikeRecycler = (RecyclerView) view.findViewById(R.id.home_like_recycler);
        mHomeLikeRefresh = (LinearLayout) view.findViewById(R.id.home_like_refresh);
        mHomeLikeLinear = (LinearLayout) view.findViewById(R.id.home_like_linear);
        mHome_like_refresh_img = (ImageView) view.findViewById(R.id.home_like_refresh_img);
        mPlantScroll = view.findViewById(R.id.plant_scroll);
        // Limited-time entrance strip with its image and close icon; the strip's position is also
        // the fab's flight target.
        mTimeLimitedEntranceImg = view.findViewById(R.id.Time_limited_entrance_img);
        mTimeLimitedEntranceImgClose = view.findViewById(R.id.Time_limited_entrance_img_close);
        mTimeLimitedEntranceLinear = view.findViewById(R.id.Time_limited_entrance_linear);


        // Horizontal strip of recent learning history, whose scrolling drives the indicator line
        // below.
        historyStudyAdapter = new HistoryStudyAdapter(getActivity(), historyLsit);
        mHomeIamLearningRecycler.setAdapter(historyStudyAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHomeIamLearningRecycler.setLayoutManager(manager);

        // Moves the indicator line along with the horizontal scroll position
        mHomeIamLearningRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The line's position is offset / (range - extent), scaled to the free width of
                // its parent. Example: range 2000, extent 1000 and offset 500 give 0.5; with a 100
                // px parent and a 20 px line the line moves 40 px. range keeps the largest value
                // seen, so the ratio does not jump if the measured range briefly shrinks.
                int mHorizontalScrollRange = mHomeIamLearningRecycler.computeHorizontalScrollRange();
                if (mHorizontalScrollRange > range) {
                    range = mHorizontalScrollRange;
                }
                int hOffset = mHomeIamLearningRecycler.computeHorizontalScrollOffset();
                int rvWidth = mHomeIamLearningRecycler.computeHorizontalScrollExtent();
                float delatX = (float) (hOffset * 1.0 / (range - rvWidth));
                float childDelatX = (float) (parentLayout.getWidth() - child.getWidth()) * delatX;
                child.setTranslationX(childDelatX);

            }
        });

        // Daily recommendations in a vertical list; its items drive the details and play callbacks
        // set further down.
        recommendAdapter = new RecommendAdapter(getActivity(), mDailyRecommenList);
        mHomeRecommendedDailyRceycler.setAdapter(recommendAdapter);
        mHomeRecommendedDailyRceycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        // 随机课程
        curriculumAdapter_1 = new RandomCurriculumAdapter(getActivity(), categoryAlbumListBean1);
        mHomeCurriculumRecycler1.setAdapter(curriculumAdapter_1);
        mHomeCurriculumRecycler1.setLayoutManager(new LinearLayoutManager(getActivity()));
        TextView pull_text = view.findViewById(R.id.pull_text);
        // Pull-to-refresh reloads every section; load-more pages only the random course list.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Back to page 1 with mIsClear set, so the next random-album reply replaces the
                // list; finishRefresh(2000) closes the header after two seconds whenever the
                // replies arrive.
                PageNum = 1;
                mIsClear = true;
                loadData();
                mRefreshLayout.setEnableLoadMore(true);
                mRefreshLayout.finishRefresh(2000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // On the last page no request goes out, and load-more stays enabled so the toast
                // appears on each further pull.
                if (isLastPage) {
                    mRefreshLayout.setEnableLoadMore(true);
                    ToastUtils.show(getActivity(), "底下没有更多内容了哦！");
                    mRefreshLayout.finishLoadMore(1000);
                } else {
                    // Disabled until the random-album reply re-enables it in onDataSucess, so
                    // another pull cannot ask for a page before the previous one has arrived.
                    mRefreshLayout.setEnableLoadMore(false);
                    mIsClear = false;
                    PageNum++;
                    homesPresenter.randomAlbumListStart(PageNum, PageSize);
                    mRefreshLayout.finishLoadMore(2000);
                }
            }
        });

        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
                // Each time the header finishes, the pull hint shows whatever
                // RandomUtils.randomStr returns.
                String text = RandomUtils.randomStr();
                pull_text.setText(text + "");
            }
        });

        // Guess-you-like items in a three-column grid.
        guessYouLikeAdapter = new GuessYouLikeAdapter(getActivity(), mYouLikeItList);
        mHomeLikeRecycler.setAdapter(guessYouLikeAdapter);
        mHomeLikeRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        historyStudyAdapter.setSetOnChilkLian(new HistoryStudyAdapter.setOnChilkLian() {
            @Override
            public void getItemAlbumChilk(int position, HistoryRecordBean.DataBean.ListBean data) {
                // History items carry no introduce URL, so an empty one is passed.
                albumStart("", data.getAlbumId() + "", data.getTeacherId() + "");
            }
        });
        recommendAdapter.setGetItemChik(new RecommendAdapter.getItemChik() {
            @Override
            public void setDeatilsItemChilk(int postion, DailyRecommenBean.DataBean.ListBean bean) {
                // Boolean.parseBoolean(null) is false, so this writes false under the album-id key
                // whenever the stored value is missing or already false; a stored true is left
                // alone.
                if (SspPrefUtils.getBoolean(bean.getAlbumId() + "", Boolean.parseBoolean(null)) == Boolean.parseBoolean(null)) {
                    SspPrefUtils.setBoolean(bean.getAlbumId() + "", false);
                }
                // Posts the sticky BriefBean before starting HomeAlbumDetailsActivity, so it is
                // still held by EventBus for any subscriber that registers afterwards.
                if (hasNetwork()) {
                    EventBus.getDefault().postSticky(new BriefBean("", bean.getAlbumId() + "", bean.getTeacherId() + ""));
                    Intent intent1 = new Intent(getActivity(), HomeAlbumDetailsActivity.class);
                    startActivity(intent1);
                }
            }

            @Override
            public void setPlayeItemChilk(View itemView, int postion, DailyRecommenBean.DataBean.ListBean bean) {
                if (hasNetwork()) {
                    // albumId is stored before the rule check so that the purchase popup's
                    // callbacks act on this album. A NullPointerException, for instance when the
                    // first clause passes before any VIP reply has arrived, or an
                    // IndexOutOfBoundsException ends the tap without playing or showing anything.
                    try {
                        String string = SspPrefUtils.getString("SSPUID", "");
                        albumId = bean.getAlbumId() + "";
                        // && binds tighter than ||, so the item plays when any one of these holds:
                        // attribute 3 or a non-negative VIP discount for a VIP user; audition Y;
                        // audition N with a positive audition time; browserBuy Y; the item's user
                        // id equals the stored SSPUID; or isFree Y. Otherwise the purchase popup
                        // opens.
                        if ((bean.getAttribute() == 3 || bean.getVipDiscount() >= 0) && selectIsVIPBean.getData().getIsVIP().equals("Y") || !TextUtils.isEmpty(bean.getAudition()) && bean.getAudition().equals("Y") || bean.getAudition().equals("N") && bean.getAuditionTime() > 0 || !TextUtils.isEmpty(bean.getBrowserBuy()) && bean.getBrowserBuy().equals("Y") || !TextUtils.isEmpty(bean.getUserId() + "") && (bean.getUserId() + "").equals(string) || !TextUtils.isEmpty(bean.getIsFree()) && bean.getIsFree().equals("Y")) {
                            recommendPlaye(postion, bean);
                        } else {
                            // Copies only the price, attribute, discount and cover fields the
                            // popup needs into a new AlbumDetailsBean.
                            AlbumDetailsBean.DataBean data = new AlbumDetailsBean.DataBean();
                            data.setLastPrice(bean.getLastPrice());
                            data.setAttribute(bean.getAttribute());
                            data.setPrice(bean.getPrice());
                            data.setVipDiscount(bean.getVipDiscount());
                            data.setCoverUrl(bean.getCoverUrl());
                            AlbumDetailsBean albumDetailsBean = new AlbumDetailsBean();
                            albumDetailsBean.setData(data);
                            // Shown first, then filled through the static contents call with the
                            // prices and the current VIP result.
                            homeAlbumPurchaseTipsSetPop.showAtLocation(view, Gravity.CENTER, 0, 0);
                            HomePurchaseTipsSetPop.contents(bean.getCoverUrl(), bean.getPrice(), bean.getLastPrice(), albumDetailsBean, selectIsVIPBean);
                        }
                    } catch (NullPointerException e) {

                    } catch (IndexOutOfBoundsException e) {

                    }
                }
            }
        });


        // onpaizhao goes straight to payment for the album tapped last; xiangcee sends VIP users
        // to payment and everyone else to the VIP page.
        homeAlbumPurchaseTipsSetPop.setOnDelListener(new HomePurchaseTipsSetPop.gerenOk() {
            @Override
            public void onpaizhao() {
                if (!TextUtils.isEmpty(albumId + "")) {
                    Intent intent = new Intent(getActivity(), OkPaymentActivity.class);
                    intent.putExtra("albumId", albumId + "");
                    intent.putExtra("purchaseState", true);
                    startActivity(intent);
                }
            }

            @Override
            public void xiangcee() {
                // Without a VIP reply, or with an empty or non-Y flag, this routes to
                // DreDgeVipActivity.
                if (selectIsVIPBean != null && !TextUtils.isEmpty(selectIsVIPBean.getData().getIsVIP()) && selectIsVIPBean.getData().getIsVIP().equals("Y")) {
                    if (!TextUtils.isEmpty(albumId + "")) {
                        Intent intent = new Intent(getActivity(), OkPaymentActivity.class);
                        intent.putExtra("albumId", albumId + "");
                        intent.putExtra("purchaseState", true);
                        startActivity(intent);
                    }
                    return;
                } else {
                    Intent intent = new Intent(getActivity(), DreDgeVipActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Tapping a random course opens its details; the play callback does nothing.
        curriculumAdapter_1.setSetItemChilk(new RandomCurriculumAdapter.setItemChilk() {
            @Override
            public void getOnItemAlbumChilk(int position, HomeRandomAlbumBean.DataBean.ListBean bean) {
                albumStart(bean.getIntroduceUrl(), bean.getId() + "", bean.getTeacherId() + "");
            }

            @Override
            public void getOnItemPlayeChilk(int position, HomeRandomAlbumBean.DataBean.ListBean bean) {
            }
        });
        guessYouLikeAdapter.setSetItemChilk(new GuessYouLikeAdapter.setItemChilk() {
            @Override
            public void getItemChilk(int position, GuessYouLikeItBean.DataBean.ListBean data) {
                albumStart(data.getIntroduceUrl(), data.getId() + "", data.getTeacherId() + "");
            }
        });
        // Every listener below is this fragment, and onClick tells the views apart by id.
        mHome_download.setOnClickListener(this);
        mHomeEdtext.setOnClickListener(this);
        mHomeText.setOnClickListener(this);
        mHomeBfqTow.setOnClickListener(this);
        mHomeLikeRefresh.setOnClickListener(this);
        jianchawangluo.setOnClickListener(this);
        mHoemRecommendedDailyRefresh.setOnClickListener(this);
        mItemRecommendPlayButton.setOnClickListener(this);
        mHomeClassificationWholeCourse.setOnClickListener(this);
        mHomeClassificationVipSpecialarea.setOnClickListener(this);
        mTimeLimitedEntranceImg.setOnClickListener(this);
        mTimeLimitedEntranceImgClose.setOnClickListener(this);
        mHomeClassificationTrainCamp.setOnClickListener(this);
        mHomeClassificationInvite.setOnClickListener(this);
        mHomeIamLearningMore.setOnClickListener(this);
    }

    /**
     * Opens album details only when online; hasNetwork has already shown a toast otherwise. The
     * BriefBean is posted sticky before the activity starts, so EventBus still holds it when
     * something subscribes later.
     */
    private void albumStart(String introduceUrl, String id, String teacherId) {
        if (hasNetwork()) {
            EventBus.getDefault().postSticky(new BriefBean(introduceUrl, id + "", teacherId + ""));
            Intent intent1 = new Intent(getActivity(), HomeAlbumDetailsActivity.class);
            startActivity(intent1);
        }
    }

    private RecommendAdapter recommendAdapter;
    private GuessYouLikeAdapter guessYouLikeAdapter;
    private RandomCurriculumAdapter curriculumAdapter_1;

    private String downLoadUrl, downLoadUrl1, content, forceUpdate;
    private Animation animation;
    private SelectIsVIPBean selectIsVIPBean;


    /**
     * Looks for the daily item whose url equals MyApplication.url, records its index in
     * dailyRecommenIndexes, and sets the header button to the pause look when the music service
     * reports playing, the play look otherwise. Returns true only when such an item exists. With
     * an empty list or empty current url it returns false and leaves the button alone; with no
     * match it shows play.
     */
    private Boolean recommendPlayeState() {
        Boolean st = false;
        if (mDailyRecommenList.size() > 0 && !TextUtils.isEmpty(MyApplication.url)) {
            Boolean state = false;
            for (int i = 0; i < mDailyRecommenList.size(); i++) {
                SspLogUtils.e("dasdasdasdasdas", mDailyRecommenList.get(i).getUrl());
                // The first match wins and the loop stops there.
                if (mDailyRecommenList.get(i).getUrl().equals(MyApplication.url)) {
                    state = true;
                    dailyRecommenIndexes = i;
                    break;
                }
            }
            SspLogUtils.e("dasdasdasdasdas", "palye----" + MyApplication.url);
            if (state) {
                if (MyApplication.getmMusicControllerService().isPlaye()) {
                    Glide.with(getActivity()).load(R.mipmap.ic_z_d).into(mItemRecommendPlayState);
                    mItemRecommendPlayText.setText("暂停");
                } else {
                    Glide.with(getActivity()).load(R.mipmap.ic_kj_a).into(mItemRecommendPlayState);
                    mItemRecommendPlayText.setText("播放");
                }
                st = true;
                return st;
            } else {
                Glide.with(getActivity()).load(R.mipmap.ic_kj_a).into(mItemRecommendPlayState);
                mItemRecommendPlayText.setText("播放");
                return st;
            }
        } else {
            return st;
        }
    }

    /**
     * Starts, pauses or resumes the given daily item, and does nothing unless isPpen is true. A
     * url that differs from MyApplication.url becomes the current url, is saved to prefs with the
     * album name, id and cover, and is passed with the album id to courseList. The current url
     * instead toggles between pause and play according to the service's isPlaye state.
     */
    private void recommendPlaye(int postion, DailyRecommenBean.DataBean.ListBean bean) {
        if (isPpen) {
            if (SspPrefUtils.getBoolean(bean.getAlbumId() + "", Boolean.parseBoolean(null)) == Boolean.parseBoolean(null)) {
                SspPrefUtils.setBoolean(bean.getAlbumId() + "", false);
            }
            // The service's suspend flag is cleared before any start or toggle.
            MyApplication.getmMusicControllerService().getInstance().setSuspend(false);
            // An empty current url, an empty item url or a different url all count as a new track.
            if (TextUtils.isEmpty(MyApplication.url) || TextUtils.isEmpty(bean.getUrl()) || !bean.getUrl().equals(MyApplication.url)) {
                MyApplication.url = bean.getUrl();
                SspPrefUtils.setString("AlNUMNAME", bean.getAlbumName());
                SspPrefUtils.setString("ALBUMID", bean.getAlbumId() + "");
                SspPrefUtils.setString("HEADURL", bean.getCoverUrl());
                recommendAdapter.setState(true, postion);
                Glide.with(getActivity()).load(R.mipmap.ic_z_d).into(mItemRecommendPlayState);
                mItemRecommendPlayText.setText("暂停");
                // The item's priority is handed to the service as the course id before courseList
                // loads the album.
                MyApplication.getmMusicControllerService().getInstance().setCourseId(bean.getPriority());
                MyApplication.getmMusicControllerService().getInstance().courseList(bean.getAlbumId() + "", bean.getUrl(), 0);
            } else if (MyApplication.url.equals(bean.getUrl())) {
                if (MyApplication.getmMusicControllerService().isPlaye()) {
                    Glide.with(getActivity()).load(R.mipmap.ic_kj_a).into(mItemRecommendPlayState);
                    mItemRecommendPlayText.setText("播放");
                    MyApplication.getmMusicControllerService().pauseMusic();
                } else {
                    Glide.with(getActivity()).load(R.mipmap.ic_z_d).into(mItemRecommendPlayState);
                    mItemRecommendPlayText.setText("暂停");
                    MyApplication.getmMusicControllerService().playMusic();
                }
            } else {
                mItemRecommendPlayText.setText("暂停");
                MyApplication.getmMusicControllerService().playMusic();
                MyApplication.getmMusicControllerService().getInstance().courseList(bean.getAlbumId() + "", bean.getUrl(), 0);
            }
            // Redraws the list so the item play icons follow the new state.
            recommendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Online, sends every home request at once: jingtaizhi with URL_PREFIX_FOR_PRODUCT, random
     * albums for the current page, the banner_android banner, the index display, the first six
     * guess-you-like items, five daily recommendations and the ANDROID version check. Each reply
     * is handled on its own in onDataSucess. Offline, the cached lists are shown instead.
     */
    @Override
    protected void loadData() {
        if (hasNetwork()) {
            homesPresenter.jingtaizhi("URL_PREFIX_FOR_PRODUCT");
            homesPresenter.randomAlbumListStart(PageNum, PageSize);
            homesPresenter.bnnerStart("banner_android");
            homesPresenter.indexDisplayStart();
            homesPresenter.randomGuessYouLikeItstart(1, 6);
            homesPresenter.dailyRecommendationStart("1", RecommendationPageNum, 5);
            homesPresenter.decencyNew("ANDROID");
        } else {
            noWebAdd();
        }
    }

    /**
     * Besides returning whether the active network is available, it hides or shows the
     * jianchawangluo icon (skipped while that view is still null) and shows a toast when offline,
     * so every caller that gates on it also gives the user feedback.
     */
    private Boolean hasNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            if (jianchawangluo != null) {
                jianchawangluo.setVisibility(View.GONE);
            }
            return true;
        } else {
            if (jianchawangluo != null) {
                jianchawangluo.setVisibility(View.VISIBLE);
            }
            ToastUtils.showCollectionSuccess(getActivity(), "网络不可用，请检查网络设置!", Toast.LENGTH_SHORT);
            return false;
        }
    }

    /**
     * Rebuilds sections from cached JSON stored under the keys Banner, dailyRecommendation and
     * RandomAlbum; a missing or empty entry leaves that list as it was. No cache is read for
     * guess-you-like or history.
     */
    private void noWebAdd() {
        Gson gson = new Gson();
        NoWebDisplayBean bannerQuery = NoWebDisplayContact.query(noWebDisplayDBHelper, "Banner", "");
        if (bannerQuery != null && !TextUtils.isEmpty(bannerQuery.getContent())) {
            HomeBnnerBean homeBnnerBean = gson.fromJson(bannerQuery.getContent(), HomeBnnerBean.class);
            mBannerList.clear();
            mBannerList.addAll(homeBnnerBean.getData());
            // mBannerList is never null, so only the size matters: the banner is built when at
            // least one item was cached.
            if (mBannerList != null && mBannerList.size() > 0) {
                banner();
            }
        }
        NoWebDisplayBean dailyRecommendation = NoWebDisplayContact.query(noWebDisplayDBHelper, "dailyRecommendation", "");
        if (dailyRecommendation != null && !TextUtils.isEmpty(dailyRecommendation.content)) {
            DailyRecommenBean dailyRecommenBean = gson.fromJson(dailyRecommendation.getContent(), DailyRecommenBean.class);
            mDailyRecommenList.clear();
            mDailyRecommenList.addAll(dailyRecommenBean.getData().getList());
            if (mDailyRecommenList.size() > 0) {
                home_recommended_daily_relative_s.setVisibility(View.VISIBLE);
            } else {
                home_recommended_daily_relative_s.setVisibility(View.GONE);
            }
        } else {
            // With no cached daily list, the block's visibility follows whatever the list already
            // holds.
            if (mDailyRecommenList.size() > 0) {
                home_recommended_daily_relative_s.setVisibility(View.VISIBLE);
            } else {
                home_recommended_daily_relative_s.setVisibility(View.GONE);
            }
        }
        NoWebDisplayBean randomAlbum = NoWebDisplayContact.query(noWebDisplayDBHelper, "RandomAlbum", "");
        if (randomAlbum != null && !TextUtils.isEmpty(randomAlbum.content)) {
            HomeRandomAlbumBean homeRandomAlbumBean = gson.fromJson(randomAlbum.getContent(), HomeRandomAlbumBean.class);
            categoryAlbumListBean1.clear();
            categoryAlbumListBean1.addAll(homeRandomAlbumBean.getData().getList());
        }
        // All three adapters are notified once, after every list has been refilled.
        recommendAdapter.notifyDataSetChanged();
        curriculumAdapter_1.notifyDataSetChanged();
        guessYouLikeAdapter.notifyDataSetChanged();
    }

    /**
     * Redraws the daily list whenever the tab is shown again, since playback may have changed
     * while it was hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (recommendAdapter != null) {
                recommendAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private String isteacher1;

    /**
     * On every return to the screen: reopens the recommendPlaye gate, re-syncs the play button and
     * daily list, restores the limited-time strip when allowed, re-reads the teacher flag,
     * requests daily recommendations, the first four history items and the VIP state, then acts on
     * any pending H5 redirect.
     */
    @Override
    public void onResume() {
        super.onResume();
        isPpen = true;
        if (recommendAdapter != null) {
            recommendAdapter.notifyDataSetChanged();
        }
        Boolean aBoolean = recommendPlayeState();
        // The strip comes back only while the limited-time popup is absent or closed and either
        // INVENT_GIVE_REWARD or LOGIN_GIVE_VIP was ON in the last config reply; before that reply
        // both fields are null and nothing changes.
        if (popupWindow == null || (popupWindow != null && !popupWindow.isShowing())) {
            if ((!TextUtils.isEmpty(invent_give_vip) && invent_give_vip.equals("ON")) || (!TextUtils.isEmpty(login_give_vip) && login_give_vip.equals("ON"))) {
                if (mTimeLimitedEntranceLinear.getVisibility() == View.INVISIBLE || mTimeLimitedEntranceLinear.getVisibility() == View.GONE) {
                    mTimeLimitedEntranceLinear.setVisibility(View.VISIBLE);
                }
            }
        }
        // Read here for the banner's BECOME_TEACHER link.
        isteacher1 = SspPrefUtils.getString("ISTEACHER", "");
        homesPresenter.dailyRecommendationStart("1", RecommendationPageNum, 5);
        homesPresenter.historyStart(1, 4);
        homesPresenter.selectIsVIPStart();
        // H5_PLAYER and H5_DETAILS both start an album-details request, and its AlbumDetailsBean
        // reply chooses between check-play and the details screen. H5_HOT opens the topic straight
        // away and clears the redirect first, so the next resume does not open it again.
        if (jumpH5Page != null && !TextUtils.isEmpty(jumpH5Page.getRedirect())) {
            if (jumpH5Page.getRedirect().equals("H5_PLAYER")) {
                homesPresenter.getAlbumDetailsStart(jumpH5Page.getAlbumId());
            }
            if (jumpH5Page.getRedirect().equals("H5_DETAILS")) {
                homesPresenter.getAlbumDetailsStart(jumpH5Page.getAlbumId());
            }
            if (jumpH5Page.getRedirect().equals("H5_HOT")) {
                jumpH5Page.setRedirect("");
                Intent intent = new Intent(getActivity(), TopicofDetailsActivity.class);
                intent.putExtra("topicId", jumpH5Page.getTopicId());
                intent.putExtra("topicState", true);
                startActivity(intent);
            }
        }

    }

    /**
     * Keeps wangluobiaoji and the jianchawangluo icon in line with the posted status; the icon can
     * still be null when the sticky event arrives during registration in initView.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean netWorkStatusEvntBean) {
        if (netWorkStatusEvntBean.getNetWorkStatus()) {
            wangluobiaoji = true;
            if (jianchawangluo != null) {
                jianchawangluo.setVisibility(View.GONE);
            }
        } else {
            if (jianchawangluo != null) {
                jianchawangluo.setVisibility(View.VISIBLE);
            }
            wangluobiaoji = false;
        }

    }

    private MyDialog myDialog;

    /**
     * Shared loading dialog, created on first use: 0 shows it, 1 dismisses it and -1 switches it
     * to its error state; any other value does nothing. The show, dismiss and error calls are
     * static on MyDialog.
     */
    private void diaog(int state) {
        SspLogUtils.e("asdasdasdasdada", (state + ""));
        if (myDialog == null) {
            SspLogUtils.e("asdasdasdasdada", (state + "") + " -------- " + "null");
            myDialog = MyDialog.showDialog(getActivity());
        }
        if (myDialog != null) {
            switch (state) {
                case 0:
                    MyDialog.shows();
                    break;
                case 1:
                    MyDialog.dismisss();
                    break;
                case -1:
                    MyDialog.errors();
                    break;
            }
        }
    }


    /**
     * Marks every random course whose id matches the bought album with browserBuy Y and redraws
     * the list. The flag on the event object is then set false, so a later delivery of the same
     * sticky event changes nothing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void PurchaseSuccessEvnt(PurchaseSuccessEvntBean purchaseSuccessEvntBean) {
        if (purchaseSuccessEvntBean.getPurchaseSuccess()) {
            if (categoryAlbumListBean1.size() > 0) {
                for (int i = 0; i < categoryAlbumListBean1.size(); i++) {
                    if (purchaseSuccessEvntBean.getAlbumId().equals(categoryAlbumListBean1.get(i).getId() + "")) {
                        categoryAlbumListBean1.get(i).setBrowserBuy("Y");
                        curriculumAdapter_1.notifyDataSetChanged();
                    }
                }
            }
        }
        purchaseSuccessEvntBean.setPurchaseSuccess(false);
    }

    /**
     * Spins the guess-you-like refresh icon: the animation is loaded once with a linear
     * interpolator and started on that first call; state 0 restarts it, state 1 cancels it and
     * clears it from the view.
     */
    private void animation(ImageView img, int state) {
        if (animation == null) {
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.home_img_animation);
            LinearInterpolator linearInterpolator = new LinearInterpolator();//不停顿
            animation.setInterpolator(linearInterpolator);
            img.startAnimation(animation);
        }
        switch (state) {
            case 0:
                animation.start();
                img.startAnimation(animation);
                break;
            case 1:
                animation.cancel();
                img.clearAnimation();
                break;
        }
    }

    /**
     * This handler and the two player handlers below only redraw the daily list, so its play icons
     * follow the player as tracks get ready, change state or complete.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void completionEvent(EventPlayerCompBean eventPlayerCompletion) {
        if (eventPlayerCompletion.getCompletion()) {
            if (recommendAdapter != null) {
                recommendAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only stores the redirect; onResume acts on it, so an event delivered while registering in
     * initView is handled on the first resume.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void MoonEventH5(JumpH5Page jumpH5Page) {
        this.jumpH5Page = jumpH5Page;
    }

    /**
     * Unregisters so that EventBus stops delivering events to a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void PlayersEvent(IsPlayesStateBean isPlayesStateBean) {
        if (isPlayesStateBean.getPlaye()) {
            if (recommendAdapter != null) {
                recommendAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void PlayerEvent(EventPlayerBean eventPlayerBean) {
        if (eventPlayerBean.getGetReady()) {
            if (recommendAdapter != null) {
                recommendAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Handles every click wired in initView, choosing by view id.
     */
    @Override
    public void onClick(View v) {
        Intent intent_online = new Intent(getActivity(), ClassifyActivity.class);
        switch (v.getId()) {
            case R.id.home_download:
                startActivity(new Intent(getActivity(), DownloadWoDActivity.class));
                break;
            case R.id.home_text:
                getActivity().startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            // The player icon and the history strip's more link both open the play-history screen.
            case R.id.home_bfq_tow:
            case R.id.home_Iam_learning_more:
                Intent intent = new Intent(getActivity(), HistoryBofangActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.home_classification_whole_course:
                Intent intent1 = new Intent(getActivity(), ClassifyActivity.class);
                intent1.putExtra("postionxiabiao", 0);
                startActivity(intent1);
                break;
            case R.id.home_classification_vip_Specialarea:
                getActivity().startActivity(new Intent(getActivity(), DreDgeVipActivity.class));
                break;
            case R.id.home_classification_train_camp:
                startActivity(new Intent(getActivity(), TrainCampActivity.class));
                break;
            case R.id.home_classification_invite:
                getActivity().startActivity(new Intent(getActivity(), InviteActivity.class));
                break;
            case R.id.hoem_recommended_daily_refresh:
                startActivity(new Intent(getActivity(), EverydayHearActivity.class));
                break;
            case R.id.home_like_refresh:
                // Checks the wangluobiaoji flag rather than hasNetwork; the icon spins and the
                // dialog shows until the GuessYouLikeItBean reply stops both.
                if (wangluobiaoji) {
                    animation(mHome_like_refresh_img, 0);
                    diaog(0);
                    // Asks for six items on page mYouLikeItPageNum, the page number the previous
                    // reply reported.
                    homesPresenter.randomGuessYouLikeItstart(mYouLikeItPageNum, 6);
                } else {
                    ToastUtils.showCollectionSuccess(getActivity(), "请检查网络设置", Toast.LENGTH_SHORT);
                }
                break;

            case R.id.item_recommend_play_button:
                // When the playing url belongs to a daily item, the header button toggles that
                // item. Otherwise it takes the first item and applies the same play rule as the
                // list, minus the audition-N-with-time clause, opening the purchase popup when no
                // clause holds.
                if (hasNetwork()) {
                    Boolean aBoolean = recommendPlayeState();
                    if (aBoolean) {
                        DailyRecommenBean.DataBean.ListBean bean = mDailyRecommenList.get(dailyRecommenIndexes);
                        recommendPlaye(dailyRecommenIndexes, bean);
                    } else {
                        DailyRecommenBean.DataBean.ListBean bean = mDailyRecommenList.get(0);
                        String string = SspPrefUtils.getString("SSPUID", "");
                        albumId = bean.getAlbumId() + "";
                        if ((bean.getAttribute() == 3 || bean.getVipDiscount() >= 0) && selectIsVIPBean.getData().getIsVIP().equals("Y") || !TextUtils.isEmpty(bean.getAudition()) && bean.getAudition().equals("Y") || !TextUtils.isEmpty(bean.getBrowserBuy()) && bean.getBrowserBuy().equals("Y") || !TextUtils.isEmpty(bean.getUserId() + "") && (bean.getUserId() + "").equals(string) || !TextUtils.isEmpty(bean.getIsFree()) && bean.getIsFree().equals("Y")) {
                            recommendPlaye(dailyRecommenIndexes, bean);
                        } else {
                            AlbumDetailsBean.DataBean data = new AlbumDetailsBean.DataBean();
                            data.setLastPrice(bean.getLastPrice());
                            data.setAttribute(bean.getAttribute());
                            data.setPrice(bean.getPrice());
                            data.setVipDiscount(bean.getVipDiscount());
                            data.setCoverUrl(bean.getCoverUrl());
                            AlbumDetailsBean albumDetailsBean = new AlbumDetailsBean();
                            albumDetailsBean.setData(data);
                            homeAlbumPurchaseTipsSetPop.showAtLocation(v, Gravity.CENTER, 0, 0);
                            HomePurchaseTipsSetPop.contents(bean.getCoverUrl(), bean.getPrice(), bean.getLastPrice(), albumDetailsBean, selectIsVIPBean);
                        }
                    }
                }
                break;

            case R.id.jianchawangluo:
                Intent intenrt = null;
                // API levels above 10 open the general settings screen; older ones open the
                // wireless settings.
                if (Build.VERSION.SDK_INT > 10) {
                    intenrt = new Intent(android.provider.Settings.ACTION_SETTINGS);
                } else {
                    intenrt = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                }
                startActivity(intenrt);
                break;
            case R.id.Time_limited_entrance_img:
                getActivity().startActivity(new Intent(getActivity(), InviteActivity.class));
                break;
            case R.id.Time_limited_entrance_img_close:
                // Hidden as INVISIBLE, so the strip keeps its place in the layout; onResume can
                // show it again.
                mTimeLimitedEntranceLinear.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Builds the banner from mBannerList and wires its clicks. The library's own indicator is
     * hidden, and its selection is forwarded to banner_indicator, whose count equals the list
     * size. Each banner reply calls this again and so creates a new adapter.
     */
    public void banner() {
        BannerAdapter bannerAdapter = new BannerAdapter(mBannerList, getActivity());
        mBannerOthers1.getViewPager().setClipChildren(false);
        banner_indicator.setCount(mBannerList.size());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBannerOthers1.getViewPager().getLayoutParams();
        lp.setMargins(Utils.dp2px(getActivity(), 15), 0, Utils.dp2px(getActivity(), 15), 0);//4个参数按顺序分别是左上右下
        mBannerOthers1.getViewPager().setLayoutParams(lp);
        // Pages are 30 dp apart, three offscreen pages are kept and the loop interval is 6000 ms.
        mBannerOthers1
                .setPageMargin(Utils.dp2px(getActivity(), 30))
                .setOffscreenPageLimit(3)
                .setLoopInterval(6000)
                .setAdapter(bannerAdapter);
        mBannerOthers1.getPagerIndicator().setVisibility(View.INVISIBLE);
        mBannerOthers1.getPagerIndicator().setOnPageSelectListener(new BaseIndicator.OnPageSelectListener() {
            @Override
            public void onItemSelected(int position) {
                banner_indicator.setSelection(position);
                SspLogUtils.e("dasdasda", position + "");
            }
        });

        bannerAdapter.setOnBannerClickListener(new BannerAdapter.OnBannerClickListener() {


            @Override
            public void onBannerClick(int position) {
                // A banner's param field holds JSON that is parsed into BannerBean, whose ids and
                // share flag feed the link handlers below; with an empty param bannerBean stays
                // null.
                HomeBnnerBean.BannerBean bannerBean = null;
                if (!TextUtils.isEmpty(mBannerList.get(position).getParam())) {
                    Gson gson = new Gson();
                    bannerBean = gson.fromJson(mBannerList.get(position).getParam(), HomeBnnerBean.BannerBean.class);
                }
                if (!TextUtils.isEmpty(mBannerList.get(position).getLinkType())) {
                    // LINK_TYPE_INNER_APP links name an in-app target by code; each code is tested
                    // in turn and at most one can match.
                    if (mBannerList.get(position).getLinkType().equals("LINK_TYPE_INNER_APP")) {
                        if (!TextUtils.isEmpty(mBannerList.get(position).getLink())) {
                            if (mBannerList.get(position).getLink().equals("ALBUM_LIST_UNDER_CATEGORY")) {
                                Intent intent1 = new Intent(getActivity(), ClassifyActivity.class);
                                intent1.putExtra("postionxiabiao", 0);
                                startActivity(intent1);
                            }
                            if (mBannerList.get(position).getLink().equals("ALBUM_DETAIL")) {
                                if (!TextUtils.isEmpty(bannerBean.getAlbumId()) && !TextUtils.isEmpty(bannerBean.getTeacherId())) {
                                    albumStart("", bannerBean.getAlbumId(), bannerBean.getTeacherId());
                                }
                            }
                            if (mBannerList.get(position).getLink().equals("TOPIC_DETAIL")) {
                                if (!TextUtils.isEmpty(bannerBean.getTopicId())) {
                                    Intent intent = new Intent(getActivity(), TopicofDetailsActivity.class);
                                    intent.putExtra("topicId", bannerBean.getTopicId());
                                    intent.putExtra("topicState", true);
                                    startActivity(intent);
                                }
                            }
                            if (mBannerList.get(position).getLink().equals("TEACHER_DETAIL")) {
                                if (!TextUtils.isEmpty(bannerBean.getTeacherId())) {
                                    Intent intent = new Intent(getActivity(), LecturerDetailsActivity.class);
                                    intent.putExtra("id", bannerBean.getTeacherId());
                                    startActivity(intent);
                                }
                            }
                            if (mBannerList.get(position).getLink().equals("BECOME_PARTNER")) {
                                getActivity().startActivity(new Intent(getActivity(), PromotionMoneyActivity.class));
                            }
                            // Uses the ISTEACHER flag read in onResume: Y opens
                            // MyClassroomActivity, any other value opens LearchHwActivity.
                            if (mBannerList.get(position).getLink().equals("BECOME_TEACHER")) {
                                if (!TextUtils.isEmpty(isteacher1) && isteacher1.equals("Y")) {
                                    Intent intent1 = new Intent(getActivity(), MyClassroomActivity.class);
                                    getActivity().startActivity(intent1);
                                } else {
                                    Intent intent1 = new Intent(getActivity(), LearchHwActivity.class);
                                    getActivity().startActivity(intent1);
                                }
                            }
                            // Opens the release build of a WeChat mini program through the app's
                            // shared WeChat API object.
                            if (mBannerList.get(position).getLink().equals("FORTUNE_ACTIVE")) {
                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                req.userName = "gh_000000000000"; // 填小程序原始id
                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                                MyApplication.mWxApi.sendReq(req);
                            }
                            if (mBannerList.get(position).getLink().equals("VIP_ENTRANCE")) {
                                Intent intent = new Intent(getActivity(), DreDgeVipActivity.class);
                                startActivity(intent);
                            }
                        }
                    } else if (mBannerList.get(position).getLinkType().equals("LINK_TYPE_WEB")) {
                        if (!TextUtils.isEmpty(mBannerList.get(position).getLinkType())) {
                            if (mBannerList.get(position).getLinkType().equals("LINK_TYPE_WEB")) {
                                // Web banners open CommonalityHwActivity with the link and the
                                // isShared value from the param JSON.
                                String link = mBannerList.get(position).getLink();
                                String isShared = bannerBean.getIsShared();
                                Intent intent1 = new Intent(getActivity(), CommonalityHwActivity.class);
                                intent1.putExtra("uil", link);
                                intent1.putExtra("fenxiangshou", isShared);
                                getActivity().startActivity(intent1);
                            }
                        } else if (!TextUtils.isEmpty(mBannerList.get(position).getLink())) {
                            Intent intent = new Intent(getActivity(), BannerWebActivity.class);
                            intent.putExtra("webview", mBannerList.get(position).getLink());
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * The field is replaced only when a presenter already exists; before initView it is null,
     * instanceof is false and the call is ignored.
     */
    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (homesPresenter instanceof Contract.BasePresenter) {
            this.homesPresenter = (NewEditionHomesPresenter) presenter;
        }
    }

    /**
     * Single entry for every presenter reply; each block below tests the reply's class, so a reply
     * is handled by the block for its type and skips the others.
     */
    @Override
    public void onDataSucess(Object data) {
/**
 * 轮播图
 */
        Boolean isTrue = true;
        if (data instanceof HomeBnnerBean) {
            HomeBnnerBean homeBnnerBean = (HomeBnnerBean) data;
            if (homeBnnerBean.getCode() == 200) {
                mBannerList.clear();
                mBannerList.addAll(homeBnnerBean.getData());
                banner();
            } else if (homeBnnerBean.getCode() == 400 || homeBnnerBean.getCode() == 600) {
                ToastUtils.show(getActivity(), homeBnnerBean.getMsg());
                SspPrefUtils.setString("SSPUID", "");
                SspPrefUtils.setString("SSPTOKEN", "");
                SspPrefUtils.setString("phoneNumber", "");
                SspPrefUtils.setString("ALBUMID", "");
                SspPrefUtils.setString("HEADURL", "");
                SspPrefUtils.setString("YONGHUXIUYI", "");
                SspPrefUtils.setString("YONGHUXUZHI", "");
                SspPrefUtils.setString("shareCode", "");
                SspPrefUtils.setString("UnionId", "");
                SspPrefUtils.setString("ISTEACHER", "");
                SspPrefUtils.setString("PLAY_COURSENAME", "");
                SspPrefUtils.setString("PLAY_COURSEURL", "");
                SspPrefUtils.setLong("PLAY_COURSETOTALDURATION", 0);
                SspPrefUtils.setLong("PLAY_COURSECURRENTDURATION", 0);
                SspPrefUtils.setBoolean("ContinuedState", isTrue);
                EventBus.getDefault().post(new IsPlayeBean(isTrue));
                EventBus.getDefault().post(new IsFinishBean(isTrue));
                getActivity().finish();
            }
        }
        /**
         * 随机课程
         */
        if (data instanceof HomeRandomAlbumBean) {
            HomeRandomAlbumBean homeRandomAlbumBean = (HomeRandomAlbumBean) data;
            // Re-enables the load-more that onLoadMore disabled and closes its footer.
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.finishLoadMore(true);
            // mIsClear decides replace or append: after a refresh the list holds only page 1, and
            // after a load-more page N follows the earlier pages.
            isLastPage = homeRandomAlbumBean.getData().isIsLastPage();
            if (mIsClear) {
                categoryAlbumListBean1.clear();
                mIsClear = false;
            }
            categoryAlbumListBean1.addAll(homeRandomAlbumBean.getData().getList());
            curriculumAdapter_1.notifyDataSetChanged();
        }
        // Stops the refresh spin and closes the loading dialog, then replaces the grid contents
        // with this page.
        if (data instanceof GuessYouLikeItBean) {
            animation(mHome_like_refresh_img, 1);
            diaog(1);
            GuessYouLikeItBean guessYouLikeItBean = (GuessYouLikeItBean) data;
            mYouLikeItPage = guessYouLikeItBean.getData().getPages();
            mYouLikeItPageNum = guessYouLikeItBean.getData().getPageNum();
            mYouLikeItList.clear();
            mYouLikeItList.addAll(guessYouLikeItBean.getData().getList());
            guessYouLikeAdapter.notifyDataSetChanged();
        }
        /**
         *  每日推荐
         */
        if (data instanceof DailyRecommenBean) {
            // Replaces the daily list; the whole daily block is hidden when the reply holds no
            // items.
            DailyRecommenBean dailyRecommenBean = (DailyRecommenBean) data;
            mDailyRecommenList.clear();
            mDailyRecommenList.addAll(dailyRecommenBean.getData().getList());
            recommendAdapter.notifyDataSetChanged();
            if (mDailyRecommenList.size() > 0) {
                home_recommended_daily_relative_s.setVisibility(View.VISIBLE);
            } else {
                home_recommended_daily_relative_s.setVisibility(View.GONE);
            }
        }
        // Second step of an H5 redirect started in onResume. An album with status Y goes on to
        // check-play for H5_PLAYER or opens details for H5_DETAILS; an album without status Y
        // still opens details when browserBuy is Y; every other case shows a toast. The redirect
        // is cleared at the end, so onResume does not request again.
        if (data instanceof AlbumDetailsBean) {
            AlbumDetailsBean albumDetailsBean = (AlbumDetailsBean) data;
            if (albumDetailsBean != null) {
                if (!TextUtils.isEmpty(albumDetailsBean.getData().getStatus())) {
                    if (albumDetailsBean.getData().getStatus().equals("Y")) {
                        // Clearing the redirect before the H5_DETAILS test below keeps an
                        // H5_PLAYER jump from also opening the details screen.
                        if (jumpH5Page.getRedirect().equals("H5_PLAYER")) {
                            jumpH5Page.setRedirect("");
                            homesPresenter.checkPlayStart(jumpH5Page.getAlbumId());
                        }
                        if (jumpH5Page.getRedirect().equals("H5_DETAILS")) {
                            jumpH5Page.setRedirect("");
                            EventBus.getDefault().postSticky(new BriefBean("", jumpH5Page.getAlbumId() + "", jumpH5Page.getTeacherId() + ""));
                            startActivity(new Intent(getActivity(), HomeAlbumDetailsActivity.class));
                        }
                    } else {
                        if (!TextUtils.isEmpty(albumDetailsBean.getData().getBrowserBuy())) {
                            if (albumDetailsBean.getData().getBrowserBuy().equals("Y")) {
                                jumpH5Page.setRedirect("");
                                EventBus.getDefault().postSticky(new BriefBean("", jumpH5Page.getAlbumId() + "", jumpH5Page.getTeacherId() + ""));
                                startActivity(new Intent(getActivity(), HomeAlbumDetailsActivity.class));
                            } else {
                                ToastUtils.show(getActivity(), "该课程已下架");
                            }
                        } else {
                            ToastUtils.show(getActivity(), "该课程已下架");
                        }
                    }
                } else {
                    ToastUtils.show(getActivity(), "该课程已下架");
                }
            } else {
                ToastUtils.show(getActivity(), "该课程已下架");
            }
            jumpH5Page.setRedirect("");
        }
        // Last step of an H5_PLAYER jump: data Y saves the album id and cover, makes the
        // redirect's src the current url, sets the course id to 0 and opens the player with that
        // src; any other reply opens the album details. jumpH5Page is set to null in both cases so
        // the jump runs once.
        if (data instanceof CheckPlayBean) {
            CheckPlayBean checkPlayBeanBean = (CheckPlayBean) data;
            if (!TextUtils.isEmpty(checkPlayBeanBean.getData()) && checkPlayBeanBean.getData().equals("Y")) {
                SspPrefUtils.setString("ALBUMID", jumpH5Page.getAlbumId() + "");
                MyApplication.url = jumpH5Page.getSrc();
                MyApplication.getmMusicControllerService().getInstance().setCourseId(0);
                SspPrefUtils.setString("HEADURL", jumpH5Page.getImgUrl());
                Intent intent = new Intent(getActivity(), MusicPlayNewEditionActivity.class);
                intent.putExtra("url", jumpH5Page.getSrc());
                startActivity(intent);
                jumpH5Page = null;
            } else {
                EventBus.getDefault().postSticky(new BriefBean("", jumpH5Page.getAlbumId() + "", jumpH5Page.getTeacherId() + ""));
                startActivity(new Intent(getActivity(), HomeAlbumDetailsActivity.class));
                jumpH5Page = null;
            }
        }
        if (data instanceof DecencyNewBean) {
            DecencyNewBean decencyNewBean = (DecencyNewBean) data;
            // Acts only when the download url, version and content are all non-empty.
            if (decencyNewBean.getData() != null && !TextUtils.isEmpty(decencyNewBean.getData().getDownLoadUrl()) && !TextUtils.isEmpty(decencyNewBean.getData().getVersion()) && !TextUtils.isEmpty(decencyNewBean.getData().getContent())) {
                downLoadUrl1 = decencyNewBean.getData().getDownLoadUrl();
                forceUpdate = decencyNewBean.getData().getForceUpdate();
                String version = decencyNewBean.getData().getVersion();
                content = decencyNewBean.getData().getContent();
                PackageManager pm = getActivity().getPackageManager();
                PackageInfo pi = null;
                try {
                    pi = pm.getPackageInfo(getActivity().getPackageName(), 0);
                    // compareVersion is given the server version and the installed versionName. A
                    // result of 1 posts the upgrade popup after 500 ms, hiding the limited-time
                    // strip first when forceUpdate is Y; any other result goes straight to the
                    // REWARD config query.
                    int numberValue = HomeFragment.compareVersion(version, pi.versionName);
                    if (numberValue == 1) {
                        if (!TextUtils.isEmpty(forceUpdate) && forceUpdate.equals("Y")) {
                            mTimeLimitedEntranceLinear.setVisibility(View.INVISIBLE);
                        }
                        main.postDelayed(runnable, 500);
                    } else {
                        homesPresenter.queryConfigGroupStart("REWARD");
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        /**
         * 查询用户是否是vip
         */
        if (data instanceof SelectIsVIPBean) {
            selectIsVIPBean = (SelectIsVIPBean) data;
            if (selectIsVIPBean.getCode() == 200) {
                // The first reply only records isVIP. A later reply whose flag differs from the
                // recorded one records it and requests three daily recommendations; an unchanged
                // flag just records it again.
                if (!TextUtils.isEmpty(isVIP) && !TextUtils.isEmpty(selectIsVIPBean.getData().getIsVIP())) {
                    if (!isVIP.equals(selectIsVIPBean.getData().getIsVIP())) {
                        isVIP = selectIsVIPBean.getData().getIsVIP();
                        homesPresenter.dailyRecommendationStart("1", RecommendationPageNum, 3);
                    } else {
                        isVIP = selectIsVIPBean.getData().getIsVIP();
                    }
                } else {
                    isVIP = selectIsVIPBean.getData().getIsVIP();
                }
            } else {
                ToastUtils.show(getActivity(), selectIsVIPBean.getMsg());
            }
        }
        // Stores the five REWARD settings. When either give-VIP switch is ON the entrance image
        // loads; on the first such reply (USERLOGINSTATE defaults to true) a login-history query
        // goes out and the flag is set false, while later replies just show the strip. With both
        // switches off the strip is hidden.
        if (data instanceof SettingsQueryBean) {
            SettingsQueryBean settingsQueryBean = (SettingsQueryBean) data;
            invent_give_vip = settingsQueryBean.getData().getINVENT_GIVE_REWARD();
            invent_give_vip_tip = settingsQueryBean.getData().getINVENT_GIVE_REWARD_TIP();
            invent_friend_entrance_tip = settingsQueryBean.getData().getINVENT_FRIEND_REWARD_ENTRANCE_TIP();
            login_give_vip = settingsQueryBean.getData().getLOGIN_GIVE_VIP();
            login_give_vip_tip = settingsQueryBean.getData().getLOGIN_GIVE_VIP_TIP();
            if ((!TextUtils.isEmpty(invent_give_vip) && invent_give_vip.equals("ON")) || (!TextUtils.isEmpty(login_give_vip) && login_give_vip.equals("ON"))) {
                Glide.with(getActivity()).load(invent_friend_entrance_tip).into(mTimeLimitedEntranceImg);
                if (SspPrefUtils.getBoolean("USERLOGINSTATE", true)) {
                    homesPresenter.queryLoginHistoryStart("ANDROID", 1, 10);
                    SspPrefUtils.setBoolean("USERLOGINSTATE", false);
                } else {
                    mTimeLimitedEntranceLinear.setVisibility(View.VISIBLE);
                }
            } else {
                mTimeLimitedEntranceLinear.setVisibility(View.INVISIBLE);
            }
        }
        // Reply to the login-history query: a value of exactly 1 opens the limited-time popup with
        // the LOGIN_GIVE_VIP_TIP image.
        if (data instanceof CurrencyBean) {
            CurrencyBean currencyBean = (CurrencyBean) data;
            if (Integer.parseInt(currencyBean.getData()) == 1) {
                limitedTimeEntrance(login_give_vip_tip);
            }
        }
        if (data instanceof LearchHwBean) {
            LearchHwBean learchHwBean = (LearchHwBean) data;
            SspPrefUtils.setString("IMGURLPREFIX", learchHwBean.getData().getStaticValue());
        }
        // Replaces the history strip's items with the reply's list.
        if (data instanceof HistoryRecordBean) {
            HistoryRecordBean historyRecordBean = (HistoryRecordBean) data;
            historyLsit.clear();
            historyLsit.addAll(historyRecordBean.getData().getList());
        }
    }

    private String invent_give_vip;
    private String invent_give_vip_tip;
    private String invent_friend_entrance_tip;

    private String login_give_vip;
    private String login_give_vip_tip;

    /**
     * Shows the limited-time popup centred over the first child of the activity's content view,
     * with the window dimmed to alpha 0.4; dismissing restores alpha 1. Tapping the image opens
     * InviteActivity; the close button shows the fab and flies it to the entrance strip before
     * dismissing.
     */
    public void limitedTimeEntrance(String img_url) {
        mTimeLimitedEntranceLinear.setVisibility(View.INVISIBLE);
        ViewGroup parent = (ViewGroup) getActivity().findViewById(android.R.id.content);
        View v = parent.getChildAt(0);
        View inflate = View.inflate(getActivity(), R.layout.pop_limted_time_enttrance, null);
        ImageView mTimed_limit_close = inflate.findViewById(R.id.limted_time_close);
        ImageView mTimed_img = inflate.findViewById(R.id.limted_time_Propaganda_img);
        TextView mGet_into = inflate.findViewById(R.id.limted_time_Get_into);
        Glide.with(getActivity()).load(img_url).into(mTimed_img);
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Neither focusable nor outside-touchable; in this code it is closed through its two
        // buttons.
        popupWindow.setFocusable(false);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        popupWindow.setOutsideTouchable(false);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), (Bitmap) null);
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setAnimationStyle(R.style.pop_animation);
        mTimed_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), InviteActivity.class));
                popupWindow.dismiss();
            }
        });
        mTimed_limit_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFab.setVisibility(View.VISIBLE);
                onFabPressed();
                popupWindow.dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * Moves the fab along a curve from its current spot to the entrance strip, then hides it,
     * shows the strip with a scale-in and puts the fab back at x 0, y 0.
     */
    public void onFabPressed() {
        float x = mFab.getX();
        AnimatorPath path = new AnimatorPath();
        path.moveTo(0, 0);
        // Coordinates are offsets from the fab's start: curveTo gets (200, -300) and (300, 250),
        // and the end is the strip's position minus the fab's, so a strip at (900, 1200) and a fab
        // at (100, 200) end the path at (800, 1000).
        path.curveTo(200, -300, 300, 250, mTimeLimitedEntranceLinear.getX() - mFab.getX(), mTimeLimitedEntranceLinear.getY() - mFab.getY());
        // Animates the fab along the curve by calling setFabLoc
        final ObjectAnimator anim = ObjectAnimator.ofObject(this, "fabLoc", new PathEvaluator(), path.getPoints().toArray());
        // Runs for 500 ms with an accelerating pace.
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setDuration(500);
        anim.start();
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mFab.setVisibility(View.GONE);
                mTimeLimitedEntranceLinear.setVisibility(View.VISIBLE);
                // Scales the strip from nothing to full size about its centre over 500 ms.
                ScaleAnimation animator = new ScaleAnimation(0, 1f, 0, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                animator.setDuration(500);
                mTimeLimitedEntranceLinear.startAnimation(animator);
                Animator clone = anim.clone();
                mFab.setY(0);
                mFab.setX(0);
                SspLogUtils.e("dasdasdasda", "onAnimationEnd");
            }
        });
    }

    /**
     * Setter that ObjectAnimator finds by the property name fabLoc; each PathPoint that
     * PathEvaluator produces becomes the fab's translation.
     */
    public void setFabLoc(PathPoint newLoc) {
        mFab.setTranslationX(newLoc.mX);
        if (mRevealFlag) {
            mFab.setTranslationY(newLoc.mY);
        } else {
            mFab.setTranslationY(newLoc.mY);
        }
    }

    /**
     * Builds and shows the upgrade popup with the release notes, dimming the window to alpha 0.4
     * until it is dismissed. The download button asks for storage permission and starts the
     * download; the close icon requests the REWARD config and dismisses, so the same chain
     * continues as when no update is due.
     */
    public void xiazaiapp(String url, String content, String forceUpdate) {
        ViewGroup parent = (ViewGroup) getActivity().findViewById(android.R.id.content);
        View v = parent.getChildAt(0);
        View inflate = View.inflate(getActivity(), R.layout.upgrade_versions_pop, null);
        TextView mUpVersionsXiazai = inflate.findViewById(R.id.up_versions_xiazai);
        TextView mBanbenneirong = inflate.findViewById(R.id.banbenneirong);
        ImageView mUp_qingchu = inflate.findViewById(R.id.up_qingchu);
        // Values other than N and Y leave the close icon as the layout defines it.
        if (forceUpdate.equals("N")) {
            mUp_qingchu.setVisibility(View.VISIBLE);
        } else if (forceUpdate.equals("Y")) {
            mUp_qingchu.setVisibility(View.GONE);
        }
        // Turns the two characters backslash and n in the server text into real line breaks, so
        // "Fixes\nSpeed" sent that way shows on two lines.
        mBanbenneirong.setText(content.replace("\\n", "\n"));
        // Kept in a local variable, so the popupWindow field that onResume checks refers only to
        // the limited-time popup.
        PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(false);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        popupWindow.setOutsideTouchable(false);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), (Bitmap) null);
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setAnimationStyle(R.style.pop_animation);
        mUpVersionsXiazai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quanxian(url);
            }
        });
        mUp_qingchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homesPresenter.queryConfigGroupStart("REWARD");
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * Download dialog data: a fixed title and content with the given download URL.
     */
    private UIData crateUIData(String downLoadUrl) {
        UIData uiData = UIData.create();
        uiData.setTitle("听书宝");
        uiData.setDownloadUrl(downLoadUrl);
        uiData.setContent("听知识来听书宝");
        return uiData;
    }

    /**
     * Asks for storage write permission and, once it is granted, starts a direct download of url
     * through AllenVersionChecker with a notification, a progress dialog and a failure dialog,
     * then clears the picture library's cache directory. A denial or an error does nothing.
     */
    public void quanxian(String url) {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            DownloadBuilder builder = AllenVersionChecker
                                    .getInstance()
                                    .downloadOnly(crateUIData(url));
                            builder.setDirectDownload(true);
                            builder.setShowNotification(true);
                            builder.setShowDownloadingDialog(true);
                            builder.setShowDownloadFailDialog(true);
                            builder.executeMission(getActivity());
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
     * Any failed request puts the loading dialog into its error state; the first failure also
     * triggers one automatic pull-to-refresh, which runs onRefresh and so loadData again.
     */
    @Override
    public void onDataFaile(Object data) {
        diaog(-1);
        if (mRefreshLayout != null && mRefreshState) {
            mRefreshLayout.autoRefresh();
            mRefreshState = false;
        }
        SspLogUtils.e("饕餮", "网络请求失败:" + data.toString());
    }

    /**
     * Only logs the success.
     */
    @Override
    public void onComplete() {
        SspLogUtils.e("饕餮", "网络请求成功");
    }

    /**
     * Layout resource used for this fragment's view.
     */
    @Override
    protected int getFrgamentLayoutId() {
        return R.layout.new_edition_fragment_homes;
    }
}
