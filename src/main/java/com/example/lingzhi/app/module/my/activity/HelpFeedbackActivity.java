/*
 * Shows a help list. loadData starts OpinionFeedbackPresenter, and a successful HelpFeedBean
 * response is appended to the list the adapter was built on, after which the adapter is refreshed.
 * Tapping a question opens CommonProblemActivity with its text and id; the feedback row opens
 * OpinionFeedbackActicity.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.my.maadpater.HelpFeedAdapter;
import com.example.lingzhi.app.module.my.mybean.HelpFeedBean;
import com.example.lingzhi.app.module.my.mypresenter.OpinionFeedbackPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspLogUtils;

import java.util.ArrayList;

public class HelpFeedbackActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {
    private ImageView set_up_fanhui;
    private RelativeLayout yijianfankui;
    private RecyclerView mHelpFeedRecyc;
    private HelpFeedAdapter adapter;
    private OpinionFeedbackPresenter opinionFeedbackPresenter;
    /**
     * Handed to the adapter in initView, so changes made here appear after notifyDataSetChanged.
     */
    private ArrayList<HelpFeedBean.DataBean> list = new ArrayList<>();

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_help_feedback;
    }

    @Override
    protected void initView() {
        opinionFeedbackPresenter = new OpinionFeedbackPresenter(this);
        set_up_fanhui = (ImageView) findViewById(R.id.set_up_fanhui);
        yijianfankui = (RelativeLayout) findViewById(R.id.yijianfankui);
        mHelpFeedRecyc = (RecyclerView) findViewById(R.id.help_feed_recyc);
        adapter = new HelpFeedAdapter(list, this);
        mHelpFeedRecyc.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mHelpFeedRecyc.setLayoutManager(linearLayoutManager);
        // The tapped item's question and id travel to the next screen as the Question and ParentId
        // extras.
        adapter.setOnItemChilkLiner(new HelpFeedAdapter.OnItemChilkLiner() {
            @Override
            public void getItemChilk(int pos, HelpFeedBean.DataBean data) {
                Intent intent = new Intent(HelpFeedbackActivity.this, CommonProblemActivity.class);
                intent.putExtra("Question",data.getQuestion());
                intent.putExtra("ParentId",data.getId());
                startActivity(intent);
            }
        });
        set_up_fanhui.setOnClickListener(this);
        yijianfankui.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        opinionFeedbackPresenter.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.set_up_fanhui:
                finish();
                break;
            case R.id.yijianfankui:
                startActivity(new Intent(this,OpinionFeedbackActicity.class));
                break;
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // The test is on the field set in initView. The argument is then cast to
        // OpinionFeedbackPresenter, so any other presenter type throws ClassCastException.
        if (opinionFeedbackPresenter instanceof Contract.BasePresenter){
            opinionFeedbackPresenter= (OpinionFeedbackPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object obj) {
        if (obj instanceof HelpFeedBean){
            HelpFeedBean bean = (HelpFeedBean) obj;
            // addAll appends without clearing, so a second successful response adds its entries
            // after the first. A null data list throws NullPointerException.
            list.addAll(bean.getData());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDataFaile(Object obj) {
        // obj must be non-null here because toString is called on it.
        SspLogUtils.e("饕餮","网络请求失败:"+obj.toString());
    }

    @Override
    public void onComplete() {
        SspLogUtils.e("饕餮","网络请求成功");
    }
}
