/*
 * Shows a paged topic list under a header with a background image and a date line, with data
 * loaded through MorePresenter. Pull-to-refresh, load-more and the two-tab sort switch each set
 * page and mIsClear, then call loadData. loadData picks a sort key from Indexes and sends the
 * stored "number" preference. The presenter replies through onDataSucess, which replaces or
 * extends mTopicList, saves the reply's number for the next request, and redraws the header and
 * adapter. onDataFaile steps page back after a failed load-more.
 */
package com.example.lingzhi.app.module.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.adapters.TopicFconversationAdapter;
import com.example.lingzhi.app.module.home.baen.TopicBeanList;
import com.example.lingzhi.app.module.home.popup.HuaTiSetPop;
import com.example.lingzhi.app.module.home.presenter.MorePresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.DateUtils;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.RandomUtils;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.example.lingzhi.app.widget.ScrollInterceptScrollView;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TopicofconversationActivity extends BaseActivity implements View.OnClickListener,Contract.BaseView{


    /**
     * Created in initView with this activity as its view; setPresenter can replace it later.
     */
    private MorePresenter morePresenter;
    private TopicFconversationAdapter mTopIcofAdapter;
    private HuaTiSetPop huaTiSetPop;

    /**
     * One-based page index. Refresh and a tab switch set it back to 1, load-more raises it, and a
     * failed request above page 1 lowers it.
     */
    private int page = 1;
    /**
     * Given to the adapter when it is built. It is only cleared or appended in place, never
     * reassigned, and onDataSucess calls notifyDataSetChanged after each change.
     */
    private ArrayList<TopicBeanList.DataBean.ListBean> mTopicList = new ArrayList<>();
    private int pageSize = 10;
    /**
     * mIsClear makes the next successful reply replace the list rather than extend it. isLastPage
     * is copied from every reply and stops load-more from sending a request.
     */
    private Boolean mIsClear = false, isLastPage = false;
    /**
     * Starts true, so the loading-dialog block in onCreate runs once per activity instance.
     */
    private Boolean state = true;
    private ImageView mFconversationFanhui,mFconversationBackground;
    private TextView mFconversationTitle,mFconversationDate,mFconversationDay;
    private LinearLayout mFconversationNewest;
    //最新
    private SegmentTabLayout mFconversationNewests;
    //切换最新和最热
    private String[]mTitles_3= {"最新","最热"};
    private RecyclerView mFconversationRecyc;
    private TextView zuixin;
    private RelativeLayout beijing;
    //刷新加载
    private SmartRefreshLayout mRefreshLayout;
    private MyDialog dialog;


    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_topicofconversation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topicofconversation);
        if (state){
            dialog = MyDialog.showDialog(MyApplication.mCtontext);
            dialog.show();
            state=false;
        }
        initView();
    }

    @Override
    protected void initView() {



        huaTiSetPop = HuaTiSetPop.create(this);

        morePresenter=new MorePresenter(this);

        mFconversationFanhui = (ImageView) findViewById(R.id.fconversation_fanhui);
        mFconversationTitle = (TextView) findViewById(R.id.fconversation_title);
        mFconversationNewest = (LinearLayout) findViewById(R.id.fconversation_Newest);
        mFconversationRecyc = (RecyclerView) findViewById(R.id.fconversation_recyc);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mFconversationBackground = (ImageView) findViewById(R.id.fconversation_background);
        mFconversationDay = (TextView) findViewById(R.id.fconversation_day);
        mFconversationDate = (TextView) findViewById(R.id.fconversation_date);
        mFconversationNewests = (SegmentTabLayout) findViewById(R.id.fconversation_newest);
        beijing = (RelativeLayout) findViewById(R.id.beijing);
        zuixin = (TextView)findViewById(R.id.zuixin);
        final TextView pull_text = (TextView)findViewById(R.id.pull_text);


        ScrollInterceptScrollView scrollView=(ScrollInterceptScrollView)findViewById(R.id.plant_scroll);
        ImageView shoucang=(ImageView)findViewById(R.id.Roof_placement);

        scrollView.setScrollListener(shoucang);



        mFconversationNewests.setTabData(mTitles_3);

        // The adapter reads mTopicList, so it has to be built before any reply arrives.
        mTopIcofAdapter = new TopicFconversationAdapter(TopicofconversationActivity.this,mTopicList);
        mFconversationRecyc.setAdapter(mTopIcofAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mFconversationRecyc.setLayoutManager(manager);

        mFconversationFanhui.setOnClickListener(this);
        mFconversationTitle.setOnClickListener(this);
        mFconversationNewest.setOnClickListener(this);
        mFconversationRecyc.setOnClickListener(this);
        zuixin.setOnClickListener(this);

        // The item is looked up in mTopicList by position, and the tag argument is not used. The
        // numeric id is turned into a String by concatenation before it is passed as "typeId".
        mTopIcofAdapter.setSetOnItemChilk(new TopicFconversationAdapter.setOnItemChilk() {
            @Override
            public void getOnTopicItemChilk(TopicBeanList.DataBean.ListBean tag, int position) {
                Intent intent = new Intent(TopicofconversationActivity.this, TopicofDetailsActivity.class);
                /**
                 * 跳转带数据
                 */
                intent.putExtra("webview" , mTopicList.get(position).getLink());
                intent.putExtra("typeId", "" + mTopicList.get(position).getId());
                intent.putExtra("hwurl" , mTopicList.get(position).getUrl());
                intent.putExtra("hwdescription" , mTopicList.get(position).getDescription());
                intent.putExtra("hwname" , mTopicList.get(position).getName());

                startActivity(intent);
            }
        });

        mRefreshLayout.setEnableRefresh(true);//启用刷新
        mRefreshLayout.setEnableLoadMore(true);//启用加载
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新数据,第一次获取数据的时候用到的接口,所以会清理掉老数据

                pull_text.setText(RandomUtils.randomStr()+"");

                // Refresh goes back to page 1 and sets mIsClear, so the reply replaces the list.
                // finishRefresh(2000) closes the header after a fixed delay, whether or not the
                // reply has arrived.
                page = 1;
                mIsClear = true;
                loadData();
                mRefreshLayout.finishRefresh(2000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多
                if (isLastPage) {
                    ToastUtils.show(TopicofconversationActivity.this,"底下没有更多内容了哦！");
                    mRefreshLayout.finishLoadMore(1000);
                } else {
                    mIsClear = false;
                    // For example, after the first page has loaded, page goes to 2 and the request
                    // asks for page 2 with pageSize 10. The reply is appended because mIsClear is
                    // false.
                    page += 1;
                    loadData();
                    mRefreshLayout.finishLoadMore(2000);
                }
            }
        });
        mFconversationNewests.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab switch resets paging the same way refresh does. It also stores the
                // position in Indexes before loadData reads it.
                page = 1;
                mIsClear = true;
                Indexes=position;
                loadData();



            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    //控件点击事件
    @Override
    public void onClick(View v) {
        // Only the back arrow and zuixin act; the other listed ids fall through as no-ops.
        switch (v.getId()){

            //返回
            case R.id.fconversation_fanhui:
                finish();
                break;

            case R.id.fconversation_Newest:
                break;

            case R.id.zuixin:
                // Shows the popup at the bottom of the window, using v only as the anchor.
                huaTiSetPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);

                break;

            case R.id.fconversation_title:
                break;

            case R.id.fconversation_recyc:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dialog is set in onCreate because state starts true.
        dialog.dismiss();
    }

    /**
     * Sort-tab index. It is written by the tab listener and read only by loadData.
     */
    private int Indexes = 0;
    @Override
    protected void loadData() {
        // number defaults to "1" and is written back by onDataSucess. Each request therefore sends
        // the number returned by the previous reply.
        String number = SspPrefUtils.getString("number", "1");
        if (Indexes==0){
            morePresenter.topicStatr(number,"","weight",page,pageSize);
        }else{
            morePresenter.topicStatr(number,"","partake",page,pageSize);
        }

    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // The instanceof test checks the current field, not the argument. The argument is cast to
        // MorePresenter.
        if (morePresenter instanceof Contract.BasePresenter){
            this.morePresenter = (MorePresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        // Any reply that is not a TopicBeanList is ignored.
        if(data instanceof TopicBeanList) {
            MyDialog.dismisss();
            TopicBeanList topicBeanList = (TopicBeanList) data;

            isLastPage = topicBeanList.getData().isIsLastPage();
            // The list is cleared only once and the flag is reset, so later load-more replies on
            // this tab append.
            if (mIsClear) {
                mTopicList.clear();
                mIsClear = false;
            }
            mTopicList.addAll(topicBeanList.getData().getList());


            // Saved so the next loadData sends this value as its first argument.
            SspPrefUtils.setString("number","" + topicBeanList.getData().getNumber());
            String iamgeprefix = SspPrefUtils.getString("IMGURLPREFIX", "");
            // The URL is the stored IMGURLPREFIX followed by the reply's imageUrl. The mianfei
            // image is shown while loading and on error.
            Glide.with(this).load(iamgeprefix + topicBeanList.getData().getImageUrl()).
                    apply(new RequestOptions().placeholder(R.mipmap.mianfei)).
                    apply(new RequestOptions().error(R.mipmap.mianfei)).
                    into(mFconversationBackground);
            // Parses the reply's today string with pattern yyyy-MM-dd HH:mm:ss. The result feeds
            // both date strings below.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
//把字符串转成日期
            Date date = null;
            try {
                date = sdf.parse(topicBeanList.getData().getToday());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Two formats are built from the same date. One is for display with 年/月/日, and the
            // other is a plain yyyy-MM-dd string passed to DateUtils.getWeek. Both end with a
            // trailing space.
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 ");
            String dsds = format.format(date);
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd ");
            String dsds1 = format1.format(date);

            String week = DateUtils.getWeek(dsds1);
            // The label is the display date, two spaces, then 星期 followed by the value from
            // DateUtils.getWeek.
            mFconversationDate.setText(dsds+"  " + "星期" + week);
            // The day number shown comes from the device's current calendar, not from the reply's
            // today field.
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1; // Java月份才0开始算
            // 获取当前月份的日期号码
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            int second = cal.get(Calendar.SECOND);
            mFconversationDay.setText(day+"");
            mTopIcofAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDataFaile(Object error) {
        // A failed load-more page is rewound, so the next load-more asks for it again.
        if (page > 1) {
            // Page 1 is never rewound, because refresh and a tab switch have already set it to 1.
            page--;
        }
        // Each failure calls MyDialog.errors and logs the error's toString.
        MyDialog.errors();
        SspLogUtils.e("饕餮", "网络请求失败:"+error.toString());
    }

    @Override
    public void onComplete() {
        // Logs under the same tag as failures, with the text 网络请求成功.
        SspLogUtils.e("饕餮", "网络请求成功");
    }
}
