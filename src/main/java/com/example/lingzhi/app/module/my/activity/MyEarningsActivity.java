/*
 * Shows the user's earnings records in a paged list, a balance figure and a popup for filtering
 * the list by earnings category. Presenter results all arrive through onDataSucess, which branches
 * on the result type: list pages are appended to data behind the list adapter, a balance is
 * written to my_sy, and a category list fills data11 and opens the popup. The tankuang flag stops
 * a second popup from opening while one is showing or its data is being fetched. The cancel, pick,
 * dismiss, empty-result and failure paths each clear that flag. Choosing a category resets paging,
 * clears data and binds a new adapter over the same list.
 */
package com.example.lingzhi.app.module.my.activity;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.baen.MyMoneyFBean;
import com.example.lingzhi.app.module.home.presenter.MyEarningsPresenter;
import com.example.lingzhi.app.module.my.maadpater.EarningPopAdpater;
import com.example.lingzhi.app.module.my.maadpater.MyEarningAdpater;
import com.example.lingzhi.app.module.my.maadpater.MyEarningsAdpater;
import com.example.lingzhi.app.module.my.mybean.EarningsPopBean;
import com.example.lingzhi.app.module.my.mybean.MyEarningsBean;
import com.example.lingzhi.app.mvp.Contract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MyEarningsActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {
    private TextView earning_quan_lei;
    private SmartRefreshLayout my_earnings_layout;
    private ImageView my_shouyifanhui;
    private TextView my_sy;
    private TextView shouyixianshi_my;

    MyEarningsPresenter myEarningsPresenter;
    MyEarningsAdpater myEarningsAdpater;
    MyEarningAdpater myEarningAdpater;
    /**
     * Current category filter; an empty string means all categories, as set by shouyitankuang.
     */
    String type = "";
    /**
     * Page of the list to request; raised on each load more and reset to 1 when a category is
     * chosen.
     */
    int page = 1;
    private RecyclerView my_earnings_recyclerview;
    private ImageView my_earning_kong;
    /**
     * Rows shown by the earnings adapter; each adapter built in this class wraps this same list,
     * so it is cleared and appended to rather than replaced.
     */
    private List<MyEarningsBean.DataBean.ListBean> data = new ArrayList<>();
    private List<EarningsPopBean.DataBean> data1 = new ArrayList<>();
    /**
     * True while the category popup is showing or its data is being requested; it blocks repeated
     * taps on earning_quan_lei.
     */
    private boolean tankuang = false;
    /**
     * Category list for the popup, kept after the first fetch so later taps reuse it without a new
     * request; cleared when leaving by the back icon.
     */
    private List<EarningsPopBean.DataBean> data11 = new ArrayList<>();

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_my_earnings;
    }

    @Override
    protected void initView() {
        earning_quan_lei = (TextView) findViewById(R.id.earning_quan_lei);
        my_earnings_layout = (SmartRefreshLayout) findViewById(R.id.my_earnings_Layout);
        my_shouyifanhui = (ImageView) findViewById(R.id.my_shouyifanhui);
        my_earning_kong = (ImageView) findViewById(R.id.my_earning_kong);
        shouyixianshi_my = (TextView) findViewById(R.id.shouyixianshi_my);
        my_earnings_layout.setEnableRefresh(false);//是否启用下拉刷新功能
        my_earnings_layout.setEnableLoadMore(true);//是否启用上拉加载功能
        my_sy = (TextView) findViewById(R.id.my_sy);
        // The font file must exist in the app's assets, otherwise createFromAsset fails while this
        // screen is being set up.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "myqian.ttf");//创建文字样式
        my_sy.setTypeface(typeface);//修改其对应的TextView 文字样式
        earning_quan_lei.setOnClickListener(this);
        my_shouyifanhui.setOnClickListener(this);
        my_earning_kong.setOnClickListener(this);
        my_earnings_recyclerview = (RecyclerView) findViewById(R.id.my_earnings_recyclerview);
        // The adapter and load-more listener are set up before any data arrives, so rows appended
        // to data later show once the adapter is notified.
        recyclerlistqingqiu();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.earning_quan_lei:
                // A tap while the popup is open or its data is loading does nothing.
                if (!tankuang) {
                    tankuang = true;
                    // Categories fetched earlier are reused; otherwise the presenter is asked, and
                    // the popup opens from onDataSucess when an EarningsPopBean arrives.
                    if (data11.size() > 0 && data11 != null) {
                        poptanchuang();
                    } else {
                        myEarningsPresenter.shouyi();
                    }
                } else {
                    return;
                }
                break;
            case R.id.my_shouyifanhui:
                data11.clear();
                finish();
                break;
        }

    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (myEarningsPresenter instanceof Contract.BasePresenter) {
            myEarningsPresenter = (MyEarningsPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object object) {
        // One callback serves the list, balance and category requests, so the result type decides
        // which view is updated.
        if (object instanceof MyEarningsBean) {
            MyEarningsBean myEarningsBean = (MyEarningsBean) object;
            // Each page is appended; a new category starts from an empty list because
            // shouyitankuang clears data first.
            data.addAll(myEarningsBean.getData().getList());
            // The empty state is judged on the whole accumulated list, so an empty later page
            // keeps the rows already shown.
            if (data.size() == 0) {
                my_earning_kong.setVisibility(View.VISIBLE);
                my_earnings_layout.setVisibility(View.GONE);
            } else {
                my_earning_kong.setVisibility(View.GONE);
                my_earnings_layout.setVisibility(View.VISIBLE);
            }
            myEarningsAdpater.notifyDataSetChanged();
        } else if (object instanceof MyMoneyFBean) {
            MyMoneyFBean myMoneyFBean = (MyMoneyFBean) object;
            BigDecimal data1 = myMoneyFBean.getData();
            // Concatenation uses BigDecimal.toString, so the scale is kept as received, e.g. 12.50
            // is shown as 12.50, not 12.5.
            my_sy.setText(data1 + "");
        } else if (object instanceof EarningsPopBean) {//收益类型弹框
            EarningsPopBean earningsPopBean = (EarningsPopBean) object;
            // Appended rather than replaced; onClick only requests categories when data11 is
            // empty.
            data11.addAll(earningsPopBean.getData());
            if (data11.size() > 0) {//弹框列表数据
                poptanchuang();
            } else {
                // With no categories the flag is released so the user can tap again, and a
                // network-check message is shown.
                tankuang = false;
                Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDataFaile(Object object) {
        // Any failure, including a failed category request, releases the popup flag and switches
        // to the empty view.
        tankuang = false;
        my_earning_kong.setVisibility(View.VISIBLE);//显示空布局
        my_earnings_layout.setVisibility(View.GONE);
    }

    @Override
    public void onComplete() {

    }

    /**
     * Binds the vertical list to data and registers the item-click and load-more handlers; called
     * once from initView.
     */
    public void recyclerlistqingqiu() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        my_earnings_recyclerview.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        //创建适配器
        myEarningsAdpater = new MyEarningsAdpater(R.layout.my_earnings_list, data);
        //为视图绑定适配器,进行数据适配
        my_earnings_recyclerview.setAdapter(myEarningsAdpater);
        myEarningsAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.shouyixiangqingdianji:
                        Log.e("shouyi", "onItemClick:点击了 ");
                        break;

                }


            }
        });
        my_earnings_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Moves to the next page number; the load-more spinner closes after a fixed 2000
                // ms delay, not when data arrives.
                page++;
                loadData();
                my_earnings_layout.finishLoadMore(2000);

            }
        });
    }

    /**
     * Applies a category filter: an empty type is labelled 全部收益, and any other name becomes the
     * selector's label. Paging restarts at 1 and the list is cleared before reloading, then a new
     * adapter is bound over the same data list.
     */
    public void shouyitankuang(String type) {
        page = 1;
        if (type.equals("")) {
            shouyixianshi_my.setText("全部收益" + "(币)");
            earning_quan_lei.setText("全部收益");
        } else {
            shouyixianshi_my.setText("全部收益" + "(币)");
            earning_quan_lei.setText(type);
        }
        this.type = type;
        data.clear();
        loadData();
        //创建适配器
        myEarningsAdpater = new MyEarningsAdpater(R.layout.my_earnings_list, data);
        //为视图绑定适配器,进行数据适配
        my_earnings_recyclerview.setAdapter(myEarningsAdpater);
    }

    /**
     * Builds the category popup, dims the window to 0.4 alpha, and shows the popup at the bottom
     * centre; the dismiss listener sets the alpha back to 1.
     */
    public void poptanchuang() {
        // First child of the content frame, used only as the anchor for showAtLocation.
        final View pView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        final View view = LayoutInflater.from(this).inflate(R.layout.earnings_popup, null, false);
        TextView tuiguang = view.findViewById(R.id.quxiao_earnings);
        TextView quanbu = view.findViewById(R.id.earnings_text_quanbu);
        RecyclerView popRecycyclerview = view.findViewById(R.id.earnings_recyclerview_pop);
        // Focusable, so the popup takes touches and the back key; together with outside touch, a
        // tap outside closes it.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //背景变暗
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        //点击弹窗外部可关闭
        popupWindow.setOutsideTouchable(true);
        // A non-null background drawable is set so that closing on an outside tap also works on
        // older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        //设置popupwindow弹出窗体动画效果
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        popRecycyclerview.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        tuiguang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tankuang = false;
                popupWindow.dismiss();
            }
        });
        quanbu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tankuang = false;
                shouyitankuang("");
                popupWindow.dismiss();
            }
        });
        // The adapter wraps data11 directly, so the click position below indexes straight into
        // data11.
        EarningPopAdpater earningPopAdpater = new EarningPopAdpater(R.layout.earning_pop_list, data11);
        popRecycyclerview.setAdapter(earningPopAdpater);
        earningPopAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String name = data11.get(position).getName();
                // A row with an empty name is ignored and the popup stays open.
                if (!TextUtils.isEmpty(name)) {
                    tankuang = false;
                    shouyitankuang(name);
                    popupWindow.dismiss();
                }
            }
        });
        earningPopAdpater.notifyDataSetChanged();
        // Every dismissal, whether by cancel, a choice, an outside tap or back, restores full
        // window alpha and releases the flag.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tankuang = false;
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        popupWindow.showAtLocation(pView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
