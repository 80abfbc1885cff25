/*
 * Shows a scrolling list of guess-you-like course entries, with a back button and a play-status
 * icon that opens the player. onCreate shows a loading dialog once and wires the views in
 * initView. loadData asks MorePresenter to start, and the presenter reports back through the
 * Contract.BaseView callbacks. A successful GuessYouLikeItBean result is appended to
 * mRefurbishBeanList, the same list the HomeLikeAdapter was built with, and then the adapter is
 * notified. A failure switches the dialog to its error state and logs it.
 */
package com.example.lingzhi.app.module.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.adapter.HomeLikeAdapter;
import com.example.lingzhi.app.module.home.baen.GuessYouLikeItBean;
import com.example.lingzhi.app.module.home.presenter.MorePresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class MoreLikeActivity extends BaseActivity implements Contract.BaseView {

    /**
     * 返回
     */
    private ImageView mMoreLikeFanhui;
    /**
     * 标题
     */
    private TextView mMoreTitle;
    /**
     * 是否在播放
     */
    private ImageView mMoreLikeIsplaye;
    /**
     * 列表
     */
    private RecyclerView mMoreLikeRecyc;
    private HomeLikeAdapter homeLikeAdapter;
    private MorePresenter morePresenter;
    /**
     * The adapter holds this same list, so adding here and then calling notifyDataSetChanged is
     * how rows appear. The list is only ever appended to, never cleared, so repeated successful
     * results stack up.
     */
    private ArrayList<GuessYouLikeItBean.DataBean.ListBean> mRefurbishBeanList = new ArrayList<>();

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_more_like;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_like);
        // state starts true from its field initializer, which runs before onCreate. The dialog is
        // therefore shown on the first pass, and the flag then blocks a second one.
        if (state) {
            dialog = MyDialog.showDialog(MyApplication.mCtontext);
            dialog.show();
            state = false;
        }
        initView();
    }

    private int page = 1;
    private SmartRefreshLayout mRefreshLayout;
    private MyDialog dialog;

    private Boolean state = true;

    @Override
    protected void initView() {
        // loadData depends on this field being set, since it calls morePresenter.start().
        morePresenter = new MorePresenter(this);
        mMoreLikeFanhui = (ImageView) findViewById(R.id.more_like_fanhui);
        mMoreTitle = (TextView) findViewById(R.id.more_title);
        mMoreLikeIsplaye = (ImageView) findViewById(R.id.more_like_isplaye);
        mMoreLikeRecyc = (RecyclerView) findViewById(R.id.more_like_recyc);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        homeLikeAdapter = new HomeLikeAdapter(R.layout.item_home_like, mRefurbishBeanList, this);
        mMoreLikeRecyc.setAdapter(homeLikeAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mMoreLikeRecyc.setLayoutManager(linearLayoutManager);

        // The icon is chosen once, at setup, from MyApplication.mIsPlayes: the animated image
        // while playing, the static one otherwise. Nothing in this class updates it later.
        if (MyApplication.mIsPlayes) {
            //如果在播放
            Glide.with(this).load(R.mipmap.gif2s).into(mMoreLikeIsplaye);
        } else {
            Glide.with(this).load(R.mipmap.ic_ddd_bbb_).into(mMoreLikeIsplaye);
        }

        //返回键
        mMoreLikeFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreLikeActivity.this.finish();
            }
        });

        //进入播放界面
        mMoreLikeIsplaye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty ALBUMID preference is taken as a course to play. An empty or missing
                // one (default "") shows a toast instead of opening the player.
                if (!TextUtils.isEmpty(SspPrefUtils.getString("ALBUMID", ""))) {
                    //如果专辑id不为空  则跳到播放界面
                    startActivity(new Intent(MoreLikeActivity.this, MusicPlayNewEditionActivity.class));
                } else {
                    ToastUtils.show(MoreLikeActivity.this, "请选择课程进行播放");
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dialog is assigned in onCreate and is dismissed here so that it does not outlive the
        // Activity.
        dialog.dismiss();
    }

    @Override
    protected void loadData() {
        morePresenter.start();
    }

    //设置presenter
    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // morePresenter instanceof Contract.BasePresenter is false while the field is null, so the
        // given presenter only replaces an existing one. The cast throws ClassCastException unless
        // the argument is a MorePresenter.
        if (morePresenter instanceof Contract.BasePresenter) {
            morePresenter = (MorePresenter) presenter;
        }
    }

    //成功监听
    @Override
    public void onDataSucess(Object date) {
        // Results of any other type are ignored, and the dialog is not dismissed for them.
        if (date instanceof GuessYouLikeItBean) {
            MyDialog.dismisss();
            GuessYouLikeItBean guessYouLikeItBean = (GuessYouLikeItBean) date;
            mRefurbishBeanList.addAll(guessYouLikeItBean.getData().getList());
            homeLikeAdapter.notifyDataSetChanged();
        }
    }

    //失败监听
    @Override
    public void onDataFaile(Object errorDate) {
        // A failure shows MyDialog's error state and logs the error text under the same tag that
        // onComplete uses.
        MyDialog.errors();
        SspLogUtils.e("饙餮", "网络请求失败:" + errorDate.toString());
    }

    //完成监听
    @Override
    public void onComplete() {
        SspLogUtils.e("饙餮", "网络请求成功");
    }

}
