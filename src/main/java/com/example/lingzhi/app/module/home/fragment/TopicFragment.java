/*
 * Shows a paged list of topics for a search keyword, with a floating mini-player bar on top.
 * onCreateView reads the keyword from the "topicdata" argument, wires the views, registers with
 * EventBus and requests page 1 through TopicFragmentPresenter.topic. Responses arrive in
 * onDataSucess, which appends rows to list1, the list every TopicAdpater here is given. Load-more
 * raises page, while a SearchListtActivity.HuaTi event or a retry tap clears list1, resets page
 * and requests again, but only after the sticky network event has set wangluobiaoji. On each
 * resume the player bar is filled from values saved in SspPrefUtils and tracks progress through a
 * MediaService callback, which onPause removes.
 */
package com.example.lingzhi.app.module.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.example.lingzhi.app.module.home.activity.MusicPlayNewEditionActivity;
import com.example.lingzhi.app.module.home.activity.SearchListtActivity;
import com.example.lingzhi.app.module.home.activity.TopicofDetailsActivity;
import com.example.lingzhi.app.module.home.adapter.SearchPagerAdapter;
import com.example.lingzhi.app.module.home.adapter.SimpleCardQuanBuAdpater;
import com.example.lingzhi.app.module.home.adapter.TopicAdpater;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.baen.FmpagerBean;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.home.baen.TopicBeanList;
import com.example.lingzhi.app.module.home.presenter.TopicFragmentPresenter;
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
 * 简要介绍:话题Fragment
 */

/*
 * 描述:界面有数据的界面  无网络页面  无数据界面
 * */
public class TopicFragment extends Fragment implements Contract.BaseView, View.OnClickListener {
    private RecyclerView topic_recycler_list;

    private View view;
    private Handler mhander;
    List<FmpagerBean> list;
    private SimpleCardQuanBuAdpater simpleCardQuanBuAdpater;
    private ArrayList<TopicBeanList.DataBean.ListBean> listTopic = new ArrayList<>();
    /**
     * Page number sent with each request, starting at 1 with page size 10. Load-more raises it,
     * and a code-500 response or a failure lowers it again so the same page is asked for next
     * time.
     */
    private int page = 1;
    /**
     * Accumulates rows across pages and is shared with the current adapter, so it is reset with
     * clear() and never reassigned.
     */
    private List<TopicBeanList.DataBean.ListBean> list1 = new ArrayList<>();
    TopicFragmentPresenter topicFragmentPresenter;
    TopicAdpater topicAdpater;
    private String name = "综合排序";
    private TextView topic_tablayout;
    private LinearLayout include;


    private SmartRefreshLayout mRefreshLayout;
    private ImageView shuaxinwangluo;
    private ImageView topickong;


    private NestedScrollView brief_scroll;//滚动监听



    /**
     * Tracks whether the scroll logic last showed the bar, so a run of scroll events in one
     * direction animates it only once.
     */
    private boolean isShow = true;
    private ImageView mSuspensionClose;
    /**
     * While true, scrolling may hide and show the bar. It becomes false when the user closes the
     * bar or when no playback record is saved, which stops scrolling from bringing the bar back.
     */
    private Boolean isColse = true;
    private CustomRoundAngleImageView mSuspensionImg;
    private TextView mSuspensionTitle;
    private TextView mSuspensionDuration;
    private ImageView mSuspensionPlay;
    private LinearLayout mSuspenionPalyLinear;
    private SearchPagerAdapter searchPagerAdapter;
    private MyDialog dialog;

    /**
     * Set by the sticky network event; search events and the retry tap do nothing while it is
     * false.
     */
    private boolean wangluobiaoji = false;

    //排序字段,默认综合排序
    private String zonghepaixu = "weight";
    //搜索名字
    private String simpleStringBiaoji;
    //搜索话题标记
    private int simplefragmentbiaoji;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mhander = new Handler();
        Bundle arguments = getArguments();
        // The fragment must be created with an arguments Bundle, otherwise arguments.getString
        // throws a NullPointerException.
        String topicdata = arguments.getString("topicdata");
        // A missing or empty keyword leaves simpleStringBiaoji null, and that value is still
        // passed to the first request.
        if (!TextUtils.isEmpty(topicdata)){
            simpleStringBiaoji = topicdata;
        }
        view = inflater.inflate(R.layout.fragment_topic_course,container, false);
        // The presenter is created here with this view rather than arriving through setPresenter.
        topicFragmentPresenter = new TopicFragmentPresenter(this);
        topic_recycler_list = (RecyclerView) view.findViewById(R.id.topic_recycler_list);
        include = (LinearLayout) view.findViewById(R.id.include);
        shuaxinwangluo = (ImageView)view. findViewById(R.id.shuaxinwangluo);
        shuaxinwangluo.setOnClickListener(this);
        topickong = (ImageView) view.findViewById(R.id.topickong);
        brief_scroll = (NestedScrollView)view. findViewById(R.id.brief_scroll);
        mRefreshLayout = (SmartRefreshLayout)view. findViewById(R.id.refreshLayout_topic);


        mSuspensionClose = (ImageView)view. findViewById(R.id.suspension_Close);
        mSuspensionImg = (CustomRoundAngleImageView) view.findViewById(R.id.suspension_img);
        mSuspensionTitle = (TextView)view. findViewById(R.id.suspension_title);
        mSuspensionDuration = (TextView)view. findViewById(R.id.suspension_Duration);
        mSuspensionPlay =view. findViewById(R.id.suspension_play);
        mSuspenionPalyLinear = (LinearLayout) view.findViewById(R.id.suspenion_paly_linear);


        // Pull-to-refresh is off; only load-more at the bottom triggers paging.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        brief_scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (isColse) {
                    // A positive disY means the content moved down. For example, scrollY 300 with
                    // oldScrollY 280 gives 20, which hides a visible bar; a negative value shows
                    // it again.
                    int disY = scrollY - oldScrollY;
                    if (disY > 0 && isShow) {
                        isShow = false;
                        mSuspenionPalyLinear.setAnimation(AnimationUtil.moveToViewBottom());
                        mSuspenionPalyLinear.setVisibility(View.GONE);
                    } else if (disY < 0 && !isShow) {
                        mSuspenionPalyLinear.setAnimation(AnimationUtil.moveToViewLocation());
                        mSuspenionPalyLinear.setVisibility(View.VISIBLE);
                        isShow = true;
                    }
                }
            }
        });




        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                    page++;
                    initlist();
                    // Called right after the request is dispatched, so the load-more indicator
                    // stops before the response arrives.
                    mRefreshLayout.finishLoadMore(true);
            }







        });
        // EventBus throws if the same subscriber registers twice. Registration happens after
        // include is found because the sticky network event can be delivered during register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        topiclist();
        return view;

    }

    /**
     * 集中-初始化话题集合网络请求
     */
    private void initlist() {
        // Sends the keyword, sort field, current page and a fixed page size of 10.
        topicFragmentPresenter.topic(simpleStringBiaoji,zonghepaixu,page, 10);
    }

    /**
     * 处理刷新时的请求
     */
    private void handeleqingqiu() {
        mhander.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                initlist();
                topicAdpater = new TopicAdpater(R.layout.topic_list, list1,simpleStringBiaoji);
                topic_recycler_list.setAdapter(topicAdpater);
            }
        }, 1000);//延迟1秒
    }


    /**
     * 描述:话题页展示及刷新
     */
//请求话题数据的列表
    private void topiclist() {
        initlist();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // The adapter is bound to list1, so the later addAll followed by notifyDataSetChanged is
        // what makes rows appear.
        topic_recycler_list.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
        topicAdpater = new TopicAdpater(R.layout.topic_list, list1,simpleStringBiaoji);
        topic_recycler_list.setAdapter(topicAdpater);

    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (topicFragmentPresenter instanceof Contract.BasePresenter) {
            topicFragmentPresenter = (TopicFragmentPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object datas) {
        //话题集合
        if (datas instanceof TopicBeanList) {
            TopicBeanList topicBeanList = (TopicBeanList) datas;
            // Code 200 with data appends the page. If list1 is still empty afterwards, the empty
            // image is shown and the sort field goes back to "weight".
            if (topicBeanList.getCode() == 200) {
                if (topicBeanList.getData() != null) {
                    // Every successful page also asks the presenter to search with the current
                    // keyword.
                    topicFragmentPresenter.search(simpleStringBiaoji);
                    topickong.setVisibility(View.GONE);
                    list1.addAll(topicBeanList.getData().getList());
                    if (list1.size() == 0){
                        zonghepaixu = "weight";
                        topickong.setVisibility(View.VISIBLE);
                    }
                    // The listener is set again on each page, and it reads list1 at click time, so
                    // a position maps into the accumulated list across all pages.
                    topicAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Log.e("topic", "onItemClick: " + position);
                            Intent intent = new Intent(getActivity(), TopicofDetailsActivity.class);
                            intent.putExtra("webview", list1.get(position).getLink());
                            intent.putExtra("typeId", list1.get(position).getId() + "");
                            intent.putExtra("hwurl", list1.get(position).getUrl());
                            intent.putExtra("hwdescription", list1.get(position).getDescription());
                            intent.putExtra("hwname", list1.get(position).getName());
                            getActivity().startActivity(intent);
                        }
                    });
                    topicAdpater.notifyDataSetChanged();
                }
            } else if (topicBeanList.getCode() == 400 || topicBeanList.getCode() == 600) {
                //结束当前页面
                getActivity().finish();
            }else if (topicBeanList.getCode() == 500){
                // Example: load-more raised page to 3 and the server answers 500, so page goes
                // back to 2 and the next load-more asks for page 3 again.
                if (page > 1) page--;
                if (list1.size()>0){
                    //显示刷新一下
                    topicAdpater.notifyDataSetChanged();
                }else {
                    zonghepaixu = "weight";
                    //显示无数据图
                    topickong.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onDataFaile(Object datas) {
        // A failed request steps the page back and shows the empty image even if rows are already
        // listed.
        if (page > 1) page--;
        topickong.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete() {
        MyDialog.dismisss();
    }

    /**
     * Scales only the alpha channel and keeps red, green and blue. Example: 0xFF336699 with
     * fraction 0.5 gives alpha 255 × 0.5 = 127.5, truncated to 127 (0x7F), so the result is
     * 0x7F336699.
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    /*
     * 描述:搜索自动更新的执行的方法   设置一个标记值,及EventBus传递过来的数值发生改变
     * */
    @Subscribe
    public void simpleFragment(SearchListtActivity.HuaTi huaTi){
        //是否有网络
        if (wangluobiaoji){
            // An event that arrives while online hides the no-network overlay before searching
            // again.
            include.setVisibility(View.GONE);
            //排序字段重新设置=综合
            zonghepaixu = "weight";
             //传递过来的话题标记值
            int biaoji = huaTi.getMessage();
            //传递过来的搜索名字
            String sousuomingzi = huaTi.getSousuomingzi();
            // Only a marker value of 2 together with a non-empty name starts a search; any other
            // case shows the empty image and hides the list.
            simplefragmentbiaoji = biaoji;
            simpleStringBiaoji = sousuomingzi;
            //清空集合
            list1.clear();
            //有搜索名字
            if (simplefragmentbiaoji ==2 && !TextUtils.isEmpty(simpleStringBiaoji)){
                //重新设置分页为1
                page = 1;
                mRefreshLayout.setVisibility(View.VISIBLE);
                //请求话题数据
                initlist();
                // A new adapter is created because the keyword is passed to its constructor, and
                // it wraps the same cleared list1.
                topicAdpater = new TopicAdpater(R.layout.topic_list, list1,simpleStringBiaoji);
                topic_recycler_list.setAdapter(topicAdpater);
            }else {
                //无搜索名显示无数据
                topickong.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.GONE);
            }
        }


    }
    //网络请求时的加载对话框
    public void network() {
        // The dialog is dismissed in onComplete through the static MyDialog.dismisss.
        dialog =MyDialog.showDialog(getActivity());
        dialog.show();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so the fragment stops receiving search and
        // network events.
        EventBus.getDefault().unregister(this);
    }
    /*
     * 描述:页面恢复时刷新悬浮播放条
     * */
    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so the bar reflects playback that changed while this page was
        // hidden.
        initSuspenion();
    }

    @Override
    public void onPause() {
        super.onPause();
        // initSuspenion sets the progress callback again on resume.
        if (MyApplication.getmMusicControllerService() != null) {
            // Removes the progress callback so the service stops writing into this fragment's
            // views while it is paused.
            MyApplication.getmMusicControllerService().getInstance().setGetPlayPosition(null);
        }
    }

    private void initSuspenion() {
        //读取存储的播放记录
        String simIname = SspPrefUtils.getString("PLAY_COURSENAME", "");
        String simalbumImgUrl = SspPrefUtils.getString("PLAY_ALBUMIMGURL", "");
        String simPLAY_COURSEURL = SspPrefUtils.getString("PLAY_COURSEURL", "");
        // Both durations default to 0 when nothing was saved.
        long simPlAY_COURSETOTALDURATION = SspPrefUtils.getLong("PLAY_COURSETOTALDURATION", 0);//课程总时长
        long simmPlAY_COURSECURRENTDURATION = SspPrefUtils.getLong("PLAY_COURSECURRENTDURATION", 0);//当前播放时长
        String simALBUMID = SspPrefUtils.getString("ALBUMID", "");

        // The bar is shown only when the course name, album image URL and course URL are all
        // saved; otherwise it is hidden and isColse is cleared.
        if (!TextUtils.isEmpty(simIname) && !TextUtils.isEmpty(simalbumImgUrl) && !TextUtils.isEmpty(simPLAY_COURSEURL)) {
            //通过播放状态显示一个关闭按钮
            if (MyApplication.getmMusicControllerService().isPlaye()) {
                // The ic_t_b icon is shown while playing and ic_t_c while paused; the close button
                // is visible only when paused.
                Glide.with(getActivity()).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                mSuspensionClose.setVisibility(View.GONE);

            } else {
                mSuspensionClose.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(R.mipmap.ic_t_c).into(mSuspensionPlay);
            }
            //把浮游页面显示出来
            mSuspenionPalyLinear.setVisibility(View.VISIBLE);
            // Reset so that the next downward scroll hides the bar again.
            isShow = true;
            Glide.with(getActivity()).load(simalbumImgUrl).into(mSuspensionImg);
            mSuspensionTitle.setText(simIname);
            mSuspensionDuration.setText(TimeUtil.timeParses(simmPlAY_COURSECURRENTDURATION) + "/" + TimeUtil.timeParses(simPlAY_COURSETOTALDURATION));
            // The service reports the current and total position, which are formatted with the
            // same TimeUtil.timeParses used for the saved values.
            MyApplication.getmMusicControllerService().getInstance().setGetPlayPosition(new MediaService.getPlayPosition() {
                @Override
                public void setPlayPosition(long currentPosition, long totalDUration) {
                    mSuspensionDuration.setText(TimeUtil.timeParses(currentPosition) + "/" + TimeUtil.timeParses(totalDUration));
                }
            });

            mSuspensionClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //关闭悬浮播放条
                    isColse = false;
                    mSuspenionPalyLinear.setVisibility(View.GONE);
                }
            });
            mSuspenionPalyLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().startActivity(new Intent(getActivity(), MusicPlayNewEditionActivity.class));
                }
            });

            mSuspensionPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断list集合是否有播放数据,如果没有数据,则请求播放列表并从记录的播放时间开始播放
                    if (MyApplication.getmMusicControllerService().getInstance().musicPath != null && MyApplication.getmMusicControllerService().getInstance().musicPath.size() > 0) {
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
                        //请求列表并在列表中播放
                        MyApplication.getmMusicControllerService().
                                getInstance().courseList(simALBUMID, simPLAY_COURSEURL, simmPlAY_COURSECURRENTDURATION);
                        Glide.with(getActivity()).load(R.mipmap.ic_t_b).into(mSuspensionPlay);

                    }

                }
            });
        } else {
            isColse = false;
            mSuspenionPalyLinear.setVisibility(View.GONE);
        }
    }
    /**
     * Being sticky, this handler receives the last posted status as soon as the fragment
     * registers, and POSTING runs it on the poster's thread.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean netWorkStatusEvntBean){
        if( netWorkStatusEvntBean.getNetWorkStatus() ){
            wangluobiaoji = true;
        }else {
            // Going offline shows the overlay. Coming back online does not hide it; a search event
            // or a retry tap does that.
            include.setVisibility(View.VISIBLE);
            wangluobiaoji = false;
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.shuaxinwangluo:
                // Retry works only when online. It resets the list and page like a search event
                // but keeps the current keyword and sort field.
                if (wangluobiaoji){
                    include.setVisibility(View.GONE);
                    list1.clear();
                    //重新设置分页为1
                    page = 1;
                    //请求话题数据
                    initlist();
                    topicAdpater = new TopicAdpater(R.layout.topic_list, list1,simpleStringBiaoji);
                    topic_recycler_list.setAdapter(topicAdpater);
                }
                break;
        }
    }
}
