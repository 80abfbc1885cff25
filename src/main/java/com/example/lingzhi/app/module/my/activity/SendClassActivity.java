/*
 * Lists the redeem codes of a gifted course in pages of ten and lets the user copy a code whose
 * status allows it. initView reads the course id and count from the intent, requests the first
 * page, then builds the list. Each load-more increments page and requests again, and onDataSucess
 * appends the returned rows to the list the adapter draws from. A failed request steps page back.
 * Tapping a row's status view copies its code only when the status is SHIPPED.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.my.maadpater.SendClassAdpater;
import com.example.lingzhi.app.module.my.mybean.SendClassBean;
import com.example.lingzhi.app.module.my.mypresenter.SendClassPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SendClassActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {
    /**
     * Both come from intent extras and default to -1 when absent. zhuanid selects the course for
     * every page request; num is only shown in the title.
     */
    private int zhuanid,num;
    SendClassPresenter sendClassPresenter;
    private RecyclerView recycler_sendclass;
    SendClassAdpater sendClassAdpater;
    /**
     * The same list instance is given to the adapter. Rows are only ever appended to it, never
     * cleared, so pages accumulate in order.
     */
    List<SendClassBean.DataBean.ListBean> list = new ArrayList<>();
    private SmartRefreshLayout my_buyLayout;
    /**
     * The 1-based page number sent with each request. Load-more increments it before asking, so
     * the first load-more requests page 2.
     */
    int page = 1;
    @Override
    protected void initView() {
        Intent intent = getIntent();
        zhuanid = intent.getIntExtra("zhuanid", -1);
        num=intent.getIntExtra("num",-1);
        sendClassPresenter=new SendClassPresenter(this);
        // Requests page 1 as soon as the ids are read from the intent.
        initdata();
        ImageView send_fanhui=(ImageView)findViewById(R.id.my_by_fanhui);
        TextView zensongkecheng=(TextView)findViewById(R.id.zensongkecheng);
        // Shows the count from the intent. For example, num 3 gives 赠送课程(3), and a missing extra
        // shows -1.
        zensongkecheng.setText("赠送课程("+num+")");
        my_buyLayout=(SmartRefreshLayout)findViewById(R.id.my_buyLayout);
        my_buyLayout.setEnableRefresh(false);//禁用下拉刷新
        my_buyLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        recycler_sendclass=(RecyclerView)findViewById(R.id.recycler_sendclass);
        send_fanhui.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler_sendclass.setLayoutManager(layoutManager);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        sendClassAdpater = new SendClassAdpater(R.layout.sendclass_list, list);
        recycler_sendclass.setAdapter(sendClassAdpater);
        sendClassAdpater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ClipboardManager cm;
                switch (view.getId()){
                    case R.id.mazhuantai:
                        TextView mazhuantai1=(TextView)view.findViewById(R.id.mazhuantai);
                        // position indexes the same list the adapter displays, so the tapped row's
                        // status and code are read straight from it.
                        String status=list.get(position).getStatus();
                        String redeemCode=list.get(position).getRedeemCode();
                        // Only a SHIPPED code is copied, and the tapped label then changes to mark
                        // the copy. Any other status shows a toast and leaves the clipboard
                        // untouched.
                        if (status.equals("SHIPPED")) {
                            cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            // 将文本内容放到系统剪贴板里。
                            cm.setPrimaryClip(ClipData.newPlainText("text", redeemCode));
                            mazhuantai1.setText("已复制");
                        }else {
                            ToastUtils.show(SendClassActivity.this,"已脱换无法复制");
                        }
                        break;
                }
            }
        });
        my_buyLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //上拉加载下一页
                page++;
                initdata();
                // finishLoadMore(2000) closes the footer after a fixed two seconds, not when the
                // reply arrives. The footer and the new rows are therefore not tied to each other
                // in time.
                my_buyLayout.finishLoadMore(2000);
            }
        });
    }
    private void initdata(){
        // Asks for the current page of the course zhuanid with a page size of 10.
        sendClassPresenter.tuohuanma(zhuanid,page,10);//赠送课程
    }
    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_sendclass;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.my_by_fanhui:
                finish();
                break;
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (sendClassPresenter instanceof Contract.BasePresenter) {
            sendClassPresenter = (SendClassPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        if (data instanceof SendClassBean) {
            SendClassBean sendClassBean=(SendClassBean)data;
            // Each page's rows are appended after the earlier ones. With a page size of 10, after
            // pages 1 and 2 the list holds up to 20 rows.
            List<SendClassBean.DataBean.ListBean> lists = sendClassBean.getData().getList();
            list.addAll(lists);
            sendClassAdpater.notifyDataSetChanged();
        }
    }

    @Override
    public void onDataFaile(Object data) {
        // A failed load-more page is rewound, so the next load-more asks for it again.
        if (page > 1) {
            // The guard keeps page at 1 or above. For example, a failed page 3 sets page back to
            // 2, so the next load-more increments it and asks for 3 again.
            page--;
        }
    }

    @Override
    public void onComplete() {

    }
}
