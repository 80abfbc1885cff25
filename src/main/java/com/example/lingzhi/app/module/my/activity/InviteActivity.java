/*
 * Drives a screen that shows the user's VIP status, a paged list of invited friends, promotional
 * images and a way to open a share poster. The activity only sends requests through
 * InvitePresenter, and every reply arrives in onDataSucess, which picks a branch by the runtime
 * type of the bean. The replies depend on one another through shared fields: staticValue prefixes
 * later image paths, vip_area_img gates the poster screen, and id carries the paging cursor.
 * listLoading keeps list requests from overlapping and is cleared by onComplete or onDataFaile.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.baen.SelectIsVIPBean;
import com.example.lingzhi.app.module.my.maadpater.InviteAdpater;
import com.example.lingzhi.app.module.my.mybean.InviteFriendlistBean;
import com.example.lingzhi.app.module.my.mybean.LearchHwBean;
import com.example.lingzhi.app.module.my.mybean.VipFxImageBean;
import com.example.lingzhi.app.module.my.mybean.invitefrindfenxiangBean;
import com.example.lingzhi.app.module.my.mypresenter.InvitePresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.io.IOException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own click listener, so onClick dispatches on the view id for each view registered in
 * initView.
 */
public class InviteActivity extends BaseActivity implements Contract.BaseView, View.OnClickListener {

    private SmartRefreshLayout my_earnings_Layout;
    private RecyclerView yq_recyclerview;

    private ImageView my_by_fanhui;
    private ImageView touimage;
    private ImageView twoimage;
    private ImageView sanimage;
    private TextView zongtime;
    private TextView yaoqinggeshu;
    private ImageView fenxiangtou;
    private ImageView yq_friend_button;
    private TextView huodongguize;
    private LinearLayout list_beijingse;
    private TextView dibutext;
    private TextView kaitonghuiyuan_xianshi;
    private TextView vip_kaitong;
    private TextView vip_huayu;
    /**
     * Poster image path taken from the invitefrindfenxiangBean reply; the poster screen opens only
     * once this is non-empty.
     */
    private String vip_area_img;

    InviteAdpater inviteAdpater;

    private boolean isLastPage;
    /**
     * Paging cursor: null for the first request, then the id of the last item in the most recent
     * non-empty page.
     */
    private Integer id;
    /**
     * True while a list request is out; set in initlistdata and reset by onComplete or
     * onDataFaile.
     */
    private boolean listLoading;

    private InvitePresenter invitePresenter;
    /**
     * Prefix from the LearchHwBean reply, prepended to every image path in the
     * invitefrindfenxiangBean branch.
     */
    private String staticValue;
    /**
     * Backing list handed to InviteAdpater; each page is appended to this same list, and the
     * adapter shows the new rows after notifyDataSetChanged.
     */
    List<InviteFriendlistBean.DataBean.ListBean> listBeans=new ArrayList<>();
    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {

        //创建邀请好友的presenter
        invitePresenter = new InvitePresenter(this);
        //这是获取静态地址
        invitePresenter.huoqujingtaizhi("URL_PREFIX_FOR_OTHER");

        //初始化控件
        kaitonghuiyuan_xianshi =(TextView) this.findViewById(R.id.kaitonghuiyuan_xianshi);
        vip_kaitong =(TextView) this.findViewById(R.id.vip_kaitong);
        vip_huayu =(TextView) this.findViewById(R.id.vip_huayu);
        kaitonghuiyuan_xianshi.setOnClickListener(this);
        fenxiangtou = (ImageView) this.findViewById(R.id.fenxiangtou);
        yq_friend_button =(ImageView) this.findViewById(R.id.yq_friend_button);
        fenxiangtou.setOnClickListener(this);
        yq_friend_button.setOnClickListener(this);

        TextView yq_name=(TextView) this.findViewById(R.id.yq_name);
        yq_name.setText(SspPrefUtils.getString("NICKNAME", ""));
        // Sends the first page request while id is still null.
        initlistdata();


        yq_recyclerview = (RecyclerView) this.findViewById(R.id.yq_recyclerview);
        my_earnings_Layout =(SmartRefreshLayout) this.findViewById(R.id.my_earnings_Layout);
        //禁用刷新
        my_earnings_Layout.setEnableRefresh(false);
        //启用加载
        my_earnings_Layout.setEnableLoadMore(true);
        touimage = (ImageView) this.findViewById(R.id.touimage);
        twoimage = (ImageView) this.findViewById(R.id.twoimage);
        sanimage = (ImageView) this.findViewById(R.id.sanimage);
        zongtime = (TextView) this.findViewById(R.id.zongtime);
        yaoqinggeshu = (TextView) this.findViewById(R.id.yaoqinggeshu);
        my_by_fanhui = (ImageView) this.findViewById(R.id.my_by_fanhui);
        my_by_fanhui.setOnClickListener(this);
        huodongguize = (TextView) this.findViewById(R.id.huodongguize);
        huodongguize.setOnClickListener(this);
        list_beijingse = (LinearLayout) this.findViewById(R.id.list_beijingse);
        dibutext = (TextView) this.findViewById(R.id.dibutext);
        //获得线性布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        yq_recyclerview.setLayoutManager(manager);
        manager.setOrientation(OrientationHelper.VERTICAL);
        //邀请好友适配器
        inviteAdpater= new InviteAdpater(R.layout.invite_list, listBeans);
        yq_recyclerview.setAdapter(inviteAdpater);

        my_earnings_Layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                initlistdata();

                // finishLoadMore runs at once without waiting for the reply; the new rows appear
                // later, when onDataSucess appends them.
                my_earnings_Layout.finishLoadMore(true);

            }

        });

    }
    //请求邀请好友列表，以上一页最后一条的id为起点
    public void initlistdata() {
        // A load-more gesture that arrives while a request is still pending is dropped here rather
        // than queued.
        if (listLoading) return;
        listLoading=true;
        // Page number 1 and size 10 stay fixed between calls; only id changes, so the position in
        // the list comes from the cursor.
        invitePresenter.yaoqinglist(1,10,id,"VIP");
    }

    @Override
    protected void onResume() {
        super.onResume();

        //查询他是否是会员
        invitePresenter.chaxunvip();

    }

    @Override
    public void onComplete() {
        listLoading=false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.my_by_fanhui:
                finish();
                break;
            case R.id.yq_friend_button:
                //分享海报！
                invitePresenter.vipjingtaiimage("APP_DOWNLOAD_PAGE");
                break;
            case R.id.fenxiangtou:
                //分享按钮
                invitePresenter.vipjingtaiimage("APP_DOWNLOAD_PAGE");

                break;
            case R.id.huodongguize://这应该是此次活动的规则
                Intent intent=new Intent(this,ZongXyActivity.class);
                intent.putExtra("xieyi","VIP_ACTIVE_AGREEMENT");
                startActivity(intent);
                break;
            case R.id.kaitonghuiyuan_xianshi:
                Intent intent_huiyuan=new Intent(this,VipShowYActivity.class);
                startActivity(intent_huiyuan);
                break;
        }

    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (invitePresenter instanceof Contract.BasePresenter) {
            //重新赋值
            invitePresenter = (InvitePresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        // Each bean type is handled by its own branch; a bean that matches none of the branches is
        // ignored.
        if (data instanceof SelectIsVIPBean) {
            SelectIsVIPBean selectIsVIPBean = (SelectIsVIPBean) data;
            if (selectIsVIPBean.getCode() == 200) {
                String isVIP = selectIsVIPBean.getData().getIsVIP();
                //判断是否是会员
                if (!TextUtils.isEmpty(isVIP) && isVIP.equals("Y")) {
                    //会员有效期
                    vip_kaitong.setVisibility(View.VISIBLE);
                    kaitonghuiyuan_xianshi.setVisibility(View.GONE);
                    String expireTime = selectIsVIPBean.getData().getExpireTime();
                    Date date = null;
                    SimpleDateFormat yMdhMsdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        // A null or unparsable expireTime leaves date null, so no expiry text is
                        // written, although vip_kaitong has already been made visible.
                        date = expireTime != null ? yMdhMsdf.parse(expireTime) : null;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if (date != null) {
                        // Keeps only the year-month-day part of the parsed time, dropping hours,
                        // minutes and seconds, before the expiry suffix is added.
                        SimpleDateFormat yMdsdf = new SimpleDateFormat("yyyy-MM-dd");
                        String time = yMdsdf.format(date);
                        vip_kaitong.setText(time + " 到期");
                    }

                    vip_huayu.setText("您正在享受会员畅听特权");


                } else {
                    vip_kaitong.setVisibility(View.GONE);
                    kaitonghuiyuan_xianshi.setVisibility(View.VISIBLE);
                    kaitonghuiyuan_xianshi.setText("开通会员");
                    vip_huayu.setText("聆知会员 随时随地听见真知");

                }
            } else {
                // A code other than 200 shows the server message and leaves the VIP views
                // unchanged.
                ToastUtils.show(this, selectIsVIPBean.getMsg());
            }
        }
        else if(data instanceof LearchHwBean)
        {
            LearchHwBean learchHwBean= (LearchHwBean) data;
            // Must be stored before the image reply is handled, because that branch concatenates
            // it in front of each path.
            staticValue=learchHwBean.getData().getStaticValue();
            //跑马灯接口
            invitePresenter.paomadenglist();
        }
        else if(data instanceof invitefrindfenxiangBean)
        {
            invitefrindfenxiangBean invitefrindfenxiangBean= (invitefrindfenxiangBean) data;
            String invent_GIVE_VIP_DETAIL_IMAGE= invitefrindfenxiangBean.getData().getINVENT_GIVE_VIP_DETAIL_IMAGE();
            String invent_USER_GIVE_DAYS= invitefrindfenxiangBean.getData().getINVENT_USER_GIVE_DAYS();

            dibutext.setText("每邀请1位好友，可增加"+invent_USER_GIVE_DAYS+"天会员哦～");

            vip_area_img = invitefrindfenxiangBean.getData().getINVENT_GIVE_VIP_POSTER();
            // The detail image field is comma-separated and four entries are read: for "a,b,c,d"
            // the three ImageViews load staticValue+"a", staticValue+"b" and staticValue+"c", and
            // staticValue+"d" becomes the list background.
            String[] split =invent_GIVE_VIP_DETAIL_IMAGE.split("[,]");
            Glide.with(this).load(staticValue+split[0]).into(touimage);
            Glide.with(this).load(staticValue+split[1]).into(twoimage);
            Glide.with(this).load(staticValue+split[2]).into(sanimage);

            // Loaded as a Bitmap into a SimpleTarget, not into an ImageView, because the image is
            // wrapped in a BitmapDrawable and set as the background of a LinearLayout.
            Glide.with(this).asBitmap().load(staticValue+split[3])
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource,
                                                    Transition<? super Bitmap> transition) {
                            //拿到回调回来的bitmap，设置为列表背景
                            BitmapDrawable bd= new BitmapDrawable(resource);
                            //setBackground，这个是API 16以上才可以用的，以下版本可以使用setBackgroundDrawable
                            list_beijingse.setBackground(bd);

                        }
                    });

        }
        else if(data instanceof InviteFriendlistBean)
        {
            InviteFriendlistBean invitfriendlistbean= (InviteFriendlistBean) data;
            isLastPage= invitfriendlistbean.getData().isIsLastPage();
            // Pages are appended, never replaced, so listBeans holds every item loaded since the
            // screen opened.
            listBeans.addAll(invitfriendlistbean.getData().getList());
            // The totals are refreshed only from a non-empty page, because the cursor also needs
            // that page's last item.
            if (invitfriendlistbean.getData().getList().size()>0) {
                int totalVipDays =  invitfriendlistbean.getData().getTotalVipDays();
                invitfriendlistbean.getData().getTotal();
                Integer sum = invitfriendlistbean.getData().getSum();
                zongtime.setText(totalVipDays+"");
                yaoqinggeshu.setText("累计奖励会员天数 / 已成功邀请："+sum+"位好友");
                // Advancing the cursor to the last item means the next initlistdata call passes
                // the id of the newest item seen; an empty page leaves id unchanged.
                id = invitfriendlistbean.getData().getList().get(invitfriendlistbean.getData().getList().size() - 1).getId();
            } else if (listBeans.size() <= 0) {
                yaoqinggeshu.setText("累计奖励会员天数 / 已成功邀请：0位好友");
            }
            inviteAdpater.notifyDataSetChanged();
        }else if(data instanceof VipFxImageBean){
            VipFxImageBean vipFxImageBean = (VipFxImageBean) data;
            String staticValue1 = vipFxImageBean.getData().getStaticValue();
            String sspuid = SspPrefUtils.getString("SSPUID", "");

            // The link is built from this reply's own staticValue, not the field: with
            // staticValue1 "P" and SSPUID "7" the extra is "P?userId=7&channelCode=VIP".
            if(!TextUtils.isEmpty(vip_area_img)){
                Intent intent = new Intent(this, Createposter.class);
                intent.putExtra("imageyaoqing", vip_area_img);
                intent.putExtra("uil", staticValue1+ "?userId=" + sspuid + "&channelCode=VIP");
                intent.putExtra("yaoqinghaoyou", "YQHY");
                startActivity(intent);
            }

        }
    }

    @Override
    public void onDataFaile(Object data) {
        // Clearing the flag on failure lets the next load-more gesture retry the same cursor,
        // since id moves only on a successful non-empty page.
        listLoading=false;
    }

    /**
     * Opens and decodes the image on the calling thread; it returns null when opening the stream
     * throws an IOException or decoding gives no drawable, and logs which of the two outcomes
     * happened.
     */
    private Drawable loadImageFromNetwork(String imageUrl)
    {
        Drawable drawable = null;
        try {
            drawable = Drawable.createFromStream(
                    new URL(imageUrl).openStream(), null);
        } catch (IOException e) {
            Log.d("skythinking", e.getMessage());
        }
        if (drawable == null) {
            Log.d("skythinking", "null drawable");
        } else {
            Log.d("skythinking", "not null drawable");
        }

        return drawable ;
    }


}
