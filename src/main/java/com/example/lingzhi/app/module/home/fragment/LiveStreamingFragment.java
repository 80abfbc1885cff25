/*
 * Searches live rooms by keyword and lists the results 10 per page, appending each page from
 * LiveStreamingPresenter to listshuju, which feeds the RecyclerView adapter. onCreateView reads
 * the keyword, wires the views and asks for page 1. Results arrive in onDataSucess and
 * onDataFaile, and load-more asks for the next page. EventBus is registered in onCreateView and
 * unregistered in onDestroyView. It brings new keywords, which reset the list and query again, and
 * sticky network events, whose flag gates retries and searches. A floating mini-player bar for the
 * last played course is rebuilt on each resume and slides away or back as the page scrolls.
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
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.activity.MusicPlayNewEditionActivity;
import com.example.lingzhi.app.module.home.activity.SearchListtActivity;
import com.example.lingzhi.app.module.home.adapters.LiveStreamingAdpater;
import com.example.lingzhi.app.module.home.baen.LiveStreamingBean;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.home.presenter.LiveStreamingPresenter;
import com.example.lingzhi.app.module.my.activity.MyLiveBroadcastingRoomActivity;
import com.example.lingzhi.app.module.service.MediaService;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.AnimationUtil;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.util.ToastUtils;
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
 * 频道列表Fragment
 */
public class LiveStreamingFragment extends Fragment implements Contract.BaseView, View.OnClickListener {
    /**
     * Built in onCreateView with this fragment as its view; loadData sends every query through it.
     */
    LiveStreamingPresenter liveStreamingPresenter;
    private View view;
    private RecyclerView lecturer_recyclerview;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * 1-based page number sent with each query. Load-more raises it, a retry or new search sets it
     * back to 1, and onDataFaile lowers it after a failed page above 1.
     */
    private int page = 1;
    LiveStreamingAdpater liveStreamingAdpater;
    private ImageView lecturerkong;
    private ImageView shuaxinwangluo;
    private LinearLayout include;
    private NestedScrollView brief_scroll;
    private ImageView mSuspensionClose;
    private CustomRoundAngleImageView mSuspensionImg;
    private TextView mSuspensionTitle;
    private TextView mSuspensionDuration;
    private ImageView mSuspensionPlay;
    private LinearLayout mSuspenionPalyLinear;
    /**
     * The current search keyword, passed both to the presenter and to the adapter constructor. It
     * stays null when the argument is empty and no search event has arrived.
     */
    private String simpleStringBiaoji;
    /**
     * Tracks whether the scroll listener last showed or hid the bar, so the slide animation runs
     * once per change of scroll direction rather than on every scroll step.
     */
    private boolean isShow = true;
    /**
     * Starts true and turns false only when the close button is tapped. From then on, scrolling no
     * longer shows or hides the bar.
     */
    private Boolean isColse = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.zhibojiansousuo_fragment, container, false);
        Bundle arguments = getArguments();
        // An arguments Bundle must be present. A non-empty "zhibojian" entry becomes the keyword.
        String zhibojian = arguments.getString("zhibojian");
        if (!TextUtils.isEmpty(zhibojian)) {
            simpleStringBiaoji = zhibojian;
        }
        liveStreamingPresenter = new LiveStreamingPresenter(this);
        lecturer_recyclerview = view.findViewById(R.id.lecturer_recyclerview);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        lecturerkong = view.findViewById(R.id.lecturerkong);
        include = view.findViewById(R.id.include);
        shuaxinwangluo = view.findViewById(R.id.shuaxinwangluo);
        shuaxinwangluo.setOnClickListener(this);
        // Pull-to-refresh is off; the list grows only by load-more, and a full reload happens only
        // through retry or a search event.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        // The first page is requested before the adapter below is built. Results reach the screen
        // through listshuju and notifyDataSetChanged in onDataSucess.
        loadData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        lecturer_recyclerview.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The keyword is a constructor argument, so a new search must build a new adapter rather
        // than reuse this one.
        liveStreamingAdpater = new LiveStreamingAdpater(R.layout.chaxun_zhibojian, listshuju,simpleStringBiaoji);
        lecturer_recyclerview.setAdapter(liveStreamingAdpater);
        brief_scroll = (NestedScrollView) view.findViewById(R.id.brief_scroll);
        mSuspensionClose = (ImageView) view.findViewById(R.id.suspension_Close);//close关闭
        mSuspensionImg = (CustomRoundAngleImageView) view.findViewById(R.id.suspension_img);//封面
        mSuspensionTitle = (TextView) view.findViewById(R.id.suspension_title);
        mSuspensionDuration = (TextView) view.findViewById(R.id.suspension_Duration);
        mSuspensionPlay = (ImageView) view.findViewById(R.id.suspension_play);//播放
        mSuspenionPalyLinear = (LinearLayout) view.findViewById(R.id.suspenion_paly_linear);
        //悬浮播放
        brief_scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolling down hides the bar and scrolling up shows it again. For example,
                // scrollY 120 after 100 gives +20 and hides the bar if it is shown; 80 after 100
                // gives -20 and shows it if it is hidden.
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
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() { // 加载更多的事件回调
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {// 分页加载
                // Moves to the next page before querying; onDataFaile moves it back if that page
                // fails.
                page++;
                loadData();
                // The indicator is ended right after loadData returns, always with true, whatever
                // onDataSucess or onDataFaile later report.
                mRefreshLayout.finishLoadMore(true);// 传入 false 表示加载失败。
            }
        });
        // Must follow the lookup of include, because EventBus hands a stored sticky network event
        // to netWorkStatusEvent during registration, and that method may show include.
        EventBus.getDefault().register(this);//订阅
        return view;
    }

    /**
     * Network flag, false until a sticky NetWorkStatusEvntBean reports a connection. While it is
     * false, the retry button and search events do nothing.
     */
    private boolean wangluobiaoji = false;

    private void loadData() {
        liveStreamingPresenter.zhibochaxun(simpleStringBiaoji, page, 10);
    }

    @Override
    public void onClick(View v) {
        // The retry button only works once the network flag is set. It hides the offline view and
        // empties the list on screen before querying page 1 again.
        switch (v.getId()) {
            case R.id.shuaxinwangluo:
                if (wangluobiaoji) {
                    include.setVisibility(View.GONE);
                    page = 1;
                    listshuju.clear();
                    liveStreamingAdpater.notifyDataSetChanged();
                    loadData();
                }
                break;
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // The instanceof test looks at the current field, not the argument, so a replacement
        // happens only once the field is non-null. The argument is then cast to
        // LiveStreamingPresenter.
        if (liveStreamingPresenter instanceof Contract.BasePresenter) {
            liveStreamingPresenter = (LiveStreamingPresenter) presenter;
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * Holds the rows of every page loaded so far. Pages are appended in arrival order, and only a
     * retry or new search clears it.
     */
    List<LiveStreamingBean.DataBean.ListBean> listshuju = new ArrayList<>();

    @Override
    public void onDataSucess(Object object) {
        // Only a LiveStreamingBean with non-null data is handled. Code 200 appends the page, 400
        // or 600 closes the host activity, and 500 shows the server message. Any other code, or
        // null data, changes nothing.
        if (object instanceof LiveStreamingBean) {
            LiveStreamingBean liveStreamingBean = (LiveStreamingBean) object;
            if (liveStreamingBean.getData() != null && liveStreamingBean.getCode() == 200) {
                listshuju.addAll(liveStreamingBean.getData().getList());
                // The empty image depends on the total row count, not on this page. If page 2
                // returns nothing after 10 rows, the list stays visible.
                if (listshuju.size() <= 0) {
                    lecturerkong.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                } else {
                    lecturerkong.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                }

                // Set again on every success so that an adapter created by a search also gets it.
                // The tapped row's position indexes listshuju, and its user id is sent as a
                // string, for example 42 becomes "42".
                liveStreamingAdpater.setOnItemClickListener((adapter, view, position) -> {//item的监听
                    Intent intent = new Intent(getActivity(), MyLiveBroadcastingRoomActivity.class);
                    intent.putExtra("teacherUserId", "" + listshuju.get(position).getUserId());
                    getActivity().startActivity(intent);
                });
                liveStreamingAdpater.notifyDataSetChanged();

            } else if (liveStreamingBean.getData() != null && (liveStreamingBean.getCode() == 400 || liveStreamingBean.getCode() == 600)) {
                getActivity().finish();
            } else if (liveStreamingBean.getData() != null && liveStreamingBean.getCode() == 500) {
                // A 500 reply with a message shows it as a toast and leaves the views as they are.
                // A 500 reply without a message shows the empty image instead.
                String msg = liveStreamingBean.getMsg();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.show(getActivity(), msg);
                } else {
                    lecturerkong.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onDataFaile(Object object) {
        // A failure shows the empty image and keeps the list; a failed load-more page is rewound.
        if (page > 1) page--;
        lecturerkong.setVisibility(View.VISIBLE);
    }

    @Subscribe//接收搜索关键字并重新查询
    public void simpleFragment(SearchListtActivity.Zhibojian zhibojian) {
        // A keyword is ignored until the network flag is set. The list is emptied before the
        // keyword is checked, so an empty keyword still clears old rows.
        if (wangluobiaoji) {
            include.setVisibility(View.GONE);
            int message = zhibojian.getMessage();
            String sousuomingzi = zhibojian.getSousuomingzi();
            simpleStringBiaoji = sousuomingzi;
            page = 1;
            listshuju.clear();
            if (!TextUtils.isEmpty(simpleStringBiaoji)) {
                page = 1;
                loadData();
                // A new adapter carries the new keyword; listshuju itself is reused, already
                // emptied above.
                liveStreamingAdpater = new LiveStreamingAdpater(R.layout.chaxun_zhibojian, listshuju, simpleStringBiaoji);
                lecturer_recyclerview.setAdapter(liveStreamingAdpater);
            } else {
                // An empty keyword sends no query and shows the empty image in place of the list.
                lecturerkong.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The bar is rebuilt on every resume because the stored course and the playing state may
        // have changed while the fragment was hidden.
        initSuspenion();
    }

    @Override
    public void onPause() {
        super.onPause();
        // initSuspenion sets the progress callback again on resume.
        if (MyApplication.getmMusicControllerService() != null) {
            MyApplication.getmMusicControllerService().getInstance().setGetPlayPosition(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so each created view subscribes exactly
        // once.
        EventBus.getDefault().unregister(this);
    }

    /***
     * 悬浮窗
     */
    private void initSuspenion() {
        // The last played course is read from preferences: name, cover URL, audio URL, and total
        // and current position.
        String courseName = SspPrefUtils.getString("PLAY_COURSENAME", "");
        String albumImgUrl = SspPrefUtils.getString("PLAY_ALBUMIMGURL", "");
        String url = SspPrefUtils.getString("PLAY_COURSEURL", "");
        long totalDuration = SspPrefUtils.getLong("PLAY_COURSETOTALDURATION", 0L);
        long currentDuration = SspPrefUtils.getLong("PLAY_COURSECURRENTDURATION", 0L);

        // Album id, used by the play button only when no playlist is loaded in the service.
        String ALBUMID = SspPrefUtils.getString("ALBUMID", "");

        // The bar appears only when name, cover URL and audio URL are all non-empty; otherwise it
        // is hidden.
        if (!TextUtils.isEmpty(courseName) && !TextUtils.isEmpty(albumImgUrl) && !TextUtils.isEmpty(url)) {
            // While playing, the play button shows ic_t_b and the close button is hidden. When
            // paused it shows ic_t_c, and close is offered.
            if (MyApplication.getmMusicControllerService().isPlaye()) {
                Glide.with(getActivity()).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                mSuspensionClose.setVisibility(View.GONE);

            } else {
                mSuspensionClose.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(R.mipmap.ic_t_c).into(mSuspensionPlay);
            }

            mSuspenionPalyLinear.setVisibility(View.VISIBLE);
            // Resetting isShow lines the scroll logic up with the bar now being visible. isColse
            // is not reset, so a bar closed earlier reappears here but no longer reacts to
            // scrolling.
            isShow = true;
            Glide.with(getActivity()).load(albumImgUrl).into(mSuspensionImg);
            mSuspensionTitle.setText(courseName);
            // Shows current and total position formatted by TimeUtil.timeParses, separated by "/".
            mSuspensionDuration.setText(TimeUtil.timeParses(currentDuration) + "/" + TimeUtil.timeParses(totalDuration));

            // Replaces any earlier progress callback so the duration text follows playback;
            // onPause clears it again.
            MyApplication.getmMusicControllerService().getInstance().setGetPlayPosition(new MediaService.getPlayPosition() {
                @Override
                public void setPlayPosition(long currentPosition, long duration) {
                    mSuspensionDuration.setText(TimeUtil.timeParses(currentPosition) + "/" + TimeUtil.timeParses(duration));
                }
            });
            /**
             * 悬浮窗点击关闭的点击事件
             */
            mSuspensionClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing isColse keeps the scroll listener from bringing the bar back.
                    isColse = false;
                    mSuspenionPalyLinear.setVisibility(View.GONE);
                }
            });

            /**
             * 悬浮窗点击的点击事件
             */
            mSuspenionPalyLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().startActivity(new Intent(getActivity(), MusicPlayNewEditionActivity.class));
                }
            });

            /**
             * 悬浮窗点击播放的点击事件
             */
            mSuspensionPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-empty musicPath means the service has a playlist, so the button just
                    // toggles pause and play with the matching icon and close visibility.
                    // Otherwise it calls courseList with the stored album id, audio URL and
                    // position.
                    if (MyApplication.getmMusicControllerService().getInstance().musicPath != null && MyApplication.getmMusicControllerService().getInstance().musicPath.size() > 0) {//有播放
                        if (MyApplication.getmMusicControllerService().isPlaye()) {//如果在播放中暂停
                            MyApplication.getmMusicControllerService().pauseMusic();
                            Glide.with(getActivity()).load(R.mipmap.ic_t_c).into(mSuspensionPlay);
                            mSuspensionClose.setVisibility(View.VISIBLE);
                        } else {//未播放状态
                            MyApplication.getmMusicControllerService().playMusic();
                            Glide.with(getActivity()).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                            mSuspensionClose.setVisibility(View.GONE);
                        }
                    } else {//无播放
                        MyApplication.getmMusicControllerService().getInstance().courseList(ALBUMID, url, currentDuration);
                        Glide.with(getActivity()).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                    }
                }
            });

        } else {
            mSuspenionPalyLinear.setVisibility(View.GONE);
        }
    }

    /**
     * Sticky, so the latest network state arrives as soon as the fragment registers, not only on a
     * later change.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean netWorkStatusEvntBean) {
        // A connection only sets the flag; the offline view stays until a retry or a search hides
        // it. No connection shows that view at once.
        if (netWorkStatusEvntBean.getNetWorkStatus()) {
            wangluobiaoji = true;
        } else {
            include.setVisibility(View.VISIBLE);
            wangluobiaoji = false;
        }
    }

}
