/*
 * Shows the user's earnings screen: a collapsing header with totals, a horizontal strip of five
 * period tabs (a custom date range plus four fixed periods), and a paged list of earning records.
 * Every request goes through MyEarningsPresenter, and each reply comes back in onDataSucess, which
 * branches on the reply's class to fill the list, the balance text, the income-type popup or an
 * agreement page. Paging state (page, lastPage, loadMorePending), the selected tab (biaoji, with
 * biaojichuleriqi keeping the last fixed-period tab) and the income-type filter (type) are shared
 * fields that every reload reads. Callers therefore reset page and clear data before changing the
 * query. A custom range is picked in two steps: the start picker stores kaishishijian, then posts
 * a Handler message that builds and shows an end picker whose earliest date is that start.
 */
package com.example.lingzhi.app.module.my.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.baen.MyMoneyFBean;
import com.example.lingzhi.app.module.home.presenter.MyEarningsPresenter;
import com.example.lingzhi.app.module.my.maadpater.EarningPopAdpater;
import com.example.lingzhi.app.module.my.maadpater.MyEarningAdpater;
import com.example.lingzhi.app.module.my.maadpater.MyEarningTimelistAdpater;
import com.example.lingzhi.app.module.my.mybean.EarningsPopBean;
import com.example.lingzhi.app.module.my.mybean.LecturerAgreementBean;
import com.example.lingzhi.app.module.my.mybean.MyEarningTimeBean;
import com.example.lingzhi.app.module.my.mybean.MyEarningsBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the presenter's view: requests go out from click, tab and picker handlers, and every
 * reply, whatever its kind, returns through onDataSucess or onDataFaile.
 */
public class MyEarningActivity extends BaseActivity implements Contract.BaseView, View.OnClickListener {
    private RecyclerView my_earnings_recyclerview;
    private ImageView my_earning_kong;
    private LinearLayout earnings_kong;
    private SmartRefreshLayout my_earnings_layout;
    private TextView earning_youyi;
    private TextView shouyi_changjianwenti;
    private TextView my_eatixian;
    private TextView earning_mingxi;
    private TextView earning_quan_lei;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsing_toolbar;
    private ImageView my_shouyifanhui;
    private RecyclerView earning_re_biaoqian;
    private TextView my_sy;
    /**
     * Start-date picker, built once at the end of initView and shown by tapping tab 0.
     */
    private TimePickerView timekaishi;
    /**
     * End-date picker, rebuilt by mylistok each time a start date is confirmed, because its lower
     * bound depends on that start.
     */
    private TimePickerView timeok;
    private String timeokt;
    /**
     * Chosen start date as yyyy-MM-dd. It is sent as the range start with every "C" request and
     * parsed again by mylistok; it stays null until a start date is confirmed.
     */
    private String kaishishijian;
    /**
     * Chosen end date as yyyy-MM-dd, set by the end picker; shuju(0) sends it again when load-more
     * repeats a custom-range query.
     */
    private String jishushijian;
    private String timezidingyibiaoji;
    private OptionsPickerView tiaojiankaishi;

    AppBarLayout appbar;
    MyEarningsPresenter myEarningsPresenter;
    MyEarningAdpater myEarningAdpater;
    MyEarningTimelistAdpater myEarningTimelistAdpater;
    /**
     * Copied from the server's isLastPage on each successful list reply; while true, load-more
     * only shows a toast and sends no request.
     */
    private boolean lastPage;
    /**
     * Income-type filter sent as the last argument of every list request; the empty string means
     * all types.
     */
    String type = "";
    /**
     * One-based page number. Every tab or filter change sets it back to 1, load-more raises it,
     * and a failed load-more lowers it again.
     */
    int page = 1;
    int pagesize = 10;
    /**
     * Set only by load-more and cleared by any list reply. It lets onDataFaile tell a failed next
     * page from a failed first load.
     */
    private boolean loadMorePending = false;
    /**
     * Rows shown by myEarningAdpater, which is built over this same list, so rows are added and
     * cleared here and then the adapter is notified.
     */
    private List<MyEarningsBean.DataBean.ListBean> data = new ArrayList<>();
    /**
     * Guard against opening the income-type popup twice, either while it is showing or while its
     * types are still being fetched.
     */
    private boolean tankuang = false;
    /**
     * Income types for the popup. They are fetched once through shouyi() and reused on later
     * opens; only the back button clears them.
     */
    private List<EarningsPopBean.DataBean> data11 = new ArrayList<>();
    private List<BigDecimal> list = new ArrayList<>();
    /**
     * Picks which screen a LecturerAgreementBean reply opens: 1 opens MakeMoneyActivity, 2 opens
     * CommonIssueActivity.
     */
    private int xieyiwenti = 0;
    /**
     * Labels for the tab strip. Index 0 is the custom-date tab, whose label changes, and indexes 0
     * to 4 match the cases in shuju.
     */
    private List<MyEarningTimeBean> timelist = new ArrayList<>();
    private BigDecimal money;
    private String time = null;
    /**
     * Tab index (0 to 4) whose query load-more and the income filter repeat through shuju.
     */
    private int biaoji = 0;
    /**
     * Last fixed-period tab (1 to 4). Cancelling either date picker falls back to this tab and
     * reloads it.
     */
    private int biaojichuleriqi = 0;
    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_earning_my;
    }

    /**
     * Left empty; the first requests are sent from initView instead.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected void initView() {
        // Created first because every later step in initView, including the first list request,
        // goes through it.
        myEarningsPresenter = new MyEarningsPresenter(this);

        // Asks for the balance; the reply arrives as MyMoneyFBean and is written into my_sy.
        myEarningsPresenter.xunibi("SY");


        my_earning_kong = (ImageView) findViewById(R.id.my_earning_kong);
        earnings_kong = (LinearLayout) findViewById(R.id.earnings_kong);
        earning_mingxi = (TextView) findViewById(R.id.earning_mingxi);

        my_earnings_layout = (SmartRefreshLayout) findViewById(R.id.my_earnings_Layout);

        earning_youyi = (TextView) findViewById(R.id.earning_youyi);

        // createFromAsset throws if the font asset is missing, so this file must ship in assets.
        Typeface myqian = Typeface.createFromAsset(getAssets(), "myqian.ttf");
        earning_youyi.setTypeface(myqian);


        shouyi_changjianwenti = (TextView) findViewById(R.id.shouyi_changjianwenti);

        my_eatixian = (TextView) findViewById(R.id.my_eatixian);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        collapsing_toolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        //不使用RefreshLayout自带刷新，需关闭
        my_earnings_layout.setEnableRefresh(false);
        // Pulling up to load more is the only paging trigger, since pull-to-refresh is turned off
        // above.
        my_earnings_layout.setEnableLoadMore(true);
        my_earnings_recyclerview = (RecyclerView) findViewById(R.id.my_earnings_recyclerview);
        earning_quan_lei = (TextView) findViewById(R.id.earning_quan_lei);
        my_shouyifanhui = (ImageView) findViewById(R.id.my_shouyifanhui);
        earning_re_biaoqian = (RecyclerView) findViewById(R.id.earning_re_biaoqian);
        my_sy = (TextView) findViewById(R.id.my_sy);
        //设置字体样式
        Typeface myqian1 = Typeface.createFromAsset(getAssets(), "myqian.ttf");
        my_sy.setTypeface(myqian1);
        earning_quan_lei.setOnClickListener(this);
        my_shouyifanhui.setOnClickListener(this);
        my_eatixian.setOnClickListener(this);
        shouyi_changjianwenti.setOnClickListener(this);
        my_earning_kong.setOnClickListener(this);
        earning_mingxi.setOnClickListener(this);
        //定义标记
        biaoji = 4;
        biaojichuleriqi = 4;
        //调用数据
        shuju(4);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        my_earnings_recyclerview.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter shares the data list that onDataSucess appends to, so rows appear only after
        // notifyDataSetChanged.
        myEarningAdpater = new MyEarningAdpater(this, data);
        //适配器
        my_earnings_recyclerview.setAdapter(myEarningAdpater);
        // Fills the five tab labels. This must run before changeItemSelect(4) below, which reads
        // timelist.get(4).
        timedata("选择日期");
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        earning_re_biaoqian.setLayoutManager(linearLayoutManager1);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        myEarningTimelistAdpater = new MyEarningTimelistAdpater(R.layout.my_earning_timelist, timelist);
        earning_re_biaoqian.setAdapter(myEarningTimelistAdpater);

        // Highlights tab 4 to match the shuju(4) request sent above.
        changeItemSelect(4);

        /**
         * 设置每一个标签的点击事件
         */
        myEarningTimelistAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any tab tap restarts paging and drops the shown rows. For tab 0 the new request
                // is sent only after both pickers are confirmed, or by the cancel handlers, which
                // reload the previous fixed tab.
                page = 1;
                data.clear();
                qianlist.clear();
                //定义标记
                biaoji = position;
                // Tab 0 opens the start picker without moving the highlight or biaojichuleriqi, so
                // a cancel can restore the previous fixed tab.
                if (position == 0) {
                    //选择日期
                    timekaishi.show();
                } else if (position == 1) {
                    //近一年
                    changeItemSelect(position);
                    biaojichuleriqi = position;
                    // Fixed periods send no dates; the period codes here must stay in step with
                    // the matching cases in shuju, which load-more uses.
                    myEarningsPresenter.myearningList(null, page, pagesize, "Y", null, type);
                } else if (position == 2) {
                    //近六个月
                    changeItemSelect(position);
                    biaojichuleriqi = position;
                    myEarningsPresenter.myearningList(null, page, pagesize, "SM", null, type);
                } else if (position == 3) {
                    //近三个月
                    changeItemSelect(position);
                    biaojichuleriqi = position;
                    myEarningsPresenter.myearningList(null, page, pagesize, "TM", null, type);
                } else if (position == 4) {
                    //近一个月
                    changeItemSelect(position);
                    biaojichuleriqi = position;
                    myEarningsPresenter.myearningList(null, page, pagesize, "M", null, type);
                }
            }
        });
        //背景渐变
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The fraction is |offset| / total scroll range: 0 when fully expanded, 1 when
                // fully collapsed. For example, a range of 300 and an offset of -150 give 0.5, so
                // an opaque colour gets alpha (int)(255 × 0.5) = 127.
                toolbar.setBackgroundColor(changeAlpha(getResources().getColor(R.color.youyixiding), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
                collapsing_toolbar.setContentScrimColor(changeAlpha(getResources().getColor(R.color.youyixiding), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
            }
        });

        //网络的加载更多的接口
        my_earnings_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Log.e("xialashuxin", "onLoadMore: " + refreshlayout);
                // On the last page no request is sent; finishLoadMore(2000) stops the footer after
                // a 2-second delay.
                if (lastPage) {
                    ToastUtils.show(MyEarningActivity.this, "我也是有底线的～");
                    my_earnings_layout.finishLoadMore(2000);
                } else {
                    // page is raised before the request and marked pending, so onDataFaile can
                    // step it back if this page fails. shuju(biaoji) repeats the current tab's
                    // query with the current type.
                    page++;
                    loadMorePending = true;
                    shuju(biaoji);
                    my_earnings_layout.finishLoadMore(2000);
                }
            }
        });

        // Built after the tab listener is attached but before the user can tap tab 0, which calls
        // timekaishi.show().
        ininttimekaishi();
    }

    /**
     * 设置标签的名称
     *
     * @param times
     */
    private void timedata(String times) {
        // Appends five entries and does not clear the list first; the argument becomes the label
        // of tab 0. Callers that rebuild the labels must clear timelist beforehand.
        timelist.add(new MyEarningTimeBean(times));
        timelist.add(new MyEarningTimeBean("近一年"));
        timelist.add(new MyEarningTimeBean("近6月"));
        timelist.add(new MyEarningTimeBean("近3月"));
        timelist.add(new MyEarningTimeBean("近1月"));
    }

    /**
     * Unchecks every tab and checks the given one, which must be a valid index. Choosing a fixed
     * tab (position above 0) also sets tab 0's label back to its placeholder, so a range label
     * from earlier does not stay.
     */
    public void changeItemSelect(int position) {
        for (int i = 0; i < timelist.size(); i++) {
            timelist.get(i).setChecked(false);
        }
        timelist.get(position).setChecked(true);
        if (position > 0) {
            timelist.get(0).setTime("选择日期");
        }
        myEarningTimelistAdpater.notifyDataSetChanged();
    }

    /**
     * 开始时间
     */
    private void ininttimekaishi() {
        // The onTimeSelect handler only stores the start date: kaishishijian in yyyy-MM-dd form
        // and time in display form. It is reached through returnData in the custom confirm button.
        Calendar nowTime = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1901, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 0, 1);
        timekaishi = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd");
                kaishishijian = dateformat1.format(date);
                time = getTime(date);
            }
        }).setDate(nowTime)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        //自定义布局中的控件初始化及事件处理
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        TextView ivClose = v.findViewById(R.id.quxiao);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheel date to onTimeSelect, so
                                // kaishishijian is set before the message below makes mylistok
                                // parse it.
                                timekaishi.returnData();
                                timekaishi.dismiss();
                                // Posting a message rather than calling directly builds and shows
                                // the end picker only after this click handler and the dismiss
                                // have finished.
                                handler.sendEmptyMessage(1);
                            }
                        });
                        ivClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel restores and reloads the last fixed tab; the rows were
                                // already cleared and page reset by the tab tap.
                                biaoji = biaojichuleriqi;
                                changeItemSelect(biaojichuleriqi);
                                shuju(biaojichuleriqi);
                                timekaishi.dismiss();
                            }
                        });

                    }
                })
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTextXOffset(40, 0, -40, 0, 0, 0)
                .isCenterLabel(false)
                .isDialog(true)
                .build();
        // getDialog returns a dialog because isDialog(true) was set. Its container is then made
        // full width and pinned to the bottom, with a slide animation and a light dim.
        Dialog mDialog = timekaishi.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timekaishi.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.1f);
            }
        }
    }

    /**
     * 结束时间
     */
    private void mylistok() {
        //开始时间的日期
        String time21 = kaishishijian;
        //定义开始时间格式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Requires kaishishijian to hold a yyyy-MM-dd date, which the start picker's confirm
        // stores before posting the message; otherwise date stays null and setTime below fails.
        Date date = null;
        try {
            date = simpleDateFormat.parse(time21);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //获取时间参数
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);
        //获取时间的年月日
        int year = selectedDate.get(Calendar.YEAR);
        int month = selectedDate.get(Calendar.MONTH);
        int day = selectedDate.get(Calendar.DATE);

        //正常情况下的 日历
        Calendar nowTime = Calendar.getInstance();
        Calendar sealDate = Calendar.getInstance();
        // sealDate is the chosen start day. It is used as both the picker's first date and its
        // minimum, so the end date can never come before the start; endDate caps the range at
        // 2100-01-01.
        sealDate.set(year, month, day);

        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 0, 1);
        //结束时间的选择器
        timeok = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The tab labels are cleared here, then rebuilt by budayuyinian or xiaoyuyinian
                // with the range shown on tab 0.
                timeokt = getTime(date);
                if (!TextUtils.isEmpty(timeokt)) {
                    timelist.clear();
                    SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd");
                    jishushijian = dateformat1.format(date);
                    //开始的时间
                    SimpleDateFormat fff = new SimpleDateFormat("yyyy-MM-dd");
                    Date date1 = null;
                    try {
                        date1 = fff.parse(kaishishijian);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    //计算开始时间与截至时间的相差天数
                    int aa = differentDays(date1, date);
                    // aa is the day distance from differentDays. Example: 2019-03-01 (day 60) to
                    // 2021-05-01 (day 121) gives 365 + 366 + (121 − 60) = 792.
                    Log.e("panduannianfen","" + aa);
                    Calendar instance = Calendar.getInstance();
                    //设置开始时间
                    instance.setTime(date1);
                    Calendar instance1 = Calendar.getInstance();
                    //设置截至时间
                    instance1.setTime(date);
                    // Different years enter the loop below; in the example above, the first year,
                    // 2019, is not a leap year, and 792 > 366 takes the start-plus-30-days branch.
                    int myyear = instance.get(Calendar.YEAR);
                    int myyearok = instance1.get(Calendar.YEAR);
                    //判断开始时间与截至时间是否是同一年
                    if (myyear != myyearok) {
                        // Walks the years from the start year up to the end year. Both the leap
                        // and non-leap branches apply the same 366-day limit to aa.
                        for (int i = myyear; i < myyearok; i++) {
                            // 定义判断年的方法
                            if ((i % 4 == 0 && i % 100 != 0) || (i % 400 == 0)) {
                                //如果是闰年，就判断他们二个的差距是否超过366天，如果是超过366天，就是二个年份相差在一年以上
                                if (aa > 366) {
                                    // Here the tab label is built from the start date's year
                                    // rather than the end date's year.
                                    xiaoyuyinian(date1);
                                    String myendtime = addTime(date1, 30);
                                    // return ends the year loop right after this request.
                                    myEarningsPresenter.myearningList(myendtime, page, pagesize, "C", kaishishijian, type);
                                    return;
                                } else {
                                    //如果是闰年,并且二个时间在一年内
                                    budayuyinian(date);
                                    // Within the limit, the request covers the start to the chosen
                                    // end date, for example 2019-12-01 to 2020-02-01, where aa is
                                    // 62.
                                    myEarningsPresenter.myearningList(jishushijian, page, pagesize, "C", kaishishijian, type);
                                }
                            } else {
                                //如果不是闰年,就判断他们二个的时间是否超过366天,如果超过，就是二个年份相差在一年以上
                                if (aa > 366) {
                                    // When the span exceeds 366 days, the request's end date
                                    // becomes the start plus 30 days, and no further years are
                                    // checked.
                                    xiaoyuyinian(date1);
                                    String myendtime1 = addTime(date1, 30);
                                    myEarningsPresenter.myearningList(myendtime1, page, pagesize, "C", kaishishijian, type);
                                    return;
                                } else {
                                    //不是闰年,且二个时间相差的是一年内的
                                    budayuyinian(date);
                                    myEarningsPresenter.myearningList(jishushijian, page, pagesize, "C", kaishishijian, type);
                                }
                            }
                        }
                    } else {
                        //如果是同一年
                        budayuyinian(date);
                        // Same year: a single request covers the start to the chosen end date.
                        myEarningsPresenter.myearningList(jishushijian, page, pagesize, "C", kaishishijian, type);

                    }
                }
            }
        }).setDate(sealDate)
                .setRangDate(sealDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_timeok, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        //自定义布局中的控件初始化及事件处理
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish_ok);
                        TextView ivCloselala = v.findViewById(R.id.quxiaolala);
                        TextView ivCloseHoumian = v.findViewById(R.id.quxiaohoumian);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Checks the current tab first, then returnData hands the end date
                                // to onTimeSelect above, which rebuilds the labels, selects tab 0
                                // and sends the range request.
                                changeItemSelect(biaoji);
                                timeok.returnData();
                                timeok.dismiss();
                            }
                        });
                        ivCloseHoumian.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This cancel button and the one below behave the same: both
                                // restore the last fixed tab, reload it and close the picker.
                                biaoji = biaojichuleriqi;
                                changeItemSelect(biaojichuleriqi);
                                shuju(biaojichuleriqi);
                                timeok.dismiss();
                            }
                        });
                        ivCloselala.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                biaoji = biaojichuleriqi;
                                changeItemSelect(biaojichuleriqi);
                                shuju(biaojichuleriqi);
                                timeok.dismiss();
                            }
                        });
                    }
                })
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTextXOffset(40, 0, -40, 0, 0, 0)
                .isCenterLabel(false)
                .isDialog(true)
                .build();
        // Unlike the start picker, this container uses MATCH_PARENT height.
        Dialog mDialog = timeok.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timeok.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
    }

    /**
     * Display format with an unpadded month and a padded day; for example, 2019-03-05 becomes
     * 2019年3月05日. The result is stored in time or timeokt, and timeokt is only tested for being
     * non-empty.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        //格式化时间
        SimpleDateFormat myddd = new SimpleDateFormat("yyyy年M月dd日");
        return myddd.format(date);
    }

    /**
     * Any message builds and shows the end picker; the only message sent in this class is 1, from
     * the start picker's confirm. Created as a field, it is bound to the looper of the thread that
     * builds the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mylistok();
            timeok.show();
        }
    };
    //相差的天数
    public static int differentDays(Date date1, Date date2) {
        // Counts whole days from the day of year and the calendar years, ignoring time of day.
        // Example: 2019-12-01 (day 335) to 2020-02-01 (day 32) gives 365 + (32 − 335) = 62. If
        // date2 comes first within the same year, the result is negative.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if (year1 != year2) {   //不同年
            int timeDistance = 0;
            for (int i = year1; i < year2; i++) {
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {    //闰年
                    timeDistance += 366;
                } else {    //不是闰年
                    timeDistance += 365;
                }
            }

            // Every year from year1 up to, but not including, year2 adds 365, or 366 for leap
            // years; the day-of-year difference then adjusts for the position inside those years.
            return timeDistance + (day2 - day1);
        } else {
            System.out.println("判断day2 - day1 : " + (day2 - day1));
            return day2 - day1;
        }

    }

    /**
     * Maps a tab index to its request, using the current page and type, so callers set page (and
     * clear data) first. Tab 0 sends the stored custom range again with "C"; an index outside 0 to
     * 4 sends nothing.
     */
    public void shuju(int position) {


        //标记获取对应的方法的数据
        if (position == 0) {
            //选择日期
            myEarningsPresenter.myearningList(jishushijian, page, pagesize, "C", kaishishijian, type);

        } else if (position == 1) {
            //近一年
            myEarningsPresenter.myearningList(null, page, pagesize, "Y", null, type);

        } else if (position == 2) {
            //近六个月
            myEarningsPresenter.myearningList(null, page, pagesize, "SM", null, type);
        } else if (position == 3) {
            //近三个月
            myEarningsPresenter.myearningList(null, page, pagesize, "TM", null, type);
        } else if (position == 4) {
            //近一个月
            myEarningsPresenter.myearningList(null, page, pagesize, "M", null, type);
        }
    }

    /**
     * Replaces the presenter that later requests use, casting it to MyEarningsPresenter. This
     * happens only while a presenter is already set, since instanceof is false on null.
     */
    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (myEarningsPresenter instanceof Contract.BasePresenter) {
            myEarningsPresenter = (MyEarningsPresenter) presenter;
        }
    }



    /**
     * Dispatches on the reply's class; each branch handles a different request made by this
     * activity.
     */
    @Override
    public void onDataSucess(Object data) {
        if (data instanceof MyEarningsBean) {
            // Cleared on any list reply, including error codes, so a later onDataFaile does not
            // rewind page for this request.
            loadMorePending = false;
            MyEarningsBean myEarningsBean = (MyEarningsBean) data;
            int code = myEarningsBean.getCode();
            if (code == 200 && myEarningsBean.getData() != null) {
                // Rows are appended, never replaced, so pages accumulate. Every fresh query clears
                // data before it is sent.
                lastPage = myEarningsBean.getData().isLastPage();
                //请求数据成功
                if (myEarningsBean.getData().getList().size() > 0) {
                    this.data.addAll(myEarningsBean.getData().getList());

                }
                if (this.data.size() > 0) {
                    if (this.data.size() <= 0 && this.data != null) {
                        lastPage = true;
                    }
                    // The total comes from the latest reply and is shown only when at least one
                    // row is loaded; with no rows it shows 0.
                    if (myEarningsBean.getData().getSumMoney() != null) {
                        BigDecimal sumMoney = myEarningsBean.getData().getSumMoney();
                        earning_youyi.setText("" + sumMoney);
                    } else {
                        earning_youyi.setText("0");
                    }
                    earnings_kong.setVisibility(View.GONE);
                    my_earnings_layout.setVisibility(View.VISIBLE);
                    // Notifies only when the list is idle and not laying out. When skipped, the
                    // new rows are already in the adapter's list and appear on the next notify.
                    if (my_earnings_recyclerview.getScrollState() == 0 && !my_earnings_recyclerview.isComputingLayout()) {
                        myEarningAdpater.notifyDataSetChanged();
                    }

                } else {
                    // Nothing loaded at all: the list is hidden and the empty view is shown.
                    earning_youyi.setText("0");
                    earnings_kong.setVisibility(View.VISIBLE);
                    my_earnings_layout.setVisibility(View.GONE);
                }
            } else if (code == 400 || code == 600) {
                // Codes 400 and 600 close the screen; 500 shows the server message or the empty
                // view. Any other code leaves the screen as it is.
                finish();
            } else if (code == 500) {
                String msg = myEarningsBean.getMsg();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.show(this, msg);
                } else {
                    earnings_kong.setVisibility(View.VISIBLE);
                    my_earnings_layout.setVisibility(View.GONE);
                }
            }
        } else if (data instanceof MyMoneyFBean) {
            // The balance reply fills my_sy, showing 0 when the value is null.
            MyMoneyFBean myMoneyFBean = (MyMoneyFBean) data;
            if (myMoneyFBean.getData() != null) {
                BigDecimal data1 = myMoneyFBean.getData();
                my_sy.setText("" + data1);
            } else {
                my_sy.setText("0");
            }
        } else if (data instanceof EarningsPopBean) {
            EarningsPopBean earningsPopBean= (EarningsPopBean) data;
            // Types are appended to the cache; a non-empty cache opens the popup, which the filter
            // button requested.
            data11.addAll(earningsPopBean.getData());
            if (data11.size() > 0) {
                poptanchuang();
            } else {
                Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        } else if (data instanceof LecturerAgreementBean) {
            // The first agreement entry's content is passed as an extra to the screen chosen by
            // xieyiwenti. An empty list shows the server message instead.
            LecturerAgreementBean lecturerAgreementBean = (LecturerAgreementBean) data;
            List<LecturerAgreementBean.DataBean> data1 = lecturerAgreementBean.getData();
            if (xieyiwenti == 1) {
                if (data1.size() > 0) {
                    String content = data1.get(0).getContent();
                    Intent intent = new Intent(this, MakeMoneyActivity.class);
                    intent.putExtra("shouyihw", content);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, lecturerAgreementBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else if (xieyiwenti == 2) {
                if (data1.size() > 0) {
                    String content = data1.get(0).getContent();
                    Intent intent = new Intent(this, CommonIssueActivity.class);
                    intent.putExtra("changjianwenti", content);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, lecturerAgreementBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    @Override
    public void onDataFaile(Object data) {
        // The popup guard is reset so the filter button works again after a failed request.
        // A failed load-more page is rewound, and loaded rows stay visible.
        tankuang = false;
        // A failed first page stays at 1; only a pending load-more beyond page 1 is stepped back.
        if (loadMorePending && page > 1) {
            page--;
            loadMorePending = false;
        }
        if (this.data.size() == 0) {
            earnings_kong.setVisibility(View.VISIBLE);
            my_earnings_layout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onComplete() {

    }

    /**
     * Routes every click listener registered in initView.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Back clears the cached income types before closing.
            case R.id.my_shouyifanhui:
                //退出，清除数据
                data11.clear();
                finish();
                break;
            // Opens the withdraw screen; earning_mingxi below opens the same WithdrawActivity.
            case R.id.my_eatixian:
                //去提现页面
                Intent intents = new Intent(this, WithdrawActivity.class);
                startActivity(intents);
                break;
            case R.id.shouyi_changjianwenti:
                // Opens the help and feedback screen.
                Intent intentwenti = new Intent(this, HelpFeedbackActivity.class);

                startActivity(intentwenti);
                break;
            case R.id.earning_quan_lei:
                // Ignores taps while a popup is open or its types are loading. Cached types open
                // the popup at once; otherwise shouyi() fetches them, and onDataSucess opens the
                // popup when they arrive.
                if (tankuang) {
                    return;
                }
                tankuang = true;
                if (data11.size() > 0 && data11 != null) {
                    //设置PopupWindow展示的布局
                    poptanchuang();
                } else {
                    myEarningsPresenter.shouyi();
                }


                break;
            // Marks the reply as the income explanation, so onDataSucess opens MakeMoneyActivity
            // with its content.
            case R.id.my_earning_kong:
                //你可能会因什么收益解说

                xieyiwenti = 1;
                myEarningsPresenter.xieyi("INCOME");
                break;
            case R.id.earning_mingxi:
                //收益记录
                Intent intent = new Intent(this, WithdrawActivity.class);
                startActivity(intent);
                break;

        }
    }
    /**
     * Builds a new bottom popup on each call over the cached data11 and anchors it to the
     * activity's root view. While it shows, the window is dimmed to alpha 0.4, and onDismiss
     * restores it.
     */
    public void poptanchuang() {
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        View contentView1 = contentView.getChildAt(0);
        View inflate = LayoutInflater.from(this).inflate(R.layout.earnings_popup, null, false);
        TextView quxiao_earnings = (TextView) inflate.findViewById(R.id.quxiao_earnings);
        TextView earnings_text_quanbu = (TextView) inflate.findViewById(R.id.earnings_text_quanbu);
        RecyclerView earnings_recyclerview_pop = (RecyclerView) inflate.findViewById(R.id.earnings_recyclerview_pop);
        //初始化弹窗
        final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置外部可触摸，才能响应外部区域的点击事件
        popupWindow.setFocusable(true);
        //屏幕背景变暗部分设置
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole activity window; onDismiss below sets alpha back to 1.0 on every
        // dismissal path.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        //点击其他区域消失
        popupWindow.setOutsideTouchable(true);
        //设置点击弹窗的外边任何一个地方消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        //设置动画效果
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        earnings_recyclerview_pop.setLayoutManager(linearLayoutManager1);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        quxiao_earnings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard is reset by each button and again in onDismiss, so the filter button
                // works after any way of closing.
                tankuang = false;
                popupWindow.dismiss();
            }
        });
        earnings_text_quanbu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "All" clears the type filter, then reloads page 1 of the current tab.
                tankuang = false;
                shouyitankuang("", biaoji);
                popupWindow.dismiss();
            }
        });
        final EarningPopAdpater earningPopAdpater = new EarningPopAdpater(R.layout.earning_pop_list, data11);
        earnings_recyclerview_pop.setAdapter(earningPopAdpater);
        earningPopAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An entry with an empty name is ignored and the popup stays open; otherwise its
                // name becomes the filter and page 1 of the current tab reloads.
                String incomeTypeStr = data11.get(position).getName();
                if (!TextUtils.isEmpty(incomeTypeStr)) {
                    tankuang = false;
                    /** 调用get请求，传入参数,拿到数据**/
                    shouyitankuang(incomeTypeStr, biaoji);
                    popupWindow.dismiss();
                }
            }
        });
        earningPopAdpater.notifyDataSetChanged();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including outside taps, and restores the window alpha
                // and the guard.
                tankuang = false;
                //弹窗消失，屏幕背景变亮
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        popupWindow.showAtLocation(contentView1, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 按收益类型筛选并重新加载数据
     */
    public void shouyitankuang(String incomeTypeStr, int position) {
        // Restarts paging for the new filter. incomeTypeStr must not be null, because equals is
        // called on it.
        page = 1;
        if (incomeTypeStr.equals("")) {
            earning_quan_lei.setText("全部收益");
        } else {
            earning_quan_lei.setText(incomeTypeStr);
        }
        // Stored so that every later request for any tab, including load-more, keeps this filter.
        type = incomeTypeStr;
        data.clear();
        // Reloads the current tab through the biaoji field.
        shuju(biaoji);


    }

    /**
     * 按比例修改颜色的透明度
     **/
    public int changeAlpha(int color, float fraction) {
        // Keeps RGB and scales the colour's own alpha by fraction rather than replacing it.
        // Example: an opaque colour at 0.5 gives alpha 127, while a colour with alpha 128 at
        // fraction 1 keeps 128.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int newAlpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(newAlpha, red, green, blue);
    }

    /**
     * Shows the custom time layout as a centred popup, dims the window to 0.4 and restores full
     * alpha when the popup is dismissed.
     */
    public void timeshijian() {
        //设置PopupWindow展示的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.pickerview_custom_time, null, false);
        //初始化弹窗
        final PopupWindow popupWindow = new PopupWindow(inflate, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
        //设置外部可触摸，才能响应外部区域的点击事件
        popupWindow.setFocusable(true);
        //屏幕背景变暗部分设置
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        //点击其他区域消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //弹窗消失，屏幕背景变亮
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(inflate, Gravity.CENTER, 0, 0);
    }
    /**
     * Cleared on each tab tap.
     */
    private List<BigDecimal> qianlist = new ArrayList<>();
    /**
     * 加载少于一年的时间
     */
    public void budayuyinian(Date date) {
        // Appends five fresh tab entries whose first label is the start date, a tilde and the
        // given date's year; for example, start 2019-12-01 with a 2020 end gives
        // 2019-12-01~2020年.... It expects timelist to have been cleared first, as the end picker
        // does.
        SimpleDateFormat myddd = new SimpleDateFormat("yyyy年");
        String format = myddd.format(date);
        timedata(kaishishijian + "~" + format + "...");
        // Selects tab 0, so the highlight shows the custom range just requested.
        changeItemSelect(0);
    }

    /**
     * 加载大于一年的时间
     */
    public void xiaoyuyinian(Date date) {
        // Builds the same label as budayuyinian from the date it is given; the end picker passes
        // the start date here, so the label shows the start year.
        SimpleDateFormat myddd1 = new SimpleDateFormat("yyyy年");
        String format1 = myddd1.format(date);
        timedata(kaishishijian + "~" + format1 + "...");
        changeItemSelect(0);
    }

    /**
     *
     * Date date = 需要被增加天数的当前天数; int hour = 增加的天数;
     */
    public String addTime(Date date, int hour) {
        // Adds days, not hours, and Calendar carries over months and years: 2019-03-01 plus 30
        // gives 2019-03-31, and 2019-12-15 plus 30 gives 2020-01-14. The result is yyyy-MM-dd,
        // ready to use as a request end date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, hour);
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd");
        return time.format(calendar.getTime());
    }

}
