/*
 * Shows either the home page or one category's album grid, chosen by the position argument that
 * getFuYong stores (0 for home, above 0 for a category). onCreate registers with EventBus and
 * builds a HomePagePresenter over a NoWebDisplayDBHelper. onCreateView then inflates the matching
 * layout, binds views in initView or initViews and requests data through loadDatas or loadDatass.
 * Results come back in onDataSucess, which dispatches on the result's runtime type to fill the
 * ArrayLists behind each adapter, and which also carries a sticky JumpH5Page redirect forward.
 * When the latest network-status event reports offline, sections are filled from JSON cached in
 * the local database instead.
 */
package com.example.lingzhi.app.module.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.magicwindow.mlink.annotation.MLinkRouter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.activity.BannerWebActivity;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.home.activity.MoreDistrictsActivity;
import com.example.lingzhi.app.module.home.activity.MoreLikeActivity;
import com.example.lingzhi.app.module.home.activity.MusicPlayNewEditionActivity;
import com.example.lingzhi.app.module.home.activity.TopicofDetailsActivity;
import com.example.lingzhi.app.module.home.activity.TopicofconversationActivity;
import com.example.lingzhi.app.module.home.adapter.BannerAdapter;
import com.example.lingzhi.app.module.home.adapter.HomeLikeAdapter;
import com.example.lingzhi.app.module.home.adapter.HomePopularAdapter;
import com.example.lingzhi.app.module.home.adapter.HomeRecommendRightAdapter;
import com.example.lingzhi.app.module.home.adapter.HomeRecycAdapter;
import com.example.lingzhi.app.module.home.adapter.HomeTopicAdapter;
import com.example.lingzhi.app.module.home.baen.AlbumDetailsBean;
import com.example.lingzhi.app.module.home.baen.AlbumListByAttrInfo;
import com.example.lingzhi.app.module.home.baen.AlbumListByCategory;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.home.baen.CheckPlayBean;
import com.example.lingzhi.app.module.home.baen.DetailsBean;
import com.example.lingzhi.app.module.home.baen.EventInfo;
import com.example.lingzhi.app.module.home.baen.EventStateInfo;
import com.example.lingzhi.app.module.home.baen.GuessYouLikeItBean;
import com.example.lingzhi.app.module.home.baen.HomeBnnerBean;
import com.example.lingzhi.app.module.home.baen.JumpH5Page;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.home.baen.PopularListByAttrInfo;
import com.example.lingzhi.app.module.home.baen.TopicBeanList;
import com.example.lingzhi.app.module.home.presenter.HomePagePresenter;
import com.example.lingzhi.app.module.my.activity.MyBuyCourse;
import com.example.lingzhi.app.module.my.mybean.IsFinishBean;
import com.example.lingzhi.app.module.my.mybean.IsPlayeBean;
import com.example.lingzhi.app.module.sqlite.NoWebDisplayContact;
import com.example.lingzhi.app.module.sqlite.NoWebDisplayDBHelper;
import com.example.lingzhi.app.module.sqlite.bean.NoWebDisplayBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.ui.SplashActivity;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.RandomUtils;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.example.lingzhi.app.util.Utils;
import com.example.lingzhi.app.widget.NScrollInterceptNScrollView;
import com.example.lingzhi.app.widget.ScrollInterceptScrollView;
import com.google.gson.Gson;
import com.qfxl.view.banner.Banner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view and as the click callback for every list adapter. One instance runs
 * in only one mode, so the other mode's fields stay null: in home mode shuaxin and mRefreshLayouts
 * are never bound, and in category mode mRefreshLayout and the home adapters are never bound.
 */
@MLinkRouter(keys = {"mLink_key_lingzhi"})
public class HomePageFragment extends Fragment implements Contract.BaseView,
        HomeRecycAdapter.getHomeItemChilk,
        HomePopularAdapter.getHomeItemChilk, HomeTopicAdapter.getItemChilk,
        HomeRecommendRightAdapter.getItemChilk,
        BaseQuickAdapter.OnItemClickListener,
        View.OnClickListener {
    //    成员变量
    private View inflate;
    // Only a click listener is attached to this banner; the banner images are put into
    // banner_others1 by banner().
    private com.youth.banner.Banner mHomeBanner;
    private RecyclerView mHomeRecyc1;
    private RecyclerView mHomeRecyc2;
    private RecyclerView mHomeRecyc3;
    private RecyclerView mHomeRecyc4;
    private RecyclerView mHomeRecyc5;
    //免费专区
    private TextView mHomtItemMianfei;
    //免费专区更多
    private TextView mHomeItemGengduo;
    //人气精品
    private TextView mHomtItemPopular;
    //人气精品更多
    private TextView mHomeItemGengduos;
    //课程精选
    private TextView mHomtConversation;
    //课程精选,
    private TextView mHomeItemGengduoss;
    //猜你喜欢
    private TextView mHomtIslike;
    //猜你喜欢
    private TextView mHomeItemGengduosss;
    //免费专区的适配器
    private HomeRecycAdapter mHomeRecycAdapter;
    //人气精品的适配器
    private HomePopularAdapter mHomePopularAdapter;
    //话题适配器
    private HomeTopicAdapter mHomeTopicAdapter;
    //猜你喜欢适配器
    private HomeLikeAdapter mHomeLikeAdapter;
    //推荐专辑
    private HomeRecommendRightAdapter mHomeRecommendRightAdapter;
    //集合
    private ArrayList<AlbumListByAttrInfo.DataBean.ListBean> mFreeAdmissionList = new ArrayList<>();
    // Like every list below, this one is the exact list object handed to its adapter and is never
    // reassigned. Updates therefore use clear/addAll followed by notifyDataSetChanged, so the
    // adapter sees the new contents.
    private ArrayList<PopularListByAttrInfo.DataBean.ListBean> mPopularList = new ArrayList<>();
    private ArrayList<TopicBeanList.DataBean.ListBean> mTopicList = new ArrayList<>();
    private ArrayList<GuessYouLikeItBean.DataBean.ListBean> mGuessYouLikeList = new ArrayList<>();
    private ArrayList<HomeBnnerBean.DataBean> mBannerList = new ArrayList<>();
    private ArrayList<AlbumListByCategory.DataBean.ListBean> mAlvumList = new ArrayList<AlbumListByCategory.DataBean.ListBean>();
    // Read from the arguments only when positions is at least 1. loadDatas sets it to "" in home
    // mode. loadDatass sends a request or reads the cache only when it is non-empty.
    private String categoryId;
    //上下刷新
    private SmartRefreshLayout mRefreshLayout;
    //推荐专辑上下刷新
    private SmartRefreshLayout mRefreshLayouts;
    //滚动布局
    private ScrollInterceptScrollView plant_scroll;
    private com.qfxl.view.banner.Banner banner_others1;
    private ImageView shuaxin;
    private LinearLayout dis_fragment_kong;

    // Created in onCreate and shared with the presenter. noWebAdd and noWebAdds read cached
    // section JSON from it when offline.
    private NoWebDisplayDBHelper noWebDisplayDBHelper;


    private MyDialog dialog;
    private Boolean defaultFlag = true;
    // Starts true. The refresh handlers and loadDatas set it to false.
    private Boolean dialogState = defaultFlag;
    private LinearLayout mHome1;
    // Written from EventInfo events on the main thread.
    private int position;
    // Category paging starts at page 1. The category load-more handler raises it, and a refresh or
    // the end of the list resets it to 1.
    private int mPageNum = 1;//页码
    // Taken from the last category response. Once true, load-more stops requesting and resets
    // paging.
    private Boolean isLastPage = false;
    private String param = "";
    // When true, the next category response or cache read replaces mAlvumList. When false, the new
    // items are appended to it.
    private Boolean isClear = defaultFlag;//是否清空列表，默认是
    // Page number for the guess-you-like list on the home page. It follows the same rules as
    // mPageNum, with isLastPages and isClears playing the parts of isLastPage and isClear.
    private int mPageNums = 1;//猜你喜欢页码
    private Boolean isLastPages = isLastPage;
    private Boolean isClears = defaultFlag;//是否清空猜你喜欢列表，默认是
    // Filled by the sticky MoonEventH5 subscriber. onResume starts a redirect from it, and the
    // AlbumDetailsBean and CheckPlayBean branches of onDataSucess finish the redirect by clearing
    // its redirect string or nulling the field.
    private JumpH5Page jumpH5Page;
    // Assumed online until a NetWorkStatusEvntBean arrives. Both loaders and both load-more
    // handlers read it to choose between network and cache.
    private Boolean netWorkStatus = defaultFlag;
    private HomePagePresenter mHomePresenter;
    //一级分类传递的值
    private int positions;

    public HomePageFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration comes before the arguments are read. EventBus hands stored sticky events,
        // such as JumpH5Page and NetWorkStatusEvntBean, to the subscribers as soon as registration
        // happens, so netWorkStatus is already current when onCreateView loads data. The
        // isRegistered guard avoids EventBus's error on a second registration.
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            positions = arguments.getInt("position");
            // For example, getFuYong(2, "15") gives positions 2 and categoryId "15", while
            // positions 0 leaves categoryId null.
            if (positions >= 1) {
                categoryId = arguments.getString("categoryId");
            }
        }
        noWebDisplayDBHelper = new NoWebDisplayDBHelper(getActivity());
        // The presenter receives the database helper, so the helper must exist first.
        mHomePresenter = new HomePagePresenter(this, noWebDisplayDBHelper);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent. A negative position matches neither branch, so
        // the method returns null.
        inflate = null;
        if (positions == 0) {
            inflate = inflater.inflate(R.layout.fragment_home_page, null);
            initView(inflate);
            loadDatas();
        }

        if (positions > 0) {
            inflate = inflater.inflate(R.layout.fragment_classified_curriculum, null);
            initViews(inflate);
            loadDatass();
        }
        return inflate;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only calls super; visibility changes do not trigger loading here.
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void MoonEventH5(JumpH5Page jumpH5Page) {
        this.jumpH5Page = jumpH5Page;
    }

    @Override
    public void onResume() {
        super.onResume();
        //跳转H5页面
        if (jumpH5Page != null && !TextUtils.isEmpty(jumpH5Page.getRedirect())) {

            if (jumpH5Page.getRedirect().equals("H5_PLAYER")) {
                mHomePresenter.getAlbumDetailsStart(jumpH5Page.getAlbumId());
            }
            if (jumpH5Page.getRedirect().equals("H5_DETAILS")) {
                mHomePresenter.getAlbumDetailsStart(jumpH5Page.getAlbumId());
            }
            // H5_HOT clears the redirect before starting the activity, so a later onResume does
            // not open the topic again.
            if (jumpH5Page.getRedirect().equals("H5_HOT")) {
                jumpH5Page.setRedirect("");
                Intent intent = new Intent(getActivity(), TopicofDetailsActivity.class);
                intent.putExtra("topicId", jumpH5Page.getTopicId());
                intent.putExtra("topicState", true);
                startActivity(intent);
            }
        }
        //校验用户ID是否过期
        String unionId = SspPrefUtils.getString("UnionId", "");
        String phoneNumber = SspPrefUtils.getString("phoneNumber", "");
        if (TextUtils.isEmpty(unionId) || TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show(getActivity(), "用户身份已过期，请重新登录");
            SspPrefUtils.setString("SSPUID", "");
            SspPrefUtils.setString("SSPTOKEN", "");
            SspPrefUtils.setString("phoneNumber", "");
            SspPrefUtils.setString("ALBUMID", "");
            SspPrefUtils.setString("HEADURL", "");
            SspPrefUtils.setString("UnionId", "");
            SspPrefUtils.setBoolean("ContinuedState", true);
            EventBus.getDefault().post(new IsPlayeBean(true));
            EventBus.getDefault().post(new IsFinishBean(true));
            startActivity(new Intent(getActivity(), SplashActivity.class));
            getActivity().finish();
        }

    }

    //绑定控件
    protected void initView(View inflates) {
        mHomeBanner = inflates.findViewById(R.id.home_banner);
        mHomeRecyc1 = inflates.findViewById(R.id.home_recyc1);
        mHomeRecyc2 = inflates.findViewById(R.id.home_recyc2);
        mHomeRecyc3 = inflates.findViewById(R.id.home_recyc3);
        mHomeRecyc4 = inflates.findViewById(R.id.home_recyc4);
        mHomtItemMianfei = inflates.findViewById(R.id.homt_item_mianfei);
        mHomeItemGengduo = inflates.findViewById(R.id.home_item_gengduo);
        mHomtItemPopular = inflates.findViewById(R.id.homt_item_Popular);
        mHomeItemGengduos = inflates.findViewById(R.id.home_item_gengduos);
        mHomtConversation = inflates.findViewById(R.id.homt_conversation);
        mHomeItemGengduoss = inflates.findViewById(R.id.home_item_gengduoss);
        mHomtIslike = inflates.findViewById(R.id.homt_islike);
        mHomeItemGengduosss = inflates.findViewById(R.id.home_item_gengduosss);
        mRefreshLayout = inflates.findViewById(R.id.refreshLayout);
        final TextView pull_text = inflates.findViewById(R.id.pull_text);
        plant_scroll = inflates.findViewById(R.id.plant_scroll);
        ImageView Roof_placement = inflates.findViewById(R.id.Roof_placement);
        banner_others1 = inflates.findViewById(R.id.banner_others1);
        // The guess-you-like "more" link starts hidden. A view with GONE visibility takes no
        // clicks.
        mHomeItemGengduosss.setVisibility(View.GONE);
        // Builds the carousel straight away only if banner data already exists, for example when
        // the view is recreated after an earlier response filled mBannerList.
        if (mBannerList.size() > 0) {
            banner();
        }
        //第一部分的适配器
        mHomeRecycAdapter = new HomeRecycAdapter(mFreeAdmissionList, getActivity());
        // RecyclerView throws if stable ids are switched on after the adapter has observers, so
        // this call must come before setAdapter.
        mHomeRecycAdapter.setHasStableIds(true);
        mHomeRecyc1.setHasFixedSize(true);
        // Keeps the nested list from taking focus on touch, which could otherwise make the
        // surrounding scroll view jump to it.
        mHomeRecyc1.setFocusableInTouchMode(false);
        mHomeRecyc1.setAdapter(mHomeRecycAdapter);
        // The free section uses a two-column grid; onDataSucess caps it at four items.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mHomeRecyc1.setLayoutManager(gridLayoutManager);
        //第二部分的适配器
        mHomePopularAdapter = new HomePopularAdapter(mPopularList, getActivity());
        GridLayoutManager gridLayoutManagers = new GridLayoutManager(getActivity(), 2);
        mHomePopularAdapter.setHasStableIds(true);
        mHomeRecyc2.setHasFixedSize(true);
        mHomeRecyc2.setFocusableInTouchMode(false);
        mHomeRecyc2.setAdapter(mHomePopularAdapter);
        mHomeRecyc2.setLayoutManager(gridLayoutManagers);
        //第三部分的适配器
        mHomeTopicAdapter = new HomeTopicAdapter(mTopicList, getActivity());
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(getActivity());
        // Topics scroll sideways in one row; unlike the other adapters, this one does not turn on
        // stable ids.
        linearlayoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHomeRecyc3.setHasFixedSize(true);
        mHomeRecyc3.setFocusableInTouchMode(false);
        mHomeRecyc3.setAdapter(mHomeTopicAdapter);
        mHomeRecyc3.setLayoutManager(linearlayoutmanager);
        //猜你喜欢适配器
        mHomeLikeAdapter = new HomeLikeAdapter(R.layout.item_home_like, mGuessYouLikeList, getActivity());
        mHomeLikeAdapter.setHasStableIds(true);
        mHomeRecyc4.setHasFixedSize(true);
        mHomeRecyc4.setFocusableInTouchMode(false);
        mHomeRecyc4.setAdapter(mHomeLikeAdapter);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity());
        mHomeRecyc4.setLayoutManager(mLayoutManager2);
        //上下刷新
        mRefreshLayout.setEnableRefresh(true);//启用刷新
        mRefreshLayout.setEnableLoadMore(true);//启用加载
        //滚动到顶部隐藏
        plant_scroll.setScrollListener(Roof_placement);
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down reloads every home section and restarts guess-you-like at page 1 in
                // replace mode. finishRefresh(2000) closes the header after a 2-second delay,
                // whether or not the responses have arrived.
                dialogState = false;
                isClears = true;
                mPageNums = 1;
                loadDatas();
                mRefreshLayout.finishRefresh(2000);
            }
        });
        mRefreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
                // The only callback here with a body: each footer drag frame shows a new string
                // from RandomUtils.randomStr() in pull_text.
                String text = RandomUtils.randomStr();
                pull_text.setText("" + text);
            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {


            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
        // 上拉加载
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Stops when the last page was reached, the list is empty, or the device is
                // offline. In those cases paging is reset to page 1 in replace mode, and the
                // footer closes after 1 second.
                if (isLastPages || (mGuessYouLikeList != null && mGuessYouLikeList.size() == 0) || !netWorkStatus) {
                    isClears = true;
                    mPageNums = 1;
                    ToastUtils.show(getActivity(), "底下没有更多内容了哦！");
                    mRefreshLayout.finishLoadMore(1000);

                } else {
                    // For example, from page 1 this requests page "2" with the same "6" that
                    // loadDatas sends. isClears false makes onDataSucess append the result.
                    isClears = false;
                    mPageNums += 1;
                    mHomePresenter.starts(mPageNums+"", "6");
                    mRefreshLayout.finishLoadMore(2000);
                }
            }
        });
        // The three custom adapters call back through their setGetItemChilk hooks, while the
        // BaseQuickAdapter uses the standard item-click listener.
        mHomeRecycAdapter.setGetItemChilk(this);
        mHomePopularAdapter.setGetItemChilk(this);
        mHomeTopicAdapter.setGetItemChilk(this);
        mHomeLikeAdapter.setOnItemClickListener(this);
        mHomeItemGengduo.setOnClickListener(this);
        mHomeItemGengduos.setOnClickListener(this);
        mHomeItemGengduoss.setOnClickListener(this);
        mHomeItemGengduosss.setOnClickListener(this);
        mHomeBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Opens the album details screen without extras and without posting a BriefBean.
                Intent intent = new Intent(getActivity(), HomeAlbumDetailsActivity.class);
                startActivity(intent);

            }
        });
    }

    //绑定控件的点击事件
    @Override
    public void onClick(View v) {
        // One MoreDistrictsActivity intent serves both "more" links. The title comes from the
        // section header text and attr tells the two sections apart ("2" for free, "1" for
        // popular). The other two cases open their own activities.
        Intent intent = new Intent(getActivity(), MoreDistrictsActivity.class);
        switch (v.getId()) {
            //免费专区跳转
            case R.id.home_item_gengduo:
                intent.putExtra("title", mHomtItemMianfei.getText().toString());
                intent.putExtra("attr", "2");
                startActivity(intent);
                break;
            //人气精品更多
            case R.id.home_item_gengduos:
                intent.putExtra("title", mHomtItemPopular.getText().toString());
                intent.putExtra("attr", "1");
                startActivity(intent);
                break;
            //课程精选,
            case R.id.home_item_gengduoss:
                Intent intent1 = new Intent(getActivity(), TopicofconversationActivity.class);
                startActivity(intent1);
                break;
            //猜你喜欢
            case R.id.home_item_gengduosss:
                Intent intent2 = new Intent(getActivity(), MoreLikeActivity.class);
                startActivity(intent2);
                break;
            default:
                break;


        }

    }

    //第一部分内容的点击事件
    @Override
    public void setItemChilk(int position, AlbumListByAttrInfo.DataBean.ListBean listBean) {
        // Before the details screen starts, a sticky BriefBean carries the introduce URL, album id
        // and teacher id, so that screen can pick them up when it registers. Numeric fields are
        // turned into strings by concatenating with "" before going into DetailsBean.
        EventBus.getDefault().postSticky(new BriefBean(listBean.getIntroduceUrl(), listBean.getId() + "", listBean.getTeacherId() + ""));
        DetailsBean detailsBean = new DetailsBean();
        detailsBean.setBrowsers(listBean.getBrowsers() + "");
        detailsBean.setChapters(listBean.getChapters() + "");
        detailsBean.setCoverUrl(listBean.getCoverUrl());
        detailsBean.setIntroduceUrl(listBean.getIntroduceUrl());
        detailsBean.setName(listBean.getName());
        detailsBean.setPrice(listBean.getPrice() + "");
        detailsBean.setSummary(listBean.getSummary());
        detailsBean.setTeacherId(listBean.getTeacherId() + "");
        detailsBean.setTeacherName(listBean.getTeacherName());
        Intent intent = new Intent(getActivity(), HomeAlbumDetailsActivity.class);
        intent.putExtra("Details", detailsBean);
        startActivity(intent);
    }

    //第二部分的点击事件
    @Override
    public void setPopularItemChilk(int position, PopularListByAttrInfo.DataBean.ListBean listBean) {
        // Same flow as the free-section click, using a popular-list item.
        EventBus.getDefault().postSticky(new BriefBean(listBean.getIntroduceUrl(), listBean.getId() + "", listBean.getTeacherId() + ""));
        Intent intent = new Intent(getActivity(), HomeAlbumDetailsActivity.class);
        DetailsBean detailsBean = new DetailsBean();
        detailsBean.setBrowsers(listBean.getBrowsers() + "");
        detailsBean.setChapters(listBean.getChapters() + "");
        detailsBean.setCoverUrl(listBean.getCoverUrl());
        detailsBean.setIntroduceUrl(listBean.getIntroduceUrl());
        detailsBean.setName(listBean.getName());
        detailsBean.setPrice(listBean.getPrice() + "");
        detailsBean.setSummary(listBean.getSummary());
        detailsBean.setTeacherId(listBean.getTeacherId() + "");
        detailsBean.setTeacherName(listBean.getTeacherName());
        intent.putExtra("Details", detailsBean);
        startActivity(intent);
    }

    //第三部分的点击事件
    @Override
    public void setTopicItemChilk(int position, TopicBeanList.DataBean.ListBean listBean) {
        //跳转话题详情Activity
        Intent intent = new Intent(getActivity(), TopicofDetailsActivity.class);
        // Topic details get the link, the id as a string, the image URL, the description and the
        // name, each under its own extra key; no BriefBean is posted.
        intent.putExtra("webview", listBean.getLink());
        intent.putExtra("typeId", listBean.getId() + "");
        intent.putExtra("hwurl", listBean.getUrl());//图片
        intent.putExtra("hwdescription", listBean.getDescription());//描述
        intent.putExtra("hwname", listBean.getName());//标题

        startActivity(intent);
    }

    //第四部分的点击事件
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // The position indexes mGuessYouLikeList directly; this works because it is the same list
        // the adapter displays.
        GuessYouLikeItBean.DataBean.ListBean listBean = mGuessYouLikeList.get(position);
        EventBus.getDefault().postSticky(new BriefBean(listBean.getIntroduceUrl(), listBean.getId() + "", listBean.getTeacherId() + ""));
        DetailsBean detailsBean = new DetailsBean();
        detailsBean.setBrowsers(listBean.getBrowsers() + "");
        detailsBean.setChapters(listBean.getChapters() + "");
        detailsBean.setCoverUrl(listBean.getCoverUrl());
        detailsBean.setIntroduceUrl(listBean.getIntroduceUrl());
        detailsBean.setName(listBean.getName());
        detailsBean.setPrice(listBean.getPrice() + "");
        detailsBean.setSummary(listBean.getSummary());
        detailsBean.setTeacherId(listBean.getTeacherId() + "");
        detailsBean.setTeacherName(listBean.getTeacherName());
        Intent intent = new Intent(getActivity(), HomeAlbumDetailsActivity.class);
        intent.putExtra("Details", detailsBean);
        startActivity(intent);

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean netWorkStatusEvntBean) {
        // Sticky, so a status posted before registration still sets the flag in onCreate.
        if (netWorkStatusEvntBean.getNetWorkStatus()) {
            netWorkStatus = true;
        } else {
            netWorkStatus = false;
        }
    }


    //一级分类的控件绑定
    protected void initViews(View inflate) {
        mHomeRecyc5 = inflate.findViewById(R.id.home_recyc5);
        //上下刷新
        mRefreshLayouts = inflate.findViewById(R.id.refreshLayout);
        final TextView pull_text = inflate.findViewById(R.id.pull_text);
        NScrollInterceptNScrollView nScrollView = inflate.findViewById(R.id.plant_scroll);
        ImageView Roof_placement = inflate.findViewById(R.id.Roof_placement);
        nScrollView.setScrollListener(Roof_placement);

        shuaxin = inflate.findViewById(R.id.shuaxin);
        dis_fragment_kong = inflate.findViewById(R.id.dis_fragment_kong);
        //推荐专辑的适配器
        mHomeRecommendRightAdapter = new HomeRecommendRightAdapter(mAlvumList, getActivity());
        mHomeRecommendRightAdapter.setHasStableIds(true);
        mHomeRecyc5.setHasFixedSize(true);
        mHomeRecyc5.setFocusableInTouchMode(false);
        mHomeRecyc5.setAdapter(mHomeRecommendRightAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mHomeRecyc5.setLayoutManager(gridLayoutManager);
        shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads with the current page and clear settings.
                loadDatass();
            }
        });
        //上下刷新
        mRefreshLayouts.setEnableRefresh(true);//启用刷新
        mRefreshLayouts.setEnableLoadMore(true);//启用加载
        //下拉刷新
        mRefreshLayouts.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isClear = true;
                // The grid is emptied and redrawn before the request, so old albums vanish at
                // once. Paging then restarts at page 1 in replace mode.
                mAlvumList.clear();
                mHomeRecommendRightAdapter.notifyDataSetChanged();
                mPageNum = 1;
                dialogState = false;
                loadDatass();
                mRefreshLayouts.finishRefresh(2000);
            }
        });
        mRefreshLayouts.setOnMultiPurposeListener(new OnMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            //刷新时触发这里
            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
                String text = RandomUtils.randomStr();
                pull_text.setText("" + text);
            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            //点击加载的时候触发这里
            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {


            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
        // 上拉加载
        mRefreshLayouts.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Same stop rules as the home load-more handler. For example, on page 3 with more
                // to come, mPageNum becomes 4 and loadDatass requests "4" with size "10" in append
                // mode.
                if (isLastPage || (mAlvumList != null && mAlvumList.size() == 0) || !netWorkStatus) {
                    isClear = true;
                    mPageNum = 1;
                    ToastUtils.show(getActivity(), "底下没有更多内容了哦！");
                    mRefreshLayouts.finishLoadMore(1000);

                } else {
                    isClear = false;
                    mPageNum += 1;
                    loadDatass();
                    mRefreshLayouts.finishLoadMore(2000);
                }
            }
        });
        mHomeRecommendRightAdapter.setGetItemChilk(this);

    }

    @Override
    public void setrecommendItemChilk(int position, AlbumListByCategory.DataBean.ListBean listBean) {
        // Same details flow as the home sections, using a category album item.
        EventBus.getDefault().postSticky(new BriefBean(listBean.getIntroduceUrl(), listBean.getId() + "", listBean.getTeacherId() + ""));
        DetailsBean detailsBean = new DetailsBean();
        detailsBean.setBrowsers(listBean.getBrowsers() + "");
        detailsBean.setChapters(listBean.getChapters() + "");
        detailsBean.setCoverUrl(listBean.getCoverUrl());
        detailsBean.setIntroduceUrl(listBean.getIntroduceUrl());
        detailsBean.setName(listBean.getName());
        detailsBean.setPrice(listBean.getPrice() + "");
        detailsBean.setSummary(listBean.getSummary());
        detailsBean.setTeacherId(listBean.getTeacherId() + "");
        detailsBean.setTeacherName(listBean.getTeacherName());
        Intent intent = new Intent(getActivity(), HomeAlbumDetailsActivity.class);
        intent.putExtra("Details", detailsBean);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInfo event) {
        // Keeps the most recent position sent in an EventInfo.
        position = event.getPosition();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no events reach the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMoonEvent(EventStateInfo info) {
    }

    public void loadDatas() {
        if (dialogState) {
            dialogState = false;
        }
        // Online, five requests go out: the banner, the two attribute lists, the topics and
        // guess-you-like page 1. Offline, the cache is read only when the free list is empty, so
        // data already on screen is not replaced.
        if (netWorkStatus) {
            mHomePresenter.bnnerStart("banner_android");
            mHomePresenter.start("1", "N", "1", "10");
            mHomePresenter.start("2", "N", "1", "10");
            mHomePresenter.topicStatr("", "partake", 1);
            mHomePresenter.starts("1", "6");
            // Clears categoryId so the home instance never loads category albums through
            // loadDatass.
            categoryId = "";
        } else {
            if (mFreeAdmissionList.size() > 0) {

            } else {
//添加缓存数据
                noWebAdd();
            }

        }
    }

    //添加缓存数据
    private void noWebAdd() {
        // Each cached section is stored as JSON under a fixed key and parsed with Gson into the
        // same bean type the network returns. The banner is rebuilt as soon as its data is read,
        // and the four list adapters are notified once at the end.
        Gson gson = new Gson();
        NoWebDisplayBean query = NoWebDisplayContact.query(noWebDisplayDBHelper, "Banner", "");
        if (!TextUtils.isEmpty(query.getContent())) {
            HomeBnnerBean fromJson = gson.fromJson(query.getContent(), HomeBnnerBean.class);
            mBannerList.clear();
            mBannerList.addAll(fromJson.getData());
            if (mBannerList != null && mBannerList.size() > 0) {
                banner();
            }
        }
        NoWebDisplayBean query1 = NoWebDisplayContact.query(noWebDisplayDBHelper, "FreeAdmissionSpecialArea", "");
        if (query1 != null && !TextUtils.isEmpty(query1.getContent())) {
            AlbumListByAttrInfo albumListByAttrInfo = gson.fromJson(query1.getContent(), AlbumListByAttrInfo.class);
            mFreeAdmissionList.clear();
            // Unlike the network path, the cached free list is not cut to four items.
            mFreeAdmissionList.addAll(albumListByAttrInfo.getData().getList());

        }
        NoWebDisplayBean pop = NoWebDisplayContact.query(noWebDisplayDBHelper, "PopularBoutique", "");
        if (pop != null && !TextUtils.isEmpty(pop.getContent())) {
            PopularListByAttrInfo popular = gson.fromJson(pop.getContent(), PopularListByAttrInfo.class);
            mPopularList.clear();
            mPopularList.addAll(popular.getData().getList());
        }
        NoWebDisplayBean topiclist = NoWebDisplayContact.query(noWebDisplayDBHelper, "PopularTopic", "");
        if (pop != null && !TextUtils.isEmpty(topiclist.getContent())) {
            TopicBeanList topic = gson.fromJson(topiclist.getContent(), TopicBeanList.class);
            mTopicList.clear();
            mTopicList.addAll(topic.getData().getList());
        }
        NoWebDisplayBean query2 = NoWebDisplayContact.query(noWebDisplayDBHelper, "GuessYouLike", "");
        GuessYouLikeItBean itBean = gson.fromJson(query2.getContent(), GuessYouLikeItBean.class);
        if (query2 != null && !TextUtils.isEmpty(query2.getContent())) {
            mGuessYouLikeList.clear();
            mGuessYouLikeList.addAll(itBean.getData().getList());
        }
        mHomeRecycAdapter.notifyDataSetChanged();
        mHomePopularAdapter.notifyDataSetChanged();
        mHomeTopicAdapter.notifyDataSetChanged();
        mHomeLikeAdapter.notifyDataSetChanged();


    }

    public void loadDatass() {
        // A category request goes out only when categoryId is non-empty. Offline, the cached page
        // is read instead, and the same isClear rule decides whether it replaces the list or adds
        // to it.
        if (!TextUtils.isEmpty(categoryId)) {
            if (netWorkStatus) {
                mHomePresenter.albumStart(categoryId, mPageNum + "", "10", "Y");
            } else {
                noWebAdds();
            }
        }
        // For example, offline in category 2 with an empty list, the retry button shows and the
        // empty view hides. Online with an empty list, only the retry button is hidden, and the
        // AlbumListByCategory response later decides whether the empty view shows.
        if (!netWorkStatus) {
            if (positions > 0 && mAlvumList.size() == 0) {
                shuaxin.setVisibility(View.VISIBLE);
                dis_fragment_kong.setVisibility(View.GONE);
            } else {
                shuaxin.setVisibility(View.GONE);
                dis_fragment_kong.setVisibility(View.GONE);
            }
        } else {
            if (positions > 0 && mAlvumList.size() == 0) {
                shuaxin.setVisibility(View.GONE);
            } else {
                dis_fragment_kong.setVisibility(View.GONE);
                shuaxin.setVisibility(View.GONE);
            }
        }

    }

    private void noWebAdds() {
        // Cached category pages are looked up by categoryId; isLastPage is not updated from the
        // cache.
        NoWebDisplayBean classificationCruiculum = NoWebDisplayContact.classificationQuery(noWebDisplayDBHelper, "classification", categoryId);
        Gson gson = new Gson();
        if (classificationCruiculum != null && !TextUtils.isEmpty(classificationCruiculum.getContent())) {
            AlbumListByCategory albumListByCategory = gson.fromJson(classificationCruiculum.getContent(), AlbumListByCategory.class);
            if (isClear) {
                mAlvumList.clear();
            }
            mAlvumList.addAll(albumListByCategory.getData().getList());
            mHomeRecommendRightAdapter.notifyDataSetChanged();
        }

    }

    public void banner() {

        // Builds a new adapter on each call, so a new banner response replaces the carousel
        // contents.
        BannerAdapter bannerAdapter = new BannerAdapter(mBannerList, getActivity());
        //设置ViewPager的剪切子View为false
        banner_others1.getViewPager().setClipChildren(false);
        //设置ViewPager两边的缩进
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) banner_others1.getViewPager().
                getLayoutParams();
        layoutParams.setMargins(Utils.dp2px(getActivity(), 15), 0
                , Utils.dp2px(getActivity(), 15), 0);
        banner_others1.getViewPager().setLayoutParams(layoutParams);
        // 30dp between pages, three pages kept off screen, and automatic paging every 6000 ms.
        banner_others1.setPageMargin(Utils.dp2px(getActivity(), 30))
                .setOffscreenPageLimit(3).setLoopInterval(6000).setAdapter(bannerAdapter);
        bannerAdapter.setOnBannerClickListener(new BannerAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                // A banner with an empty link takes no action when tapped; other banners open
                // their link in BannerWebActivity under the "webview" extra.
                if (!TextUtils.isEmpty(mBannerList.get(position).getLink())) {
                    Intent intent = new Intent(getActivity(), BannerWebActivity.class);
                    intent.putExtra("webview", mBannerList.get(position).getLink());
                    startActivity(intent);
                }

            }
        });
    }


    // Factory for both modes. categoryId is always stored but only read when position is at least
    // 1; for example, getFuYong(0, "7") still builds the home page.
    public static Fragment getFuYong(int position, String categoryId) {
        Fragment fragment = new HomePageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("categoryId", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // Replaces the presenter only when the current field is a Contract.BasePresenter, a test a
        // null field (before onCreate) fails. The argument is cast to HomePagePresenter.
        if (mHomePresenter instanceof Contract.BasePresenter) {
            this.mHomePresenter = (HomePagePresenter) presenter;
        }

    }

    @Override
    public void onDataSucess(Object object) {

        // Each instanceof block is independent, so a single callback serves every request type the
        // presenter issues.
        if (object instanceof AlbumListByAttrInfo) {
            AlbumListByAttrInfo bnnerBean = (AlbumListByAttrInfo) object;
            mFreeAdmissionList.clear();
            // Shows at most four items. For example, a list of 7 keeps items 0 to 3 and a list of
            // 3 keeps all three. A null or empty list leaves the section empty after the clear.
            if (bnnerBean.getData().getList() != null && bnnerBean.getData().getList().size() > 0) {
                if (bnnerBean.getData().getList().size() >= 4) {
                    for (int i = 0; i < 4; i++) {
                        mFreeAdmissionList.add(bnnerBean.getData().getList().get(i));
                    }
                } else if (bnnerBean.getData().getList().size() <= 3) {
                    for (int i = 0; i < bnnerBean.getData().getList().size(); i++) {
                        mFreeAdmissionList.add(bnnerBean.getData().getList().get(i));
                    }
                }
            }
            mHomeRecycAdapter.notifyDataSetChanged();
        }
        if (object instanceof PopularListByAttrInfo) {
            PopularListByAttrInfo bnnerBean = (PopularListByAttrInfo) object;
            mPopularList.clear();
            if (bnnerBean.getData().getList() != null && bnnerBean.getData().getList().size() > 0) {
                if (bnnerBean.getData().getList().size() >= 4) {
                    for (int i = 0; i < 4; i++) {
                        mPopularList.add(bnnerBean.getData().getList().get(i));
                    }
                } else if (bnnerBean.getData().getList().size() <= 3) {
                    for (int i = 0; i < bnnerBean.getData().getList().size(); i++) {
                        mPopularList.add(bnnerBean.getData().getList().get(i));
                    }
                }
            }
            mHomePopularAdapter.notifyDataSetChanged();
        }
        if (object instanceof TopicBeanList) {
            TopicBeanList topicBeanList = (TopicBeanList) object;
            // Topics are not capped; the whole returned list replaces the old one.
            mTopicList.clear();
            mTopicList.addAll(topicBeanList.getData().getList());
            mHomeTopicAdapter.notifyDataSetChanged();
        }
        if (object instanceof GuessYouLikeItBean) {
            GuessYouLikeItBean guessYouLikeItBean = (GuessYouLikeItBean) object;
            // Records whether this is the last page before adding the items. isClears decides
            // between replacing the list (refresh, first page) and appending to it (load-more).
            isLastPages = guessYouLikeItBean.getData().isIsLastPage();
            if (isClears) {
                mGuessYouLikeList.clear();
            }
            mGuessYouLikeList.addAll(guessYouLikeItBean.getData().getList());
            mHomeLikeAdapter.notifyDataSetChanged();
        }
        if (object instanceof HomeBnnerBean) {
            HomeBnnerBean homeBnnerBean = (HomeBnnerBean) object;
            // Code 200 replaces the banner list and rebuilds the carousel. Code 400 or 600
            // finishes the host activity, and any other code leaves the banner as it was.
            if (homeBnnerBean.getCode() == 200) {
                mBannerList.clear();
                mBannerList.addAll(homeBnnerBean.getData());
                banner();
            } else if (homeBnnerBean.getCode() == 400 || homeBnnerBean.getCode() == 600) {
                getActivity().finish();
            }
        }
        //追加分类专辑的数据
        if (object instanceof AlbumListByCategory) {
            AlbumListByCategory albumListByCategory = (AlbumListByCategory) object;
            // The end-of-list flag comes from each response. isClear chooses between replacing the
            // list and adding the new page to it.
            isLastPage = albumListByCategory.getData().isIsLastPage();
            if (isClear) {
                mAlvumList.clear();
            }
            if (albumListByCategory.getData().getList() != null && albumListByCategory.getData().getList().size() > 0) {
                mAlvumList.addAll(albumListByCategory.getData().getList());
            }
            // shuaxin is null in home mode, so the visibility update runs only in category mode.
            // There, an empty result shows the empty view and hides retry.
            if (shuaxin != null) {
                if (mAlvumList.size() > 0) {
                    dis_fragment_kong.setVisibility(View.GONE);
                    shuaxin.setVisibility(View.GONE);
                } else {
                    dis_fragment_kong.setVisibility(View.VISIBLE);
                    shuaxin.setVisibility(View.GONE);
                }

            }
            mHomeRecommendRightAdapter.notifyDataSetChanged();
        }
        // Reached only through the H5_PLAYER chain: onResume asks for details, then the
        // AlbumDetailsBean branch calls checkPlayStart. jumpH5Page is nulled on both paths, so
        // onResume does not repeat the redirect.
        if (object instanceof CheckPlayBean) {
            CheckPlayBean checkPlayBean = (CheckPlayBean) object;
            // "Y" stores the album id and cover URL and opens the player with the page's src. Any
            // other value opens the album details through a sticky BriefBean.
            if (!TextUtils.isEmpty(checkPlayBean.getData()) && checkPlayBean.getData().equals("Y")) {
                // 可以播放，进入播放页面
                SspPrefUtils.setString("ALBUMID", jumpH5Page.getAlbumId() + "");
                SspPrefUtils.setString("HEADURL", jumpH5Page.getImgUrl());
                Intent intent = new Intent(getActivity(), MusicPlayNewEditionActivity.class);
                intent.putExtra("url", jumpH5Page.getSrc());
                startActivity(intent);
                jumpH5Page = null;
            } else {
                //跳转到课程详情
                EventBus.getDefault().postSticky(new BriefBean("", "" + jumpH5Page.getAlbumId(), "" + jumpH5Page.getTeacherId()));
                Intent intent = new Intent(getActivity(), HomeAlbumDetailsActivity.class);
                startActivity(intent);
                jumpH5Page = null;
            }
        }
        if (object instanceof AlbumDetailsBean) {
            AlbumDetailsBean albumDetailsBean = (AlbumDetailsBean) object;
            if (albumDetailsBean == null) {
                ToastUtils.show(getActivity(), "该课程已下架");
            } else {
                // A status of "Y" continues the redirect. Another status sends the user to
                // MyBuyCourse when browserBuy is "Y", and otherwise shows the unavailable-course
                // toast, as does an empty status.
                if (!TextUtils.isEmpty(albumDetailsBean.getData().getStatus())) {
                    if (albumDetailsBean.getData().getStatus().equals("Y")) {
                        // H5_PLAYER checks playback first and H5_DETAILS opens details directly.
                        // Each clears the redirect before acting, so the second check cannot also
                        // match.
                        if (jumpH5Page.getRedirect().equals("H5_PLAYER")) {
                            jumpH5Page.setRedirect("");
                            mHomePresenter.checkPlayStart(jumpH5Page.getAlbumId());
                        }
                        if (jumpH5Page.getRedirect().equals("H5_DETAILS")) {
                            jumpH5Page.setRedirect("");
                            EventBus.getDefault().postSticky(new BriefBean("", "" + jumpH5Page.getAlbumId(), "" + jumpH5Page.getTeacherId()));
                            startActivity(new Intent(getActivity(), HomeAlbumDetailsActivity.class));
                        }
                    } else {
                        if (!TextUtils.isEmpty(albumDetailsBean.getData().getBrowserBuy()) && albumDetailsBean.getData().getBrowserBuy().equals("Y")) {
                            jumpH5Page.setRedirect("");
                            Intent intent = new Intent(getActivity(), MyBuyCourse.class);
                            getActivity().startActivity(intent);
                        } else {
                            ToastUtils.show(getActivity(), "该课程已下架");
                        }

                    }
                } else {
                    ToastUtils.show(getActivity(), "该课程已下架");
                }
            }
            // The redirect is cleared in every case, so the next onResume does not ask for the
            // same album again.
            jumpH5Page.setRedirect("");

        }

    }

    @Override
    public void onDataFaile(Object object) {
        // Failures are only logged; the lists and visibility states are left as they were.
        SspLogUtils.e("饕餮", "网络请求失败:" + object.toString());

    }

    @Override
    public void onComplete() {
        // Logs each finished request; no view state changes here.
        SspLogUtils.e("饕餮", "网络请求成功");

    }

    // Returns the same home layout id that onCreateView inflates when positions is 0.
    protected int getFrgamentLayoutId() {
        return R.layout.fragment_home_page;
    }

    // Empty; views are bound by initView and initViews.
    protected void initViewss(View rootView) {

    }

    // Empty; loading goes through loadDatas and loadDatass.
    protected void loadData() {

    }
}
