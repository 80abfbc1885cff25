/*
 * Shows a paged list of praise notifications in a pull-to-refresh list that has a swipe-to-delete
 * action. loadData asks MyNotifyPresenter for page pageNum of "PRAISE" notifications, and the
 * presenter answers through onDataSucess or onDataFaile, which update the shared list that
 * PraiseAdapter draws. Refresh resets pageNum to 1, load-more increments it, and a failure rewinds
 * it. Sticky EventBus network events set wangluobiaoji, which decides whether the offline panel
 * include or the empty image kong is visible. Tapping a row opens a comment, reply, topic or
 * player screen, chosen by the row's type and object type.
 */
package com.example.lingzhi.app.module.my.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseFragment;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.activity.MusicPlayNewEditionActivity;
import com.example.lingzhi.app.module.home.activity.TopicofDetailsActivity;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.my.activity.SystemCommentsListsActivity;
import com.example.lingzhi.app.module.my.activity.SystemReplyActivity;
import com.example.lingzhi.app.module.my.maadpater.PraiseAdapter;
import com.example.lingzhi.app.module.my.mybean.PraiseNotifyBean;
import com.example.lingzhi.app.module.my.mypresenter.MyNotifyPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.RandomUtils;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @title: 赞我的……
 **/
public class PraiseFrangment extends BaseFragment implements Contract.BaseView, View.OnClickListener {
    private SwipeMenuRecyclerView mPraiseRecyc;
    private SmartRefreshLayout mRefreshLayouts;
    private MyNotifyPresenter myNotifyPresenter;
    private PraiseAdapter praiseAdapter;
    /**
     * The same list instance is handed to PraiseAdapter, so each add, remove or clear must be
     * followed by notifyDataSetChanged for the rows on screen to match.
     */
    private ArrayList<PraiseNotifyBean.DataBean> list = new ArrayList<PraiseNotifyBean.DataBean>();
    /**
     * A 1-based page number, sent to the presenter as a string together with pageSize, for example
     * "2" and "10".
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Set true by onDataSucess when a page comes back with no rows; while true, load-more shows a
     * toast instead of requesting another page.
     */
    private Boolean isLastPage = false;
    private Boolean mState = true;
    private ImageView kong;
    private LinearLayout include;
    private ImageView jianchawangluo, shuaxinwangluo;
    /**
     * Defaults to true and is updated only by netWorkStatusEvent; when false, the offline panel is
     * shown if the list is empty.
     */
    private boolean wangluobiaoji = true;//网络是否可用
    /**
     * Created lazily on the first diaog call and reused after that.
     */
    private MyDialog myDialog = null;


    /**
     * 初始化布局
     */
    @Override
    protected void initView(View view) {
        // EventBus throws if the same subscriber is registered twice, so the check lets initView
        // run again safely. Because the subscription is sticky, the last NetWorkStatusEvntBean is
        // delivered during register, while include is still null, so at that point the handler
        // only sets wangluobiaoji.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        myNotifyPresenter = new MyNotifyPresenter(this);
        mPraiseRecyc = view.findViewById(R.id.praise_recyc);
        kong = view.findViewById(R.id.kong);
        include = view.findViewById(R.id.include);
        jianchawangluo = view.findViewById(R.id.jianchawangluo);
        shuaxinwangluo = view.findViewById(R.id.shuaxinwangluo);
        mRefreshLayouts = view.findViewById(R.id.refreshLayout);
        TextView pull_text = view.findViewById(R.id.pull_text);
        mRefreshLayouts.setEnableRefresh(true);
        mRefreshLayouts.setEnableLoadMore(true);
        mRefreshLayouts.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the rows and notifies the adapter before reloading, so stale rows vanish
                // at once; finishRefresh(2000) ends the spinner after two seconds whether or not
                // the response has arrived.
                mState = true;
                String RandomStr = RandomUtils.randomStr();
                pull_text.setText(RandomStr + "");
                list.clear();
                praiseAdapter.notifyDataSetChanged();
                pageNum = 1;
                loadData();
                mRefreshLayouts.finishRefresh(2000);
            }
        });
        mRefreshLayouts.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // && binds tighter than ||, so this reads as isLastPage || (list != null && list
                // is empty). For example, after page 4 came back empty, isLastPage is true and
                // only the toast appears.
                if (isLastPage || list != null && list.size() == 0) {
                    ToastUtils.show(getActivity(), "底下没有更多内容了哦！");
                    mRefreshLayouts.finishLoadMore(1000);
                } else {
                    mState = true;
                    // The page is advanced before the request so that loadData asks for the next
                    // page; onDataFaile steps it back if that request fails.
                    pageNum++;
                    loadData();
                    mRefreshLayouts.finishLoadMore(2000);
                }
            }
        });
        praiseAdapter = new PraiseAdapter(getActivity(), list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mPraiseRecyc.setLayoutManager(linearLayoutManager);//设置展现方式
        praiseAdapter.setSetItemChilk(new PraiseAdapter.setItemChilk() {
            @Override
            public void getCommentItemChilk(int position, PraiseNotifyBean.DataBean itemChilk) {
                // A COMMENT on a COURSE opens the comment list and a COMMENT on a TOPIC opens the
                // topic screen, while a REPLY opens the reply screen. The ids are sent as strings
                // by appending "".
                if (!TextUtils.isEmpty(itemChilk.getType()) && itemChilk.getType().equals("COMMENT")) {
                    if (itemChilk.getObjectType().equals("COURSE")) {
                        Intent intent = new Intent(getActivity(), SystemCommentsListsActivity.class);
                        intent.putExtra("CourseId", itemChilk.getCourseId() + "");
                        intent.putExtra("TypeId", itemChilk.getTypeId() + "");
                        startActivity(intent);
                    } else if (itemChilk.getObjectType().equals("TOPIC")) {
                        Intent intent = new Intent(getActivity(), TopicofDetailsActivity.class);
                        intent.putExtra("topicId", itemChilk.getObjectId());
                        intent.putExtra("topicState", true);
                        startActivity(intent);
                    }
                } else if (!TextUtils.isEmpty(itemChilk.getType()) && itemChilk.getType().equals("REPLY")) {
                    Intent intent = new Intent(getActivity(), SystemReplyActivity.class);
                    intent.putExtra("CourseId", itemChilk.getCourseId() + "");
                    intent.putExtra("TypeId", itemChilk.getTypeId() + "");
                    startActivity(intent);
                }
            }

            @Override
            public void getPlayItemChilk(int position, PraiseNotifyBean.DataBean itemChilk) {
                if (itemChilk.getObjectType().equals("COURSE")) {
                    String sspuid = SspPrefUtils.getString("SSPUID", "");
                    // && binds tighter than ||, so this reads as status "Y" || (status "N" &&
                    // (isFree "N" || browserBuy "Y" || userId equals SSPUID)). For example, status
                    // "N", isFree "Y", browserBuy "N" and a matching userId plays the album.
                    // getUserId() + "" is never empty, because a null becomes "null".
                    if (!TextUtils.isEmpty(itemChilk.getAlbumStatus()) && itemChilk.getAlbumStatus().equals("Y")
                            || !TextUtils.isEmpty(itemChilk.getAlbumStatus()) && itemChilk.getAlbumStatus().equals("N")
                            && (!TextUtils.isEmpty(itemChilk.getIsFree()) && itemChilk.getIsFree().equals("N")
                            || !TextUtils.isEmpty(itemChilk.getBrowserBuy()) && itemChilk.getBrowserBuy().equals("Y")
                            || !TextUtils.isEmpty(itemChilk.getBrowserBuy()) && itemChilk.getBrowserBuy().equals("Y")
                            || !TextUtils.isEmpty(itemChilk.getUserId() + "") && (itemChilk.getUserId() + "").equals(sspuid))) {
                        // Before the player starts, this stores the playback state in prefs and in
                        // the application: ContinuedState false, the course id taken from
                        // priority, the album id, the cover url and MyApplication.url.
                        SspPrefUtils.setBoolean("ContinuedState", false);
                        MyApplication.getmMusicControllerService().getInstance().setCourseId(itemChilk.getPriority());
                        Intent intent = new Intent(getActivity(), MusicPlayNewEditionActivity.class);
                        SspPrefUtils.setString("ALBUMID", itemChilk.getAlbumId() + "");
                        SspPrefUtils.setString("HEADURL", itemChilk.getCoverUrl());
                        MyApplication.url = itemChilk.getUrl();
                        // Only when offline, a one-element CurriculumList is built from the
                        // notification's own fields and passed as an extra, with browserEnjoy
                        // fixed at "Y".
                        if (!wangluobiaoji) {

                            MyApplication.mIsPlayePon = 0;
                            ArrayList<CurriculumListBean.DataBean.ListBean> list = new ArrayList<>();
                            CurriculumListBean.DataBean.ListBean dataBean = new CurriculumListBean.DataBean.ListBean();
                            dataBean.setName(itemChilk.getAlbumName());//专辑名称
                            dataBean.setDuration(itemChilk.getDuration());//总时长
                            dataBean.setBrowsers(itemChilk.getBrowsers());
                            dataBean.setIsPaid(itemChilk.getBrowserBuy());
                            dataBean.setAlbumId(itemChilk.getAlbumId());
                            dataBean.setAudition(itemChilk.getAudition());
                            dataBean.setUrl(itemChilk.getUrl());
                            dataBean.setBrowserEnjoy("Y");
                            dataBean.setEnjoys(itemChilk.getEnjoys());
                            dataBean.setAuditionTime(itemChilk.getAuditionTime());
                            list.add(dataBean);
                            intent.putExtra("CurriculumList", list);
                        }
                        startActivity(intent);
                        // The transition is overridden right after startActivity so that the
                        // player opens with the custom enter and exit animations.
                        getActivity().overridePendingTransition(R.anim.out_to_shang, R.anim.out_to_down);

                    } else {
                        //专辑不存在或者已下架
                        ToastUtils.showCollectionSuccess(getActivity(), "该专辑不存在或者已下架", Toast.LENGTH_SHORT);
                    }
                } else if (itemChilk.getObjectType().equals("TOPIC")) {
                    Intent intent = new Intent(getActivity(), TopicofDetailsActivity.class);
                    intent.putExtra("topicId", itemChilk.getObjectId());
                    intent.putExtra("topicState", true);
                    startActivity(intent);
                }
            }
        });

        /**
         * 为RecyclerView设置侧滑菜单支持：
         */
        //创建侧滑菜单：
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int i) {
                // The button width comes from the dp_72 dimension, already converted to pixels.
                int width = getResources().getDimensionPixelOffset(R.dimen.dp_72);

                //创建右边的菜单
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setText("删除")
                        .setTextSize(14)
                        .setBackgroundColor(getResources().getColor(R.color.actionsheet_red))
                        .setTextColor(Color.WHITE);
                rightMenu.addMenuItem(deleteItem);
            }
        };
        mPraiseRecyc.setSwipeMenuCreator(swipeMenuCreator);
        //侧滑菜单监听
        mPraiseRecyc.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                //删除
                //侧滑删除数据
                myNotifyPresenter.deleteSystemNotif("PRAISE", list.get(menuBridge.getAdapterPosition()).getId() + "");
                list.remove(menuBridge.getAdapterPosition());
                praiseAdapter.notifyDataSetChanged();
                menuBridge.closeMenu();//关闭菜单
            }
        });
        // The swipe list takes its menu and menu listener only before its adapter.
        mPraiseRecyc.setAdapter(praiseAdapter);
        // Sets the offline panel's first state: it is hidden while the network flag is true and
        // shown only when the list is also empty.
        if (wangluobiaoji) {
            include.setVisibility(View.GONE);
        } else {
            if (list.size() <= 0) {
                include.setVisibility(View.VISIBLE);
            } else {
                include.setVisibility(View.GONE);
            }
        }
        jianchawangluo.setOnClickListener(this);
        shuaxinwangluo.setOnClickListener(this);
    }

    /**
     * 加载动画显示隐藏
     */
    private void diaog(int state) {
        // State 0 shows the dialog, 1 dismisses it and -1 calls the static MyDialog.errors(); any
        // other value does nothing.
        if (myDialog == null)
            myDialog = MyDialog.showDialog(getActivity());
        if (myDialog != null) {
            switch (state) {
                case 0://请求中弹框
                    myDialog.show();
                    break;
                case 1://关闭弹框
                    myDialog.dismiss();
                    break;
                case -1://错误弹框
                    MyDialog.errors();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jianchawangluo://检测网络
                Intent intent = null;
                // API levels above 10 open the general settings screen, and older ones open the
                // wireless settings screen.
                if (Build.VERSION.SDK_INT > 10) {
                    intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                } else {
                    intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                }
                startActivity(intent);
                break;
            case R.id.shuaxinwangluo://刷新网络
                // Retry runs only while the network flag is true; otherwise the tap does nothing
                // and the offline panel stays up.
                if (wangluobiaoji) {
                    mState = true;
                    loadData();
                    include.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Unlike the other visibility updates, this one checks live connectivity through hasNetwork
     * instead of the wangluobiaoji flag.
     */
    public void mRefresh(Boolean flag) {
        // When hasNetwork() is true, the offline panel is hidden, and the empty image is shown only
        // when the list has no rows.
        if (hasNetwork()) {
            kong.setVisibility(View.GONE);
            include.setVisibility(View.GONE);
            if (kong != null && list != null && list.size() > 0)
                kong.setVisibility(View.GONE);
            else kong.setVisibility(View.VISIBLE);
        } else {
            include.setVisibility(View.VISIBLE);
            kong.setVisibility(View.GONE);
        }
        // When flag is true, pageNum is reset and the list scrolls to the top, and autoRefresh
        // then fires the OnRefreshListener set in initView, which clears the rows and calls
        // loadData.
        if (flag) {
            if (myNotifyPresenter != null && mRefreshLayouts != null) {
                pageNum = 1;
                mPraiseRecyc.scrollToPosition(0);
                mRefreshLayouts.autoRefresh();
            }
            flag = false;
        }
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which gives false; getActivity
     * must be non-null here, so the fragment has to be attached.
     */
    private Boolean hasNetwork() {
        //获取系统的连接服务
        ConnectivityManager connectivity = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        //获取活动网络连接信息
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This only forwards to the superclass and adds no behaviour of its own.
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void loadData() {
        // updateNotifyStart("PRAISE") is sent on every load before the page request, including
        // load-more requests.
        myNotifyPresenter.updateNotifyStart("PRAISE");
        myNotifyPresenter.PraiseNotifyStart(pageNum + "", pageSize + "");
        if (wangluobiaoji) {
            // For the first page while online, the list scrolls to the top and the refresh header
            // is shown through autoRefresh.
            if (myNotifyPresenter != null && mRefreshLayouts != null && pageNum == 1) {
                pageNum = 1;
                mPraiseRecyc.scrollToPosition(0);
                mRefreshLayouts.autoRefresh();
            }
            mState = false;
        } else {
            // When offline, the panel is shown only if nothing is loaded, so rows already on
            // screen stay visible.
            if (include != null) {
                if (list.size() <= 0) {
                    include.setVisibility(View.VISIBLE);
                    kong.setVisibility(View.GONE);
                } else {
                    kong.setVisibility(View.GONE);
                    include.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * With ThreadMode.POSTING the handler runs on the thread that posts the event, so its view
     * changes happen on that thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean event) {
        if (event.getNetWorkStatus()) {//网络可用
            wangluobiaoji = true;
        } else {
            wangluobiaoji = false;
            if (include != null) {
                if (list.size() <= 0) {
                    include.setVisibility(View.VISIBLE);
                    kong.setVisibility(View.GONE);
                } else {
                    kong.setVisibility(View.GONE);
                    include.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected int getFrgamentLayoutId() {
        return R.layout.fragment_praise;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so that sticky network events stop reaching a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // The instanceof test checks the current field, not the argument, so while
        // myNotifyPresenter is still null a presenter passed in here is ignored.
        if (myNotifyPresenter instanceof Contract.BasePresenter) {
            myNotifyPresenter = (MyNotifyPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        // A non-empty page replaces the rows when pageNum is 1 and is appended otherwise; for
        // example, a second page of 10 rows takes the list from 10 to 20. An empty page only sets
        // isLastPage and leaves the rows as they are.
        if (data instanceof PraiseNotifyBean) {
            PraiseNotifyBean pullNotifyBean = (PraiseNotifyBean) data;
            if (pullNotifyBean.getData() != null && pullNotifyBean.getData().size() > 0) {
                if (pageNum == 1) {
                    list.clear();
                }
                list.addAll(pullNotifyBean.getData());
                praiseAdapter.notifyDataSetChanged();
                isLastPage = false;
            } else {
                isLastPage = true;
            }
            // The empty image follows the whole list, not the last page, so an empty later page
            // keeps the earlier rows and keeps the image hidden.
            if (list != null && list.size() > 0) {
                kong.setVisibility(View.GONE);
            } else {
                kong.setVisibility(View.VISIBLE);
            }
            // The loading dialog is dismissed only for PraiseNotifyBean responses; other data
            // types leave it as it is.
            diaog(1);
        }
    }

    @Override
    public void onDataFaile(Object data) {
        // The dialog is switched to its error state before the page is rewound.
        diaog(-1);
        // A failed load-more page is rewound, so the next load-more asks for it again.
        if (pageNum > 1) {
            // For example, if loading page 3 fails, pageNum goes back to 2, and the next load-more
            // increments it to 3 again.
            pageNum--;
        }
        SspLogUtils.e("111", "请求数据失败......" + data.toString());
    }

    @Override
    public void onComplete() {
        // Completion is only logged; the list, paging and dialog are not changed here.
        SspLogUtils.e("111", "请求数据完成......");
    }

}
