/*
 * Shows the user's purchased albums as a paged list: initdata asks the presenter for the current
 * page with size 10, and onDataSucess appends the returned rows to list, which the adapter
 * displays directly. Pull-to-refresh resets page to 1 and clears list before requesting. Load-more
 * increments page unless the last page was reached, and onDataFaile steps page back after a
 * failure. A sticky network-status event sets networkFlag and shows the include view when offline,
 * and the retry image reloads page 1 only while networkFlag is true. Tapping a row posts a sticky
 * BriefBean and opens the album details screen with a DetailsBean built from the row.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.home.activity.MusicPlayNewEditionActivity;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.home.baen.DetailsBean;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.home.presenter.MyBuyCoursePresenter;
import com.example.lingzhi.app.module.my.maadpater.MyBuyCourseAdpater;
import com.example.lingzhi.app.module.my.mybean.MyBuyCourseBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.RandomUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Describe 我的课程
 */
public class MyBuyCourse extends BaseActivity implements View.OnClickListener, Contract.BaseView {
    private SmartRefreshLayout my_buyLayout;
    private RecyclerView my_buy_recyclerview;
    private LinearLayout my_buy_yincang;
    private ImageView my_buy_courseyy;
    /**
     * Page number sent to the presenter, starting at 1. Load-more raises it, a failure lowers it,
     * and both refresh and the network retry reset it to 1.
     */
    private int page = 1;
    MyBuyCoursePresenter myBuyCoursePresenter;
    /**
     * The adapter shares this list by reference, so every change to it must be followed by
     * notifyDataSetChanged. The positions passed to the click handlers index straight into it.
     */
    List<MyBuyCourseBean.DataBean.ListBean> list = new ArrayList<>();
    MyBuyCourseAdpater myBuyCourseAdpater;
    private MyDialog dialog;
    /**
     * Set from the server's isLastPage flag, and forced to true when a page comes back empty.
     * While it is true, load-more only shows a toast.
     */
    private boolean isLastPage;
    private ImageView shuaxinwangluo;
    private LinearLayout include;
    /**
     * Last network state reported by the sticky event. It stays false until an event arrives, so
     * until then the retry image does nothing.
     */
    private boolean networkFlag = false;

    @Override
    protected void initView() {
        myBuyCoursePresenter = new MyBuyCoursePresenter(this);
        // onDataSucess uses my_buy_yincang, my_buyLayout and the adapter, which are assigned
        // below, so this request must not be answered before initView returns.
        initdata();
        // The loading dialog is dismissed by onComplete or onDataFaile and shown again by the
        // network retry.
        dialog = MyDialog.showDialog(this);
        dialog.show();
        ImageView my_by_fanhui = (ImageView) findViewById(R.id.my_by_fanhui);
        final TextView pull_text = (TextView) findViewById(R.id.pull_text);
        my_buyLayout = (SmartRefreshLayout) findViewById(R.id.my_buyLayout);
        my_buy_yincang = (LinearLayout) findViewById(R.id.my_buy_yincang);
        my_buy_courseyy = (ImageView) findViewById(R.id.my_buy_courseyy);
        my_buy_recyclerview = (RecyclerView) findViewById(R.id.my_buy_recyclerview);
        include = (LinearLayout) findViewById(R.id.include);
        shuaxinwangluo = (ImageView) findViewById(R.id.shuaxinwangluo);
        shuaxinwangluo.setOnClickListener(this);
        my_by_fanhui.setOnClickListener(this);
        my_buy_courseyy.setOnClickListener(this);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        my_buy_recyclerview.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myBuyCourseAdpater = new MyBuyCourseAdpater(R.layout.my_buy_course_list, list);
        my_buy_recyclerview.setAdapter(myBuyCourseAdpater);
        // MyApplication.mIsPlayes chooses the animated gif2s image over the static one for the
        // player shortcut. It is read only here, so the image does not change while this screen
        // stays open.
        if (MyApplication.mIsPlayes) {
            Glide.with(this).load(R.mipmap.gif2s).into(my_buy_courseyy);
        } else {
            //加载的是静态
            Glide.with(this).load(R.mipmap.ic_ddd_bbb_).into(my_buy_courseyy);
        }

        my_buyLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The order matters: page goes back to 1 and the old rows are cleared and redrawn
                // before the request, so the fresh first page is not appended after stale rows.
                page = 1;
                list.clear();
                myBuyCourseAdpater.notifyDataSetChanged();
                initdata();
                // The header closes after a fixed 2000 ms, whenever the response actually arrives.
                my_buyLayout.finishRefresh(2000);
            }
        });

        my_buyLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // For example, once the server marks page 3 as the last, a further pull only shows
                // the bottom-reached toast and closes the footer.
                if (isLastPage) {
                    ToastUtils.show(MyBuyCourse.this, "我也是有底线的～");
                    my_buyLayout.finishLoadMore(2000);
                } else {
                    // Advance first so the request fetches the next page. Its rows are appended to
                    // list; a failed request lowers it again.
                    page++;
                    initdata();
                    my_buyLayout.finishLoadMore(2000);
                }
            }
        });

        my_buyLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
                // Each footer move callback puts a new RandomUtils.randomStr value into pull_text.
                // pull_text is final so this anonymous class can capture it.
                String s = RandomUtils.randomStr();
                pull_text.setText("" + s);
            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });

        myBuyCourseAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes list directly, which matches the adapter because both use the
                // same list.
                MyBuyCourseBean.DataBean.ListBean listBean = list.get(position);
                // Posted as a sticky event so that a subscriber registering later still receives
                // the introduce URL, album id and teacher id, passed as strings.
                EventBus.getDefault().postSticky(new BriefBean(listBean.getIntroduceUrl(), listBean.getAlbumId() + "", listBean.getTeacherId() + ""));
                // The numeric row fields are turned into strings, and price and the large cover
                // URL are set to empty strings.
                DetailsBean detailsBean = new DetailsBean();
                detailsBean.setBrowsers(listBean.getBrowsers() + "");
                detailsBean.setChapters(listBean.getChapters() + "");
                detailsBean.setCoverUrl(listBean.getCoverUrl());
                detailsBean.setIntroduceUrl(listBean.getIntroduceUrl());
                detailsBean.setName(listBean.getName());
                detailsBean.setPrice("");
                detailsBean.setSummary(listBean.getSummary());
                detailsBean.setTeacherId(listBean.getTeacherId() + "");
                detailsBean.setTeacherName(listBean.getTeacherName());
                detailsBean.setLargeCoverUrl("");
                Intent intent = new Intent(MyBuyCourse.this, HomeAlbumDetailsActivity.class);
                intent.putExtra("Details", detailsBean);
                // The details screen receives the bean under the key Details, together with
                // albumstate set to false.
                intent.putExtra("albumstate", false);
                startActivity(intent);
            }
        });

        myBuyCourseAdpater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // A click on the zhuanzengma child opens SendClassActivity with the row's
                    // album id as zhuanid and its num value. Clicks on other child ids are
                    // ignored.
                    case R.id.zhuanzengma:
                        MyBuyCourseBean.DataBean.ListBean download_on_bean = list.get(position);
                        int albumId = download_on_bean.getAlbumId();
                        int num = download_on_bean.getNum();
                        Intent intent = new Intent(MyBuyCourse.this, SendClassActivity.class);
                        intent.putExtra("zhuanid", albumId);
                        intent.putExtra("num", num);
                        startActivity(intent);
                        break;
                }
            }
        });
        // EventBus delivers a sticky NetWorkStatusEvntBean that was posted earlier right at
        // registration. Registering last ensures include and my_buy_yincang are already assigned
        // when that happens. onDestroy unregisters.
        EventBus.getDefault().register(this);
    }


    /**
     * Requests the current page with a fixed size of 10. The answer comes back through
     * onDataSucess or onDataFaile, followed by onComplete.
     */
    public void initdata() {
        myBuyCoursePresenter.shouting(page, 10);
    }


    @Override
    protected int getActivityLayoutId() {
        return R.layout.acitity_my_buy_course;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_by_fanhui:
                finish();
                break;

            case R.id.my_buy_courseyy:
                // The player shortcut opens MusicPlayNewEditionActivity only when an ALBUMID is
                // stored in preferences. With an empty value it shows a toast instead.
                String albumId = SspPrefUtils.getString("ALBUMID", "");
                if (!TextUtils.isEmpty(albumId)) {
                    Intent intent = new Intent(this, MusicPlayNewEditionActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.show(this, "请选择课程进行播放");
                }
                break;
            //刷新网络
            case R.id.shuaxinwangluo:
                // The retry acts only after a network event has reported connectivity. It hides
                // the offline view, drops the loaded rows and restarts from page 1 with the
                // loading dialog shown.
                if (networkFlag) {
                    include.setVisibility(View.GONE);
                    list.clear();
                    page = 1;
                    dialog.show();
                    initdata();
                }
                break;
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (myBuyCoursePresenter instanceof Contract.BasePresenter) {
            myBuyCoursePresenter = (MyBuyCoursePresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        if (data instanceof MyBuyCourseBean) {
            MyBuyCourseBean myBuyCourseBean = (MyBuyCourseBean) data;
            // The outcome depends on code plus non-null data: 200 appends rows, 400 or 600 closes
            // the screen, and 500 shows msg or the empty view. Any other code, or null data,
            // changes nothing.
            if (myBuyCourseBean.getData() != null && myBuyCourseBean.getCode() == 200) {
                List<MyBuyCourseBean.DataBean.ListBean> list1 = myBuyCourseBean.getData().getList();
                // The server flag is read first and then set to true if this page has no rows, so
                // an empty page stops further load-more even when the flag says otherwise.
                isLastPage = myBuyCourseBean.getData().isIsLastPage();
                if (list1 != null && list1.size() > 0) {
                    list.addAll(list1);
                } else {
                    isLastPage = true;
                }
                // The empty view depends on the total size of list, not on this page. For example,
                // an empty page 2 after 10 loaded rows keeps the list visible.
                if (list.size() == 0) {
                    my_buy_yincang.setVisibility(View.VISIBLE);
                    my_buyLayout.setVisibility(View.GONE);
                } else {
                    my_buy_yincang.setVisibility(View.GONE);
                    my_buyLayout.setVisibility(View.VISIBLE);
                }
                myBuyCourseAdpater.notifyDataSetChanged();
            } else if (myBuyCourseBean.getData() != null && (myBuyCourseBean.getCode() == 400 || myBuyCourseBean.getCode() == 600)) {
                finish();
            } else if (myBuyCourseBean.getData() != null && myBuyCourseBean.getCode() == 500) {
                String msg = myBuyCourseBean.getMsg();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.show(this, msg);
                } else {
                    my_buy_yincang.setVisibility(View.VISIBLE);
                    my_buyLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDataFaile(Object data) {
        // A failure lets the same page be requested again, and shows the empty view only when
        // no rows have been loaded yet.
        if (page > 1) {
            page--;
        }
        if (list.size() == 0) {
            my_buy_yincang.setVisibility(View.VISIBLE);
            my_buyLayout.setVisibility(View.GONE);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onComplete() {
        // Closes the loading dialog once a request has completed.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call at the end of initView.
        EventBus.getDefault().unregister(this);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Runs on the posting thread, and because it is sticky it receives the last posted status as
     * soon as this activity registers.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void netWorkStatusEvent(NetWorkStatusEvntBean netWorkStatusEvntBean) {
        boolean netWorkStatus = netWorkStatusEvntBean.getNetWorkStatus();
        // When online it hides the empty-list view and leaves include unchanged. When offline it
        // shows include, which the retry image hides again.
        if (netWorkStatus) {
            networkFlag = true;
            my_buy_yincang.setVisibility(View.GONE);
        } else {
            include.setVisibility(View.VISIBLE);
            networkFlag = false;
        }
    }
}
