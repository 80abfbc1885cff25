package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.baen.CurrencyBean;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.home.baen.QueryUnreadBean;
import com.example.lingzhi.app.module.home.popup.HewsSetPop;
import com.example.lingzhi.app.module.my.mybean.AssistantNotifyBean;
import com.example.lingzhi.app.module.my.mybean.SystemNotifyBean;
import com.example.lingzhi.app.module.my.mypresenter.InformationPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspLogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Message center: shows unread badges per category and the newest system and assistant notice, and
 * opens InformationListActivity for each category.
 */
public class InformationActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {

    private ImageView mWlLj;
    private ImageView quanbu_yidu;
    private TextView mNums;
    private TextView mNumss;
    private TextView mNumsss;
    private TextView mNumssss;
    private InformationPresenter informationPresenter;
    private Boolean jiaobiao = true;
    private TextView system_title;
    private TextView assistant_title;
    private HewsSetPop hewsSetPop;

    /**
     * 动态获取布局
     *
     * @return activity布局R.layout.xx(int)
     */
    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_information;
    }

    /**
     * 初始化UI(setContentView调用之后)，若动态变更了布局也要重新初始化UI
     */
    @Override
    protected void initView() {

        // Guarded because EventBus throws when the same subscriber registers twice, and initView
        // may run again when the layout changes.
        if (!EventBus.getDefault().isRegistered(InformationActivity.this))
            EventBus.getDefault().register(InformationActivity.this);
        informationPresenter = new InformationPresenter(this);
        LinearLayout xitongtongzhi_list = (LinearLayout) findViewById(R.id.xitongtongzhi_list);
        LinearLayout xiaomishu_list = (LinearLayout) findViewById(R.id.xiaomishu_list);
        LinearLayout pingliu_list = (LinearLayout) findViewById(R.id.pingliu_list);
        LinearLayout zan_list = (LinearLayout) findViewById(R.id.zan_list);
        ImageView information_fanhui = (ImageView) findViewById(R.id.information_fanhui);
        mNums = (TextView) findViewById(R.id.nums);
        system_title = (TextView) findViewById(R.id.system_title);
        mNumss = (TextView) findViewById(R.id.numss);
        assistant_title = (TextView) findViewById(R.id.Assistant_title);
        mNumsss = (TextView) findViewById(R.id.numsss);
        mNumssss = (TextView) findViewById(R.id.numssss);
        quanbu_yidu = (ImageView) findViewById(R.id.quanbu_yidu);
        mWlLj = (ImageView) findViewById(R.id.wl_lj);
        // All badges start hidden; onDataSucess shows those with a non-zero count.
        mNums.setVisibility(View.GONE);
        mNumss.setVisibility(View.GONE);
        mNumsss.setVisibility(View.GONE);
        mNumssss.setVisibility(View.GONE);
        xitongtongzhi_list.setOnClickListener(this);
        xiaomishu_list.setOnClickListener(this);
        pingliu_list.setOnClickListener(this);
        zan_list.setOnClickListener(this);
        information_fanhui.setOnClickListener(this);
        hewsSetPop = HewsSetPop.create(this);
        mWlLj.setOnClickListener(this);
        quanbu_yidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hewsSetPop.showAtLocation(v, Gravity.CENTER, 0, 0);
            }
        });
        // onpaizhao asks the presenter to mark every notice read ("ALL"); xiangcee does nothing.
        hewsSetPop.setOnDelListener(new HewsSetPop.gerenOk() {
            @Override
            public void onpaizhao() {
                informationPresenter.updateNotifyStart("ALL");
            }

            @Override
            public void xiangcee() {

            }

        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen, e.g. after reading a category list, so badges
        // stay current. Needs informationPresenter already set by initView.
        loadData();
    }

    /**
     * 初始化数据
     */
    @Override
    protected void loadData() {
        // Three independent requests. Each reply comes back through onDataSucess and is told apart
        // by its bean type. Page "1" with ten items; only the first item is shown.
        informationPresenter.queryUnreadStart();
        //系统通知
        informationPresenter.SystemNotifyStart("1", "10");
//      小秘书
        informationPresenter.AssistantNotifyStart("1", "10");
    }

    /**
     * Sticky: the last posted network status is delivered at once on register. That happens before
     * mWlLj is looked up, so the first delivery finds it null and leaves the icon as laid out.
     * POSTING runs on the poster's thread, so the view updates rely on a main-thread post.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean netWorkStatusEvntBean) {
        if (netWorkStatusEvntBean.getNetWorkStatus()) {
            SspLogUtils.e("TAG", "有网");
            if (mWlLj != null) {
                mWlLj.setVisibility(View.GONE);
            }
        } else {
            SspLogUtils.e("TAG", "有网");
            if (mWlLj != null) {
                mWlLj.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * 点击事件的统一处理，注意调用 view.setOnClickListener(this);
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each category sends its own key with a fixed number (1 system, 4 assistant, 2
            // comment, 3 praise) plus a title. InformationListActivity reads exactly these keys
            // and values, so both sides must change together.
            case R.id.xitongtongzhi_list:
                Intent intent1 = new Intent(this, InformationListActivity.class);
                intent1.putExtra("xitongxiaoxi", 1);
                intent1.putExtra("xitongtongzhi", "系统通知");
                startActivity(intent1);
                break;
            case R.id.xiaomishu_list:
                Intent intent2 = new Intent(this, InformationListActivity.class);
                intent2.putExtra("xiaomishu", 4);
                intent2.putExtra("xiaomishus", "小秘书");
                startActivity(intent2);
                break;
            case R.id.pingliu_list:
                Intent intent = new Intent(this, InformationListActivity.class);
                intent.putExtra("pingliu", 2);
                intent.putExtra("pinglun", "评论");
                startActivity(intent);
                break;
            case R.id.zan_list:
                Intent intent3 = new Intent(this, InformationListActivity.class);
                intent3.putExtra("zan", 3);
                intent3.putExtra("zanzan", "赞");
                startActivity(intent3);
                break;
            case R.id.information_fanhui:
                finish();
                break;
            case R.id.wl_lj:
                Intent wl_rj;
                // API 11 and up open the general settings screen; older versions open wireless
                // settings.
                if (android.os.Build.VERSION.SDK_INT > 10) {
                    wl_rj = new Intent(android.provider.Settings.ACTION_SETTINGS);
                } else {
                    wl_rj =
                            new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                }
                startActivity(wl_rj);
                break;
            default:
                break;

        }
    }

    /**
     * 设置一个Presenter
     *
     * @param presenter
     */
    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // Checks the current field, not the argument: replacement only happens when a presenter is
        // already set. An argument of another type fails the cast.
        if (informationPresenter instanceof Contract.BasePresenter) {
            informationPresenter = (InformationPresenter) presenter;
        }
    }

    /**
     * 請求數據成功
     *
     * @param o
     */
    @Override
    public void onDataSucess(Object o) {
        // Each count hides its badge at zero and shows the number otherwise.
        if (o instanceof QueryUnreadBean) {
            QueryUnreadBean queryUnreadBean = (QueryUnreadBean) o;
            if (queryUnreadBean.getData() != null) {
                if (queryUnreadBean.getData().getSystemCount() == 0) {
                    mNums.setVisibility(View.GONE);
                } else {
                    mNums.setVisibility(View.VISIBLE);
                    mNums.setText(queryUnreadBean.getData().getSystemCount() + "");
                }

                if (queryUnreadBean.getData().getAssistantCount() == 0) {
                    mNumss.setVisibility(View.GONE);
                } else {
                    mNumss.setVisibility(View.VISIBLE);
                    mNumss.setText(queryUnreadBean.getData().getAssistantCount() + "");
                }
                if (queryUnreadBean.getData().getCommentCount() == 0) {
                    mNumsss.setVisibility(View.GONE);
                } else {
                    mNumsss.setVisibility(View.VISIBLE);
                    mNumsss.setText(queryUnreadBean.getData().getCommentCount() + "");
                }
                if (queryUnreadBean.getData().getPraiseCount() == 0) {
                    mNumssss.setVisibility(View.GONE);
                } else {
                    mNumssss.setVisibility(View.VISIBLE);
                    mNumssss.setText(queryUnreadBean.getData().getPraiseCount() + "");
                }
                jiaobiao = true;
                queryUnreadBean.getData().getTotal();

            }
        }
        if (o instanceof SystemNotifyBean) {
            SystemNotifyBean systemNotifyBean = (SystemNotifyBean) o;
            // Empty or missing data leaves the previous title text in place.
            if (systemNotifyBean.getData() != null && systemNotifyBean.getData().size() > 0) {
                system_title.setText(systemNotifyBean.getData().get(0).getContent());
            }
        }

        if (o instanceof AssistantNotifyBean) {
            AssistantNotifyBean assistantNotifyBean = (AssistantNotifyBean) o;
            if (assistantNotifyBean.getData() != null && assistantNotifyBean.getData().size() > 0) {
                assistant_title.setText(assistantNotifyBean.getData().get(0).getContent());
            }
        }

        // A CurrencyBean reply reloads the counts and previews.
        if (o instanceof CurrencyBean) {
            loadData();
        }
    }

    /**
     * 請求數據失敗
     *
     * @param o
     */
    @Override
    public void onDataFaile(Object o) {
        Log.e("111", "请求数据失败......" + o.toString());
    }

    /**
     * 請求數據完成
     */
    @Override
    public void onComplete() {
        Log.e("111", "请求数据完成......");
    }
}
