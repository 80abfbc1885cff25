/*
 * Shows the signed-in user's favorited live courses as a paged list, fetched through
 * CollectionPresenter, with pull-to-refresh and load-more on a SmartRefreshLayout. A sticky
 * EventBus network event sets wangluobiaoji, and loadData sends a request only while that flag is
 * true. Results return through onDataSucess, which uses mIsClear and mPageNums to decide whether a
 * page replaces or extends queryLiveCoursesList, and which switches between the no-network layout
 * (mInclude) and the empty-data layout. onDataFaile steps the page number back. A second sticky
 * event opens CollectionLiveActivity with the list loaded so far.
 */
package com.example.lingzhi.app.module.Inlistening.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseFragment;
import com.example.lingzhi.app.module.Inlistening.activity.CollectionLiveActivity;
import com.example.lingzhi.app.module.home.adapters.MyLiveBroadcastingRoomAdapter;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.my.activity.CourseIntroductionActivity;
import com.example.lingzhi.app.module.my.maadpater.CollectionPresenter;
import com.example.lingzhi.app.module.my.mybean.CollectionEvntStateBean;
import com.example.lingzhi.app.module.my.mybean.QueryLiveCoursesBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.RandomUtils;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收藏---直播课
 */

public class CollectioLiveFragment extends BaseFragment implements Contract.BaseView, View.OnClickListener {

    private RecyclerView mLiveRecyc;
    private SmartRefreshLayout mRefreshLayout;
    private CollectionPresenter collectionPresenter;
    private ImageView mJianchawangluo;
    private ImageView mShuaxinwangluo;
    private LinearLayout mInclude;
    private LinearLayout mDisParticularsKong;
    private MyLiveBroadcastingRoomAdapter myLiveBroadcastingRoomAdapter;
    /**
     * One-based page index, sent as a string with each request.
     */
    private int mPageNums = 1;
    /**
     * Page size sent with every request.
     */
    private int pageSiez = 10;
    /**
     * Set from every successful response, empty ones included. While it is true, load-more shows a
     * toast and makes no request.
     */
    private Boolean isLastPage = false;
    /**
     * When true, the next non-empty successful response empties the list before appending, and
     * then resets the flag to false.
     */
    private Boolean mIsClear = false;
    /**
     * The adapter holds this same instance, so the list is changed in place and then announced
     * with notifyDataSetChanged.
     */
    private ArrayList<QueryLiveCoursesBean.DataBean.ListBean> queryLiveCoursesList = new ArrayList<>();
    /**
     * Starts false, so nothing is requested until a network event reports a connection.
     */
    private boolean wangluobiaoji = false;
    private TextView mPullText;

    /**
     * Created lazily on the first diaog call and reused afterwards.
     */
    private MyDialog myDialog;


    @Override
    protected int getFrgamentLayoutId() {
        return R.layout.fragment_collectio_live;
    }

    @Override
    protected void initView(View view) {
        // The guard prevents a second registration, which EventBus rejects. Both subscriptions are
        // sticky, so registering delivers the last posted network and collection events at once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The presenter reports back to this view through onDataSucess and onDataFaile.
        collectionPresenter = new CollectionPresenter(this);
        mPullText = (TextView) view.findViewById(R.id.pull_text);
        mLiveRecyc = (RecyclerView) view.findViewById(R.id.live_recyc);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mJianchawangluo = (ImageView) view.findViewById(R.id.jianchawangluo);
        mShuaxinwangluo = (ImageView) view.findViewById(R.id.shuaxinwangluo);
        mInclude = (LinearLayout) view.findViewById(R.id.include);
        mDisParticularsKong = (LinearLayout) view.findViewById(R.id.dis_particulars_kong);
        myLiveBroadcastingRoomAdapter = new MyLiveBroadcastingRoomAdapter(getActivity(), queryLiveCoursesList);
        mLiveRecyc.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLiveRecyc.setAdapter(myLiveBroadcastingRoomAdapter);
        myLiveBroadcastingRoomAdapter.setSetItemChilk(new MyLiveBroadcastingRoomAdapter.setItemChilk() {
            @Override
            public void getOnItemAlbumChilk(int pon, QueryLiveCoursesBean.DataBean.ListBean bean) {
                Intent intent = new Intent(getActivity(), CourseIntroductionActivity.class);
                // The course id is turned into a string by concatenation before it goes into the
                // intent.
                intent.putExtra("liveClassId", "" + bean.getLiveCourseId());
                intent.putExtra("IntroduceUrl", bean.getIntroduceUrl());

                startActivity(intent);
            }

            @Override
            public void getOnItemPlayeChilk(int pon, QueryLiveCoursesBean.DataBean.ListBean bean) {

            }
        });

        mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 and setting the clear flag makes the response replace the
                // list instead of extending it.
                mPageNums = 1;
                mIsClear = true;
                loadData();
                // The header animation ends after a fixed delay that does not depend on the
                // request finishing.
                mRefreshLayout.finishRefresh(2000);

            }
        });
        //下啦加载更多
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (isLastPage) {
                    ToastUtils.show(getActivity(), "底下没有更多内容了哦！");
                    mRefreshLayout.finishLoadMore(1000);
                } else {
                    // Load-more appends, so a refresh that is still pending stops clearing the
                    // list.
                    mIsClear = false;
                    // The page number advances before loadData when online and returns to 1 on
                    // pull-to-refresh or resume.
                    if (wangluobiaoji) {
                        mPageNums++;
                    }
                    loadData();
                    mRefreshLayout.finishLoadMore(2000);
                }

            }
        });
        // When offline, the no-network layout is shown only if the list is empty. The sticky event
        // delivered during registration may already have set the flag.
        if (wangluobiaoji) {
            mInclude.setVisibility(View.GONE);
        } else {
            if (queryLiveCoursesList.size() > 0) {
                mInclude.setVisibility(View.GONE);
            } else {
                mInclude.setVisibility(View.VISIBLE);
            }

        }
        mRefreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int
                    maxDragHeight) {

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight,
                                       int maxDragHeight) {
                // The footer text is replaced on every footer movement callback.
                String s = RandomUtils.randomStr();
                mPullText.setText("" + s);
            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {
            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

            }
        });
        mJianchawangluo.setOnClickListener(this);
        mShuaxinwangluo.setOnClickListener(this);
    }


    /**
     * 检查网络是否可用
     *
     * @return
     */
    private Boolean hasNetwork() {

        // getActiveNetworkInfo returns null when there is no default network, and that case counts
        // as unavailable along with a network that is not available.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService
                (Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            return true;
        } else {
            ToastUtils.showCollectionSuccess(getActivity(), "网络不可用，请检查网络设置!", Toast.LENGTH_SHORT);
            return false;
        }
    }

    @Override
    protected void loadData() {
        // When offline nothing happens, neither the dialog nor a request. The online check on the
        // page increment in load-more matches this.
        if (wangluobiaoji) {
            // Type 0 shows the loading dialog, and a successful live-course response hides it
            // again with type 1.
            diaog(0);
            collectionPresenter.getFavoritesByLiveCourseStart("" + mPageNums, "" + pageSiez);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jianchawangluo://检查网络
                // SDK versions above 10 open the general settings screen, and older ones open the
                // wireless settings screen.
                if (Build.VERSION.SDK_INT > 10) {
                    startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                } else {
                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                }
                break;

            case R.id.shuaxinwangluo://刷新
                // The retry button acts only while online. It keeps the current page and clear
                // flag and hides the no-network layout.
                if (wangluobiaoji) {
                    loadData();
                    mInclude.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page 1 is reloaded only when the list already holds items. An empty list is not reloaded
        // here.
        if (queryLiveCoursesList.size() > 0) {
            mPageNums = 1;
            mIsClear = true;
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Marks the list for clearing and reloads with the current mPageNums, without resetting it to
     * 1.
     */
    public void mRefresh(Boolean isRefresh) {
        if (isRefresh) {
            mIsClear = true;
            loadData();
            isRefresh = false;
        }
    }

    /**
     * 网络连接监听
     *
     * @param netWorkStatusEvntBean
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean netWorkStatusEvntBean) {
        // A connected event only sets the flag and does not start a load itself. A disconnected
        // event hides the empty-data view and shows the no-network layout only when the list is
        // empty.
        if (netWorkStatusEvntBean.getNetWorkStatus()) {
            wangluobiaoji = true;
        } else {
            if (queryLiveCoursesList.size() > 0) {
                mDisParticularsKong.setVisibility(View.GONE);
                mInclude.setVisibility(View.GONE);
            } else {
                mInclude.setVisibility(View.VISIBLE);
                mDisParticularsKong.setVisibility(View.GONE);

            }
            wangluobiaoji = false;
        }

    }

    /**
     * 直播课---监听是否有数据
     *
     * @param collectionEvntStateBean
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void Event(CollectionEvntStateBean collectionEvntStateBean) {
        // Acts only when the event flag is true and at least one course is loaded.
        if (collectionEvntStateBean.getLiveSate()) {
            if (queryLiveCoursesList.size() > 0) {
                Intent intent = new Intent(getActivity(), CollectionLiveActivity.class);
                //处理集合数据
                intent.putExtra("listBeans", queryLiveCoursesList);
                getActivity().startActivity(intent);
            }

        }
    }

    /**
     * 加载框
     *
     * @param type
     */
    private void diaog(int type) {
        // If showDialog returns null, the switch below receives -2, falls through to default and
        // does nothing.
        if (myDialog == null) {
            myDialog = MyDialog.showDialog(getActivity());
        }
        // The type codes are 0 to show, 1 to dismiss and -1 for the static error display.
        switch (myDialog != null ? type : -2) {
            case 0:  //显示
                myDialog.show();
                break;
            case 1:  //隐藏
                myDialog.dismiss();
                break;
            case -1://错误
                MyDialog.errors();
                break;
            default:
                break;
        }

    }


    //网络请求
    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // The instanceof test checks the current field, not the argument, so it passes only once
        // initView has created a presenter. The incoming presenter is then cast to
        // CollectionPresenter.
        if (collectionPresenter instanceof Contract.BasePresenter) {
            collectionPresenter = (CollectionPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object o) {

        //直播课
        if (o instanceof QueryLiveCoursesBean) {
            QueryLiveCoursesBean object = (QueryLiveCoursesBean) o;
            isLastPage = object.getData().isIsLastPage();
            // A null or empty first page or refresh clears the whole list and shows the
            // empty-data view; an empty load-more page keeps the list.
            if (object.getData().getList() != null && object.getData().getList().size() > 0) {
                // Example: a refresh that returns 3 courses clears the list and then adds them,
                // giving 3. A following page-2 load-more that returns 10 courses appends them,
                // giving 13.
                if (mIsClear) {
                    queryLiveCoursesList.clear();
                    mIsClear = false;
                }
                queryLiveCoursesList.addAll(object.getData().getList());
                if (queryLiveCoursesList.size() > 0) {
                    mDisParticularsKong.setVisibility(View.GONE);
                    mInclude.setVisibility(View.GONE);
                } else {
                    mInclude.setVisibility(View.GONE);
                    mDisParticularsKong.setVisibility(View.VISIBLE);
                }

            } else if (mIsClear || mPageNums == 1) {
                queryLiveCoursesList.clear();
                mInclude.setVisibility(View.GONE);
                mDisParticularsKong.setVisibility(View.VISIBLE);
            }
            // The adapter is notified for every live-course response, even when the list did not
            // change.
            myLiveBroadcastingRoomAdapter.notifyDataSetChanged();

            diaog(1);
        }


    }

    @Override
    public void onDataFaile(Object o) {
        // The error display is used for every failure, with no check of the failure's type.
        diaog(-1);
        // Example: load-more raised the page from 2 to 3 and the request failed, so the page
        // returns to 2 and the next load-more asks for page 3 again. Refresh failures leave the
        // page at 1.
        if (!mIsClear && mPageNums > 1) {
            mPageNums--;
        }
        SspLogUtils.e("饕餮", "网络请求失败:" + o.toString());
    }

    @Override
    public void onComplete() {
        SspLogUtils.e("饕餮", "网络成功");
    }
}
