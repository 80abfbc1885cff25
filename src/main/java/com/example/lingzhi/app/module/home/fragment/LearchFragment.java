/*
 * Shows a paged list of lecturers matching a search keyword, plus a floating mini-player bar for
 * the last saved course. onCreateView takes the keyword from the "learchdata" argument, asks the
 * presenter for page 1, and binds an adapter to the shared data list. Results arrive through
 * onDataSucess and are appended to that list. EventBus search events and retry taps clear the list
 * and reload, but only while the sticky network event has set the online flag. Each onResume
 * rebuilds the mini-player from saved preferences and installs a live position listener on the
 * music service; onPause swaps that listener for a no-op.
 */
package com.example.lingzhi.app.module.home.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.example.lingzhi.app.module.home.adapter.LearchApater;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.baen.LecturerBean;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.home.presenter.LearchFragmentPresent;
import com.example.lingzhi.app.module.my.activity.LecturerDetailsActivity;
import com.example.lingzhi.app.module.service.MediaService;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.AnimationUtil;
import com.example.lingzhi.app.util.PagingBaiscAdapter;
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

public class LearchFragment extends Fragment implements Contract.BaseView, PagingBaiscAdapter.LoadMoreListener, View.OnClickListener {
    private View view;
    private RecyclerView lecturer_recyclerview;
    private SmartRefreshLayout mRefreshLayout;
    LearchFragmentPresent learchFragmentPresent;
    private ImageView lecturerkong;
    private String namesousuo = "";
    private int page = 1;
    private int pagett = 1;
    /**
     * Message code from the latest search event; only 0 together with a non-empty keyword triggers
     * a reload.
     */
    private int simplefragmentbiaoji;
    /**
     * Keyword sent to the presenter and given to each adapter; it stays null until the argument or
     * a search event supplies a non-empty value.
     */
    private String simpleStringBiaoji;
    private CustomRoundAngleImageView mSuspensionImg;
    private TextView mSuspensionTitle;
    private TextView mSuspensionDuration;
    private ImageView mSuspensionPlay;
    private LinearLayout mSuspenionPalyLinear;
    LearchApater learchApater;
    /**
     * One list instance is shared with every adapter created here, so clear, addAll and notify on
     * it drive what the RecyclerView shows.
     */
    List<LecturerBean.DataBean.ListBean> data = new ArrayList<>();
    private NestedScrollView brief_scroll;
    /**
     * Tracks whether the mini-player bar is on screen, so the scroll handler animates only on a
     * change rather than on every scroll event.
     */
    private boolean isShow = true;
    /**
     * Becomes false once the close button is tapped, after which scrolling no longer hides or
     * shows the bar.
     */
    private Boolean isColse = true;
    private LinearLayout include;
    private ImageView shuaxinwangluo;
    /**
     * Online flag from the network event; search events and retry taps do nothing while it is
     * false.
     */
    private boolean wangluobiaoji = false;
    private ImageView mSuspensionClose;
    /**
     * Records whether onResume installed this fragment's position listener, so onPause replaces it
     * only in that case.
     */
    private boolean playPositionSet;
    /**
     * Empty listener installed on pause so the service stops writing into this fragment's duration
     * text while it is not resumed.
     */
    private static final MediaService.getPlayPosition NO_PLAY_POSITION = new MediaService.getPlayPosition() {
        @Override
        public void setPlayPosition(long position, long duration) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_course_lecturer, container, false);
        Bundle arguments = getArguments();
        // An empty or missing keyword leaves simpleStringBiaoji unchanged, so the first request
        // may carry null.
        String learchdata = arguments.getString("learchdata");
        if (!TextUtils.isEmpty(learchdata)) {
            simpleStringBiaoji = learchdata;
        }
        learchFragmentPresent = new LearchFragmentPresent(this);
        lecturer_recyclerview = (RecyclerView) view.findViewById(R.id.lecturer_recyclerview);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        lecturerkong = (ImageView) view.findViewById(R.id.lecturerkong);
        include = (LinearLayout) view.findViewById(R.id.include);
        shuaxinwangluo = (ImageView) view.findViewById(R.id.shuaxinwangluo);
        shuaxinwangluo.setOnClickListener(this);

        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        // The first page is requested before the adapter exists; the adapter below receives the
        // same data list, so it shows whatever the response appends.
        loadData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        lecturer_recyclerview.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter is built with the keyword, which is why later keyword changes create a new
        // adapter instead of reusing this one.
        learchApater = new LearchApater(R.layout.chaxun_learch, data, simpleStringBiaoji);
        lecturer_recyclerview.setAdapter(learchApater);
        // EventBus throws if the same subscriber registers twice, and this method can run again
        // for the same instance while unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        brief_scroll = (NestedScrollView) view.findViewById(R.id.brief_scroll);
        mSuspensionClose = (ImageView) view.findViewById(R.id.suspension_Close);
        mSuspensionImg = (CustomRoundAngleImageView) view.findViewById(R.id.suspension_img);
        mSuspensionTitle = (TextView) view.findViewById(R.id.suspension_title);
        mSuspensionDuration = (TextView) view.findViewById(R.id.suspension_Duration);
        mSuspensionPlay = (ImageView) view.findViewById(R.id.suspension_play);
        mSuspenionPalyLinear = (LinearLayout) view.findViewById(R.id.suspenion_paly_linear);

        brief_scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (isColse) {
                    // Positive dy means the content moved up; for example, scrollY 300 after 280
                    // gives dy 20 and hides the bar, then 250 after 280 gives -30 and shows it
                    // again.
                    int dy = scrollY - oldScrollY;
                    if (dy > 0 && isShow) {
                        isShow = false;
                        //隐藏时
                        mSuspenionPalyLinear.setAnimation(AnimationUtil.moveToViewBottom());
                        mSuspenionPalyLinear.setVisibility(View.GONE);
                    } else if (dy < 0 && !isShow) {
                        //显示时
                        mSuspenionPalyLinear.setAnimation(AnimationUtil.moveToViewLocation());
                        mSuspenionPalyLinear.setVisibility(View.VISIBLE);
                        isShow = true;
                    }
                }
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page advances before the request, and onDataFaile steps it back. The loading
                // indicator is finished at once rather than when the response arrives.
                page++;
                loadData();
                mRefreshLayout.finishLoadMore(true);//传入false表示刷新失败
            }
        });
        return view;
    }

    private void loadData() {
        // Fixed page size of 10 rows; the keyword and the current page come from the fields.
        learchFragmentPresent.lecturer(simpleStringBiaoji, page, 10);
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (learchFragmentPresent instanceof Contract.BasePresenter) {
            learchFragmentPresent = (LearchFragmentPresent) presenter;
        }
    }

    @Override
    public void onDataSucess(Object o) {
        if (o instanceof LecturerBean) {
            LecturerBean body = (LecturerBean) o;
            // Rows are used only when the body has data and code 200; with code 200 but no data,
            // none of the branches below match and nothing changes.
            if (body.getData() != null && body.getCode() == 200) {
                // Pages accumulate: after page 2 the list holds up to 20 rows, so the empty check
                // below is true only if nothing has ever been loaded for this keyword.
                data.addAll(body.getData().getList());
                if (data.size() <= 0) {
                    lecturerkong.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                } else {
                    // On every non-empty response, the presenter's search call is also issued with
                    // the same keyword.
                    learchFragmentPresent.search(simpleStringBiaoji);
                    lecturerkong.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                }
                // The click listener is set again on each response. The position indexes the
                // shared data list, which matches the adapter's rows because both use the same
                // list.
                learchApater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Log.e("learch", "onItemClick: " + position);
                        Intent lecturer = new Intent(getActivity(), LecturerDetailsActivity.class);
                        // The lecturer id is passed as a String extra, built by concatenating it
                        // to an empty string.
                        lecturer.putExtra("id", "" + data.get(position).getId());
                        lecturer.putExtra("name", data.get(position).getName());
                        getActivity().startActivity(lecturer);
                    }
                });
                learchApater.notifyDataSetChanged();
            } else if (body.getCode() == 400 || body.getCode() == 600) {
                getActivity().finish();
            } else if (body.getCode() == 500) {
                lecturerkong.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onDataFaile(Object o) {
        // Stepping the page back lets the next load-more request the same page again; page 1 never
        // drops below 1.
        if (page > 1) page--;
        lecturerkong.setVisibility(View.VISIBLE);
    }


    @Subscribe
    public void simpleFragment(SearchListtActivity.MessageEvent messageEvent) {
        // While offline the event is ignored entirely, so the keyword and list keep their earlier
        // values.
        if (wangluobiaoji) {
            include.setVisibility(View.GONE);
            simplefragmentbiaoji = messageEvent.getMessage();
            String sousuomingzi = messageEvent.getSousuomingzi();
            simpleStringBiaoji = sousuomingzi;
            // The list is cleared before the branch, so the else path leaves an empty list and
            // shows the empty image.
            data.clear();

            // A new search restarts at page 1 and gets a new adapter that carries the new keyword.
            if (simplefragmentbiaoji == 0 && !TextUtils.isEmpty(simpleStringBiaoji)) {
                page = 1;
                loadData();
                learchApater = new LearchApater(R.layout.chaxun_learch, data, simpleStringBiaoji);
                lecturer_recyclerview.setAdapter(learchApater);
            } else {
                lecturerkong.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onLoadMoreRequested(int timeSeries) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The bar is rebuilt on each resume so it reflects whatever playback was saved while
        // another screen was in front.
        initSuspenion();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playPositionSet) {
            // Replaces this fragment's listener in the shared service instance, which otherwise
            // keeps a reference to views of a paused fragment.
            MyApplication.getmMusicControllerService().getInstance().setGetPlayPosition(NO_PLAY_POSITION);
            playPositionSet = false;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();


        EventBus.getDefault().unregister(this);


    }

    private void initSuspenion() {
        String PLAY_COURSENAME = SspPrefUtils.getString("PLAY_COURSENAME", "");
        String PLAY_ALBUMIMGURL = SspPrefUtils.getString("PLAY_ALBUMIMGURL", "");
        String PLAY_COURSEURL = SspPrefUtils.getString("PLAY_COURSEURL", "");
        long PLAY_COURSETOTALDURATION = SspPrefUtils.getLong("PLAY_COURSETOTALDURATION", 0l);
        long PLAY_COURSECURRENTDURATION = SspPrefUtils.getLong("PLAY_COURSECURRENTDURATION", 0l);
        final String ALBUMID = SspPrefUtils.getString("ALBUMID", "");

        // The bar is shown only when the name, image URL and course URL are all non-empty; missing
        // durations default to 0.
        if (TextUtils.isEmpty(PLAY_COURSENAME) || TextUtils.isEmpty(PLAY_ALBUMIMGURL) || TextUtils.isEmpty(PLAY_COURSEURL)) {
            mSuspenionPalyLinear.setVisibility(View.GONE);
        } else {
            // While playing, the ic_t_b icon is shown and the close button is hidden; while
            // paused, ic_t_c is shown and the close button is visible.
            if (MyApplication.getmMusicControllerService().isPlaye()) {
                //是否播放-图片变化
                Glide.with(getActivity()).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                mSuspensionClose.setVisibility(View.GONE);
            } else {
                mSuspensionClose.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(R.mipmap.ic_t_c).into(mSuspensionPlay);
            }
            mSuspenionPalyLinear.setVisibility(View.VISIBLE);
            // Resets the scroll state to match the bar that was just made visible.
            isShow = true;
            //图片_标题-时长
            Glide.with(getActivity()).load(PLAY_ALBUMIMGURL).into(mSuspensionImg);
            mSuspensionTitle.setText(PLAY_COURSENAME);
            //正在播放的时长-总时长
            mSuspensionDuration.setText(TimeUtil.timeParses(PLAY_COURSECURRENTDURATION) + "/" + TimeUtil.timeParses(PLAY_COURSETOTALDURATION));
            // Final copy so the play button's anonymous listener can capture the saved position.
            final long finalPLAY_COURSECURRENTDURATION1 = PLAY_COURSECURRENTDURATION;
            MyApplication
                    .getmMusicControllerService()
                    .getInstance().setGetPlayPosition(new MediaService.getPlayPosition() {
                @Override
                public void setPlayPosition(long position, long duration) {
                    mSuspensionDuration.setText(TimeUtil.timeParses(position) + "/" + TimeUtil.timeParses(duration));
                }
            });
            playPositionSet = true;
            mSuspensionClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the bar is hidden here; playback is not affected.
                    isColse = false;
                    mSuspenionPalyLinear.setVisibility(View.GONE);
                }
            });
            //跳转播放页面
            mSuspenionPalyLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().startActivity(new Intent(getActivity(), MusicPlayNewEditionActivity.class));
                }
            });
            mSuspensionPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Three cases: an empty or null queue restarts the saved course through
                    // courseList using the album id, course URL and saved position; otherwise the
                    // button pauses if playing and plays if paused, switching the icon and close
                    // button to match.
                    ArrayList<CurriculumListBean.DataBean.ListBean> musicPath = MyApplication.getmMusicControllerService().getInstance().musicPath;
                    if (musicPath == null || MyApplication.getmMusicControllerService().getInstance().musicPath.size() <= 0) {
                        MyApplication.getmMusicControllerService().getInstance().courseList(ALBUMID, PLAY_COURSEURL, finalPLAY_COURSECURRENTDURATION1);//播放对应的图片和布局
                        Glide.with(getActivity()).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                    } else if (MyApplication.getmMusicControllerService().isPlaye()) {
                        MyApplication.getmMusicControllerService().pauseMusic();
                        Glide.with(getActivity()).load(R.mipmap.ic_t_c).into(mSuspensionPlay);
                        mSuspensionClose.setVisibility(View.VISIBLE);
                    } else {
                        MyApplication.getmMusicControllerService().playMusic();
                        Glide.with(getActivity()).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                        mSuspensionClose.setVisibility(View.GONE);
                    }
                }
            });
        }
    }


    //网络是否连接
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean event) {
        // Being sticky, the last posted status is delivered at registration in onCreateView, so
        // the flag is set before any search event arrives.
        if (event.getNetWorkStatus()) {
            wangluobiaoji = true;
        } else {
            // Going offline shows the retry layout, but coming back online does not hide it; only
            // a search event or a retry tap does.
            include.setVisibility(View.VISIBLE);
            wangluobiaoji = false;
        }
    }


    @Override
    public void onClick(View v) {
        //重新加载网络
        if (v.getId() == R.id.shuaxinwangluo) {
            // A retry works only once online. It restarts from page 1 with a fresh adapter built
            // on the current keyword.
            if (wangluobiaoji) {
                include.setVisibility(View.GONE);
                data.clear();
                page = 1;

                loadData();
                learchApater = new LearchApater(R.layout.chaxun_learch, data, simpleStringBiaoji);
                lecturer_recyclerview.setAdapter(learchApater);
            }
        }
    }
}
