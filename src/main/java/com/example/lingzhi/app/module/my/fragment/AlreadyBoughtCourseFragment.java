/*
 * Lists the courses the user has bought, ten per page, with load-more paging and no
 * pull-to-refresh. initView shows the loading dialog and requests page 1, and each page's answer
 * is appended to the shared list in onDataSucess. The page counter is raised before a load-more
 * request and lowered again in onDataFaile. A sticky network-status event records whether the
 * retry button may reload, and that retry clears the list and restarts from page 1. Tapping a row
 * posts a sticky BriefBean and opens the album detail screen; tapping its lijixuexi child shows
 * the row's remark in a popup.
 */
package com.example.lingzhi.app.module.my.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseFragment;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.my.maadpater.AlreadyBoughtCourseAdpater;
import com.example.lingzhi.app.module.my.mybean.MyBuyCourseBean;
import com.example.lingzhi.app.module.my.mypresenter.AlreadyBoughtCoursePresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.MyDialogs;
import com.example.lingzhi.app.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlreadyBoughtCourseFragment extends BaseFragment implements View.OnClickListener, Contract.BaseView {

    private RecyclerView my_buy_recyclerview;
    AlreadyBoughtCourseAdpater alreadyBoughtCourseAdpater;
    /**
     * Backing list handed to the adapter, which reads it directly, so every change here must be
     * followed by notifyDataSetChanged.
     */
    List<MyBuyCourseBean.DataBean.ListBean> list = new ArrayList<>();
    private SmartRefreshLayout my_buyLayout;
    /**
     * One-based page number sent with each request.
     */
    private int page = 1;
    AlreadyBoughtCoursePresenter alreadyBoughtCoursePresenter;
    /**
     * Taken from the latest answer; when true, load-more only shows a toast and sends no request.
     */
    private boolean isLastPage;
    private ImageView shuaxinwangluo;
    private LinearLayout include;
    /**
     * Set by netWorkStatusEvent; the retry button does nothing until a connected status has
     * arrived.
     */
    private boolean wangluobiaoji = false;
    private LinearLayout my_buy_yincang;
    /**
     * Created lazily by diaog, and only while a network is reachable.
     */
    private MyDialogs myDialog = null;


    @Override
    protected int getFrgamentLayoutId() {
        return R.layout.fragment_alreadybought;

    }

    @Override
    protected void initView(View view) {
        alreadyBoughtCoursePresenter = new AlreadyBoughtCoursePresenter(this);
        include = view.findViewById(R.id.include);
        shuaxinwangluo = view.findViewById(R.id.shuaxinwangluo);
        shuaxinwangluo.setOnClickListener(this);
        my_buy_recyclerview = view.findViewById(R.id.lecturer_recyclerview);
        my_buyLayout = view.findViewById(R.id.my_buyLayout);
        my_buy_yincang = view.findViewById(R.id.my_buy_yincang);
        my_buyLayout.setEnableRefresh(false);
        my_buyLayout.setEnableLoadMore(true);
        // Shows the loading dialog before the first request, and onComplete dismisses it.
        diaog(0);
        initdata();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        my_buy_recyclerview.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        alreadyBoughtCourseAdpater = new AlreadyBoughtCourseAdpater(R.layout.my_ordermanagementlist, list);
        my_buy_recyclerview.setAdapter(alreadyBoughtCourseAdpater);
        alreadyBoughtCourseAdpater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.lijixuexi:
                        String remark = list.get(position).getRemark();
                        // Rows without a remark ignore the tap instead of opening an empty popup.
                        if (!TextUtils.isEmpty(remark)){
                            beizhupop(remark);
                        }
                        break;
                }
            }
        });
        alreadyBoughtCourseAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int albumId = list.get(position).getAlbumId();
                int teacherId = list.get(position).getTeacherId();
                // The detail screen receives the album and teacher ids through this sticky event,
                // so it is posted before the activity starts.
                EventBus.getDefault().postSticky(new BriefBean("", albumId + "", teacherId + ""));
                Intent intent = new Intent(getActivity(), HomeAlbumDetailsActivity.class);
                startActivity(intent);
            }
        });
        my_buyLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (isLastPage) {
                    ToastUtils.show(getActivity(), "我也是有底线的～");
                    // Closes the load-more footer after a 2000 ms delay, whether or not the
                    // response has arrived.
                    my_buyLayout.finishLoadMore(2000);
                } else {
                    // The page is bumped before the request. A failed request lowers it again.
                    page++;
                    initdata();
                    my_buyLayout.finishLoadMore(2000);
                }
            }
        });
        // Registered last because EventBus delivers the sticky network status immediately on
        // registration, and the handler needs include and my_buy_yincang to be found already.
        EventBus.getDefault().register(this);
    }

    public void initdata() {
        // Asks for ten buy orders on the current page, filtered to status "SUCCESS".
        alreadyBoughtCoursePresenter.shouting("ORDER_TYPE_BUY", page, 10, "SUCCESS");
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shuaxinwangluo:
                if (wangluobiaoji) {
                    include.setVisibility(View.GONE);
                    // The old rows are cleared and the adapter is told before page resets to 1, so
                    // the reload does not append to stale entries.
                    list.clear();
                    alreadyBoughtCourseAdpater.notifyDataSetChanged();
                    page = 1;
                    initdata();
                }
                break;
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter basePresenter) {
        if (alreadyBoughtCoursePresenter instanceof Contract.BasePresenter) {
            alreadyBoughtCoursePresenter = (AlreadyBoughtCoursePresenter) basePresenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        if (data instanceof MyBuyCourseBean) {
            MyBuyCourseBean myBuyCourseBean = (MyBuyCourseBean) data;
            // Stored before the rows are added, so the next load-more already knows whether this
            // was the final page.
            isLastPage = myBuyCourseBean.getData().isIsLastPage();
            list.addAll(myBuyCourseBean.getData().getList());
            if (list.size()>0){
                my_buy_yincang.setVisibility(View.GONE);
                my_buyLayout.setVisibility(View.VISIBLE);
            }else {
                my_buy_yincang.setVisibility(View.VISIBLE);
                my_buyLayout.setVisibility(View.GONE);
            }
            alreadyBoughtCourseAdpater.notifyDataSetChanged();
        }
    }

    @Override
    public void onDataFaile(Object data) {
        diaog(-1);
        // A failed load-more page is rewound, so the next load-more asks for it again.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onComplete() {
        diaog(1);
    }


    /**
     * Shows a course remark in a popup with one close button, dimming the host activity's window
     * while it is open.
     */
    public void beizhupop(String remark) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.pop_whith_yuan, null, false);
        TextView mShiyehehuoren = inflate.findViewById(R.id.shiyehehuoren);
        TextView hehuoren_ok = inflate.findViewById(R.id.hehuoren_ok);
        mShiyehehuoren.setText(remark);
        final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the activity to 40% opacity; the dismiss listener restores it on every kind of
        // close.
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        popupWindow.setOutsideTouchable(true);
        hehuoren_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
            }
        });


        //这个是讲透明度还原过来
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(inflate, Gravity.CENTER, 0, 0);
    }

    //卸载
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the end of initView.
        EventBus.getDefault().unregister(this);
    }


    //接收网络状态
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean evntNetworkError) {
        // True means connected: the retry button is enabled and the empty view reflects whether
        // any rows are loaded. False shows the include view and blocks retry.
        if (evntNetworkError.getNetWorkStatus()) {
            wangluobiaoji = true;
            my_buy_yincang.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            include.setVisibility(View.VISIBLE);
            wangluobiaoji = false;
        }
    }

    /**
     * State -1 shows the error, 0 shows the dialog, 1 dismisses it. The dialog is created at most
     * once, and only when hasNetwork() returns true. While it is null, every state is ignored.
     */
    private void diaog(int state) {
        if (hasNetwork() && myDialog == null) {
            myDialog = MyDialogs.showDialog(getActivity());
        }
        if (myDialog != null) {
            switch (state) {
                case -1:
                    MyDialogs.errors();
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
    // 判断是否有网络连接
    private Boolean hasNetwork() {
        // getActiveNetworkInfo returns null when no network is active, and that case returns
        // false.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        if (null != netInfo) {
            // 判断当前网络是否已经连接
            if (netInfo.isAvailable()) {

                return true;
            }
        }

        return false;
    }
}
