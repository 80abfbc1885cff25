/*
 * Shows a paged list of "ASSISTANT" notifications in a swipeable RecyclerView, with
 * pull-to-refresh and load-more. loadData asks MyNotifyPresenter for page pageNum of size
 * pageSize, and the presenter answers through onDataSucess or onDataFaile. Those callbacks fill
 * the list handed to the adapter and adjust pageNum and isLastPage. A sticky EventBus event sets
 * networkFlag. Together with the list size, that flag decides whether the offline panel (include)
 * or the empty image (kong) is visible. Swiping a row left deletes it on the server and removes it
 * locally, and mRefresh lets a caller restart from the first page.
 */
package com.example.lingzhi.app.module.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseFragment;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.my.activity.FansActivity;
import com.example.lingzhi.app.module.my.activity.LecturerDetailsActivity;
import com.example.lingzhi.app.module.my.activity.MyEarningActivity;
import com.example.lingzhi.app.module.my.maadpater.AssistantAdapter;
import com.example.lingzhi.app.module.my.mybean.AssistantNotifyBean;
import com.example.lingzhi.app.module.my.mypresenter.MyNotifyPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.RandomUtils;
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

public class AssistantFragment extends BaseFragment implements Contract.BaseView, View.OnClickListener {
    private SwipeMenuRecyclerView mAssisRecyc;
    /**
     * One-based page index sent with each request. It is reset to 1 on refresh, raised by
     * load-more, and lowered again when a request fails.
     */
    private int pageNum = 1;
    /**
     * Fixed at 10 rows per request and sent to the presenter as a string.
     */
    private int pageSize = 10;
    private ImageView kong;
    private AssistantAdapter systemAdapter;
    /**
     * Backing list for the adapter. Every change made to it here is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<AssistantNotifyBean.DataBean> list = new ArrayList<>();
    private SmartRefreshLayout mRefreshLayouts;
    private MyNotifyPresenter myNotifyPresenter;
    /**
     * Set to true when a response carries no rows, after which load-more stops requesting pages.
     */
    private Boolean isLastPage = false;
    private LinearLayout include;
    private ImageView jianchawangluo;
    private ImageView shuaxinwangluo;
    private Boolean mState = true;
    /**
     * Starts out true and is changed only by netWorkStatusEvent.
     */
    private boolean networkFlag = true;
    /**
     * Created on first use in diaog.
     */
    private MyDialog myDialog = null;

    @Override
    protected int getFrgamentLayoutId() {
        return R.layout.fragment_assistant;
    }

    @Override
    protected void initView(final View view) {
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        // Because the subscriber is sticky, a network status posted earlier is delivered during
        // this call, which can set networkFlag before the check further down.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        myNotifyPresenter = new MyNotifyPresenter(this);
        mAssisRecyc = view.findViewById(R.id.assis_recyc);
        kong = view.findViewById(R.id.kong);
        include = view.findViewById(R.id.include);
        jianchawangluo = view.findViewById(R.id.jianchawangluo);
        shuaxinwangluo = view.findViewById(R.id.shuaxinwangluo);
        mRefreshLayouts = view.findViewById(R.id.refreshLayout);
        final TextView pull_text = view.findViewById(R.id.pull_text);
        mRefreshLayouts.setEnableRefresh(true);
        mRefreshLayouts.setEnableLoadMore(true);
        mRefreshLayouts.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh clears the list and redraws it at once, then requests page 1. The header
                // closes after 2000 ms whether or not the response has arrived.
                mState = true;
                pull_text.setText(RandomUtils.randomStr() + "");
                list.clear();
                systemAdapter.notifyDataSetChanged();
                pageNum = 1;
                loadData();
                mRefreshLayouts.finishRefresh(2000);
            }
        });
        mRefreshLayouts.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more is refused once a page has come back empty, or while nothing is
                // loaded. For example, if page 1 returned no rows, isLastPage is true and the list
                // is empty, so only the toast is shown.
                if (isLastPage || (list != null && list.size() == 0)) {
                    ToastUtils.show(getActivity(), "底下没有更多内容了哦！");
                    mRefreshLayouts.finishLoadMore(1000);
                    return;
                }
                mState = true;
                // With two pages loaded, pageNum goes from 2 to 3 and page 3 is requested. If that
                // request fails, onDataFaile puts pageNum back to 2.
                pageNum++;
                loadData();
                mRefreshLayouts.finishLoadMore(2000);
            }
        });
        systemAdapter = new AssistantAdapter(getActivity(), list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mAssisRecyc.setLayoutManager(layoutManager);
        systemAdapter.setSetItemChilk(new AssistantAdapter.setItemChilk() {
            @Override
            public void getItemChilk(int position, AssistantNotifyBean.DataBean dataBean) {
                // The row type picks the target screen. TEACHER opens lecturer details, passing
                // type_id as "id" and an empty name. CONCERN opens fans and PROFIT opens earnings.
                // An empty or unknown type does nothing.
                if (!TextUtils.isEmpty(dataBean.getType())) {
                    if (dataBean.getType().equals("TEACHER")) {//讲师类型跳到讲师详情
                        Intent intent_teacher = new Intent(getActivity(), LecturerDetailsActivity.class);
                        intent_teacher.putExtra("id", dataBean.getType_id() + "");
                        intent_teacher.putExtra("name", "");
                        startActivity(intent_teacher);
                    } else if (dataBean.getType().equals("CONCERN")) {
                        Intent intent1 = new Intent(getActivity(), FansActivity.class);
                        startActivity(intent1);
                    } else if (dataBean.getType().equals("PROFIT")) {
                        Intent intent1 = new Intent(getActivity(), MyEarningActivity.class);
                        getActivity().startActivity(intent1);
                    }
                }
            }
        });
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Every view type gets the same single red "删除" item, 72 dp wide, on the right
                // side.
                int width = getResources().getDimensionPixelOffset(R.dimen.dp_72);
                SwipeMenuItem delete = new SwipeMenuItem(getActivity()).setText("删除")
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setTextSize(14)
                        .setBackgroundColor(getResources().getColor(R.color.actionsheet_red))
                        .setTextColor(Color.WHITE);
                rightMenu.addMenuItem(delete);
            }
        };
        mAssisRecyc.setSwipeMenuCreator(mSwipeMenuCreator);
        mAssisRecyc.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The id is read before the row is removed, because after removal the same
                // position points at the next row. The row is dropped locally without waiting for
                // the server's answer.
                myNotifyPresenter.deleteSystemNotif("ASSISTANT", list.get(menuBridge.getAdapterPosition()).getId() + "");
                list.remove(menuBridge.getAdapterPosition());
                systemAdapter.notifyDataSetChanged();
                menuBridge.closeMenu();
            }
        });
        mAssisRecyc.setAdapter(systemAdapter);
        // networkFlag may already be false here because of the sticky event delivered at
        // registration. The list is still empty at this point, so in that case the offline panel
        // shows.
        if (networkFlag) {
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

    //dialog
    private void diaog(int state) {
        // The dialog is built lazily, and the second check covers the case where showDialog
        // returns null.
        if (myDialog == null) {
            myDialog = MyDialog.showDialog(getActivity());
        }
        if (myDialog != null) {
            // -1 shows the error state, 0 shows the dialog, 1 dismisses it, and any other value is
            // ignored.
            switch (state) {
                case -1://请求错误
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jianchawangluo:
                Intent intent = null;
                // API levels above 10 open the general settings screen; older ones open wireless
                // settings.
                if (Build.VERSION.SDK_INT > 10) {
                    intent = new Intent(Settings.ACTION_SETTINGS);
                } else {
                    intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                }
                startActivity(intent);
                break;
            case R.id.shuaxinwangluo:
                // Retry reloads only while the last network event reported a connection; otherwise
                // the tap does nothing.
                if (networkFlag) {
                    mState = true;
                    loadData();
                    include.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void loadData() {
        // Both requests are sent whatever the network state. networkFlag only decides which panel
        // is visible when there is no connection.
        myNotifyPresenter.updateNotifyStart("ASSISTANT");
        myNotifyPresenter.AssistantNotifyStart(pageNum + "", pageSize + "");
        if (networkFlag) {
            mState = false;
        } else {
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

    public void mRefresh(Boolean isRefren) {
        // When hasNetwork() is true, the empty image shows only when no rows are loaded; otherwise
        // the offline panel shows.
        if (hasNetwork()) {
            // Both views are hidden first, then kong is shown again only if the list is empty.
            kong.setVisibility(View.GONE);
            include.setVisibility(View.GONE);
            if (kong != null) {
                if (list != null && list.size() > 0) {
                    kong.setVisibility(View.GONE);
                } else {
                    kong.setVisibility(View.VISIBLE);
                }
            }
        } else {
            include.setVisibility(View.VISIBLE);
            kong.setVisibility(View.GONE);
        }
        if (isRefren) {
            // pageNum is reset and the list scrolled to the top before autoRefresh. autoRefresh
            // runs the refresh listener above, which clears the list and loads page 1.
            if (myNotifyPresenter != null && mRefreshLayouts != null) {
                pageNum = 1;
                mAssisRecyc.scrollToPosition(0);
                mRefreshLayouts.autoRefresh();
            }
            isRefren = false;
        }
    }

    //网络判断
    private Boolean hasNetwork() {
        boolean flag;
        // 1.获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager conManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // 2.获取网络连接管理的对象
        NetworkInfo info = conManager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {// 3.判断当前网络是否已经连接
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * Sticky delivery hands over the last posted status on registration. POSTING runs this on the
     * thread that posted the event. A restored connection only sets the flag; the panels change on
     * the next load or mRefresh.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean event) {
        if (event.getNetWorkStatus()) {//网络正常
            networkFlag = true;
        } else {//无网络
            networkFlag = false;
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

    //便于关闭注册
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so events stop reaching this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (this.myNotifyPresenter instanceof Contract.BasePresenter) {
            this.myNotifyPresenter = (MyNotifyPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        if (data instanceof AssistantNotifyBean) {
            AssistantNotifyBean assistantNotifyBean = (AssistantNotifyBean) data;
            // A non-empty page 1 replaces the list, and later pages are appended. For example, if
            // page 3 comes back with 0 rows, the list stays as it was and isLastPage becomes true,
            // so the next load-more only shows the toast.
            if (null != assistantNotifyBean && assistantNotifyBean.getData() != null && assistantNotifyBean.getData().size() > 0) {
                if (pageNum == 1) {
                    list.clear();
                }
                list.addAll(assistantNotifyBean.getData());
                systemAdapter.notifyDataSetChanged();
                isLastPage = false;
            } else {
                isLastPage = true;
            }

            // The empty image follows the list size after every successful response, including one
            // that returned no rows.
            if(list!=null && list.size() >0){
                kong.setVisibility(View.GONE);
            }else{
                kong.setVisibility(View.VISIBLE);
            }

            diaog(1);
        }
    }

    @Override
    public void onDataFaile(Object data) {
        // Rolls back the page increment so the next load-more asks for the same page again; page 1
        // stays at 1.
        if (pageNum > 1) pageNum--;
        diaog(-1);
        Log.e("111", "请求数据失败......" + data.toString());
    }

    @Override
    public void onComplete() {
        Log.e("111", "请求数据完成......");
    }
}
