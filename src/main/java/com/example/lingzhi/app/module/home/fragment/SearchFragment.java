/*
 * Shows search results for the keyword passed in the "searchdata" argument as three rows: a
 * horizontal category row, a horizontal filter row (热度, 发布时间, 付费, 免费) and a vertical, paged album
 * list. Every request goes through kechengrequest, which sends zonghename, buxian,
 * simpleStringBiaoji, kechpage, a page size of 10 and titlename to the presenter. Replies arrive
 * in onDataSucess, which appends albums to the shared list and refills categoryResponse. Tapping a
 * category or filter calls handeleqingqiu, which clears the list, goes back to page 1, requests
 * again and installs a new list adapter. EventBus events bring network status and new search
 * keywords, and a floating mini-player bar is rebuilt from saved preferences on each resume.
 */
package com.example.lingzhi.app.module.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.home.activity.MusicPlayNewEditionActivity;
import com.example.lingzhi.app.module.home.activity.SearchListtActivity;
import com.example.lingzhi.app.module.home.adapter.SearchFragmentAdpater;
import com.example.lingzhi.app.module.home.adapter.SearchPagerBuXianAdpater;
import com.example.lingzhi.app.module.home.adapter.SimpleCardQuanBuAdpater;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.baen.FmpagerBean;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.home.baen.SimpleCardOrBean;
import com.example.lingzhi.app.module.home.presenter.SearchFragmentPresenter;
import com.example.lingzhi.app.module.service.MediaService;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.AnimationUtil;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter reports back through onDataSucess, onDataFaile and onComplete, and the fragment
 * handles taps on the network refresh image itself.
 */
public class SearchFragment extends Fragment implements Contract.BaseView, View.OnClickListener {
    private View view;
    private RecyclerView quanbu_list_search, buxian_list_search, list_recycler_list;
    SearchPagerBuXianAdpater searchPagerBuXianAdpater;
    SimpleCardQuanBuAdpater simpleCardQuanBuAdpater;
    private SearchFragmentAdpater searchFragmentAdpater;
    SearchFragmentPresenter searchFragmentPresenter;
    /**
     * Holds the four filter entries built by buxian(); the selection is kept in each bean's
     * checked flag, and index 0 is the default.
     */
    List<FmpagerBean> listbuxian;
    SmartRefreshLayout simple_card_list_smartrefreshlayout;
    private MyDialog dialog;
    /**
     * Tracks whether the mini-player bar is currently shown, so the scroll listener animates only
     * when the state actually changes.
     */
    private boolean isShow = true;
    /**
     * While false, the scroll listener leaves the bar alone; it becomes false when no saved track
     * exists or the user taps close.
     */
    private Boolean isColse = true;
    private LinearLayout mSuspenionPalyLinear;
    private CustomRoundAngleImageView mSuspensionImg;
    private TextView mSuspensionTitle, mSuspensionDuration;
    private ImageView mSuspensionPlay, mSuspensionClose;
    /**
     * Category name sent with each request; it starts as "全部" and becomes the name of the tapped
     * category.
     */
    private String zonghename = "全部";
    private List<SimpleCardOrBean.DataBean.CategoryResponseBean> categoryResponse = new ArrayList<>();
    private List<SimpleCardOrBean.DataBean.AlbumResponseBean.ListBean> list = new ArrayList<>();
    private NestedScrollView brief_scroll;
    /**
     * Sort key, either "pinup" or "newest"; it is cleared to "" when a price filter is chosen, so
     * sort and price filter are never sent together from a filter tap.
     */
    private String titlename = "pinup";
    /**
     * Price filter, either "charge", "free" or "" for none.
     */
    private String buxian = "";
    /**
     * One-based page number. Load-more increments it, a failure decrements it when above 1, and
     * every new query resets it to 1.
     */
    private int kechpage = 1;
    int listbiaoji = 1;
    private ImageView searchkong, shuaxinwangluo;
    /**
     * Message value from the KeCheng event; only the value 1, together with a non-empty keyword,
     * starts a search.
     */
    private int simplefragmentbiaoji;
    private String simpleStringBiaoji;
    private LinearLayout include;
    /**
     * Last network status taken from the sticky event; it gates both new-search events and the
     * refresh image.
     */
    private boolean wangluobiaoji = false;
    /**
     * Set once initSuspenion registers a progress callback, so onPause replaces that callback only
     * once per resume.
     */
    private boolean playPositionSet = false;


    public SearchFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.course_searcch_fragment, container, false);

        // The fragment must be created with an arguments Bundle; if "searchdata" is absent or
        // empty, simpleStringBiaoji keeps its previous value (null at first).
        String searchdata = getArguments().getString("searchdata");
        if (!TextUtils.isEmpty(searchdata)) {
            simpleStringBiaoji = searchdata;
        }
        // The presenter must exist before kechengrequest runs below.
        searchFragmentPresenter = new SearchFragmentPresenter(this);
        include = view.findViewById(R.id.include);
        shuaxinwangluo = view.findViewById(R.id.shuaxinwangluo);
        shuaxinwangluo.setOnClickListener(this);
        mSuspensionClose = view.findViewById(R.id.suspension_Close);
        mSuspensionImg = view.findViewById(R.id.suspension_img);
        mSuspensionTitle = view.findViewById(R.id.suspension_title);
        mSuspensionDuration = view.findViewById(R.id.suspension_Duration);
        mSuspensionPlay = view.findViewById(R.id.suspension_play);
        mSuspenionPalyLinear = view.findViewById(R.id.suspenion_paly_linear);
        quanbu_list_search = view.findViewById(R.id.quanbu_list_search);
        buxian_list_search = view.findViewById(R.id.buxian_list_search);
        brief_scroll = view.findViewById(R.id.brief_scroll);
        searchkong = view.findViewById(R.id.searchkong);
        list_recycler_list = view.findViewById(R.id.list_recycler_list);
        simple_card_list_smartrefreshlayout = view.findViewById(R.id.simple_card_list_smartrefreshlayout);
        // Pull-to-refresh is off; only load-more at the bottom of the list is used.
        simple_card_list_smartrefreshlayout.setEnableRefresh(false);
        simple_card_list_smartrefreshlayout.setEnableLoadMore(true);
        // All three adapters are bound to the shared lists before the first request, so
        // onDataSucess can notify them.
        quanbulist();
        buxianlist();
        listlist();
        // The first request uses the defaults: "全部", no price filter, the keyword, page 1 and sort
        // "pinup".
        kechengrequest();
        brief_scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A positive delta means the content scrolls down, which hides the bar; a negative
                // delta shows it again. For example, scrollY 300 with oldScrollY 280 gives 20,
                // which hides the bar.
                if (isColse) {
                    if (scrollY - oldScrollY > 0 && isShow) {
                        isShow = false;
                        mSuspenionPalyLinear.setAnimation(AnimationUtil.moveToViewBottom());
                        mSuspenionPalyLinear.setVisibility(View.GONE);
                    } else if (scrollY - oldScrollY < 0 && !isShow) {
                        mSuspenionPalyLinear.setAnimation(AnimationUtil.moveToViewLocation());
                        mSuspenionPalyLinear.setVisibility(View.VISIBLE);
                        isShow = true;
                    }
                }

            }
        });
        // The guard prevents double registration when the view is recreated while this fragment
        // instance survives.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }


    /**
     * Builds the horizontal category row over categoryResponse. A tap resets the sort to "pinup",
     * clears the price filter and reselects filter 0 before reloading under the new category.
     */
    private void quanbulist() {
        LinearLayoutManager quanbu = new LinearLayoutManager(getActivity());
        quanbu_list_search.setLayoutManager(quanbu);
        quanbu.setOrientation(LinearLayoutManager.HORIZONTAL);
        simpleCardQuanBuAdpater = new SimpleCardQuanBuAdpater(R.layout.searchpager_adpater, categoryResponse);
        quanbu_list_search.setAdapter(simpleCardQuanBuAdpater);
        simpleCardQuanBuAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                buxian = "";
                titlename = "pinup";
                changeItemSelectbuxian(0);
                network();
                // The name must be stored before handeleqingqiu so the request carries the new
                // category.
                String name = categoryResponse.get(position).getCategoryName();
                zonghename = name;
                handeleqingqiu();
                changeItemquanbu(position);
            }
        });
    }

    /**
     * listbuxian must be filled first, because the adapter is built over it and index 0 is then
     * marked as selected.
     */
    private void buxianlist() {
        buxian();
        LinearLayoutManager buxianManager = new LinearLayoutManager(getActivity());
        buxian_list_search.setLayoutManager(buxianManager);
        buxianManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        searchPagerBuXianAdpater = new SearchPagerBuXianAdpater(R.layout.searchpager_adpater, listbuxian);
        buxian_list_search.setAdapter(searchPagerBuXianAdpater);
        changeItemSelectbuxian(0);

        searchPagerBuXianAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Shows the loading dialog; it is dismissed in onDataFaile or onComplete.
                network();
                String name = listbuxian.get(position).getName();
                // Matches on the label text. Sort options clear buxian and price options clear
                // titlename, so tapping "付费" sends buxian "charge" with titlename "".
                if (!TextUtils.isEmpty(name)) {
                    if (name.equals("热度")) {
                        titlename = "pinup";
                        buxian = "";
                        handeleqingqiu();
                    } else if (name.equals("发布时间")) {
                        titlename = "newest";
                        buxian = "";
                        handeleqingqiu();


                    } else if (name.equals("付费")) {
                        buxian = "charge";
                        titlename = "";
                        handeleqingqiu();

                    } else if (name.equals("免费")) {
                        buxian = "free";
                        titlename = "";
                        handeleqingqiu();
                    }
                }
                // The selection mark moves even if the label matched none of the four cases.
                changeItemSelectbuxian(position);


            }
        });
    }

    /**
     * Single selection: every flag is cleared, then one is set. positon must be within 0 to 3,
     * otherwise get throws.
     */
    public void changeItemSelectbuxian(int positon) {
        for (int i = 0; i < listbuxian.size(); i++) {
            listbuxian.get(i).setChecked(false);
        }
        listbuxian.get(positon).setChecked(true);
        searchPagerBuXianAdpater.notifyDataSetChanged();
    }

    /**
     * The insertion order fixes the positions, so index 0 ("热度") matches the default sort "pinup".
     */
    private void buxian() {
        listbuxian = new ArrayList<>();
        listbuxian.add(new FmpagerBean("热度"));
        listbuxian.add(new FmpagerBean("发布时间"));
        listbuxian.add(new FmpagerBean("付费"));
        listbuxian.add(new FmpagerBean("免费"));
    }


    /**
     * Builds the vertical album list over this.list and wires load-more to request the next page.
     */
    private void listlist() {
        LinearLayoutManager list = new LinearLayoutManager(getActivity());
        list_recycler_list.setLayoutManager(list);
        list.setOrientation(LinearLayoutManager.VERTICAL);
        searchFragmentAdpater = new SearchFragmentAdpater(R.layout.simple_card_or_adpater, this.list, simpleStringBiaoji);
        list_recycler_list.setAdapter(searchFragmentAdpater);
        simple_card_list_smartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is incremented before the request, so after page 1 the next call asks
                // for page 2, and its items are appended in onDataSucess.
                kechpage++;
                kechengrequest();
                simple_card_list_smartrefreshlayout.finishLoadMore(true);
            }
        });


    }


    /**
     * Same single-selection rule for categories; positon must exist in categoryResponse.
     */
    public void changeItemquanbu(int positon) {
        for (int i = 0; i < categoryResponse.size(); i++) {
            categoryResponse.get(i).setChecked(false);
        }
        categoryResponse.get(positon).setChecked(true);
        simpleCardQuanBuAdpater.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bar is rebuilt on every resume, so it reflects playback that changed on other
        // screens.
        initSuspenion();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Replaces the progress callback with a no-op, so the service stops writing into this
        // fragment's duration text while it is paused.
        if (playPositionSet) {
            playPositionSet = false;
            MyApplication.getmMusicControllerService().getInstance().setGetPlayPosition(new MediaService.getPlayPosition() {
                @Override
                public void setPlayPosition(long currentDuration, long totalDuration) {
                }
            });
        }
    }


    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (searchFragmentPresenter instanceof Contract.BasePresenter) {
            searchFragmentPresenter = (SearchFragmentPresenter) presenter;
        }

    }

    @Override
    public void onDataSucess(Object data) {

        // Only SimpleCardOrBean replies are handled; any other type is ignored.
        if (data instanceof SimpleCardOrBean) {
            SimpleCardOrBean simpleCardOrBean = (SimpleCardOrBean) data;
            if (simpleCardOrBean.getCode() == 200) {
                // Albums are appended, not replaced, so load-more pages accumulate: 10 items on
                // page 1 plus 7 on page 2 gives 17. New queries clear the list beforehand.
                if (simpleCardOrBean.getData().getAlbumResponse().getList().size() > 0) {
                    list.addAll(simpleCardOrBean.getData().getAlbumResponse().getList());
                }
                // A non-empty category list replaces the old one and reselects index 0. An empty
                // one keeps the categories already shown, and the empty image appears only when
                // none were ever loaded.
                if (simpleCardOrBean.getData().getCategoryResponse().size() >= 1) {
                    searchFragmentPresenter.search(simpleStringBiaoji);
                    quanbu_list_search.setVisibility(View.VISIBLE);
                    buxian_list_search.setVisibility(View.VISIBLE);
                    searchkong.setVisibility(View.GONE);
                    categoryResponse.clear();
                    categoryResponse.addAll(simpleCardOrBean.getData().getCategoryResponse());
                    listbiaoji = 0;
                    changeItemquanbu(0);
                } else {
                    if (categoryResponse.size() >= 1) {
                        searchFragmentPresenter.search(simpleStringBiaoji);
                        quanbu_list_search.setVisibility(View.VISIBLE);
                        buxian_list_search.setVisibility(View.VISIBLE);
                        searchkong.setVisibility(View.GONE);
                    } else {

                        quanbu_list_search.setVisibility(View.GONE);
                        buxian_list_search.setVisibility(View.GONE);
                        searchkong.setVisibility(View.VISIBLE);
                    }
                }


                // The listener is set again on each success, because new queries install a new
                // adapter. It reads the album from list by position.
                searchFragmentAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        SimpleCardOrBean.DataBean.AlbumResponseBean.ListBean listBean = list.get(position);
                        // Posted as a sticky event before the activity starts, so the details
                        // activity can receive it once it registers.
                        EventBus.getDefault().postSticky(new BriefBean(listBean.getIntroduceUrl(), listBean.getId() + "", listBean.getTeacherId() + ""));
                        Intent intent = new Intent(getActivity(), HomeAlbumDetailsActivity.class);
                        getActivity().startActivity(intent);
                    }
                });
                searchFragmentAdpater.notifyDataSetChanged();
            } else if (simpleCardOrBean.getCode() == 400 || simpleCardOrBean.getCode() == 600) {
                getActivity().finish();
            } else if (simpleCardOrBean.getCode() == 500) {
                buxian = "";
                titlename = "pinup";
                buxian_list_search.setVisibility(View.GONE);
                quanbu_list_search.setVisibility(View.GONE);
                searchkong.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    public void onDataFaile(Object data) {
        // Rolls back the page so the next load-more asks for the same page again: a failed page 3
        // returns kechpage to 2, and the next load-more asks for 3.
        if (kechpage > 1) kechpage--;
        if (dialog != null) {
            // Dismissed through the static MyDialog.dismisss; the field is only checked to see
            // whether a dialog was ever shown.
            MyDialog.dismisss();
        }
    }

    @Override
    public void onComplete() {
        if (dialog != null) {
            MyDialog.dismisss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView and stops both event subscriptions.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles a new search from the host activity only while the network flag is true. It resets
     * the category, sort, filter and both lists before deciding whether to request.
     */
    @Subscribe
    public void simpleFragment(SearchListtActivity.KeCheng simpleCardBean) {
        if (wangluobiaoji) {
            include.setVisibility(View.GONE);
            changeItemSelectbuxian(0);
            titlename = "pinup";
            buxian = "";
            zonghename = "全部";
            int message = simpleCardBean.getMessage();
            String sousuomingzi = simpleCardBean.getSousuomingzi();
            simplefragmentbiaoji = message;
            simpleStringBiaoji = sousuomingzi;
            listbiaoji = 1;
            categoryResponse.clear();
            list.clear();
            simpleCardQuanBuAdpater.notifyDataSetChanged();
            searchFragmentAdpater.notifyDataSetChanged();
            // Only message 1 with a non-empty keyword starts a page-1 request with a fresh
            // adapter; otherwise both rows are hidden and the empty image is shown.
            if (simplefragmentbiaoji == 1 && !TextUtils.isEmpty(simpleStringBiaoji)) {
                kechpage = 1;
                kechengrequest();
                searchFragmentAdpater = new SearchFragmentAdpater(R.layout.simple_card_or_adpater, this.list, simpleStringBiaoji);
                list_recycler_list.setAdapter(searchFragmentAdpater);
            } else {
                quanbu_list_search.setVisibility(View.GONE);
                buxian_list_search.setVisibility(View.GONE);
                searchkong.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * The page size is fixed at 10, and the current values of all filter fields are read at call
     * time.
     */
    private void kechengrequest() {
        searchFragmentPresenter.kecheng(zonghename, buxian, simpleStringBiaoji, kechpage, 10, titlename);
    }

    /**
     * Keeps the dialog in a field so that onDataFaile and onComplete know one was shown.
     */
    public void network() {
        dialog = MyDialog.showDialog(getActivity());
        dialog.show();
    }


    //顶部悬着
    private void initSuspenion() {

        // If the track name, image URL or course URL is empty, the bar is hidden and scroll
        // toggling is switched off.
        String playCourseName = SspPrefUtils.getString("PLAY_COURSENAME", "");
        String playalbumImgUrl = SspPrefUtils.getString("PLAY_ALBUMIMGURL", "");
        String playCourseUrl = SspPrefUtils.getString("PLAY_COURSEURL", "");
        long playCourseTotalDuration = SspPrefUtils.getLong("PLAY_COURSETOTALDURATION", 0L);
        long playCourseCurrentDuration = SspPrefUtils.getLong("PLAY_COURSECURRENTDURATION", 0L);
        String playALBUMID = SspPrefUtils.getString("ALBUMID", "");
        if (TextUtils.isEmpty(playCourseName) || TextUtils.isEmpty(playalbumImgUrl) || TextUtils.isEmpty(playCourseUrl)) {
            isColse = false;
            mSuspenionPalyLinear.setVisibility(View.GONE);
        } else {
            int paly_bo = R.mipmap.ic_t_b;
            int paly_zan = R.mipmap.ic_t_c;
            // The icon and the close button follow the playback state: close is offered only while
            // playback is paused.
            if (MyApplication.getmMusicControllerService().isPlaye()) {
                Glide.with(getActivity()).load(paly_bo).into(mSuspensionPlay);
                mSuspensionClose.setVisibility(View.GONE);
            } else {
                mSuspensionClose.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(paly_zan).into(mSuspensionPlay);
            }
            mSuspenionPalyLinear.setVisibility(View.VISIBLE);
            isShow = true;
            Glide.with(getActivity()).load(playalbumImgUrl).into(mSuspensionImg);
            mSuspensionTitle.setText(playCourseName);
            mSuspensionDuration.setText(TimeUtil.timeParses(playCourseCurrentDuration) + "/" + TimeUtil.timeParses(playCourseTotalDuration));
            //设置播放时长
            MyApplication.getmMusicControllerService().getInstance().setGetPlayPosition(new MediaService.getPlayPosition() {
                @Override
                public void setPlayPosition(long currentDuration, long totalDuration) {
                    mSuspensionDuration.setText(TimeUtil.timeParses(currentDuration) + "/" + TimeUtil.timeParses(totalDuration));
                }
            });
            playPositionSet = true;
            mSuspensionClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    isColse = false;
                    mSuspenionPalyLinear.setVisibility(View.GONE);
                }
            });
            mSuspenionPalyLinear.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    getActivity().startActivity(new Intent(getActivity(), MusicPlayNewEditionActivity.class));
                }
            });

            mSuspensionPlay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // If the service has no queue, courseList starts playback from the saved album
                    // id, course URL and position; otherwise the tap toggles between pause and
                    // play.
                    ArrayList<CurriculumListBean.DataBean.ListBean> musicPath = MyApplication.getmMusicControllerService().getInstance().musicPath;
                    if (musicPath == null || MyApplication.getmMusicControllerService().getInstance().musicPath.size() <= 0) {
                        MyApplication.getmMusicControllerService().getInstance().courseList(playALBUMID, playCourseUrl, playCourseCurrentDuration);
                        Glide.with(getActivity()).load(paly_bo).into(mSuspensionPlay);
                    } else if (MyApplication.getmMusicControllerService().isPlaye()) {
                        MyApplication.getmMusicControllerService().pauseMusic();
                        Glide.with(getActivity()).load(paly_zan).into(mSuspensionPlay);
                        mSuspensionClose.setVisibility(View.VISIBLE);

                    } else {
                        MyApplication.getmMusicControllerService().playMusic();
                        Glide.with(getActivity()).load(paly_bo).into(mSuspensionPlay);
                        mSuspensionClose.setVisibility(View.GONE);
                    }
                }
            });
        }

    }

    /**
     * The list is cleared before the request so the new results do not mix with old ones, and a
     * fresh adapter is bound to the same list.
     */
    private void handeleqingqiu() {
        list.clear();
        kechpage = 1;
        kechengrequest();
        searchFragmentAdpater = new SearchFragmentAdpater(R.layout.simple_card_or_adpater, this.list, simpleStringBiaoji);
        list_recycler_list.setAdapter(searchFragmentAdpater);
    }

    //网络监听
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean netNecessityBean) {
        if (netNecessityBean.getNetWorkStatus()) {
            wangluobiaoji = true;
        } else {
            include.setVisibility(View.VISIBLE);
            wangluobiaoji = false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shuaxinwangluo:
                // Acts only while the network flag is true: it hides the overlay, clears both
                // lists and reloads page 1 into a new adapter.
                if (wangluobiaoji) {
                    include.setVisibility(View.GONE);
                    categoryResponse.clear();
                    list.clear();
                    kechpage = 1;
                    kechengrequest();
                    searchFragmentAdpater = new SearchFragmentAdpater(R.layout.simple_card_or_adpater, this.list, simpleStringBiaoji);
                    list_recycler_list.setAdapter(searchFragmentAdpater);
                }
                break;
        }
    }
}
