/*
 * Shows the paged comment notifications in a swipe-menu list with pull-to-refresh and load-more,
 * driven through MyNotifyPresenter. loadData requests page pageNum of size pageSize, and the
 * presenter answers through onDataSucess or onDataFaile. Those callbacks grow or reset the shared
 * list and rewind pageNum on failure. A sticky EventBus network-status event sets wangluobiaoji,
 * which together with the row count decides whether the network panel include or the empty image
 * kong is visible. Tapping a row opens a comment, reply or player screen chosen by its fields, and
 * swiping a row offers a delete that removes it on the server and locally.
 */
package com.example.lingzhi.app.module.my.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseFragment;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.activity.MusicPlayNewEditionActivity;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.my.activity.SystemCommentsListsActivity;
import com.example.lingzhi.app.module.my.activity.SystemReplyActivity;
import com.example.lingzhi.app.module.my.maadpater.CommentAdapter;
import com.example.lingzhi.app.module.my.mybean.CommentNotifyBean;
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
 * 功能描述: 系统通知 评论
 */

public class CommentFragment extends BaseFragment implements Contract.BaseView, View.OnClickListener {

    /**
     * Built in initView with this fragment passed as the view that receives its results.
     */
    private MyNotifyPresenter myNotifyPresenter;

    private SwipeMenuRecyclerView mCommentRecyc;
    private SmartRefreshLayout mRefreshLayouts;
    /**
     * 1-based page requested next: refresh resets it to 1, load-more raises it by one and a failed
     * load-more lowers it back; it is sent with pageSize as strings, e.g. page 2 of 10 rows.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    private CommentAdapter commentAdapter;
    /**
     * Rows shown by commentAdapter, which is given this same list; each change here is followed by
     * notifyDataSetChanged so the list view stays in step.
     */
    private ArrayList<CommentNotifyBean.DataBean> list = new ArrayList<>();
    /**
     * Set when a response page comes back empty and cleared by a non-empty one; while true,
     * load-more only shows a toast.
     */
    private Boolean isLastPage = false;
    /**
     * Empty-state image, shown when there are no rows and the network panel is hidden.
     */
    private ImageView kong;
    /**
     * Network panel, shown when offline with no rows and hidden otherwise.
     */
    private LinearLayout include;
    private ImageView jianchawangluo;
    private ImageView shuaxinwangluo;
    private Boolean mState=true;
    /**
     * Network flag from the last NetWorkStatusEvntBean; it starts true, so the panel stays hidden
     * until an offline event arrives.
     */
    private boolean wangluobiaoji=true;
    /**
     * Created on first use in diaog.
     */
    private MyDialog myDialog = null;

    @Override
    protected void initView(View view) {
        // EventBus throws on a second register of the same subscriber, so registration is checked
        // first and onDestroy unregisters. Because the status event is sticky, registering
        // delivers the last one at once, so wangluobiaoji is already set when the panel visibility
        // is decided below.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        myNotifyPresenter = new MyNotifyPresenter(this);
        mCommentRecyc= (SwipeMenuRecyclerView)view.findViewById(R.id.comment_recyc);
        kong= (ImageView)view.findViewById(R.id.kong);
        include= (LinearLayout)view.findViewById(R.id.include);
        jianchawangluo= (ImageView)view.findViewById(R.id.jianchawangluo);
        shuaxinwangluo= (ImageView)view.findViewById(R.id.shuaxinwangluo);

        mRefreshLayouts= (SmartRefreshLayout)view.findViewById(R.id.refreshLayout);
        final TextView pull_text = (TextView) view.findViewById(R.id.pull_text);

        mRefreshLayouts.setEnableRefresh(true);//是否启用下拉刷新功能
        mRefreshLayouts.setEnableLoadMore(true);//是否启用上拉加载功能
        //下拉刷新
        mRefreshLayouts.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh starts over: the rows are dropped, the page goes back to 1 and page 1 is
                // requested. The animation closes after a fixed 2000 ms, not on the response.
                mState=true;
                pull_text.setText(RandomUtils.randomStr()+"");
                list.clear();
                commentAdapter.notifyDataSetChanged();
                pageNum=1;
                loadData();
                //刷新完成关闭刷新动画
                mRefreshLayouts.finishRefresh(2000);
            }
        });
        //上拉加载更多
        mRefreshLayouts.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // && binds tighter than ||, so load-more stops when the last page was reached or
                // the list is empty, e.g. right after a refresh cleared it and before page 1
                // arrived.
                if (isLastPage ||list!=null&&list.size ()==0) {
                    ToastUtils.show(getActivity(), "底下没有更多内容了哦！");
                    mRefreshLayouts.finishLoadMore(1000);
                } else {
                    mState=true;
                    // Asks for the next page; onDataSucess appends it and onDataFaile rewinds
                    // pageNum if it fails.
                    pageNum++;
                    loadData();
                    mRefreshLayouts.finishLoadMore(2000);
                }

            }
        });
        commentAdapter=new CommentAdapter (getActivity (),list);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mCommentRecyc.setLayoutManager(manager);

        /**
         * 功能描述: 子条目点击监听
         */
        commentAdapter.setSetItemChilk (new CommentAdapter.setItemChilk () {
            @Override
            public void getCommentItemChilk(int position,CommentNotifyBean.DataBean dataBean) {
                // Only the types COMMENT and REPLY open a screen; any other or empty type is
                // ignored. Both pass the course and type ids as strings.
                if(!TextUtils.isEmpty(dataBean.getType ())&&dataBean.getType ().equals ("COMMENT")){
                    Intent intent = new Intent (getActivity (), SystemCommentsListsActivity.class);
                    intent.putExtra ("CourseId", dataBean.getCourseId () + "");
                    intent.putExtra ("TypeId", dataBean.getTypeId () + "");
                    startActivity (intent);
                    }else  if(!TextUtils.isEmpty(dataBean.getType ())&&dataBean.getType ().equals ("REPLY")){
                    Intent intent = new Intent (getActivity (), SystemReplyActivity.class);
                    intent.putExtra ("CourseId", dataBean.getCourseId () + "");
                    intent.putExtra ("TypeId", dataBean.getTypeId () + "");
                    startActivity (intent);
                }
            }

            @Override
            public void getPlayItemChilk(int position,CommentNotifyBean.DataBean dataBean) {
                String uId = SspPrefUtils.getString ("SSPUID", "");
                // By precedence, the player opens when album status is Y. It also opens when
                // status is N and at least one holds: isFree is N, browserBuy is Y, or the row's
                // userId equals the saved SSPUID. E.g. status N, isFree Y, browserBuy N and
                // another user's id falls through to the not-found toast.
                if ((!TextUtils.isEmpty (dataBean.getAlbumStatus ()) && dataBean.getAlbumStatus ().equals ("Y")) ||
                        (!TextUtils.isEmpty (dataBean.getAlbumStatus ()) && dataBean.getAlbumStatus ().equals ("N")) && ((!TextUtils.isEmpty (dataBean.getIsFree ()) && dataBean.getIsFree ().equals ("N")) ||
                                (!TextUtils.isEmpty (dataBean.getBrowserBuy ()) && dataBean.getBrowserBuy ().equals ("Y")) ||
                                (!TextUtils.isEmpty (dataBean.getBrowserBuy ()) && dataBean.getBrowserBuy ().equals ("Y")) ||
                                !TextUtils.isEmpty (dataBean.getUserId () + "") && (dataBean.getUserId () + "").equals (uId))) {
                    SspPrefUtils.setBoolean ("ContinuedState", false);
                    //跳转专辑详细-课程
                    Intent intent = new Intent (getActivity (), MusicPlayNewEditionActivity.class);
                    // The music service gets the row's priority as course id, and the album id,
                    // cover and url go to prefs and MyApplication before the activity starts.
                    MyApplication.getmMusicControllerService().getInstance().setCourseId(dataBean.getPriority());
                    SspPrefUtils.setString ("ALBUMID", dataBean.getAlbumId () + "");
                    SspPrefUtils.setString ("HEADURL", dataBean.getCoverUrl ());
                    MyApplication.url = dataBean.getUrl ();
                    // Offline, the intent also carries a one-item CurriculumList built from this
                    // row, with browserEnjoy fixed to Y, passed as a serializable extra. The local
                    // list here shadows the field list.
                    if(!wangluobiaoji){
                        MyApplication.mIsPlayePon = 0;
                        //需要返回列表
                        ArrayList<CurriculumListBean.DataBean.ListBean> list = new ArrayList<> ();
                        CurriculumListBean.DataBean.ListBean dataBean1 = new CurriculumListBean.DataBean.ListBean ();
                        dataBean1.setName (dataBean.getAlbumName ());
                        dataBean1.setDuration (dataBean.getDuration ());
                        dataBean1.setBrowsers (dataBean.getBrowsers ());
                        dataBean1.setIsPaid (dataBean.getBrowserBuy ());
                        dataBean1.setAlbumId (dataBean.getAlbumId ());
                        dataBean1.setAudition (dataBean.getAudition ());
                        dataBean1.setUrl (dataBean.getUrl ());
                        dataBean1.setBrowserEnjoy ("Y");
                        dataBean1.setEnjoys (dataBean.getEnjoys ());
                        dataBean1.setAuditionTime (dataBean.getAuditionTime ());
                        list.add (dataBean1);
                        intent.putExtra ("CurriculumList", list);//序列化
                    }
                    startActivity (intent);
                    // The transition animation is applied right after startActivity so it covers
                    // this launch.
                    getActivity ().overridePendingTransition (R.anim.out_to_shang, R.anim.out_to_down);
                } else {
                    ToastUtils.showCollectionSuccess (getActivity (), "该专辑不存在或者已下架",0);
                }
            }
        });
        /**
         * 功能描述:设置侧滑菜单
         */
        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {// 创建侧滑菜单
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Every view type gets the same single red delete item on the right, 72dp wide and
                // full row height; its clicks go to menuItemClickListener.
                int width = getResources().getDimensionPixelOffset(R.dimen.dp_72);
                SwipeMenuItem collection = new SwipeMenuItem(getActivity());
                collection.setWidth(width);
                collection.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                collection.setText("删除");
                collection.setTextSize(14);
                collection.setBackgroundColor(getResources().getColor(R.color.actionsheet_red));
                collection.setTextColor(Color.WHITE);
                rightMenu.addMenuItem(collection);
            }
        };
        // 设置侧滑菜单创建器。
        mCommentRecyc.setSwipeMenuCreator(menuCreator);
        // 设置单击侧滑菜单的监听。
        mCommentRecyc.setSwipeMenuItemClickListener(menuItemClickListener);
        // The swipe list takes its menu and menu listener only before its adapter.
        mCommentRecyc.setAdapter (commentAdapter);
        // Initial panel state: online keeps it hidden; offline shows it only when there are no
        // rows.
        if(wangluobiaoji){
            include.setVisibility(View.GONE);
        }else if(list.size()<=0){
            include.setVisibility(View.VISIBLE);
        }else {
            include.setVisibility(View.GONE);
        }
        jianchawangluo.setOnClickListener(this);
        shuaxinwangluo.setOnClickListener(this);
    }

    //弹框
    private void diaog(int state){
        // The dialog is created lazily, and if MyDialog.showDialog returns null the call does
        // nothing. State -1 reports an error, 0 shows and 1 dismisses; other values are ignored.
        if (myDialog == null) {
            myDialog = MyDialog.showDialog (getActivity ());
        }
        if (myDialog == null)
            return;
        switch (state ){
            case -1://错误
                MyDialog.errors();
                break;
            case 0://开始
                myDialog.show();
                break;
            case 1://结束
                myDialog.dismiss();
                break;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId ()){
            case R.id.jianchawangluo:
                // API levels above 10 open the general settings screen, older ones the wireless
                // settings.
                Intent intent = Build.VERSION.SDK_INT > 10
                        ? new Intent(Settings.ACTION_SETTINGS) :
                        new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity (intent);
                break;
            case R.id.shuaxinwangluo:
                // Retry works only while the last status event said online; offline taps do
                // nothing.
                if(wangluobiaoji){
                    mState=true;
                    loadData ();
                    include.setVisibility (View.GONE);
                }
                break;
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected int getFrgamentLayoutId() {
        return R.layout.fragment_comment;
    }

    @Override
    protected void loadData() {
        // Sends updateNotifyStart for COMMENT, then requests page pageNum of pageSize rows, e.g.
        // "2" and "10"; rows arrive later in onDataSucess.
        myNotifyPresenter.updateNotifyStart ("COMMENT");
        myNotifyPresenter.CommentNotifyStart (pageNum+"",pageSize+"");
        // Online only clears mState. Offline shows the panel when the list is empty and keeps kong
        // hidden; the null check covers a call before the views are bound.
        if(wangluobiaoji){
            mState=false;
        }else {
            if(include!=null){
                if(list.size()<=0){
                    include.setVisibility (View.VISIBLE);
                    kong.setVisibility (View.GONE);
                }else {
                    kong.setVisibility(View.GONE);
                    include.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * 功能描述:根据网络状态显示页面,需要时重新加载
     * @param isRefresh 是否刷新
     */
    public void mRefresh(Boolean isRefresh) {
        // hasNetwork asks the system directly instead of reading wangluobiaoji. Online, the panel
        // hides and kong shows only with no rows; offline, the panel shows and kong hides.
        if (hasNetwork()) {
            kong.setVisibility (View.GONE);
            include.setVisibility(View.GONE);
            if(kong!=null){
                if(list!=null&&list.size()>0){
                    kong.setVisibility (View.GONE);
                }else {
                    kong.setVisibility (View.VISIBLE);
                }
            }
        }else {
            include.setVisibility(View.VISIBLE);
            kong.setVisibility (View.GONE);
        }
        // A refresh goes back to page 1 at the top and calls autoRefresh, which runs the onRefresh
        // listener set in initView. Resetting isRefresh changes only the local parameter.
        if (isRefresh == true) {
            if (myNotifyPresenter != null && (mRefreshLayouts != null)) {
                pageNum = 1;
                mCommentRecyc.scrollToPosition(0);
                mRefreshLayouts.autoRefresh();
            }
            isRefresh=false;
        }
    }
    /**
     * 监测网络连接状态
     */
    private Boolean hasNetwork() {
        // Returns true when an active network is available. mRefresh relies on that meaning.
        boolean result = false;
        // getActiveNetworkInfo returns null when there is no default network, which yields false;
        // the fragment must be attached for getActivity to supply the service.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            result = true;

        }
        return result;
    }
    /**
     * 功能描述:判断网络有无的订阅
     * @param netWorkStatusEvntBean
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean netWorkStatusEvntBean) {
        // Runs on the posting thread, so the view changes assume the event is posted from the main
        // thread. An online event only sets the flag; an offline one also updates the panel the
        // way loadData does.
        if (netWorkStatusEvntBean.getNetWorkStatus ()){
            wangluobiaoji=true;
        }else {
            wangluobiaoji=false;
            if(include!=null){
                if(list.size()<=0){
                    include.setVisibility (View.VISIBLE);
                    kong.setVisibility (View.GONE);
                }else {
                    kong.setVisibility(View.GONE);
                    include.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView so the bus keeps no reference to a destroyed
        // fragment.
        EventBus.getDefault().unregister (this);
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // The test is on the current field, not the argument: with a null field nothing changes,
        // and the cast expects a MyNotifyPresenter.
        if (myNotifyPresenter instanceof Contract.BasePresenter) {
            myNotifyPresenter = (MyNotifyPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        // Only CommentNotifyBean responses are handled. Page 1 replaces the rows and later pages
        // append, e.g. page 2 with 10 rows after page 1 gives 20. An empty or null page sets
        // isLastPage so load-more stops.
        if (data instanceof CommentNotifyBean){
            CommentNotifyBean commentNotifyBean = (CommentNotifyBean)data;
            if (commentNotifyBean.getData() != null && commentNotifyBean.getData().size() > 0) {
                if (pageNum == 1) {
                    list.clear();
                }
                list.addAll(commentNotifyBean.getData());
                commentAdapter.notifyDataSetChanged();
                isLastPage = false;
            } else {
                isLastPage = true;
            }
            // kong follows the row count after every response, and the dialog is then dismissed.
            if(list!=null&&list.size ()>0){
                kong.setVisibility (View.GONE);
            }else {
                kong.setVisibility (View.VISIBLE);
            }
            diaog(1);
        }
    }

    @Override
    public void onDataFaile(Object error) {
        // Shows the dialog's error state.
        diaog(-1);
        // A failed load-more page is rewound, so the next load-more asks for it again.
        if (pageNum > 1) {
            pageNum--;
        }
        SspLogUtils.e("111","请求数据失败......" + error.toString());
    }

    @Override
    public void onComplete() {
        SspLogUtils.e("111","请求数据完成......");
    }
    /**
     * 功能描述: 删除
     */
    SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {// 菜单点击监听。
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The row's id is read and sent before the row is removed, since both use the same
            // adapter position. The local removal does not wait for the server delete to answer.
            myNotifyPresenter.deleteSystemNotif ("COMMENT", list.get(menuBridge.getAdapterPosition ()).getId()+"");
            list.remove(menuBridge.getAdapterPosition());
            commentAdapter.notifyDataSetChanged();
            menuBridge.closeMenu();
          }
    };
}
