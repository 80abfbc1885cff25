/*
 * Drives the home screen: a carousel, a category grid, daily recommendations, topics, popular
 * albums, a free section, per-category album sections and a limited-time invite entrance, and it
 * routes taps to the matching screens. initView builds views and adapters over list fields that
 * later updates clear and refill. loadData either fires HomesPresenter requests, whose results
 * return through onDataSucess and are dispatched by result type, or, offline, rebuilds the same
 * lists from JSON cached in NoWebDisplayDBHelper. Sticky EventBus events bring in network state,
 * purchases, player changes and pending H5 redirects, and onResume acts on the redirect. A version
 * check chains into the upgrade popup, the VIP settings query and the invite popups.
 */
package com.example.lingzhi.app.module.home;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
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
import com.example.lingzhi.app.module.home.activity.MoreDistrictsActivity;
import com.example.lingzhi.app.module.home.activity.MusicPlayNewEditionActivity;
import com.example.lingzhi.app.module.home.activity.SearchActivity;
import com.example.lingzhi.app.module.home.activity.TopicofDetailsActivity;
import com.example.lingzhi.app.module.home.activity.TopicofconversationActivity;
import com.example.lingzhi.app.module.home.activity.VipSpecialAreaActivity;
import com.example.lingzhi.app.module.home.adapter.BannerAdapter;
import com.example.lingzhi.app.module.home.adapters.ClassificationAdapter;
import com.example.lingzhi.app.module.home.adapters.CurriculumAdapter_1;
import com.example.lingzhi.app.module.home.adapters.CurriculumAdapter_2;
import com.example.lingzhi.app.module.home.adapters.CurriculumAdapter_3;
import com.example.lingzhi.app.module.home.adapters.FreeAdmissionAdapter;
import com.example.lingzhi.app.module.home.adapters.GuessYouLikeAdapter;
import com.example.lingzhi.app.module.home.adapters.OtherClassAdapter_1;
import com.example.lingzhi.app.module.home.adapters.PopularAdapter;
import com.example.lingzhi.app.module.home.adapters.RecommendAdapter;
import com.example.lingzhi.app.module.home.adapters.TopicAdapter;
import com.example.lingzhi.app.module.home.baen.AlbumDetailsBean;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.home.baen.CheckPlayBean;
import com.example.lingzhi.app.module.home.baen.CurrencyBean;
import com.example.lingzhi.app.module.home.baen.DailyRecommenBean;
import com.example.lingzhi.app.module.home.baen.DecencyNewBean;
import com.example.lingzhi.app.module.home.baen.EventPlayerBean;
import com.example.lingzhi.app.module.home.baen.EventPlayerCompBean;
import com.example.lingzhi.app.module.home.baen.GuessYouLikeItBean;
import com.example.lingzhi.app.module.home.baen.HomeAlbumCategoryBean;
import com.example.lingzhi.app.module.home.baen.HomeBnnerBean;
import com.example.lingzhi.app.module.home.baen.IsPlayesStateBean;
import com.example.lingzhi.app.module.home.baen.JumpH5Page;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.home.baen.ParentInfo;
import com.example.lingzhi.app.module.home.baen.PopularListByAttrInfo;
import com.example.lingzhi.app.module.home.baen.SelectIsVIPBean;
import com.example.lingzhi.app.module.home.baen.TopicBeanList;
import com.example.lingzhi.app.module.home.popup.HomePurchaseTipsSetPop;
import com.example.lingzhi.app.module.home.presenter.HomesPresenter;
import com.example.lingzhi.app.module.my.activity.ClassifyActivity;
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
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.qfxl.view.banner.Banner;
import com.qfxl.view.indicator.BaseIndicator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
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
 * Receives presenter results through the Contract.BaseView callbacks onDataSucess, onDataFaile and
 * onComplete. It handles taps on the fixed header and section buttons itself in onClick, which
 * switches on the view id.
 */
public class HomesFragment extends BaseFragment implements Contract.BaseView, View.OnClickListener {
    private ImageButton mFab;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mHomePopularRecycler, mHomeCurriculumRecycler3, mHomeLikeRecycler, mHomeTopicRecycler, mHomeClassificationRecycler, mHomeCurriculumRecycler1, mHomeCurriculumRecycler2, mHomeFreeAdmissionRecycler, home_other_classification_recyc, mHomeRecommendedDailyRceycler;
    private TextView mHomePopularTitle, mHomePopularViceTitle, mHomeCurriculumTitle1, mHomePopularViceCurriculumTitle1, mHomePopularViceCurriculumTitle2, mHomePopularViceCurriculumTitle3, mHomeText, mHomeTopicTitle, home_topic_more, mHoemRecommendedDailyRefresh;
    private TextView mHomeCurriculumMore1, mHomeCurriculumMore2, mHomeCurriculumMore3, mHomeFreeAdmissionViceTitle, mHomeCurriculumTitle2, mHomeFreeAdmissionTitle, mHomeCurriculumTitle3, mHomeLikeTitle, mXiaoxiFragmentwode, mXiaoxiFragmentwodeNum;
    private LinearLayout mHomeLikeRefresh, mHomePopularRefresh, mHomeTopicLinear;
    private LinearLayout mHomePopularLinear;
    private LinearLayout mHomeCurriculumLinear1, mHomeCurriculumLinear2, mHomeCurriculumLinear3, mHomeFreeAdmissionLinear, mHomeLikeLinear, mHomeEdtext;
    private LinearLayout mHomeClassificationWholeCourse, mHomeClassificationVipSpecialarea, mHomeClassificationFreeSpecialarea, mHomeClassificationRecommendedDaily, mHomeRecommendedDailyRelative,
            mHomeClassificationTopicSquare;
    private ImageView mHome_like_refresh_img, mHome_popular_refresh_img, mHomeBfqTow;
    private SegmentTabLayout mHomeTopicHotNewest;
    private Banner mBannerOthers1;
    private PageIndicatorView banner_indicator;
    private ScrollInterceptScrollView mPlantScroll;
    private ImageView mTimeLimitedEntranceImg, mTimeLimitedEntranceImgClose, jianchawangluo;
    private LinearLayout mTimeLimitedEntranceLinear;
    private boolean mRevealFlag;
    private HomesPresenter homesPresenter;
    private NoWebDisplayDBHelper noWebDisplayDBHelper;
    /**
     * Each section list below is created once and handed to its adapter in initView. Every update
     * in this class clears and refills that same instance and then notifies the adapter, so the
     * object each adapter was built with is the one that changes.
     */
    private ArrayList<HomeBnnerBean.DataBean> mBannerList = new ArrayList();
    /**
     * Holds every category from the last ParentInfo result. Banner clicks of type
     * ALBUM_LIST_UNDER_CATEGORY look up their category index here.
     */
    private ArrayList<ParentInfo.DataBean> mParentList = new ArrayList();
    /**
     * Filtered subset of mParentList shown in the five-column category grid. It keeps only
     * categories whose daily-recommendation and free-knowledge flags are both N, and on the online
     * path also requires the hot flag to be N.
     */
    private ArrayList<ParentInfo.DataBean> mParentLists = new ArrayList();
    private ArrayList<HomeAlbumCategoryBean.DataBean.FreeKnowledgeBean.AlbumListBean> mAlbumFreeAdmissionList = new ArrayList();
    /**
     * All non-free categories of the last index result. Indexes 0, 1 and 2 feed the three fixed
     * curriculum sections and the three more buttons in onClick.
     */
    private ArrayList<HomeAlbumCategoryBean.DataBean.OtherBean> mAlbumCategoryList = new ArrayList();
    /**
     * Albums of categories 0, 1 and 2 respectively. PurchaseSuccessEvnt marks bought albums in
     * these three lists only.
     */
    private ArrayList<HomeAlbumCategoryBean.DataBean.OtherBean.AlbumListBeanX> categoryAlbumListBean1 = new ArrayList();
    private ArrayList<HomeAlbumCategoryBean.DataBean.OtherBean.AlbumListBeanX> categoryAlbumListBean2 = new ArrayList();
    private ArrayList<HomeAlbumCategoryBean.DataBean.OtherBean.AlbumListBeanX> categoryAlbumListBean3 = new ArrayList();

    /**
     * Categories from index 3 onward that have at least six albums, shown through
     * otherClassAdapter_1. Only the online index result fills this list.
     */
    private ArrayList<HomeAlbumCategoryBean.DataBean.OtherBean> mOtherAlbumCategoryList = new ArrayList();

    private ArrayList<GuessYouLikeItBean.DataBean.ListBean> mYouLikeItList = new ArrayList();
    /**
     * Page number returned by the last guess-you-like result. The refresh button in onClick sends
     * it back, while loadData always asks for page 1 with six items.
     */
    private int mYouLikeItPageNum = 1;

    /**
     * Page number sent with every daily recommendation request. Nothing in this class changes it
     * from 1.
     */
    private int RecommendationPageNum = 1;

    private CurriculumAdapter_1 curriculumAdapter_1;
    private CurriculumAdapter_2 curriculumAdapter_2;
    private CurriculumAdapter_3 curriculumAdapter_3;
    private ClassificationAdapter classificationAdapter;
    private RecommendAdapter recommendAdapter;
    private GuessYouLikeAdapter guessYouLikeAdapter;
    private FreeAdmissionAdapter freeAdmissionAdapter;
    private PopularAdapter popularAdapter;
    private OtherClassAdapter_1 otherClassAdapter_1;
    private ArrayList<DailyRecommenBean.DataBean.ListBean> mDailyRecommenList = new ArrayList<>();
    /**
     * Index in mDailyRecommenList of the item whose URL matches the playing URL, written by
     * recommendPlayeState. It keeps its old value when no item matches, and the play button passes
     * it to recommendPlaye in both of its branches.
     */
    private int dailyRecommenIndexes = 0;
    private ArrayList<TopicBeanList.DataBean.ListBean> mTopicList = new ArrayList<>();
    /**
     * Tab labels for the topic section. onTabSelect maps position 0 to the weight sort and
     * position 1 to the partake sort.
     */
    private String[] mTitles_3 = {"最新", "最热"};

    private ArrayList<PopularListByAttrInfo.DataBean.ListBean> mPopularList = new ArrayList<>();

    private MyDialog myDialog;
    /**
     * Page number from the last popular result. The popular refresh button sends it back with a
     * page size of six.
     */
    private int mHotPageNum = 1;

    private TopicAdapter topicAdapter;
    /**
     * Last network state delivered by the sticky NetWorkStatusEvntBean. It starts true, and the
     * two refresh buttons read it instead of calling hasNetwork().
     */
    private boolean wangluobiaoji = true;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment. It runs the upgrade-popup runnable 500 ms after a newer version is
     * found.
     */
    private Handler main = new Handler();
    /**
     * Gate for recommendPlaye, which does nothing while this is false. onResume sets it back to
     * true.
     */
    public Boolean isPpen = true;
    private Animation animation;
    /**
     * Last known VIP flag. The empty start value makes the first SelectIsVIPBean only record the
     * flag, while a later change triggers a fresh daily recommendation request.
     */
    private String isVIP = "";
    private TextView mItemRecommendPlayText;
    private HomeAlbumCategoryBean homeAlbumCategoryBean;
    private RelativeLayout mHomeClassification, home_recommended_daily_relative_s;
    private LinearLayout mItemRecommendPlayButton;
    private ImageView mItemRecommendPlayState;
    /**
     * Popup created by limitedTimeEntrance. onResume shows the inline entrance only while this is
     * null or not showing.
     */
    private PopupWindow popupWindow;
    /**
     * downLoadUrl1, forceUpdate and content keep the last version-check answer, so the delayed
     * runnable can build the upgrade popup from them.
     */
    private String downLoadUrl, downLoadUrl1, forceUpdate, content;
    /**
     * Last VIP query result, null until the first SelectIsVIPBean arrives. The play paths read
     * getData().getIsVIP() from it, and xiangcee treats null as not VIP.
     */
    private SelectIsVIPBean selectIsVIPBean;
    /**
     * Teacher flag read from preferences on each onResume. The BECOME_TEACHER banner opens the
     * classroom when it is Y and the application screen otherwise.
     */
    private String isteacher1;
    /**
     * Settings from the last SettingsQueryBean. A value of ON for either give-VIP switch enables
     * the limited-time entrance, and the tip fields are passed to Glide as image sources.
     */
    private String login_give_vip, login_give_vip_tip, invent_give_vip, invent_give_vip_tip, invent_friend_entrance_tip;

    /**
     * Pending redirect from the sticky JumpH5Page event. onResume starts acting on it, and the
     * AlbumDetailsBean and CheckPlayBean branches of onDataSucess finish it and clear it.
     */
    private JumpH5Page jumpH5Page;

    /**
     * Builds every home section and wires its listeners. EventBus is registered before any view is
     * looked up, so sticky events already stored are delivered during register() while the view
     * fields are still null. That is why netWorkStatusEvent and hasNetwork null-check
     * jianchawangluo.
     */
    @Override
    protected void initView(View view) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The helper is shared: the presenter gets it here, and noWebAdd queries the cached rows
        // through it.
        noWebDisplayDBHelper = new NoWebDisplayDBHelper(getActivity());
        homesPresenter = new HomesPresenter(this, noWebDisplayDBHelper);
        // The popup field is static, so each call replaces the instance for every HomesFragment.
        // Its listeners are set later in this method.
        homeAlbumPurchaseTipsSetPop = HomePurchaseTipsSetPop.create(getActivity());
        // The loading dialog is shown only while hasNetwork() is true, when requests can run.
        // diaog(1) in onDataSucess dismisses it.
        if (hasNetwork()) {
            diaog(0);
        }
        // A sticky post is delivered at once to this already registered fragment through
        // netWorkStatusEvent. So wangluobiaoji matches the current connection before any refresh
        // button can be tapped, and later subscribers still get the stored copy.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            // 当前数据连接状态可用
            EventBus.getDefault().postSticky(new NetWorkStatusEvntBean(true));
        }
        else{
            EventBus.getDefault().postSticky(new NetWorkStatusEvntBean(false));
        }
        mFab = (ImageButton) view.findViewById(R.id.fab);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mHomeText = (TextView) view.findViewById(R.id.home_text);
        mHomeEdtext = (LinearLayout) view.findViewById(R.id.home_edtext);
        mHomeBfqTow = (ImageView) view.findViewById(R.id.home_bfq_tow);
        mXiaoxiFragmentwode = (TextView) view.findViewById(R.id.xiaoxi_fragmentwode);
        mXiaoxiFragmentwodeNum = (TextView) view.findViewById(R.id.xiaoxi_fragmentwode_num);
        mBannerOthers1 =  view.findViewById(R.id.banner_others1);
        banner_indicator = (PageIndicatorView) view.findViewById(R.id.banner_indicator);
        jianchawangluo = (ImageView) view.findViewById(R.id.jianchawangluo);
        mHomeClassificationWholeCourse = view.findViewById(R.id.home_classification_whole_course);
        mHomeClassificationVipSpecialarea = view.findViewById(R.id.home_classification_vip_Specialarea);
        mHomeClassificationFreeSpecialarea = view.findViewById(R.id.home_classification_Free_Specialarea);
        mHomeClassificationRecommendedDaily = view.findViewById(R.id.home_classification_recommended_daily);
        mHomeClassificationTopicSquare = view.findViewById(R.id.home_classification_topic_square);
        mHomeClassificationRecycler = view.findViewById(R.id.home_classification_recycler);
        mHomeClassification = view.findViewById(R.id.home_classification);
        mHomeRecommendedDailyRceycler = view.findViewById(R.id.home_recommended_daily_rceycler);
        mHoemRecommendedDailyRefresh = (TextView) view.findViewById(R.id.hoem_recommended_daily_refresh);
        mHomeRecommendedDailyRelative = (LinearLayout) view.findViewById(R.id.home_recommended_daily_relative);
        home_recommended_daily_relative_s = (RelativeLayout) view.findViewById(R.id.home_recommended_daily_relative_s);
        mItemRecommendPlayState = (ImageView) view.findViewById(R.id.item_recommend_play_state);
        mItemRecommendPlayText = (TextView) view.findViewById(R.id.item_recommend_play_text);
        mItemRecommendPlayButton = (LinearLayout) view.findViewById(R.id.item_recommend_play_button);
        mHomePopularTitle = view.findViewById(R.id.home_popular_title);
        mHomePopularRecycler = view.findViewById(R.id.home_popular_recycler);
        mHomePopularRefresh = view.findViewById(R.id.home_popular_refresh);
        mHomePopularLinear = view.findViewById(R.id.home_popular_linear);
        mHome_popular_refresh_img = (ImageView) view.findViewById(R.id.home_popular_refresh_img);

        mHomeCurriculumTitle1 = view.findViewById(R.id.home_curriculum_title_1);
        mHomeCurriculumRecycler1 = view.findViewById(R.id.home_curriculum_recycler_1);
        mHomeCurriculumMore1 = (TextView) view.findViewById(R.id.home_curriculum_more_1);
        mHomeCurriculumLinear1 = (LinearLayout) view.findViewById(R.id.home_curriculum_linear_1);

        mHomeTopicTitle = view.findViewById(R.id.home_topic_title);
        mHomeTopicRecycler = view.findViewById(R.id.home_topic_recycler);
        mHomeTopicLinear = view.findViewById(R.id.home_topic_linear);

        home_topic_more = (TextView) view.findViewById(R.id.home_topic_more);
        mHomeTopicHotNewest = view.findViewById(R.id.home_topic_hot_newest);

        mHomeCurriculumTitle2 = view.findViewById(R.id.home_curriculum_title_2);
        mHomeCurriculumRecycler2 = view.findViewById(R.id.home_curriculum_recycler_2);
        mHomeCurriculumMore2 = (TextView) view.findViewById(R.id.home_curriculum_more_2);
        mHomeCurriculumLinear2 = (LinearLayout) view.findViewById(R.id.home_curriculum_linear_2);

        mHomeFreeAdmissionTitle = view.findViewById(R.id.home_free_admission_title);
        mHomeFreeAdmissionRecycler = view.findViewById(R.id.home_free_admission_recycler);
        mHomeFreeAdmissionLinear = (LinearLayout) view.findViewById(R.id.home_free_admission_linear);

        mHomeCurriculumTitle3 = view.findViewById(R.id.home_curriculum_title_3);
        mHomeCurriculumRecycler3 = view.findViewById(R.id.home_curriculum_recycler_3);
        mHomeCurriculumMore3 = (TextView) view.findViewById(R.id.home_curriculum_more_3);
        mHomeCurriculumLinear3 = (LinearLayout) view.findViewById(R.id.home_curriculum_linear_3);

        mHomeLikeTitle = view.findViewById(R.id.home_like_title);
        mHomeLikeRecycler = view.findViewById(R.id.home_like_recycler);
        mHomeLikeRefresh = (LinearLayout) view.findViewById(R.id.home_like_refresh);
        mHomeLikeLinear = (LinearLayout) view.findViewById(R.id.home_like_linear);
        mHome_like_refresh_img = (ImageView) view.findViewById(R.id.home_like_refresh_img);
        mPlantScroll = view.findViewById(R.id.plant_scroll);

        home_other_classification_recyc = view.findViewById(R.id.home_other_classification_Recyc);

        mHomePopularViceTitle = view.findViewById(R.id.home_popular_Vice_title);
        mHomePopularViceCurriculumTitle1 = view.findViewById(R.id.home_popular_Vice_curriculum_title_1);
        mHomePopularViceCurriculumTitle2 = view.findViewById(R.id.home_popular_Vice_curriculum_title_2);
        mHomeFreeAdmissionViceTitle = view.findViewById(R.id.home_free_admission_Vice_title);
        mHomePopularViceCurriculumTitle3 = view.findViewById(R.id.home_popular_Vice_curriculum_title_3);


        mTimeLimitedEntranceImg = (ImageView) view.findViewById(R.id.Time_limited_entrance_img);
        mTimeLimitedEntranceImgClose = (ImageView) view.findViewById(R.id.Time_limited_entrance_img_close);
        mTimeLimitedEntranceLinear = (LinearLayout) view.findViewById(R.id.Time_limited_entrance_linear);

        // Category grid with five columns over the filtered mParentLists.
        classificationAdapter = new ClassificationAdapter(getActivity(), mParentLists);
        mHomeClassificationRecycler.setAdapter(classificationAdapter);
        mHomeClassificationRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        recommendAdapter = new RecommendAdapter(getActivity(), mDailyRecommenList);
        mHomeRecommendedDailyRceycler.setAdapter(recommendAdapter);
        mHomeRecommendedDailyRceycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Popular albums use a three-column grid, and guess-you-like below uses the same layout.
        GridLayoutManager popularLayoutManager = new GridLayoutManager(getActivity(), 3);
        popularAdapter = new PopularAdapter(getActivity(), mPopularList);
        mHomePopularRecycler.setAdapter(popularAdapter);
        mHomePopularRecycler.setLayoutManager(popularLayoutManager);
        curriculumAdapter_1 = new CurriculumAdapter_1(getActivity(), categoryAlbumListBean1);
        mHomeCurriculumRecycler1.setAdapter(curriculumAdapter_1);
        mHomeCurriculumRecycler1.setLayoutManager(new LinearLayoutManager(getActivity()));
        mHomeTopicHotNewest.setTabData(mTitles_3);
        topicAdapter = new TopicAdapter(getActivity(), mTopicList);
        mHomeTopicRecycler.setAdapter(topicAdapter);
        mHomeTopicRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        curriculumAdapter_2 = new CurriculumAdapter_2(getActivity(), categoryAlbumListBean2);
        mHomeCurriculumRecycler2.setAdapter(curriculumAdapter_2);
        mHomeCurriculumRecycler2.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The free section scrolls horizontally, while every other list here is vertical or a
        // grid.
        freeAdmissionAdapter = new FreeAdmissionAdapter(getActivity(), mAlbumFreeAdmissionList);
        mHomeFreeAdmissionRecycler.setAdapter(freeAdmissionAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHomeFreeAdmissionRecycler.setLayoutManager(manager);

        TextView pull_text = (TextView) view.findViewById(R.id.pull_text);
        // Only pull-to-refresh is enabled; this screen has no load-more paging.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);

        // A pull reruns the whole loadData and closes the header after 2000 ms, whatever the
        // requests return. Failures are reported separately in onDataFaile.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
                mRefreshLayout.finishRefresh(2000);
            }

        });
        // After each header close, the pull text is replaced with a new string from RandomUtils,
        // so the next pull can show a different message.
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
                String text = RandomUtils.randomStr();
                pull_text.setText(text + "");
            }
        });
        curriculumAdapter_3 = new CurriculumAdapter_3(getActivity(), categoryAlbumListBean3);
        mHomeCurriculumRecycler3.setAdapter(curriculumAdapter_3);
        mHomeCurriculumRecycler3.setLayoutManager(new LinearLayoutManager(getActivity()));
        guessYouLikeAdapter = new GuessYouLikeAdapter(getActivity(), mYouLikeItList);
        mHomeLikeRecycler.setAdapter(guessYouLikeAdapter);
        mHomeLikeRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        otherClassAdapter_1 = new OtherClassAdapter_1(getActivity(), mOtherAlbumCategoryList);
        home_other_classification_recyc.setAdapter(otherClassAdapter_1);
        home_other_classification_recyc.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Category taps pass the category id under postionxiabiao. The banner path passes a list
        // index under the same key, and the whole-course button passes 0.
        classificationAdapter.setSetItemChilk(new ClassificationAdapter.setItemChilk() {
            @Override
            public void getItemChilk(int position, ParentInfo.DataBean dataBean) {
                if (hasNetwork()) {
                    Intent intent = new Intent(getActivity(), ClassifyActivity.class);
                    intent.putExtra("postionxiabiao", dataBean.getId());
                    startActivity(intent);
                }
            }
        });
        recommendAdapter.setGetItemChik(new RecommendAdapter.getItemChik() {
            @Override
            public void setDeatilsItemChilk(int position, DailyRecommenBean.DataBean.ListBean listBean) {
                // Boolean.parseBoolean(null) is false. So this writes false under the album id key
                // whenever the read returns false, and leaves a stored true alone. recommendPlaye
                // repeats the same step.
                if (SspPrefUtils.getBoolean("" + listBean.getAlbumId(), Boolean.parseBoolean(null)) == Boolean.parseBoolean(null)) {
                    SspPrefUtils.setBoolean("" + listBean.getAlbumId(), false);
                }
                if (hasNetwork()) {
                    // BriefBean is posted sticky before the details screen starts, so it stays
                    // available to a subscriber that registers after launch. albumStart follows
                    // the same order.
                    EventBus.getDefault().postSticky(new BriefBean("", "" + listBean.getAlbumId(), "" + listBean.getTeacherId()));
                    Intent intent = new Intent(getActivity(), HomeAlbumDetailsActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void setPlayeItemChilk(View itemView, int position, DailyRecommenBean.DataBean.ListBean listBean) {
                if (hasNetwork()) {
                    // Starts playback when the first matching rule holds, checked in this order:
                    // VIP for an attribute-3 or discounted album, open audition, timed audition,
                    // bought, own course, free course. Otherwise the purchase popup opens. For
                    // example, a non-VIP user with audition N and auditionTime 0, browserBuy N,
                    // another owner and isFree N gets the popup. A NullPointerException or
                    // IndexOutOfBoundsException in these checks is caught and the tap does
                    // nothing; this includes a selectIsVIPBean that has not arrived yet.
                    try {
                        String uid = SspPrefUtils.getString("SSPUID", "");
                        // albumId is stored before the checks because the purchase popup callbacks
                        // read it after this method returns.
                        albumId = "" + listBean.getAlbumId();
                        // vipDiscount >= 0 admits any non-negative discount, so with a VIP flag of
                        // Y even a zero discount plays.
                        if ((listBean.getAttribute() == 3 || listBean.getVipDiscount() >= 0d) && selectIsVIPBean.getData().getIsVIP().equals("Y")) {
                            recommendPlaye(position, listBean);
                        } else if (!TextUtils.isEmpty(listBean.getAudition()) && listBean.getAudition().equals("Y")) {
                            recommendPlaye(position, listBean);
                        } else if (listBean.getAudition().equals("N") && listBean.getAuditionTime() > 0) {//限时试听
                            // Timed trial: audition N with a positive auditionTime still plays.
                            // The play button in onClick has no such rule.
                            recommendPlaye(position, listBean);
                        } else if (!TextUtils.isEmpty(listBean.getBrowserBuy()) && listBean.getBrowserBuy().equals("Y")) {//Y表示已购买，N表示未购买
                            recommendPlaye(position, listBean);
                        } else if (!TextUtils.isEmpty("" + listBean.getUserId()) && ("" + listBean.getUserId()).equals(uid)) {//自己的课程
                            // The string "" + getUserId() is never empty, so this rule reduces to
                            // comparing the album owner with the stored SSPUID.
                            recommendPlaye(position, listBean);
                        } else if (!TextUtils.isEmpty(listBean.getIsFree()) && listBean.getIsFree().equals("Y")) {//Y是免费课程
                            recommendPlaye(position, listBean);
                        } else {
                            // Only the price, discount, attribute and cover fields are copied into
                            // a fresh AlbumDetailsBean for the popup; no album details are
                            // fetched.
                            AlbumDetailsBean.DataBean dataBean = new AlbumDetailsBean.DataBean();
                            dataBean.setLastPrice(listBean.getLastPrice());
                            dataBean.setAttribute(listBean.getAttribute());
                            dataBean.setPrice(listBean.getPrice());
                            dataBean.setVipDiscount(listBean.getVipDiscount());
                            dataBean.setCoverUrl(listBean.getCoverUrl());
                            AlbumDetailsBean albumDetailsBean = new AlbumDetailsBean();
                            albumDetailsBean.setData(dataBean);
                            // The popup is centred and anchored on the fragment root that was
                            // passed to initView.
                            homeAlbumPurchaseTipsSetPop.showAtLocation(view, Gravity.CENTER, 0, 0);
                            homeAlbumPurchaseTipsSetPop.contents(listBean.getCoverUrl(), listBean.getPrice(), listBean.getLastPrice(), albumDetailsBean, selectIsVIPBean);
                        }
                    } catch (NullPointerException e) {
                    } catch (IndexOutOfBoundsException e) {
                    }
                }
            }

        });
        homeAlbumPurchaseTipsSetPop.setOnDelListener(new HomePurchaseTipsSetPop.gerenOk() {
            // Buy button of the purchase popup. It opens payment, with purchaseState true, for the
            // album chosen last in a play handler.
            @Override
            public void onpaizhao() {
                if (!TextUtils.isEmpty("" + albumId)) {
                    Intent intent = new Intent(getActivity(), OkPaymentActivity.class);
                    intent.putExtra("albumId", "" + albumId);
                    intent.putExtra("purchaseState", true);
                    startActivity(intent);
                }
            }

            // Second popup button. Users without a confirmed VIP flag of Y, including when no VIP
            // result has arrived, go to the VIP purchase screen; VIP users go to payment for the
            // same album.
            @Override
            public void xiangcee() {
                if (selectIsVIPBean == null || TextUtils.isEmpty(selectIsVIPBean.getData().getIsVIP()) || !selectIsVIPBean.getData().getIsVIP().equals("Y")) {
                    startActivity(new Intent(getActivity(), DreDgeVipActivity.class));
                } else {//支付
                    if (!TextUtils.isEmpty("" + albumId)) {
                        Intent intent = new Intent(getActivity(), OkPaymentActivity.class);
                        intent.putExtra("albumId", "" + albumId);
                        intent.putExtra("purchaseState", true);
                        startActivity(intent);
                    }
                }
            }
        });

        freeAdmissionAdapter.setSetOnChilkLian(new FreeAdmissionAdapter.setOnChilkLian() {
            @Override
            public void getItemAlbumChilk(int position, HomeAlbumCategoryBean.DataBean.FreeKnowledgeBean.AlbumListBean albumListBean) {
                //跳转到专辑
                albumStart(albumListBean.getIntroduceUrl(), "" + albumListBean.getId(), "" + albumListBean.getTeacherId());
            }

            // Opens the free zone with the free-knowledge category id from homeAlbumCategoryBean.
            // Only the online index result sets that field; noWebAdd parses into a local copy and
            // leaves it untouched.
            @Override
            public void getItemSeeMore(int position, HomeAlbumCategoryBean.DataBean.FreeKnowledgeBean.AlbumListBean albumListBean) {
                //跳转到更多专区
                if (hasNetwork()) {
                    Intent intent = new Intent(getActivity(), MoreDistrictsActivity.class);
                    intent.putExtra("title", "免费专区");
                    intent.putExtra("attr", "" + homeAlbumCategoryBean.getData().getFreeKnowledge().getCategory().getId());
                    startActivity(intent);
                }
            }
        });
        popularAdapter.setSetItemChilk(new PopularAdapter.setItemChilk() {
            @Override
            public void getItemChilk(int position, PopularListByAttrInfo.DataBean.ListBean listBean) {
                //跳转到专辑
                albumStart(listBean.getIntroduceUrl(), "" + listBean.getId(), "" + listBean.getTeacherId());
            }
        });
        curriculumAdapter_1.setSetItemChilk(new CurriculumAdapter_1.setItemChilk() {
            @Override
            public void getOnItemAlbumChilk(int position, HomeAlbumCategoryBean.DataBean.OtherBean.AlbumListBeanX albumListBeanX) {
                //跳转到专辑
                albumStart(albumListBeanX.getIntroduceUrl(), "" + albumListBeanX.getId(), "" + albumListBeanX.getTeacherId());
            }

            @Override
            public void getOnItemPlayeChilk(int position, HomeAlbumCategoryBean.DataBean.OtherBean.AlbumListBeanX albumListBeanX) {

            }
        });
        curriculumAdapter_2.setSetItemChilk(new CurriculumAdapter_2.setItemChilk() {
            @Override
            public void getOnItemAlbumChilk(int position, HomeAlbumCategoryBean.DataBean.OtherBean.AlbumListBeanX albumListBeanX) {
                //跳转到专辑
                albumStart(albumListBeanX.getIntroduceUrl(), "" + albumListBeanX.getId(), "" + albumListBeanX.getTeacherId());
            }

            @Override
            public void getOnItemPlayeChilk(int position, HomeAlbumCategoryBean.DataBean.OtherBean.AlbumListBeanX albumListBeanX) {

            }
        });
        curriculumAdapter_3.setSetItemChilk(new CurriculumAdapter_3.setItemChilk() {
            @Override
            public void getOnItemAlbumChilk(int position, HomeAlbumCategoryBean.DataBean.OtherBean.AlbumListBeanX albumListBeanX) {
                //跳转到专辑
                albumStart(albumListBeanX.getIntroduceUrl(), "" + albumListBeanX.getId(), "" + albumListBeanX.getTeacherId());
            }

            @Override
            public void getOnItemPlayeChilk(int position, HomeAlbumCategoryBean.DataBean.OtherBean.AlbumListBeanX albumListBeanX) {

            }
        });
        guessYouLikeAdapter.setSetItemChilk(new GuessYouLikeAdapter.setItemChilk() {
            @Override
            public void getItemChilk(int position, GuessYouLikeItBean.DataBean.ListBean listBean) {
                //猜你喜欢
                albumStart(listBean.getIntroduceUrl(), "" + listBean.getId(), "" + listBean.getTeacherId());
            }
        });
        // Each tab change reloads the topic list with a different sort key. The result replaces
        // mTopicList in onDataSucess, capped at six entries.
        mHomeTopicHotNewest.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {//最新
                    homesPresenter.topicStatr("1", "", "weight", 1);
                } else if (position == 1) {//最热
                    homesPresenter.topicStatr("1", "", "partake", 1);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Topic taps forward the link, id, url, description and name to the details screen. The
        // more item opens the topic square without a network check.
        topicAdapter.setSetOnItemChilk(new TopicAdapter.setOnItemChilk() {
            @Override
            public void getOnTopicItemChilk(TopicBeanList.DataBean.ListBean listBean, int pos) {
                if (hasNetwork()) {
                    //话题
                    Intent intent = new Intent(getActivity(), TopicofDetailsActivity.class);
                    intent.putExtra("webview", listBean.getLink());
                    intent.putExtra("typeId", "" + listBean.getId());
                    intent.putExtra("hwurl", listBean.getUrl());
                    intent.putExtra("hwdescription", listBean.getDescription());
                    intent.putExtra("hwname", listBean.getName());
                    startActivity(intent);
                }
            }

            @Override
            public void getOnMoreItemChilk(int pos) {
                startActivity(new Intent(getActivity(), TopicofconversationActivity.class));
            }
        });

        // onClick handles each view registered here by its id. Views not listed never reach that
        // switch.
        mHomeEdtext.setOnClickListener(this);
        mHomeText.setOnClickListener(this);
        mHomeBfqTow.setOnClickListener(this);
        mHomeLikeRefresh.setOnClickListener(this);
        mHomeCurriculumMore1.setOnClickListener(this);
        mHomeCurriculumMore2.setOnClickListener(this);
        mHomeCurriculumMore3.setOnClickListener(this);
        jianchawangluo.setOnClickListener(this);

        home_topic_more.setOnClickListener(this);
        mHoemRecommendedDailyRefresh.setOnClickListener(this);
        mItemRecommendPlayButton.setOnClickListener(this);

        mHomeClassificationWholeCourse.setOnClickListener(this);
        mHomeClassificationFreeSpecialarea.setOnClickListener(this);
        mHomeClassificationRecommendedDaily.setOnClickListener(this);
        mHomeClassificationTopicSquare.setOnClickListener(this);
        mHomeClassificationVipSpecialarea.setOnClickListener(this);
        mHomePopularRefresh.setOnClickListener(this);
        mTimeLimitedEntranceImg.setOnClickListener(this);
        mTimeLimitedEntranceImgClose.setOnClickListener(this);
    }

    /**
     * Shared path for every album tile: it posts the BriefBean sticky, then opens the details
     * screen. Offline, hasNetwork shows its toast and nothing opens.
     */
    private void albumStart(String introduceUrl, String albumId, String teacherId) {
        if (hasNetwork()) {
            EventBus.getDefault().postSticky(new BriefBean(introduceUrl, "" + albumId, "" + teacherId));
            startActivity(new Intent(getActivity(), HomeAlbumDetailsActivity.class));
        }
    }

    /**
     * Static, so the popup outlives a single fragment instance; each initView replaces it.
     */
    private static HomePurchaseTipsSetPop homeAlbumPurchaseTipsSetPop;
    /**
     * Album chosen by the last play handler. The purchase popup callbacks open payment for this
     * id.
     */
    private String albumId;

    /**
     * Finds the daily item whose URL equals MyApplication.url, stores its index, and sets the
     * shared play button to pause or play from the music service state; it returns whether a match
     * exists. For example, with three items and item 1 playing, dailyRecommenIndexes becomes 1 and
     * the result is true. An empty list or empty global URL returns false without touching the
     * button, while a non-empty list with no match resets the button to play.
     */
    private Boolean recommendPlayeState() {
        Boolean recommendState = false;
        if (mDailyRecommenList.size() > 0 && !TextUtils.isEmpty(MyApplication.url)) {
            for (int i = 0; i < mDailyRecommenList.size(); i++) {
                SspLogUtils.e("dasdasdasdasdas", mDailyRecommenList.get(i).getUrl());
                if (mDailyRecommenList.get(i).getUrl().equals(MyApplication.url)) {
                    dailyRecommenIndexes = i;
                    recommendState = true;
                    break;
                }
            }
            SspLogUtils.e("dasdasdasdasdas", "palye----" + MyApplication.url);
            if (recommendState) {
                if (MyApplication.getmMusicControllerService().isPlaye()) {
                    Glide.with(getActivity()).load(R.mipmap.ic_z_d).into(mItemRecommendPlayState);
                    mItemRecommendPlayText.setText("暂停");
                } else {
                    Glide.with(getActivity()).load(R.mipmap.ic_kj_a).into(mItemRecommendPlayState);
                    mItemRecommendPlayText.setText("播放");
                }
                return true;
            } else {
                Glide.with(getActivity()).load(R.mipmap.ic_kj_a).into(mItemRecommendPlayState);
                mItemRecommendPlayText.setText("播放");
                return false;
            }

        }
        return false;
    }

    /**
     * Starts or toggles playback of a daily item. When no URL is playing or the item's URL
     * differs, that URL becomes global; the album name, id and cover are saved to preferences, the
     * adapter marks the position and the service gets the album's course list. When the item's URL
     * is the one playing, the call pauses or resumes depending on the service state. The adapter
     * is redrawn in both cases.
     */
    private void recommendPlaye(int position, DailyRecommenBean.DataBean.ListBean listBean) {
        if (isPpen) {
            if (SspPrefUtils.getBoolean("" + listBean.getAlbumId(), Boolean.parseBoolean(null)) == Boolean.parseBoolean(null)) {
                SspPrefUtils.setBoolean("" + listBean.getAlbumId(), false);
            }
            MyApplication.getmMusicControllerService().getInstance().setSuspend(false);
            if (TextUtils.isEmpty(MyApplication.url) || TextUtils.isEmpty(listBean.getUrl()) || !listBean.getUrl().equals(MyApplication.url)) {
                MyApplication.url = listBean.getUrl();
                // ALBUMID and HEADURL are the same keys that onDataSucess clears when the session
                // ends and that the CheckPlayBean branch rewrites for H5 playback.
                SspPrefUtils.setString("AlNUMNAME", listBean.getAlbumName());
                SspPrefUtils.setString("ALBUMID", "" + listBean.getAlbumId());
                SspPrefUtils.setString("HEADURL", listBean.getCoverUrl());
                recommendAdapter.setState(true, position);
                Glide.with(getActivity()).load(R.mipmap.ic_z_d).into(mItemRecommendPlayState);
                mItemRecommendPlayText.setText("暂停");
                // The item's priority is set as the course id before courseList is called with the
                // album id, the URL and 0.
                MyApplication.getmMusicControllerService().getInstance().setCourseId(listBean.getPriority());
                MyApplication.getmMusicControllerService().getInstance().courseList("" + listBean.getAlbumId(), listBean.getUrl(), 0);
            } else {
                if (MyApplication.url.equals(listBean.getUrl())) {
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
                    MyApplication.getmMusicControllerService().getInstance().courseList("" + listBean.getAlbumId(), listBean.getUrl(), 0);
                }
            }
            recommendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Online, fires all home requests at once. Each result comes back to onDataSucess, which
     * handles every result type on its own, so arrival order does not matter. Offline, hasNetwork
     * has already shown its toast, and noWebAdd rebuilds the screen from cached JSON. The
     * pull-to-refresh handler calls this, and so does the automatic refresh after the first
     * failure.
     */
    @Override
    protected void loadData() {
        if (hasNetwork()) {
            homesPresenter.start();
            homesPresenter.jingtaizhi("URL_PREFIX_FOR_PRODUCT");
            homesPresenter.bnnerStart("banner_android");
            homesPresenter.indexDisplayStart();
            homesPresenter.randomGuessYouLikeItstart(1, 6);
            homesPresenter.dailyRecommendationStart("1", RecommendationPageNum, 5);
            homesPresenter.topicStatr("1", "", "weight", 1);
            homesPresenter.hotStart(1, 6);
            // The version check starts the chain that leads either to the upgrade popup or to the
            // VIP settings query.
            homesPresenter.decencyNew("ANDROID");
        } else {
            noWebAdd();

        }
    }

    /**
     * Checks the active network and syncs the no-network icon with it. Unlike the sticky-state
     * check, it shows the unavailable toast every time it returns false, so each guarded tap made
     * offline produces a toast. It needs the fragment attached, since it calls getActivity().
     */
    private Boolean hasNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            // 当前数据连接状态可用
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
     * Rebuilds sections from JSON rows cached under the keys Banner, tab, dailyRecommendation,
     * indexDisplay, PopularBoutique, PopularTopic and GuessYouLike. Gson parses them into the same
     * bean types the online results use. A missing or empty row leaves that section's list as it
     * was. Unlike the online path, it does not change the visibility of the free, popular, topic
     * or other-category sections, and it does not refill the other-category list.
     */
    private void noWebAdd() {
        Gson gson = new Gson();
        NoWebDisplayBean noWebDisplayBean = NoWebDisplayContact.query(noWebDisplayDBHelper, "Banner", "");
        if (noWebDisplayBean != null && !TextUtils.isEmpty(noWebDisplayBean.getContent())) {
            HomeBnnerBean homeBnnerBean = gson.fromJson(noWebDisplayBean.getContent(), HomeBnnerBean.class);
            mBannerList.clear();
            mBannerList.addAll(homeBnnerBean.getData());
            if (mBannerList != null && mBannerList.size() > 0) {
                banner();
            }
        }
        noWebDisplayBean = NoWebDisplayContact.query(noWebDisplayDBHelper, "tab", "");
        if (noWebDisplayBean != null && !TextUtils.isEmpty(noWebDisplayBean.content)) {
            ParentInfo parentInfoList = gson.fromJson(noWebDisplayBean.getContent(), ParentInfo.class);
            mParentList.clear();
            mParentLists.clear();
            mParentList.addAll(parentInfoList.getData());
            for (int i = 0; i < mParentList.size(); i++) {
                // The offline filter checks only the daily-recommendation and free-knowledge
                // flags, not the hot flag used online, and it expects both flags to be present.
                if (mParentList.get(i).getIsDailyRecommendation().equals("N") && mParentList.get(i).getIsFreeKnowledge().equals("N")) {
                    mParentLists.add(mParentList.get(i));
                }
            }
        }
        noWebDisplayBean = NoWebDisplayContact.query(noWebDisplayDBHelper, "dailyRecommendation", "");
        if (noWebDisplayBean != null && !TextUtils.isEmpty(noWebDisplayBean.content)) {
            DailyRecommenBean dailyRecommenBean = gson.fromJson(noWebDisplayBean.getContent(), DailyRecommenBean.class);
            mDailyRecommenList.clear();
            mDailyRecommenList.addAll(dailyRecommenBean.getData().getList());
            // The background is picked by count: one item uses ic_a_1, two use ic_b_2, and three
            // or more use ic_c_3. The online result uses ic_b_2 for every count above one.
            if (mDailyRecommenList.size() > 0) {
                home_recommended_daily_relative_s.setVisibility(View.VISIBLE);
                if (mDailyRecommenList.size() == 1) {
                    home_recommended_daily_relative_s.setBackgroundResource(R.mipmap.ic_a_1);
                } else if (mDailyRecommenList.size() == 2) {
                    home_recommended_daily_relative_s.setBackgroundResource(R.mipmap.ic_b_2);
                } else {
                    home_recommended_daily_relative_s.setBackgroundResource(R.mipmap.ic_c_3);
                }
            } else {
                home_recommended_daily_relative_s.setVisibility(View.GONE);
            }
        } else {
            // Without a cached row, the same rule runs on whatever mDailyRecommenList still holds,
            // such as the items of an earlier online load.
            if (mDailyRecommenList.size() > 0) {
                home_recommended_daily_relative_s.setVisibility(View.VISIBLE);
                if (mDailyRecommenList.size() == 1) {
                    home_recommended_daily_relative_s.setBackgroundResource(R.mipmap.ic_a_1);
                } else if (mDailyRecommenList.size() == 2) {
                    home_recommended_daily_relative_s.setBackgroundResource(R.mipmap.ic_b_2);
                } else {
                    home_recommended_daily_relative_s.setBackgroundResource(R.mipmap.ic_c_3);
                }
            } else {
                home_recommended_daily_relative_s.setVisibility(View.GONE);
            }
        }
        noWebDisplayBean = NoWebDisplayContact.query(noWebDisplayDBHelper, "indexDisplay", "");
        if (noWebDisplayBean != null && !TextUtils.isEmpty(noWebDisplayBean.content)) {
            HomeAlbumCategoryBean homeAlbumCategoryBean1 = gson.fromJson(noWebDisplayBean.getContent(), HomeAlbumCategoryBean.class);
            mAlbumFreeAdmissionList.clear();
            mAlbumFreeAdmissionList.addAll(homeAlbumCategoryBean1.getData().getFreeKnowledge().getAlbumList());
            mAlbumCategoryList.clear();
            mAlbumCategoryList.addAll(homeAlbumCategoryBean1.getData().getOther());
            // Offline, a curriculum section shows with one album or more, whereas the online
            // result needs at least six. The three get() calls expect at least three categories;
            // fewer throws IndexOutOfBoundsException.
            if (mAlbumCategoryList.get(0).getAlbumList() != null && mAlbumCategoryList.get(0).getAlbumList().size() > 0) {
                mHomeCurriculumLinear1.setVisibility(View.VISIBLE);
                mHomeCurriculumTitle1.setText(mAlbumCategoryList.get(0).getCategory().getName());
                categoryAlbumListBean1.clear();
                categoryAlbumListBean1.addAll(mAlbumCategoryList.get(0).getAlbumList());
            } else {
                mHomeCurriculumLinear1.setVisibility(View.GONE);
            }
            if (mAlbumCategoryList.get(1).getAlbumList() != null && mAlbumCategoryList.get(1).getAlbumList().size() > 0) {
                mHomeCurriculumLinear2.setVisibility(View.VISIBLE);
                mHomeCurriculumTitle2.setText(mAlbumCategoryList.get(1).getCategory().getName());
                categoryAlbumListBean2.clear();
                categoryAlbumListBean2.addAll(mAlbumCategoryList.get(1).getAlbumList());
            } else {
                mHomeCurriculumLinear2.setVisibility(View.GONE);
            }
            if (mAlbumCategoryList.get(2).getAlbumList() != null && mAlbumCategoryList.get(2).getAlbumList().size() > 0) {
                mHomeCurriculumLinear3.setVisibility(View.VISIBLE);
                mHomeCurriculumTitle3.setText(mAlbumCategoryList.get(2).getCategory().getName());
                categoryAlbumListBean3.clear();
                categoryAlbumListBean3.addAll(mAlbumCategoryList.get(2).getAlbumList());
            } else {
                mHomeCurriculumLinear3.setVisibility(View.GONE);
            }

        }
        noWebDisplayBean = NoWebDisplayContact.query(noWebDisplayDBHelper, "PopularBoutique", "");
        if (noWebDisplayBean != null && !TextUtils.isEmpty(noWebDisplayBean.getContent())) {
            PopularListByAttrInfo popularListByAttrInfo = gson.fromJson(noWebDisplayBean.getContent(), PopularListByAttrInfo.class);
            mPopularList.clear();
            mPopularList.addAll(popularListByAttrInfo.getData().getList());
        }
        noWebDisplayBean = NoWebDisplayContact.query(noWebDisplayDBHelper, "PopularTopic", "");
        if (noWebDisplayBean != null && !TextUtils.isEmpty(noWebDisplayBean.getContent())) {
            TopicBeanList topicBeanList = gson.fromJson(noWebDisplayBean.getContent(), TopicBeanList.class);
            mTopicList.clear();
            mTopicList.addAll(topicBeanList.getData().getList());
        }
        noWebDisplayBean = NoWebDisplayContact.query(noWebDisplayDBHelper, "GuessYouLike", "");
        if (noWebDisplayBean != null && !TextUtils.isEmpty(noWebDisplayBean.getContent())) {
            GuessYouLikeItBean guessYouLikeItBean = gson.fromJson(noWebDisplayBean.getContent(), GuessYouLikeItBean.class);
            if (noWebDisplayBean != null && !TextUtils.isEmpty(noWebDisplayBean.getContent())) {
                mYouLikeItList.clear();
                mYouLikeItList.addAll(guessYouLikeItBean.getData().getList());
            }
        }
        // One notify per adapter runs after all rows are read. otherClassAdapter_1 is not notified
        // because its list is not touched here.
        classificationAdapter.notifyDataSetChanged();
        freeAdmissionAdapter.notifyDataSetChanged();
        recommendAdapter.notifyDataSetChanged();
        curriculumAdapter_1.notifyDataSetChanged();
        curriculumAdapter_2.notifyDataSetChanged();
        curriculumAdapter_3.notifyDataSetChanged();
        popularAdapter.notifyDataSetChanged();
        topicAdapter.notifyDataSetChanged();
        guessYouLikeAdapter.notifyDataSetChanged();
    }

    /**
     * Redraws the daily list each time the fragment is shown again after being hidden.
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

    /**
     * Re-enables daily playback, syncs the play button with the service, and shows the inline
     * limited-time entrance when either give-VIP switch is ON and no limited-time popup is on
     * screen. Each resume also re-requests daily recommendations and the VIP flag. If a JumpH5Page
     * is pending, it continues it: H5_PLAYER and H5_DETAILS first request album details, while
     * H5_HOT clears the redirect and opens the topic at once.
     */
    @Override
    public void onResume() {
        super.onResume();
        isPpen = true;
        if (recommendAdapter != null) {
            recommendAdapter.notifyDataSetChanged();
        }
        recommendPlayeState();
        // && binds tighter than ||, so this reads as popupWindow == null ||
        // !popupWindow.isShowing(): either no popup exists yet, or the last one has been
        // dismissed.
        if (popupWindow == null || popupWindow != null && !popupWindow.isShowing()) {
            if ((!TextUtils.isEmpty(invent_give_vip) && invent_give_vip.equals("ON")) || (!TextUtils.isEmpty(login_give_vip) && login_give_vip.equals("ON"))) {
                if (mTimeLimitedEntranceLinear.getVisibility() == View.INVISIBLE || mTimeLimitedEntranceLinear.getVisibility() == View.GONE) {
                    mTimeLimitedEntranceLinear.setVisibility(View.VISIBLE);
                }
            }
        }
        // Refreshed here so that banner taps of type BECOME_TEACHER see the flag as saved before
        // this resume.
        isteacher1 = SspPrefUtils.getString("ISTEACHER", "");
        homesPresenter.dailyRecommendationStart("1", RecommendationPageNum, 5);
        homesPresenter.selectIsVIPStart();
        if (jumpH5Page != null && !TextUtils.isEmpty(jumpH5Page.getRedirect())) {
            if (jumpH5Page.getRedirect().equals("H5_PLAYER")) {//跳转到播放页
                homesPresenter.getAlbumDetailsStart(jumpH5Page.getAlbumId());
            }if (jumpH5Page.getRedirect().equals("H5_DETAILS")) {//跳转到详情页
                homesPresenter.getAlbumDetailsStart(jumpH5Page.getAlbumId());
            }if (jumpH5Page.getRedirect().equals("H5_HOT")) {//跳转到热门详情页
                // Cleared before the activity starts, so the next resume does not open the topic
                // again.
                jumpH5Page.setRedirect("");
                Intent intent = new Intent(getActivity(), TopicofDetailsActivity.class);
                intent.putExtra("topicId", jumpH5Page.getTopicId());
                intent.putExtra("topicState", true);
                startActivity(intent);
            }
        }
    }
    /**
     * POSTING mode runs this on the poster's thread, including the synchronous deliveries during
     * register() and postSticky in initView. The stored state then drives the two refresh buttons
     * in onClick.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean netWorkStatusEvntBean) {
        if (netWorkStatusEvntBean.getNetWorkStatus()) {
            wangluobiaoji = true;
            if(jianchawangluo!=null){
                jianchawangluo.setVisibility(View.GONE);
            }

        } else {
            if(jianchawangluo!=null){
                jianchawangluo.setVisibility(View.VISIBLE);
            }

            wangluobiaoji = false;
        }
    }

    /**
     * Creates the loading dialog lazily on first use. State -1 maps to the static
     * MyDialog.errors(), 0 to show and 1 to dismiss; any other value only creates the dialog.
     * Callers show it for the initial load and for the two refresh buttons, and dismiss it when
     * the index, guess-you-like or popular results arrive.
     */
    private void diaog(int state) {
        if (myDialog == null) {
            myDialog = MyDialog.showDialog(getActivity());
        }
        if (myDialog != null) {
            switch (state) {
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
     * Marks the bought album as Y in all three curriculum lists by comparing the event's album id
     * with each album id as a string; for example, "42" matches an album whose id is 42. The
     * adapter is notified on each match. The flag is then set false on the event object itself, so
     * when the stored sticky instance is delivered again, for example to a later registration,
     * nothing changes.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void PurchaseSuccessEvnt(PurchaseSuccessEvntBean purchaseSuccessEvntBean) {
        if (purchaseSuccessEvntBean.getPurchaseSuccess()) {
            if (categoryAlbumListBean1.size() > 0) {
                for (int i = 0; i < categoryAlbumListBean1.size(); i++) {
                    if (purchaseSuccessEvntBean.getAlbumId().equals("" + categoryAlbumListBean1.get(i).getId())) {
                        categoryAlbumListBean1.get(i).setBrowserBuy("Y");
                        curriculumAdapter_1.notifyDataSetChanged();
                    }
                }
            }
            if (categoryAlbumListBean2.size() > 0) {
                for (int i = 0; i < categoryAlbumListBean2.size(); i++) {
                    if (purchaseSuccessEvntBean.getAlbumId().equals("" + categoryAlbumListBean2.get(i).getId())) {
                        categoryAlbumListBean2.get(i).setBrowserBuy("Y");
                        curriculumAdapter_2.notifyDataSetChanged();
                    }
                }
            }
            if (categoryAlbumListBean3.size() > 0) {
                for (int i = 0; i < categoryAlbumListBean3.size(); i++) {
                    if (purchaseSuccessEvntBean.getAlbumId().equals("" + categoryAlbumListBean3.get(i).getId())) {
                        categoryAlbumListBean3.get(i).setBrowserBuy("Y");
                        curriculumAdapter_3.notifyDataSetChanged();
                    }
                }
            }
        }
        purchaseSuccessEvntBean.setPurchaseSuccess(false);
    }

    /**
     * Loads R.anim.home_img_animation once with a linear interpolator and shares that single
     * Animation between both refresh icons; the first call already starts it on the given view.
     * State 0 starts it on the view, and state 1 cancels it and clears the view; the matching
     * results in onDataSucess pass 1.
     */
    private void animation(ImageView view, int state) {
        if (animation == null) {
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.home_img_animation);
            LinearInterpolator lin = new LinearInterpolator();
            animation.setInterpolator(lin);
            view.startAnimation(animation);
        }
        switch (state) {
            case 0:
                animation.start();
                view.startAnimation(animation);
                break;
            case 1:
                animation.cancel();
                view.clearAnimation();
                break;
        }
    }

    /**
     * A completed track redraws the daily list; events whose flag is false are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void completionEvent(EventPlayerCompBean eventPlayerBean) {
        if (eventPlayerBean.getCompletion()) {
            if (recommendAdapter != null) {
                recommendAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Only stores the redirect, and onResume acts on it. A redirect that arrives while the
     * fragment is already resumed waits for the next resume.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void MoonEventH5(JumpH5Page moonEventH5) {
        jumpH5Page = moonEventH5;
    }

    /**
     * Pairs with the register call in initView, so the fragment stays subscribed, sticky events
     * included, from view setup until destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * A playing-state event redraws the daily list only when its flag is true.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void PlayersEvent(IsPlayesStateBean isPlayesStateBean) {
        if (isPlayesStateBean.getPlaye()) {
            if (recommendAdapter != null) {
                recommendAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A ready event redraws the daily list only when its flag is true.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void PlayerEvent(EventPlayerBean eventPlayerBean) {
        if (eventPlayerBean.getGetReady()) {
            if (recommendAdapter != null) {
                recommendAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Dispatches taps on every view registered at the end of initView, chosen by view id.
     */
    @Override
    public void onClick(View v) {
        // This prepared ClassifyActivity intent is used only by the three category more buttons,
        // which add the category id of sections 0, 1 and 2. Other cases build their own intents.
        Intent intent = new Intent(getActivity(), ClassifyActivity.class);
        switch (v.getId()) {
            case R.id.Time_limited_entrance_img://邀请更多的好友群
                getActivity().startActivity(new Intent(getActivity(), InviteActivity.class));
                break;
            case R.id.Time_limited_entrance_img_close:
                mTimeLimitedEntranceLinear.setVisibility(View.INVISIBLE);
                break;
            case R.id.home_bfq_tow:
                Intent i = new Intent(getActivity(), HistoryBofangActivity.class);
                getActivity().startActivity(i);
                break;
            case R.id.hoem_recommended_daily_refresh://跟多每日推荐列表
                startActivity(new Intent(getActivity(), EverydayHearActivity.class));
                break;
            // If the playing URL belongs to a daily item, the button toggles that item. Otherwise
            // it applies the rules of setPlayeItemChilk, minus the timed-trial rule, to the first
            // item, and passes the last stored dailyRecommenIndexes as the position. The list must
            // not be empty here, since get(0) is called.
            case R.id.item_recommend_play_button://播放每日推荐
                if (hasNetwork()) {
                    if (recommendPlayeState()) {
                        DailyRecommenBean.DataBean.ListBean listBean = mDailyRecommenList.get(dailyRecommenIndexes);
                        recommendPlaye(dailyRecommenIndexes, listBean);
                    } else {
                        DailyRecommenBean.DataBean.ListBean listBean = mDailyRecommenList.get(0);
                        String uid = SspPrefUtils.getString("SSPUID", "");
                        albumId = "" + listBean.getAlbumId();
                        if ((listBean.getAttribute() == 3 || listBean.getVipDiscount() >= 0d) && selectIsVIPBean.getData().getIsVIP().equals("Y")) {
                            recommendPlaye(dailyRecommenIndexes, listBean);
                        } else if (!TextUtils.isEmpty(listBean.getAudition()) && listBean.getAudition().equals("Y")) {
                            recommendPlaye(dailyRecommenIndexes, listBean);
                        } else if (!TextUtils.isEmpty(listBean.getBrowserBuy()) && listBean.getBrowserBuy().equals("Y")) {//Y表示已购买，N表示未购买
                            recommendPlaye(dailyRecommenIndexes, listBean);
                        } else if (!TextUtils.isEmpty("" + listBean.getUserId()) && ("" + listBean.getUserId()).equals(uid)) {//自己的课程
                            recommendPlaye(dailyRecommenIndexes, listBean);
                        } else if (!TextUtils.isEmpty(listBean.getIsFree()) && listBean.getIsFree().equals("Y")) {//Y是免费课程
                            recommendPlaye(dailyRecommenIndexes, listBean);
                        } else {
                            AlbumDetailsBean.DataBean dataBean = new AlbumDetailsBean.DataBean();
                            dataBean.setLastPrice(listBean.getLastPrice());
                            dataBean.setAttribute(listBean.getAttribute());
                            dataBean.setPrice(listBean.getPrice());
                            dataBean.setVipDiscount(listBean.getVipDiscount());
                            dataBean.setCoverUrl(listBean.getCoverUrl());
                            AlbumDetailsBean albumDetailsBean = new AlbumDetailsBean();
                            albumDetailsBean.setData(dataBean);
                            homeAlbumPurchaseTipsSetPop.showAtLocation(v, Gravity.CENTER, 0, 0);
                            homeAlbumPurchaseTipsSetPop.contents(listBean.getCoverUrl(), listBean.getPrice(), listBean.getLastPrice(), albumDetailsBean, selectIsVIPBean);
                        }
                    }
                }
                break;
            // Whole course opens the classify screen with 0 under postionxiabiao.
            case R.id.home_classification_whole_course://全部课程
                Intent intent1 = new Intent(getActivity(), ClassifyActivity.class);
                intent1.putExtra("postionxiabiao", 0);
                startActivity(intent1);
                break;
            case R.id.home_classification_recommended_daily://每日推荐
                startActivity(new Intent(getActivity(), EverydayHearActivity.class));
                break;
            case R.id.home_classification_topic_square://话题广场
                startActivity(new Intent(getActivity(), TopicofconversationActivity.class));
                break;
            // Reads homeAlbumCategoryBean, so it depends on an earlier online index result.
            case R.id.home_classification_Free_Specialarea://免费专区
                if (hasNetwork()) {
                    Intent intent2 = new Intent(getActivity(), MoreDistrictsActivity.class);
                    intent2.putExtra("title", "免费专区");
                    intent2.putExtra("attr", "" + homeAlbumCategoryBean.getData().getFreeKnowledge().getCategory().getId());
                    startActivity(intent2);
                }
                break;
            case R.id.home_classification_vip_Specialarea://Vip专区
                startActivity(new Intent(getActivity(), VipSpecialAreaActivity.class));
                break;
            // Each more button needs the index result loaded, since it reads the category id at
            // position 0, 1 or 2 of mAlbumCategoryList.
            case R.id.home_curriculum_more_1:
                //栏目更多
                intent.putExtra("postionxiabiao", mAlbumCategoryList.get(0).getCategory().getId());
                startActivity(intent);
                break;
            case R.id.home_curriculum_more_2:
                //栏目更多
                intent.putExtra("postionxiabiao", mAlbumCategoryList.get(1).getCategory().getId());
                startActivity(intent);
                break;
            case R.id.home_curriculum_more_3:
                //栏目更多
                intent.putExtra("postionxiabiao", mAlbumCategoryList.get(2).getCategory().getId());
                startActivity(intent);
                break;
            case R.id.home_text://搜索
                Intent intentSearch = new Intent(getActivity(), SearchActivity.class);
                getActivity().startActivity(intentSearch);
                break;
            case R.id.home_like_refresh:
                // Relies on the last sticky network state instead of hasNetwork(), so only this
                // shorter toast is shown.
                if (wangluobiaoji) {
                    animation(mHome_like_refresh_img, 0);
                    diaog(0);
                    homesPresenter.randomGuessYouLikeItstart(mYouLikeItPageNum, 6);
                } else {
                    ToastUtils.showCollectionSuccess(getActivity(), "请检查网络设置", Toast.LENGTH_SHORT);
                }
                break;
            // API levels above 10 open the general settings screen; older levels open the wireless
            // settings.
            case R.id.jianchawangluo:
                // 获取设置
                Intent iServer = null;
                if (Build.VERSION.SDK_INT > 10) {
                    iServer = new Intent(Settings.ACTION_SETTINGS);
                } else {
                    iServer = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                }
                startActivity(iServer);
                break;
            case R.id.home_topic_more://话题广场更多
                startActivity(new Intent(getActivity(), TopicofconversationActivity.class));
                break;
            // Starts the spinner on the popular icon and the loading dialog, then asks for the
            // stored page with six items. The PopularListByAttrInfo result stops both and stores
            // the returned page number.
            case R.id.home_popular_refresh://换一批
                if (wangluobiaoji) {
                    animation(mHome_popular_refresh_img, 0);
                    diaog(0);
                    homesPresenter.hotStart(mHotPageNum, 6);
                } else {
                    ToastUtils.showCollectionSuccess(getActivity(), "请检查网络设置", Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * Rebuilds the carousel from mBannerList with a new BannerAdapter on each call. The pager gets
     * 15 dp side margins, a 30 dp page gap, three off-screen pages and a 6000 ms loop, and with
     * clipChildren off, neighbouring pages can draw into those margins. The library's own
     * indicator is hidden, and its selection is mirrored into banner_indicator, which is sized to
     * the list.
     */
    public void banner() {
        BannerAdapter bannerAdapter = new BannerAdapter(mBannerList, getActivity());
        mBannerOthers1.getViewPager().setClipChildren(false);//取消左右边界可看性
       banner_indicator.setCount(mBannerList.size());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBannerOthers1.getViewPager().getLayoutParams();
        layoutParams.setMargins(Utils.dp2px(getActivity(), 15), 0, Utils.dp2px(getActivity(), 15), 0);
        mBannerOthers1.getViewPager().setLayoutParams(layoutParams);
        mBannerOthers1.setPageMargin(Utils.dp2px(getActivity(), 30));
        mBannerOthers1.setOffscreenPageLimit(3);
        mBannerOthers1.setLoopInterval(6000)
                .setAdapter(bannerAdapter);//设置自动滚动
        mBannerOthers1.getPagerIndicator().setVisibility( View.INVISIBLE);
        mBannerOthers1.getPagerIndicator().setOnPageSelectListener( new BaseIndicator.OnPageSelectListener(){
            @Override
            public void onItemSelected(int position) {
                banner_indicator.setSelection( position );
             SspLogUtils.e("dasdasda",""+position);
            }
        });
        //banner点击事件
        bannerAdapter.setOnBannerClickListener(new BannerAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                // param stays null when the banner has no param JSON. The link handlers below read
                // it for category, album, topic, teacher and share values.
                HomeBnnerBean.BannerBean param = null;
                if (!TextUtils.isEmpty(mBannerList.get(position).getParam())) {
                    param = new Gson().fromJson(mBannerList.get(position).getParam(), HomeBnnerBean.BannerBean.class);
                }
                if (!TextUtils.isEmpty(mBannerList.get(position).getLinkType())) {
                    //内部：LINK_TYPE_INNER_APP,跳转到URL：LINK_TYPE_WEB链接：URL网址

                    if (mBannerList.get(position).getLinkType().equals("LINK_TYPE_INNER_APP")) {
                        if (!TextUtils.isEmpty(mBannerList.get(position).getLink())) {
                            // Finds the category in mParentList and passes its list index, not its
                            // id, under postionxiabiao. For ids 5, 8 and 12 and a categoryId of 8,
                            // the index passed is 1. A categoryId of 0 or less opens nothing.
                            if (mBannerList.get(position).getLink().equals("ALBUM_LIST_UNDER_CATEGORY")) {
                                for (int i = 0; i < mParentList.size(); i++) {
                                    if (param.getCategoryId() > 0) {
                                        if (mParentList.get(i).getId() == param.getCategoryId()) {
                                            Intent intent = new Intent(getActivity(), ClassifyActivity.class);
                                            intent.putExtra("postionxiabiao", i);
                                            startActivity(intent);

                                        }
                                    }

                                }

                            }
                            // Needs both an album id and a teacher id; albumStart then also checks
                            // the network.
                            if (mBannerList.get(position).getLink().equals("ALBUM_DETAIL")) {
                                if (!TextUtils.isEmpty(param.getAlbumId()) && !TextUtils.isEmpty(param.getTeacherId())) {
                                    albumStart("", param.getAlbumId(), param.getTeacherId());
                                }
                            }
                            if (mBannerList.get(position).getLink().equals("TOPIC_DETAIL")) {
                                if (!TextUtils.isEmpty(param.getTopicId())) {
                                    Intent intent = new Intent(getActivity(), TopicofDetailsActivity.class);
                                    intent.putExtra("topicId", param.getTopicId());
                                    intent.putExtra("topicState", true);
                                    startActivity(intent);
                                }
                            }
                            if (mBannerList.get(position).getLink().equals("TEACHER_DETAIL")) {
                                if (!TextUtils.isEmpty(param.getTeacherId())) {
                                    Intent intent = new Intent(getActivity(), LecturerDetailsActivity.class);

                                    intent.putExtra("id", param.getTeacherId());
                                    startActivity(intent);
                                }
                            }
                            if (mBannerList.get(position).getLink().equals("BECOME_PARTNER")) {
                                getActivity().startActivity(new Intent(getActivity(), PromotionMoneyActivity.class));
                            }
                            if (mBannerList.get(position).getLink().equals("BECOME_TEACHER")) {

                                if (!TextUtils.isEmpty(isteacher1) && isteacher1.equals("Y")) {
                                    //自己老师
                                    Intent intent = new Intent(getActivity(), MyClassroomActivity.class);
                                    getActivity().startActivity(intent);
                                } else {
                                    //申请老师
                                    Intent intent = new Intent(getActivity(), LearchHwActivity.class);
                                    getActivity().startActivity(intent);
                                }

                            }
                            // Asks MyApplication.mWxApi to open a mini-program. A miniprogramType
                            // of 0 is the release type in the open SDK.
                            if (mBannerList.get(position).getLink().equals("FORTUNE_ACTIVE")) {
                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                req.userName = "gh_xxxxxxxxxxxx"; // 填小程序原始id
                                req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                                MyApplication.mWxApi.sendReq(req);
                            }
                            if (mBannerList.get(position).getLink().equals("VIP_ENTRANCE")) {//DreDgeVipActivity
                                startActivity(new Intent(getActivity(), DreDgeVipActivity.class));

                            }
                        }
                    } else if (mBannerList.get(position).getLinkType().equals("LINK_TYPE_WEB")) {
                        if (!TextUtils.isEmpty(mBannerList.get(position).getLinkType())) {
                            if (mBannerList.get(position).getLinkType().equals("LINK_TYPE_WEB")) {
                                // Web banners open CommonalityHwActivity with the link and the
                                // param's isShared value, so they read the param JSON.
                                String hwld = mBannerList.get(position).getLink();
                                String fenxiangshou = param.getIsShared();
                                Intent intent = new Intent(getActivity(), CommonalityHwActivity.class);
                                intent.putExtra("uil", hwld);
                                intent.putExtra("fenxiangshou", fenxiangshou);
                                getActivity().startActivity(intent);
                            }
                        } else {
                            if (!TextUtils.isEmpty(mBannerList.get(position).getLink())) {
                                Intent intent = new Intent(getActivity(), BannerWebActivity.class);
                                intent.putExtra("webview", mBannerList.get(position).getLink());
                                startActivity(intent);
                            }
                        }
                    }


                }
            }
        });

    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (homesPresenter instanceof Contract.BasePresenter) {
            this.homesPresenter = (HomesPresenter) presenter;
        }
    }

    /**
     * Hides the inline entrance and shows a centred popup with the image at vipHttp, dimming the
     * window to alpha 0.4 until dismiss restores 1.0. Tapping the image opens the invite screen.
     * The close button makes the floating button visible and flies it to the entrance through
     * onFabPressed, which shows the entrance again when done.
     */
    public void limitedTimeEntrance(String vipHttp) {
        mTimeLimitedEntranceLinear.setVisibility(View.INVISIBLE);
        //获取根布局
        View rootView = ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
        //设置pop的布局
        @SuppressLint("InflateParams")
        View pop = View.inflate(getActivity(), R.layout.pop_limted_time_enttrance, null);
        ImageView limtedTimeClose = (ImageView) pop.findViewById(R.id.limted_time_close);
        ImageView limtedTimePropagandaImg = (ImageView) pop.findViewById(R.id.limted_time_Propaganda_img);
        TextView limtedTimeGetinto = (TextView) pop.findViewById(R.id.limted_time_Get_into);
        Glide.with(getActivity()).load(vipHttp).into(limtedTimePropagandaImg);
        //设置popupWindow 弹出窗体宽高
        popupWindow = new PopupWindow(pop, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The popup is not focusable and is not closed by outside touches, so taps outside leave
        // it open.
        popupWindow.setFocusable(false);
        final WindowManager.LayoutParams wl = getActivity().getWindow().getAttributes();
        wl.alpha = 0.4f;
        getActivity().getWindow().setAttributes(wl);
        //设置点击窗体外不消失
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.pop_animation);
        limtedTimePropagandaImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), InviteActivity.class));
                popupWindow.dismiss();
            }
        });
        limtedTimeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFab.setVisibility(View.VISIBLE);
                onFabPressed();
                popupWindow.dismiss();
            }
        });
        //设置监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams wl = getActivity().getWindow().getAttributes();
                wl.alpha = 1.0f;
                getActivity().getWindow().setAttributes(wl);
            }
        });
        //设置popupwindow显示的位置：
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    public static final int ANIMATION_DURATION = 300;
    public static final int MINIMUN_X_DISTANCE = 200;
    public static final float SCALE_FACTOR = 13f;

    /**
     * Animates the floating button along a cubic curve from its own position to the entrance. The
     * end point is the entrance position minus the button position: a button at (100, 900) and an
     * entrance at (600, 400) give (500, -500), with control points (200, -300) and (300, 250).
     * ObjectAnimator finds setFabLoc by the property name fabLoc, so that public setter must keep
     * its name and its PathPoint parameter. After 500 ms the button hides, the entrance scales in
     * from its centre over 500 ms, and the button's X and Y are reset.
     */
    @SuppressLint("NewApi")
    public void onFabPressed() {
        final float startPositionX = mFab.getX();

        final AnimatorPath path = new AnimatorPath();
        path.moveTo(0, 0);
        path.curveTo(200, -300, 300, 250, mTimeLimitedEntranceLinear.getX() - mFab.getX(), mTimeLimitedEntranceLinear.getY() - mFab.getY());
        final ObjectAnimator anim = ObjectAnimator.ofObject(this, "fabLoc", new PathEvaluator(), path.getPoints().toArray());
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setDuration(500);
        anim.start();
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mFab.setVisibility(View.GONE);
                mTimeLimitedEntranceLinear.setVisibility(View.VISIBLE);
                ScaleAnimation animation1 = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                animation1.setDuration(500);
                mTimeLimitedEntranceLinear.startAnimation(animation1);
                anim.clone();
                mFab.setY(0);
                mFab.setX(0);
                SspLogUtils.e("dasdasdasda", "onAnimationEnd");
            }
        });
    }

    /**
     * Each animated point is applied as translation, an offset from the button's laid-out
     * position, which is why the path in onFabPressed starts at (0, 0).
     */
    @SuppressLint("NewApi")
    public void setFabLoc(PathPoint newLoc) {
        mFab.setTranslationX(newLoc.mX);
        if (mRevealFlag) {
            mFab.setTranslationY(newLoc.mY);
        } else {
            mFab.setTranslationY(newLoc.mY);
        }

    }

    /**
     * Shows the upgrade popup for the given url and notes, in a local window that the popupWindow
     * field does not track. A forceUpdate of N shows the close button and Y hides it; other values
     * leave the layout default. Tapping download requests storage permission and starts the
     * download while the popup stays open. Closing continues with the VIP settings query, the same
     * step taken when no newer version exists.
     */
    public void xiazaiapp(String url, String content, String forceUpdate) {
        //获取根布局
        View rootView = ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
        //设置pop的布局
        @SuppressLint("InflateParams")
        View pop = View.inflate(getActivity(), R.layout.upgrade_versions_pop, null);
        TextView upVersionsXiazai = (TextView) pop.findViewById(R.id.up_versions_xiazai);
        TextView banbenneirong = (TextView) pop.findViewById(R.id.banbenneirong);
        ImageView upQingchu = (ImageView) pop.findViewById(R.id.up_qingchu);
        if (forceUpdate.equals("N")) {
            upQingchu.setVisibility(View.VISIBLE);
        } else if (forceUpdate.equals("Y")) {
            upQingchu.setVisibility(View.GONE);
        }
        // Each literal backslash followed by n in the server notes becomes a real line break, so
        // two notes separated that way show on two lines.
        banbenneirong.setText(content.replace("\\n", "\n"));
        //设置popupWindow 弹出窗体宽高
        PopupWindow popupWindow = new PopupWindow(pop, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(false);
        final WindowManager.LayoutParams wl = getActivity().getWindow().getAttributes();
        wl.alpha = 0.4f;
        getActivity().getWindow().setAttributes(wl);
        //设置点击窗体外不消失
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.pop_animation);
        upVersionsXiazai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quanxian(url);
            }
        });
        upQingchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homesPresenter.queryConfigGroupStart("VIP");
                popupWindow.dismiss();
            }
        });


        //设置监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams wl = getActivity().getWindow().getAttributes();
                wl.alpha = 1.0f;
                getActivity().getWindow().setAttributes(wl);
            }
        });
        //设置popupwindow显示的位置：
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);

    }

    /**
     * Builds the text for the version-check library's download UI, with the given download url.
     */
    private UIData crateUIData(String url) {
        UIData uiData = UIData.create();
        uiData.setTitle("聆知");
        uiData.setDownloadUrl(url);
        uiData.setContent("听知识来聆知");
        return uiData;
    }

    /**
     * Posted 500 ms after a newer version is found. When it runs, it reads the fields stored by
     * the DecencyNewBean branch.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            xiazaiapp(downLoadUrl1, content, forceUpdate);
        }
    };


    /**
     * Requests WRITE_EXTERNAL_STORAGE through RxPermissions. When granted, it starts a
     * download-only mission that downloads directly with a notification, a progress dialog and a
     * failure dialog, then clears the picture cache directory. A denial or an error does nothing.
     */
    public void quanxian(String downLoadUrl) {
        RxPermissions rxPermission = new RxPermissions(getActivity());
        rxPermission.request(WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override//isOk
                    public void onNext(Boolean mBoolean) {
                        if (mBoolean) {
                            DownloadBuilder builder = AllenVersionChecker
                                    .getInstance()
                                    .downloadOnly(crateUIData(downLoadUrl));
                            builder.setDirectDownload(true);
                            builder.setShowNotification(true);
                            builder.setShowDownloadingDialog(true);
                            builder.setShowDownloadFailDialog(true);
                            builder.executeMission(getActivity());
                            PictureFileUtils.deleteCacheDirFile(getActivity());//清空缓存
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
     * Lets only the first failure trigger an automatic refresh, so repeated failures cannot loop
     * refresh after refresh.
     */
    private Boolean mRefreshState = true;
    /**
     * Dispatches presenter results by type with separate instanceof checks. Each branch updates
     * its own lists, visibility and adapters, and a result of an unlisted type is ignored.
     */
    @Override
    public void onDataSucess(Object o) {
        if (o instanceof HomeBnnerBean) {
            HomeBnnerBean data = (HomeBnnerBean) o;
            // Code 200 refreshes the carousel. Code 400 or 600 ends the session: the login and
            // playback preferences are cleared, IsPlayeBean and IsFinishBean are posted, and the
            // activity finishes. Other codes change nothing.
            if (data.getCode() == 200) {
                mBannerList.clear();
                mBannerList.addAll(data.getData());
                banner();
            } else if (data.getCode() == 400 || data.getCode() == 600) {
                ToastUtils.show(getActivity(), data.getMsg());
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
                SspPrefUtils.setBoolean("ContinuedState", true);
                EventBus.getDefault().post(new IsPlayeBean(true));
                EventBus.getDefault().post(new IsFinishBean(true));
                getActivity().finish();
            }
        }
        // Index result: the free section shows only if it has albums, and each of the first three
        // categories shows only with at least six albums. Categories from index 3 with six or more
        // albums fill the other-category list. For album counts 6, 3, 8, 10 and 2, sections one
        // and three show, section two hides, and only category 3 joins the other list. The loading
        // dialog closes here.
        if (o instanceof HomeAlbumCategoryBean) {
            homeAlbumCategoryBean = (HomeAlbumCategoryBean) o;
            mAlbumFreeAdmissionList.clear();
            mAlbumFreeAdmissionList.addAll(homeAlbumCategoryBean.getData().getFreeKnowledge().getAlbumList());
            freeAdmissionAdapter.notifyDataSetChanged();
            if (mAlbumFreeAdmissionList.size() > 0) {
                mHomeFreeAdmissionLinear.setVisibility(View.VISIBLE);
            } else {
                mHomeFreeAdmissionLinear.setVisibility(View.GONE);
            }

            mAlbumCategoryList.clear();
            mAlbumCategoryList.addAll(homeAlbumCategoryBean.getData().getOther());
            if (mAlbumCategoryList.get(0).getAlbumList() != null && mAlbumCategoryList.get(0).getAlbumList().size() >= 6) {
                mHomeCurriculumLinear1.setVisibility(View.VISIBLE);
                // Loads the myqian.ttf asset font for the first section title.
                Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "myqian.ttf");
                mHomeCurriculumTitle1.setTypeface(typeFace);
                mHomeCurriculumTitle1.setText(mAlbumCategoryList.get(0).getCategory().getName());
                mHomePopularViceCurriculumTitle1.setText(mAlbumCategoryList.get(0).getCategory().getDescription());
                categoryAlbumListBean1.clear();
                categoryAlbumListBean1.addAll(mAlbumCategoryList.get(0).getAlbumList());
            } else {
                mHomeCurriculumLinear1.setVisibility(View.GONE);
            }
            if (mAlbumCategoryList.get(1).getAlbumList() != null && mAlbumCategoryList.get(1).getAlbumList().size() >= 6) {
                mHomeCurriculumLinear2.setVisibility(View.VISIBLE);
                Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "myqian.ttf");
                mHomeCurriculumTitle2.setText(mAlbumCategoryList.get(1).getCategory().getName());
                mHomePopularViceCurriculumTitle2.setText(mAlbumCategoryList.get(1).getCategory().getDescription());
                categoryAlbumListBean2.clear();
                categoryAlbumListBean2.addAll(mAlbumCategoryList.get(1).getAlbumList());
            } else {
                mHomeCurriculumLinear2.setVisibility(View.GONE);
            }
            if (mAlbumCategoryList.get(2).getAlbumList() != null && mAlbumCategoryList.get(2).getAlbumList().size() >= 6) {
                mHomeCurriculumLinear3.setVisibility(View.VISIBLE);
                Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "myqian.ttf");
                mHomeCurriculumTitle3.setText(mAlbumCategoryList.get(2).getCategory().getName());
                mHomePopularViceCurriculumTitle3.setText(mAlbumCategoryList.get(2).getCategory().getDescription());
                categoryAlbumListBean3.clear();
                categoryAlbumListBean3.addAll(mAlbumCategoryList.get(2).getAlbumList());
            } else {
                mHomeCurriculumLinear3.setVisibility(View.GONE);
            }
            if (mAlbumCategoryList.size() > 3) {
                mOtherAlbumCategoryList.clear();
                for (int i = 0; i < mAlbumCategoryList.size(); i++) {
                    if (i >= 3) {
                        if (mAlbumCategoryList.get(i).getAlbumList() != null && mAlbumCategoryList.get(i).getAlbumList().size() >= 6) {
                            mOtherAlbumCategoryList.add(mAlbumCategoryList.get(i));
                        }
                    }
                }
            }
            curriculumAdapter_1.notifyDataSetChanged();
            curriculumAdapter_2.notifyDataSetChanged();
            curriculumAdapter_3.notifyDataSetChanged();
            otherClassAdapter_1.notifyDataSetChanged();

            diaog(1);
        }

        // Stops the spinner and the dialog started by the refresh button, and keeps the returned
        // page number for the next refresh.
        if (o instanceof GuessYouLikeItBean) {
            animation(mHome_like_refresh_img, 1);
            diaog(1);
            //猜你喜欢
            GuessYouLikeItBean guessYouLikeItBean = (GuessYouLikeItBean) o;
            mYouLikeItPageNum = guessYouLikeItBean.getData().getPageNum();
            mYouLikeItList.clear();
            mYouLikeItList.addAll(guessYouLikeItBean.getData().getList());
            guessYouLikeAdapter.notifyDataSetChanged();
        }
        if (o instanceof DailyRecommenBean) {
            //每天推荐
            DailyRecommenBean dailyRecommenBean = (DailyRecommenBean) o;
            mDailyRecommenList.clear();
            mDailyRecommenList.addAll(dailyRecommenBean.getData().getList());
            recommendAdapter.notifyDataSetChanged();
            // The daily card shows only when it has items: one item uses ic_a_1, and any other
            // count uses ic_b_2.
            if (mDailyRecommenList.size() > 0) {
                home_recommended_daily_relative_s.setVisibility(View.VISIBLE);
                if (mDailyRecommenList.size() == 1) {
                    home_recommended_daily_relative_s.setBackgroundResource(R.mipmap.ic_a_1);
                } else if (mDailyRecommenList.size() <= 4) {
                    home_recommended_daily_relative_s.setBackgroundResource(R.mipmap.ic_b_2);
                } else {
                    home_recommended_daily_relative_s.setBackgroundResource(R.mipmap.ic_b_2);
                }
            } else {
                home_recommended_daily_relative_s.setVisibility(View.GONE);
            }
        }
        // Keeps at most the first six topics, so a result of nine shows six. An empty or null list
        // hides the section.
        if (o instanceof TopicBeanList) {
            TopicBeanList topicBeanList = (TopicBeanList) o;
            mTopicList.clear();
            if (topicBeanList.getData().getList() != null && topicBeanList.getData().getList().size() > 0) {
                if (topicBeanList.getData().getList().size() <= 6) {
                    mTopicList.addAll(topicBeanList.getData().getList());
                } else {
                    for (int i = 0; i < 6; i++) {
                        mTopicList.add(topicBeanList.getData().getList().get(i));
                    }
                }
            }
            topicAdapter.notifyDataSetChanged();
            if (mTopicList.size() > 0) {
                mHomeTopicLinear.setVisibility(View.VISIBLE);
            } else {
                mHomeTopicLinear.setVisibility(View.GONE);
            }
        }

        // Closes the spinner and dialog as guess-you-like does; the section hides when the result
        // is empty.
        if (o instanceof PopularListByAttrInfo) {
            animation(mHome_popular_refresh_img, 1);
            diaog(1);
            PopularListByAttrInfo popularListByAttrInfo = (PopularListByAttrInfo) o;
            mPopularList.clear();
            mPopularList.addAll(popularListByAttrInfo.getData().getList());
            mHotPageNum = popularListByAttrInfo.getData().getPageNum();
            popularAdapter.notifyDataSetChanged();
            if (mPopularList.size() > 0) {
                mHomePopularLinear.setVisibility(View.VISIBLE);
            } else {
                mHomePopularLinear.setVisibility(View.GONE);
            }
        }
        if (o instanceof ParentInfo) {
            ParentInfo parentInfoList = (ParentInfo) o;
            // An empty or null category result keeps the previous grid. Otherwise the grid keeps
            // categories whose daily, free and hot flags are all N, skipping any with an empty
            // daily or free flag.
            if (parentInfoList.getData() != null && parentInfoList.getData().size() > 0) {
                mParentList.clear();
                mParentLists.clear();
                mParentList.addAll(parentInfoList.getData());
                for (int i = 0; i < mParentList.size(); i++) {
                    if (!TextUtils.isEmpty(mParentList.get(i).getIsDailyRecommendation()) && !TextUtils.isEmpty(mParentList.get(i).getIsFreeKnowledge())) {
                        if (mParentList.get(i).getIsDailyRecommendation().equals("N") && mParentList.get(i).getIsFreeKnowledge().equals("N")&&  mParentList.get(i).getIsHot().equals("N")) {
                            mParentLists.add(mParentList.get(i));
                        }
                    }
                }
                classificationAdapter.notifyDataSetChanged();
            }
        }
        // Second step of an H5 redirect started in onResume, so jumpH5Page is expected to be set.
        // A listed album (status Y) goes on to the playback check or to details. An unlisted one
        // opens details only if bought and otherwise shows a toast. The redirect is cleared at the
        // end in every case.
        if (o instanceof AlbumDetailsBean) {
            AlbumDetailsBean albumDetailsBean = (AlbumDetailsBean) o;
            if(albumDetailsBean!=null){
                if(!TextUtils.isEmpty(albumDetailsBean.getData().getStatus())){
                    if(albumDetailsBean.getData().getStatus().equals("Y")){
                        if (jumpH5Page.getRedirect().equals("H5_PLAYER")) {//跳转到播放界面
                            jumpH5Page.setRedirect("");
                            // Playback rights are checked first; the CheckPlayBean result then
                            // opens either the player or details.
                            homesPresenter.checkPlayStart(jumpH5Page.getAlbumId());
                        }
                        if (jumpH5Page.getRedirect().equals("H5_DETAILS")) {//跳转到详情界面
                            jumpH5Page.setRedirect("");
                            EventBus.getDefault().postSticky(new BriefBean("", "" + jumpH5Page.getAlbumId(), "" + jumpH5Page.getTeacherId()));
                            startActivity(new Intent(getActivity(), HomeAlbumDetailsActivity.class));
                        }
                    }else{
                        if(!TextUtils.isEmpty(albumDetailsBean.getData().getBrowserBuy())&&albumDetailsBean.getData().getBrowserBuy().equals("Y")){
                            jumpH5Page.setRedirect("");
                            EventBus.getDefault().postSticky(new BriefBean("", "" + jumpH5Page.getAlbumId(), "" + jumpH5Page.getTeacherId()));
                            startActivity(new Intent(getActivity(), HomeAlbumDetailsActivity.class));
                        }else{
                            ToastUtils.show(getActivity(), "该课程已下架");
                        }
                    }
                }else{
                    ToastUtils.show(getActivity(), "该课程已下架");
                }
            }else{
                ToastUtils.show(getActivity(), "该课程已下架");
            }
            jumpH5Page.setRedirect("");
        }
        // Final step for H5_PLAYER. Y saves the album and cover, points the global URL at the
        // redirect's source with course id 0, and opens the player; any other or empty answer
        // opens details. jumpH5Page is set to null afterwards, so a later result of this type
        // needs a new redirect.
        if (o instanceof CheckPlayBean) {
            CheckPlayBean checkPlayBean = (CheckPlayBean) o;
            if(!TextUtils.isEmpty(checkPlayBean.getData())){
                if(checkPlayBean.getData().equals("Y")){
                    SspPrefUtils.setString("ALBUMID", "" + jumpH5Page.getAlbumId());
                    MyApplication.url = jumpH5Page.getSrc();
                    MyApplication.getmMusicControllerService().getInstance().setCourseId(0);
                    SspPrefUtils.setString("HEADURL",jumpH5Page.getImgUrl());
                    Intent intentPlaye = new Intent(getActivity(), MusicPlayNewEditionActivity.class);
                    intentPlaye.putExtra("url", jumpH5Page.getSrc());
                    startActivity(intentPlaye);
                    jumpH5Page = null;//释放内存
                }else{//详情
                    EventBus.getDefault().postSticky(new BriefBean("", "" + jumpH5Page.getAlbumId(), "" + jumpH5Page.getTeacherId()));
                    startActivity(new Intent(getActivity(), HomeAlbumDetailsActivity.class));
                    jumpH5Page = null;//释放内存

                }
            }else{
                EventBus.getDefault().postSticky(new BriefBean("", "" + jumpH5Page.getAlbumId(), "" + jumpH5Page.getTeacherId()));
                startActivity(new Intent(getActivity(), HomeAlbumDetailsActivity.class));
                jumpH5Page = null;//释放内存

            }

        }
        // Only a complete answer with url, version and notes is considered. If
        // compareVersion(remote, installed) returns 1, the upgrade popup is scheduled 500 ms
        // later, and the entrance is hidden when the update is forced. Any other result moves
        // straight to the VIP settings query. If the package lookup fails, the chain stops here.
        if (o instanceof DecencyNewBean) {
            DecencyNewBean decencyNewBean = (DecencyNewBean) o;
            if (decencyNewBean.getData() != null && !TextUtils.isEmpty(decencyNewBean.getData().getDownLoadUrl()) && !TextUtils.isEmpty(decencyNewBean.getData().getVersion()) && !TextUtils.isEmpty(decencyNewBean.getData().getContent())) {
                downLoadUrl1 = decencyNewBean.getData().getDownLoadUrl();
                forceUpdate = decencyNewBean.getData().getForceUpdate();
                String versionNames = decencyNewBean.getData().getVersion();
                content = decencyNewBean.getData().getContent();
                PackageManager packageManager = getActivity().getPackageManager();
                //拿到包管理者，里面有对apk解析的方法,这次传入两个参数，一个是包名，一个是 0
                PackageInfo packageInfo;//获取包的基本信息
                try {
                    packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
                    String versionName = packageInfo.versionName;
                    int compareResult = HomeFragment.compareVersion(versionNames, versionName);
                    if (compareResult == 1) {
                        if (!TextUtils.isEmpty(forceUpdate) && forceUpdate.equals("Y")) {
                            mTimeLimitedEntranceLinear.setVisibility(View.INVISIBLE);
                        }
                        main.postDelayed(runnable, 500);
                    } else {
                        homesPresenter.queryConfigGroupStart("VIP");
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // On code 200, a change in the VIP flag after an earlier result, for example N to Y,
        // re-requests daily recommendations with three items per page instead of five; the first
        // result only records the flag. Other codes show the server message.
        if (o instanceof SelectIsVIPBean) {
            selectIsVIPBean = (SelectIsVIPBean) o;
            if (selectIsVIPBean.getCode() == 200) {
                if (!TextUtils.isEmpty(isVIP) && !TextUtils.isEmpty(selectIsVIPBean.getData().getIsVIP()) && !isVIP.equals(selectIsVIPBean.getData().getIsVIP())) {
                    isVIP = selectIsVIPBean.getData().getIsVIP();
                    homesPresenter.dailyRecommendationStart("1", RecommendationPageNum, 3);
                } else {
                    isVIP = selectIsVIPBean.getData().getIsVIP();
                }
            } else {
                ToastUtils.show(getActivity(), selectIsVIPBean.getMsg());
            }
        }
        // Stores the settings. If either give-VIP switch is ON, the entrance image loads. While
        // USERLOGINSTATE is still true (its default), the login history is queried and the flag is
        // cleared; later results just show the entrance. With both switches off, the entrance is
        // hidden.
        if (o instanceof SettingsQueryBean) {
            SettingsQueryBean settingsQueryBean = (SettingsQueryBean) o;
            invent_give_vip = settingsQueryBean.getData().getINVENT_GIVE_VIP();
            invent_give_vip_tip = settingsQueryBean.getData().getINVENT_GIVE_VIP_TIP();
            invent_friend_entrance_tip = settingsQueryBean.getData().getINVENT_FRIEND_ENTRANCE_TIP();
            login_give_vip = settingsQueryBean.getData().getLOGIN_GIVE_VIP();
            login_give_vip_tip = settingsQueryBean.getData().getLOGIN_GIVE_VIP_TIP();

            if ((!TextUtils.isEmpty(invent_give_vip) && invent_give_vip.equals("ON")) || (!TextUtils.isEmpty(login_give_vip) && login_give_vip.equals("ON"))) {
                //邀请图片
                Glide.with(getActivity()).load(invent_friend_entrance_tip).into(mTimeLimitedEntranceImg);
                boolean userLoginState = SspPrefUtils.getBoolean("USERLOGINSTATE", true);
                if (userLoginState) {
                    homesPresenter.queryLoginHistoryStart("ANDROID", 1, 10);
                    SspPrefUtils.setBoolean("USERLOGINSTATE", false);
                } else {
                    mTimeLimitedEntranceLinear.setVisibility(View.VISIBLE);
                }
            } else {
                mTimeLimitedEntranceLinear.setVisibility(View.INVISIBLE);
            }

        }
        // The data string is parsed as an int, so a non-numeric value throws
        // NumberFormatException. Above 1, for example 3, the invite path shows the entrance and
        // the invite popup if its switch is ON. At 1 or less, for example 1, the login popup shows
        // if that switch is ON.
        if (o instanceof CurrencyBean) {
            CurrencyBean currencyBean = (CurrencyBean) o;
            int anInt = Integer.parseInt(currencyBean.getData());
            if (anInt > 1) {//次数超过2次不能领取
                if (!TextUtils.isEmpty(invent_give_vip) && invent_give_vip.equals("ON")) {
                    mTimeLimitedEntranceLinear.setVisibility(View.VISIBLE);
                    limitedTimeEntrance(invent_give_vip_tip);
                } else {
                    mTimeLimitedEntranceLinear.setVisibility(View.INVISIBLE);
                }

            } else {
                if (!TextUtils.isEmpty(login_give_vip) && login_give_vip.equals("ON")) {
                    limitedTimeEntrance(login_give_vip_tip);//登录领取
                }
            }
        }
        // Stores the returned static value in preferences under IMGURLPREFIX.
        if (o instanceof LearchHwBean) {
            LearchHwBean learchHwBean = (LearchHwBean) o;
            SspPrefUtils.setString("IMGURLPREFIX", learchHwBean.getData().getStaticValue());
        }
    }

    @Override
    public void onDataFaile(Object o) {
        diaog(-1);
        if (mRefreshLayout != null&&mRefreshState) {
            mRefreshLayout.autoRefresh();
            mRefreshState=false;
        }

        SspLogUtils.e("饕餮", "网络请求失败:" + o.toString());
    }

    @Override
    public void onComplete() {
        SspLogUtils.e("饕餮", "网络请求成功");

    }

    @Override
    protected int getFrgamentLayoutId() {
        return R.layout.fragment_homes;
    }
}
