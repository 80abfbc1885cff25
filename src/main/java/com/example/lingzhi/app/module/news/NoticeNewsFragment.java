/*
 * Notification page with two rows that open InformationListActivity, one for system notices and
 * one for the assistant, each with an unread badge. A tap on the all-read image opens a
 * HewsSetPop. Unread counts are requested in onResume and arrive in onDataSucess as a
 * QueryUnreadBean. Choosing onpaizhao in the popup sends updateNotifyStart("ALL"), and its
 * CurrencyBean reply triggers a fresh count query, so the badges refresh without leaving the page.
 */
package com.example.lingzhi.app.module.news;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseFragment;
import com.example.lingzhi.app.module.home.baen.CurrencyBean;
import com.example.lingzhi.app.module.home.baen.QueryUnreadBean;
import com.example.lingzhi.app.module.home.popup.HewsSetPop;
import com.example.lingzhi.app.module.my.activity.InformationListActivity;
import com.example.lingzhi.app.module.my.mypresenter.InformationPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspLogUtils;

/**
 * 通知页：系统通知和小秘书两类，各带未读数，点击打开对应列表；右上角"全部已读"。
 */
public class NoticeNewsFragment extends BaseFragment implements Contract.BaseView, View.OnClickListener {

    /**
     * Badge for the system-notice unread count; mNumss holds the assistant count.
     */
    private TextView mNums;
    private TextView mNumss;
    private InformationPresenter informationPresenter;
    private HewsSetPop hewsSetPop;

    @Override
    protected int getFrgamentLayoutId() {
        return R.layout.fragment_notice_news;
    }

    @Override
    protected void initView(View view) {
        informationPresenter = new InformationPresenter(this);
        LinearLayout xitongtongzhi_list = (LinearLayout) view.findViewById(R.id.xitongtongzhi_list);
        LinearLayout xiaomishu_list = (LinearLayout) view.findViewById(R.id.xiaomishu_list);
        ImageView quanbu_yidu = (ImageView) view.findViewById(R.id.quanbu_yidu);
        mNums = (TextView) view.findViewById(R.id.nums);
        mNumss = (TextView) view.findViewById(R.id.numss);
        // Both badges start hidden and appear only once a nonzero count arrives.
        mNums.setVisibility(View.GONE);
        mNumss.setVisibility(View.GONE);
        xitongtongzhi_list.setOnClickListener(this);
        xiaomishu_list.setOnClickListener(this);
        // The popup is created once here and shown again on each tap.
        hewsSetPop = HewsSetPop.create(getActivity());
        quanbu_yidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hewsSetPop.showAtLocation(v, Gravity.CENTER, 0, 0);
            }
        });
        // Only onpaizhao acts, requesting that all notices be marked read; xiangcee is empty.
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
    protected void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are reloaded on every return, e.g. after reading a list.
        informationPresenter.queryUnreadStart();
    }

    @Override
    public void onClick(View v) {
        // Same extras as InformationActivity sends to InformationListActivity.
        switch (v.getId()) {
            case R.id.xitongtongzhi_list:
                Intent intent1 = new Intent(getActivity(), InformationListActivity.class);
                // The extras tell the list which type to show: key xitongxiaoxi with 1 here, or
                // xiaomishu with 4 for the assistant. Each also carries a title string.
                intent1.putExtra("xitongxiaoxi", 1);
                intent1.putExtra("xitongtongzhi", "系统通知");
                startActivity(intent1);
                break;
            case R.id.xiaomishu_list:
                Intent intent2 = new Intent(getActivity(), InformationListActivity.class);
                intent2.putExtra("xiaomishu", 4);
                intent2.putExtra("xiaomishus", "小秘书");
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (presenter instanceof InformationPresenter) {
            informationPresenter = (InformationPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object o) {
        if (o instanceof QueryUnreadBean) {
            QueryUnreadBean queryUnreadBean = (QueryUnreadBean) o;
            // When data is null, both badges keep whatever they showed before.
            if (queryUnreadBean.getData() != null) {
                // A zero count hides the badge; any other count, e.g. 3, shows the text "3".
                if (queryUnreadBean.getData().getSystemCount() == 0) {
                    mNums.setVisibility(View.GONE);
                } else {
                    mNums.setVisibility(View.VISIBLE);
                    // Appending "" turns the int into text; passing the int alone to setText would
                    // be read as a string resource id.
                    mNums.setText(queryUnreadBean.getData().getSystemCount() + "");
                }
                if (queryUnreadBean.getData().getAssistantCount() == 0) {
                    mNumss.setVisibility(View.GONE);
                } else {
                    mNumss.setVisibility(View.VISIBLE);
                    mNumss.setText(queryUnreadBean.getData().getAssistantCount() + "");
                }
            }
        }
        // 全部已读成功后重新查询未读数
        if (o instanceof CurrencyBean) {
            informationPresenter.queryUnreadStart();
        }
    }

    @Override
    public void onDataFaile(Object o) {
        // Failures are only logged, so the badges keep their last values.
        SspLogUtils.e("TAG", "请求数据失败......" + o);
    }

    @Override
    public void onComplete() {
        SspLogUtils.e("TAG", "请求数据完成......");
    }
}
