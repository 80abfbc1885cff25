/*
 * Shows the invite-friends reward screen: the user's nickname and avatar from stored preferences,
 * a growing list of invited friends with reward totals, and buttons that open an invitation poster
 * or the activity rules. Every presenter reply arrives in onDataSucess, which picks a branch by
 * bean type: list replies append rows and move an id cursor, the static-value reply starts a
 * second request, the share reply stores the poster image, and the image reply opens the poster
 * screen. A listLoading flag, shared by initlistdata and all three callbacks, keeps one list
 * request in flight. The poster opens only after vip_area_img has been set.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.my.maadpater.InviteAdpater;
import com.example.lingzhi.app.module.my.mybean.InviteFriendlistBean;
import com.example.lingzhi.app.module.my.mybean.LearchHwBean;
import com.example.lingzhi.app.module.my.mybean.VipFxImageBean;
import com.example.lingzhi.app.module.my.mybean.invitefrindfenxiangBean;
import com.example.lingzhi.app.module.my.mypresenter.YaoQingYouLiPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class YaoQingYouLiActivity extends BaseActivity implements Contract.BaseView, View.OnClickListener {

    private SmartRefreshLayout my_earnings_Layout;
    private RecyclerView yq_recyclerview;
    private ImageView my_by_fanhui;
    YaoQingYouLiPresenter yaoQingYouLiPresenter;
    /**
     * Backing list shared with the adapter; replies only append to it, so rows from earlier loads
     * stay on screen.
     */
    List<InviteFriendlistBean.DataBean.ListBean> listBeans = new ArrayList<>();
    InviteAdpater inviteAdpater;
    private TextView yaoqinggeshu;
    private TextView shengchenghaibaobutton;
    private TextView namencke;
    private TextView zongtime;
    private ImageView fenxiangtou;
    /**
     * Id of the last row received, sent as the cursor with the next list request; it is null for
     * the first request.
     */
    private Integer id;
    private TextView huodongguize;
    private String staticValue;
    /**
     * Poster image URL from the share reply; the poster screen is opened only when this is
     * non-empty.
     */
    private String vip_area_img;
    private TextView dibutext;
    private ImageView touxiangdibu;
    /**
     * True while a list request is outstanding; success, failure and completion each set it back
     * to false.
     */
    private boolean listLoading;

    @Override
    protected void loadData() {

    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_youqingyouli;
    }

    @Override
    protected void initView() {
        // The presenter must exist before initlistdata runs further down, because that call goes
        // straight to it.
        yaoQingYouLiPresenter = new YaoQingYouLiPresenter(this);
        yaoQingYouLiPresenter.huoqujingtaizhi("URL_PREFIX_FOR_OTHER");
        touxiangdibu = (ImageView) findViewById(R.id.touxiangdibu);
        dibutext = (TextView) findViewById(R.id.dibutext);
        fenxiangtou = (ImageView) findViewById(R.id.fenxiangtou);
        yaoqinggeshu = (TextView) findViewById(R.id.yaoqinggeshu);
        zongtime = (TextView) findViewById(R.id.zongtime);
        namencke = (TextView) findViewById(R.id.namencke);
        shengchenghaibaobutton = (TextView) findViewById(R.id.shengchenghaibaobutton);
        my_by_fanhui = (ImageView) findViewById(R.id.my_by_fanhui);
        my_by_fanhui.setOnClickListener(this);
        huodongguize = (TextView) findViewById(R.id.huodongguize);
        huodongguize.setOnClickListener(this);
        yq_recyclerview = (RecyclerView) findViewById(R.id.yq_recyclerview);
        my_earnings_Layout = (SmartRefreshLayout) findViewById(R.id.my_earnings_Layout);
        // Only pull-up load-more is enabled; there is no pull-down refresh.
        my_earnings_Layout.setEnableRefresh(false);
        my_earnings_Layout.setEnableLoadMore(true);
        fenxiangtou.setOnClickListener(this);
        shengchenghaibaobutton.setOnClickListener(this);
        // Requests the first rows with a null cursor; the adapter built below wraps the same
        // listBeans, so rows appended by the reply appear once notifyDataSetChanged runs.
        initlistdata();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        yq_recyclerview.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        inviteAdpater = new InviteAdpater(R.layout.invite_list, listBeans);
        yq_recyclerview.setAdapter(inviteAdpater);
        my_earnings_Layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                initlistdata();
                // The footer is finished at once rather than when the reply arrives; extra pulls
                // made while a request is pending are dropped by the listLoading guard.
                my_earnings_Layout.finishLoadMore(true);
            }
        });
        // Both values default to an empty string; Glide shows the placeholder until the avatar
        // loads and crops it to a circle.
        String headname = SspPrefUtils.getString("HEAD_PORTRAIT", "");
        String nickname = SspPrefUtils.getString("NICKNAME", "");
        namencke.setText(nickname);
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_zw_mtttyyy);
        Glide.with(this).load(headname).apply(options).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(touxiangdibu);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_by_fanhui:
                finish();
                break;
            // The share icon and the poster button send the same request; its VipFxImageBean reply
            // is handled in onDataSucess.
            case R.id.fenxiangtou:
                yaoQingYouLiPresenter.vipjingtaiimage("APP_DOWNLOAD_PAGE");

                break;
            case R.id.shengchenghaibaobutton:
                yaoQingYouLiPresenter.vipjingtaiimage("APP_DOWNLOAD_PAGE");
                break;
            case R.id.huodongguize:
                // ZongXyActivity uses this key to choose its title and to fetch the matching rules
                // text.
                Intent intent = new Intent(this, ZongXyActivity.class);
                intent.putExtra("xieyi", "VIP_ACTIVE_AGREEMENT");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Sends a list request unless one is pending. The page arguments are always 1 and 10;
     * successive loads differ only by the id cursor. For example, two quick pulls send one
     * request, because the second finds listLoading true and returns.
     */
    public void initlistdata() {

        if (listLoading) {
            return;
        }
        listLoading = true;
        yaoQingYouLiPresenter.yaoqinglist(1, 10, id, "REWARD");

    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (yaoQingYouLiPresenter instanceof Contract.BasePresenter) {
            yaoQingYouLiPresenter = (YaoQingYouLiPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) throws IOException {
        if (data instanceof InviteFriendlistBean) {
            InviteFriendlistBean inviteFriendlistBean = (InviteFriendlistBean) data;
            listLoading = false;

            // Rows are appended before the size check, so an empty reply adds nothing.
            listBeans.addAll(inviteFriendlistBean.getData().getList());

            // A non-empty reply refreshes the totals and moves the cursor. If the last of ten rows
            // has id 57, the next initlistdata sends 57.
            if (inviteFriendlistBean.getData().getList().size() > 0) {
                String totalReward = inviteFriendlistBean.getData().getTotalReward();
                Integer total = inviteFriendlistBean.getData().getTotal();
                Integer sum = inviteFriendlistBean.getData().getSum();
                zongtime.setText(totalReward + "");
                yaoqinggeshu.setText("累计奖励知币 / 已成功邀请：" + sum + "位好友");
                id = inviteFriendlistBean.getData().getList().get(inviteFriendlistBean.getData().getList().size() - 1).getId();
            } else {


                // An empty reply sets the zero-friends text only when nothing has loaded yet;
                // after earlier pages it leaves the existing totals in place.
                if (listBeans.size() <= 0) {
                    yaoqinggeshu.setText("累计奖励知币 / 已成功邀请：0位好友");
                }
            }

            inviteAdpater.notifyDataSetChanged();

        } else if (data instanceof LearchHwBean) {
            LearchHwBean wbean = (LearchHwBean) data;
            // Stores the value, then issues the next presenter request.
            staticValue = wbean.getData().getStaticValue();
            yaoQingYouLiPresenter.paomadenglist();
        } else if (data instanceof invitefrindfenxiangBean) {
            invitefrindfenxiangBean bean = (invitefrindfenxiangBean) data;
            String invent_user_give_reward = bean.getData().getINVENT_USER_GIVE_REWARD();
            // The reward amount is inserted into the footer sentence, and the poster URL is kept
            // for the poster screen.
            dibutext.setText("每邀请1为好友，可增加" + invent_user_give_reward + "知币哦～");
            vip_area_img = bean.getData().getINVENT_GIVE_REWARD_POSTER();

        } else if (data instanceof VipFxImageBean) {
            VipFxImageBean yaoImageBean = (VipFxImageBean) data;
            // This local shadows the field. The value returned for the download-page key becomes
            // the base of the share link, with the stored user id and fixed channel parameters
            // appended: for example, base?userId=42&channelCode=VIP&inventChannel=ANDROID.
            String staticValue = yaoImageBean.getData().getStaticValue();
            String sspuid = SspPrefUtils.getString("SSPUID", "");
            // If the share reply has not supplied a poster yet, the tap does nothing.
            if (!TextUtils.isEmpty(vip_area_img)) {
                Intent intent = new Intent(this, SanHaiBaoActivity.class);
                intent.putExtra("imageyaoqing", vip_area_img);
                intent.putExtra("uil", staticValue + "?userId=" + sspuid + "&channelCode=VIP&inventChannel=ANDROID");
                intent.putExtra("yaoqinghaoyou", "YQHY");
                startActivity(intent);
            }
        }
    }

    @Override
    public void onDataFaile(Object data) {
        // Clearing the flag lets the next load-more retry.
        listLoading = false;

    }

    @Override
    public void onComplete() {
        listLoading = false;
    }
}
