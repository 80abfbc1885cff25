/*
 * Shows the membership page: an avatar and nickname header, a card for the first VIP-exclusive
 * album, a looping pager of category pages, a horizontal list of featured albums, prices from the
 * first membership template, and a share sheet. initView binds views and listeners and sends the
 * presenter's first requests. Every reply comes back through onDataSucess, which switches on the
 * bean's class and fills the matching views. Sharing takes two replies: a SettingsQueryBean stores
 * the share base URL and asks for share parameters, and the VipFxImageBean reply builds the link
 * and opens the sheet. Scroll position drives the title bar colour and a floating price bar, using
 * screen offsets recorded from two views. Each popup dims the window to 0.4 alpha and restores it
 * in its dismiss listener.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.my.maadpater.VipShowViewpagerAdpater;
import com.example.lingzhi.app.module.my.maadpater.VipShowViewpagerListAdpater;
import com.example.lingzhi.app.module.my.maadpater.VipShowmfListAdpater;
import com.example.lingzhi.app.module.my.mybean.FenxiangJtzBean;
import com.example.lingzhi.app.module.my.mybean.LearchHwBean;
import com.example.lingzhi.app.module.my.mybean.SettingsQueryBean;
import com.example.lingzhi.app.module.my.mybean.VipFlListBean;
import com.example.lingzhi.app.module.my.mybean.VipFxImageBean;
import com.example.lingzhi.app.module.my.mybean.VipShowTelerBean;
import com.example.lingzhi.app.module.my.mybean.VipShowmfBean;
import com.example.lingzhi.app.module.my.mybean.invitefrindfenxiangBean;
import com.example.lingzhi.app.module.my.mypresenter.VipShowYPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.StatusBarHeightView;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.util.ToastUtils;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's view: replies arrive through onDataSucess, and every click on this
 * screen's own views goes through the single onClick switch keyed by view id.
 */
public class VipShowYActivity extends BaseActivity implements Contract.BaseView, View.OnClickListener {
    private NestedScrollView nestedscrollview;
    private ViewPager viewPager;
    VipShowYPresenter vipShowYPresenter;
    VipShowViewpagerAdpater vipShowViewpagerAdpater;
    VipShowViewpagerListAdpater vipShowViewpagerListAdpater;
    /**
     * Pages handed to the pager adapter, one inflated view per listbean entry in the same order,
     * so index i of viewList and of listbean describe the same category.
     */
    ArrayList<View> viewList = new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * Current pager index. It starts at 1 because the first real category sits at index 1 once the
     * wrap-around copies are added. The page-state listener reads it, and so do the click handlers
     * built in addPage.
     */
    private Integer viewpagerxiabiao = 1;
    /**
     * Categories with wrap-around copies. For categories A, B, C it becomes C, A, B, C, A, so the
     * pager can slide past either end onto a copy and then jump without animation to the real
     * page.
     */
    List<VipFlListBean.DataBean> listbean = new ArrayList<>();
    /**
     * Largest on-screen y recorded for the layout two. It stays 0 until the window first gains
     * focus, and while it is 0 the title bar colour switch in the scroll listener is skipped.
     */
    int MusicIconPosition_Y; // 判断第一个view的位置
    VipShowmfListAdpater vipShowmfListAdpater;
    private RecyclerView jingpin_recycelerview; // 精品课程
    private LinearLayout two;
    /**
     * Backs the featured-album adapter. Item clicks read this list by adapter position, so it must
     * only change together with notifyDataSetChanged.
     */
    List<VipShowmfBean.DataBean.ListBean> mflist = new ArrayList<>();

    private ImageView touxiang, imagelist, vipxstu,vip_pk_pt; // 后台返回的图片
    private TextView nameee, kaitonghuiyuanname, listname, listjianjie, listliulanliang, kvipxs, dbchengweivip,youxiaoshijian;
    private RelativeLayout buyingxiangzibuju; //vip图像下面的布局
    private RelativeLayout xuanfulist_xsyc;//显示与隐藏的悬浮分列
    private LinearLayout shangyepindao;//商业频道
    private TextView kaihuiyuan;//开通会员
    private TextView xuxianjia1, xuanfuyuanjia, xufu_name,my_kajuan; //悬浮列表下面的东西
    /**
     * Set from the membership flag of the last handled VipShowTelerBean. vippop reads it to choose
     * between the renewal and first-purchase success text.
     */
    private boolean shifoushivip = false;
    /*****年月日*****/
    private int nian = 365;
    /**
     * nian is the days-per-year divisor used by nianyueri. The month length in that method is the
     * literal 30.
     */
    private int yue = 30;
    /****************/
    private ImageView fenxiang; //分享
    /**
     * Share base URL taken from the SettingsQueryBean reply. The VipFxImageBean branch appends the
     * query string to it, so that reply has to be handled first.
     */
    private String vip_share;
    private ImageView jiaobiaoxianshivip; // 上面vip那个角标的显示
    private StatusBarHeightView ok_stahh;//状态栏
    private RelativeLayout xuexijindu_title; //后退 学习进度布局

    /**
     * Albums from the latest successful VipShowTelerBean. The business-channel click reads only
     * index 0 and does nothing while the list is empty.
     */
    private List<VipShowTelerBean.DataBean.VipExclusiveAlbumListBean> listvip = new ArrayList<>();

    ClipboardManager myClipboard;

    /**
     * Clears the popup flag, creates the presenter and sends the category and featured-list
     * requests, then binds views, adapters and listeners. The promotional image request is sent
     * last.
     */
    @Override
    protected void initView() {
        // Reset here so that a flag left over from before this screen opened cannot show the
        // success popup on the first onResume.
        SspPrefUtils.setBoolean("viptkzt", false); // 跳转到vipyong跳到 开通支付切后台操作时候 作为判断键
        vipShowYPresenter = new VipShowYPresenter(this);
        vipShowYPresenter.viplist(); // vip列表
        vipShowYPresenter.vipmfshow(); // 精品 满分
        ok_stahh = (StatusBarHeightView) findViewById(R.id.ok_stahh);
        two = (LinearLayout) findViewById(R.id.two);
        shangyepindao = (LinearLayout) findViewById(R.id.shangyepindao);
        shangyepindao.setOnClickListener(this);
        jiaobiaoxianshivip = (ImageView) findViewById(R.id.jiaobiaoxianshivip);
        xuexijindu_title = (RelativeLayout) findViewById(R.id.xuexijindu_title);
        nestedscrollview = (NestedScrollView) findViewById(R.id.nestedscrollview);
        buyingxiangzibuju = (RelativeLayout) findViewById(R.id.buyingxiangzibuju);
        ImageView backt = (ImageView) findViewById(R.id.payment_ok_fanhui);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        kaitonghuiyuanname = (TextView) findViewById(R.id.kaitonghuiyuanname);
        fenxiang = (ImageView) findViewById(R.id.fenxiang);
        fenxiang.setOnClickListener(this);
        touxiang = (ImageView) findViewById(R.id.touxiang);
        nameee = (TextView) findViewById(R.id.name);
        youxiaoshijian = (TextView) findViewById(R.id.youxiaoshijian);
        xuanfulist_xsyc = (RelativeLayout) findViewById(R.id.xuanfulist_xsyc);
        vipxstu = (ImageView) findViewById(R.id.vipxstu);
        vipxstu.setOnClickListener(this);
        vip_pk_pt = (ImageView) findViewById(R.id.vip_pk_pt);
        kaihuiyuan = (TextView) findViewById(R.id.kaihuiyuan); // 开通会员
        kaihuiyuan.setOnClickListener(this);
        kvipxs = (TextView) findViewById(R.id.kvipxs); //开通VIP 下面的文字
        kvipxs.setOnClickListener(this);
        dbchengweivip = (TextView) findViewById(R.id.dbchengweivip); //成为vip previlege
        dbchengweivip.setOnClickListener(this);
        xuxianjia1 = (TextView) findViewById(R.id.xuxianjia); // 悬浮现价
        xuanfuyuanjia = (TextView) findViewById(R.id.xuanfuyuanjia);//悬浮原价
        xuanfuyuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //添加删除线
        xufu_name = (TextView) findViewById(R.id.xufu_name);
        my_kajuan = (TextView) findViewById(R.id.my_kajuan);
        my_kajuan.setOnClickListener(this);
        /*****↓ 头像昵称 ↓*****/
        String touxiangimage = SspPrefUtils.getString("HEAD_PORTRAIT", "");
        String nimingname = SspPrefUtils.getString("NICKNAME", "");
        nameee.setText(nimingname);
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.ic_zw_mtttyyy);
        // Avatar and nickname come from preferences rather than from any reply handled here. The
        // circle crop is applied as a second RequestOptions on top of the placeholder options.
        Glide.with(this).load(touxiangimage).apply(requestOptions).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(touxiang);
        /*****↑ 上面头像昵称 ↑*****/
        imagelist = (ImageView) findViewById(R.id.imagelist);// 列表图片
        listname = (TextView) findViewById(R.id.listname); // 列表名称
        listliulanliang = (TextView) findViewById(R.id.listliulanliang); // 列表浏览量
        listjianjie = (TextView) findViewById(R.id.listjianjie);
        jingpin_recycelerview = (RecyclerView) findViewById(R.id.jingpin_recycelerview); // 精品课程
        LinearLayoutManager jingpin_manager = new LinearLayoutManager(this);
        jingpin_recycelerview.setLayoutManager(jingpin_manager);
        // Set after the manager is attached; setOrientation requests a new layout, so the list
        // still lays out horizontally.
        jingpin_manager.setOrientation(LinearLayoutManager.HORIZONTAL); // 横向布局
        backt.setOnClickListener(this);
        vipShowmfListAdpater = new VipShowmfListAdpater(R.layout.vip_showmf_list, mflist);//精品
        jingpin_recycelerview.setAdapter(vipShowmfListAdpater);
        vipShowmfListAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mflist directly, because the adapter was built on this same
                // list.
                String shengming = mflist.get(position).getIntroduceUrl(); //专辑介绍
                int teacherid = mflist.get(position).getTeacherId(); //老师id
                int albumidid = mflist.get(position).getId(); // 专辑id
                // The album reaches the details screen through a sticky EventBus event, not intent
                // extras. The sticky post keeps the latest BriefBean so HomeAlbumDetailsActivity
                // can read it after it subscribes. Ids become strings by concatenation, in the
                // order introduce URL, album id, teacher id.
                EventBus.getDefault().postSticky(new BriefBean(shengming, "" + albumidid, "" + teacherid));
                Intent intent = new Intent(VipShowYActivity.this, HomeAlbumDetailsActivity.class);
                startActivity(intent);

            }
        });
        // The adapter holds viewList itself, so pages appended by addPage appear after
        // notifyDataSetChanged.
        vipShowViewpagerAdpater = new VipShowViewpagerAdpater(viewList);//显示vip分类列表
        viewPager.setAdapter(vipShowViewpagerAdpater);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            // Only records the index; the wrap-around jump waits until scrolling settles, in the
            // listener below.
            @Override
            public void onPageSelected(int i) {
                viewpagerxiabiao = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // State 0 is the idle state. Jumping only then lets the user see the slide onto a
                // copy, followed by an instant switch to the real page.
                switch (i) {
                    case 0:
                        // Settles on the selected page first; the checks below then move off a
                        // copy at either end.
                        viewPager.setCurrentItem(viewpagerxiabiao, false);
                        // Index 0 holds a copy of the last category and index size - 1 a copy of
                        // the first. Example: with C, A, B, C, A (size 5), landing on 0 jumps to
                        // 3, the real C, and landing on 4 jumps to 1, the real A.
                        if (viewpagerxiabiao == 0) {
                            viewPager.setCurrentItem(listbean.size() - 2, false);
                        } else if (viewpagerxiabiao == listbean.size() - 1) {
                            viewPager.setCurrentItem(1, false);
                        }
                        break;
                }
            }
        });
        nestedscrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollVie, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Skipped until onWindowFocusChanged has recorded the offset of two. Example: with
                // two at y 600, the title bar and status bar turn white and the title shows from
                // scrollY 500 on, and go back to touming below that.
                if (MusicIconPosition_Y > 0) {
                    if (scrollY >= MusicIconPosition_Y - 100) { // 当上面的布局剩余一半 的时候 将后退颜色改变
                        kaitonghuiyuanname.setVisibility(View.VISIBLE);
                        xuexijindu_title.setBackgroundResource(R.color.white);
                        ok_stahh.setBackgroundResource(R.color.white);
                    } else {
                        kaitonghuiyuanname.setVisibility(View.GONE);
                        xuexijindu_title.setBackgroundResource(R.color.touming);
                        ok_stahh.setBackgroundResource(R.color.touming);
                    }
                }
                // Tracks the highest on-screen y at which kvipxs has been seen. The value only
                // grows, so scrolling the button upward leaves the threshold at its largest
                // observed position.
                int[] location = new int[2];
                kvipxs.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];

                if (y >= AnNiuXsYc) {
                    AnNiuXsYc = y;
                }

                // The floating price bar shows once the previous scroll offset passes the
                // threshold and hides below it; an offset exactly equal leaves it as it is.
                // Example: with a threshold of 900, oldScrollY 901 shows it and 899 hides it.
                if (oldScrollY > AnNiuXsYc) {
                    xuanfulist_xsyc.setVisibility(View.VISIBLE);

                } else if (oldScrollY < AnNiuXsYc) {
                    xuanfulist_xsyc.setVisibility(View.GONE);

                }

                Log.e("hd", "nestedScrollVie=" + nestedScrollVie + "scrollX=" + scrollX + "scrollY=" + scrollY + "oldScrollX=" + oldScrollX + "oldScrollY=" + oldScrollY);
            }
        });

        vipShowYPresenter.vippkimage("VIP_ACTIVE_IMG"); // vip 穿插图片
    }


    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_vipshowy;
    }


    @Override
    protected void onResume() {
        super.onResume();
        vipShowYPresenter.viptitle(); // 重新刷新用户信息
        // The flag is cleared before the popup opens, so the popup appears once for each time the
        // flag is set. Its text depends on shifoushivip from the last handled membership reply.
        if (SspPrefUtils.getBoolean("viptkzt", false)) {
            SspPrefUtils.setBoolean("viptkzt", false);
            vippop();
        }

    }

    @Override
    protected void loadData() {

    }

    /**
     * Threshold for the floating bar. It starts at 0 and the scroll listener raises it to the
     * largest on-screen y of kvipxs seen so far.
     */
    int AnNiuXsYc;//开通VIP 的初始位置

    /**
     * Four ids (kaihuiyuan, dbchengweivip, vipxstu, kvipxs) all open PassVipActivity. The back
     * icon, like the system back key, clears LIVECOURSE, so later share links built from it leave
     * out recommendLiveId.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.payment_ok_fanhui:
                SspPrefUtils.setString("LIVECOURSE", "");
                finish();
                break;
            case R.id.kaihuiyuan: //   开通会员
                startActivity(new Intent(this, PassVipActivity.class));
                break;
            case R.id.dbchengweivip:// 成为 vipyong
                startActivity(new Intent(this, PassVipActivity.class));
                break;
            case R.id.fenxiang: //  分享
                // Only sends a request; the share sheet itself is opened from onDataSucess when a
                // VipFxImageBean arrives.
                vipShowYPresenter.bnnerStart(); // vip分享
                break;
            case R.id.my_kajuan: //    我的卡卷
                Intent kajuan = new Intent(VipShowYActivity.this, MyKqActicity.class);
                startActivity(kajuan);
                break;
            case R.id.vipxstu: // 限时特惠
                startActivity(new Intent(this, PassVipActivity.class));
                break;
            case R.id.kvipxs: // 开通 限时打折
                startActivity(new Intent(this, PassVipActivity.class));
                break;
            case R.id.shangyepindao:  // 商业频道
                // Does nothing until a membership reply has filled listvip. This click puts the
                // cover URL in the BriefBean slot that the other album clicks fill with the
                // introduce URL.
                if (listvip != null && listvip.size() > 0) {
                    EventBus.getDefault().postSticky(new BriefBean(listvip.get(0).getCoverUrl(), "" + listvip.get(0).getId(), "" + listvip.get(0).getTeacherId()));
                    Intent intent = new Intent(this, HomeAlbumDetailsActivity.class);
                    startActivity(intent);
                }
                break;


        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed only asks the activity to finish, so this preference write still
        // runs right after it.
        SspPrefUtils.setString("LIVECOURSE", "");
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onDataFaile(Object data) {

    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // instanceof on the current field is false while the field is null, so a presenter passed
        // in before initView is ignored. After initView, each call replaces the presenter.
        if (vipShowYPresenter instanceof Contract.BasePresenter) {
            this.vipShowYPresenter = (VipShowYPresenter) presenter;
        }
    }

    /**
     * Dispatches on the reply's class. The VipShowTelerBean, LearchHwBean, SettingsQueryBean and
     * VipFlListBean branches check code 200 before reading data. The VipFxImageBean, VipShowmfBean
     * and invitefrindfenxiangBean branches read data directly.
     */
    @Override
    public void onDataSucess(Object data) {
        if (data instanceof VipFxImageBean) {
            String data1 = ((VipFxImageBean) data).getData().getStaticValue();
            // The static value is itself a JSON string, decoded with Gson into the title,
            // description and icon URL for the share card.
            FenxiangJtzBean fenxiangJtzBean = new Gson().fromJson(data1, FenxiangJtzBean.class);
            String fenxiangshuoming = fenxiangJtzBean.getDescription();
            String fengxiangtup = fenxiangJtzBean.getIcon();
            String fengxiangtitle = fenxiangJtzBean.getTitle();
            String user = SspPrefUtils.getString("SSPUID", "");
            String liveidshijian = SspPrefUtils.getString("LIVECOURSE", "");
            String fenxiangurl;
            // Example: with vip_share "base", SSPUID "7" and LIVECOURSE "12", the link is
            // base?shareUserId=7&recommendLiveId=12; with LIVECOURSE empty it ends at
            // shareUserId=7.
            if (!TextUtils.isEmpty(liveidshijian)) {
                fenxiangurl = vip_share + "?shareUserId=" + user + "&recommendLiveId=" + liveidshijian;
            } else {
                fenxiangurl = vip_share + "?shareUserId=" + user;
            }
            feixiang(fengxiangtitle, fenxiangshuoming, fenxiangurl, fengxiangtup); // 分享

        } else if (data instanceof LearchHwBean) {
            LearchHwBean learchHwBean = (LearchHwBean) data;
            // Non-200 codes only show the message as a toast. On success the image is shown only
            // for a non-empty value; otherwise vip_pk_pt keeps the visibility it already had.
            if (learchHwBean.getCode() == 200) {
                if (learchHwBean.getData().getStaticValue() != null) {
                    String dizhi = learchHwBean.getData().getStaticValue();
                    if (!TextUtils.isEmpty(dizhi)) {
                        vip_pk_pt.setVisibility(View.VISIBLE);
                        // dontTransition skips the cross-fade when the image replaces an earlier
                        // one.
                        Glide.with(this).load(learchHwBean.getData().getStaticValue()).transition(new DrawableTransitionOptions().dontTransition()).into(vip_pk_pt);

                    }

                }
            } else {
                ToastUtils.show(this, learchHwBean.getMsg());
            }
        } else {
            if (data instanceof VipShowTelerBean) { //vipshowtop
                VipShowTelerBean viplist = (VipShowTelerBean) data;
                // A non-200 reply only shows a toast. Album card, prices and membership state all
                // keep what the previous reply set.
                if (viplist.getCode() == 200) {
                    // listvip is refilled with every response. Only index 0 is read, so the
                    // business channel opens the album the card shows.
                    listvip.clear();
                    // With an empty exclusive-album list, listvip is emptied, but the card below
                    // keeps the values shown before.
                    listvip.addAll(viplist.getData().getVipExclusiveAlbumList());
                    RequestOptions requestOptions = new RequestOptions()
                            .placeholder(R.mipmap.ic_zw_syfm);//占位图片
                    // The card shows only the first VIP-exclusive album, so it is filled only when
                    // the response holds at least one.
                    if (viplist.getData().getVipExclusiveAlbumList().size() > 0) {
                    // Corners are rounded by 15 pixels, and the placeholder shows while the cover
                    // loads.
                    Glide.with(this).load(viplist.getData().getVipExclusiveAlbumList().get(0).getCoverUrl()).apply(requestOptions)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).transition(new DrawableTransitionOptions().dontTransition()).into(imagelist);
                    listname.setText(viplist.getData().getVipExclusiveAlbumList().get(0).getName()); // 名称
                    listliulanliang.setText(TimeUtil.multiply(viplist.getData().getVipExclusiveAlbumList().get(0).getBrowsers() + "") + "次学习"); //浏览量
                    listjianjie.setText(viplist.getData().getVipExclusiveAlbumList().get(0).getDescription()); // 简介
                    // lastPrice is the current price and price the original one. Together with
                    // attribute and vipDiscount they choose the corner tag below.
                    BigDecimal price1 = viplist.getData().getVipExclusiveAlbumList().get(0).getLastPrice(); //现价
                    BigDecimal price2 = viplist.getData().getVipExclusiveAlbumList().get(0).getPrice(); //原价
                    int isvip = viplist.getData().getVipExclusiveAlbumList().get(0).getAttribute();
                    BigDecimal xiangshi = viplist.getData().getVipExclusiveAlbumList().get(0).getVipDiscount();
                    /*****↓ 判断vip上面的tag显示 ↓*****/
                    if (isvip == 3) {
                        // Attribute 3 sets the exclusive icon and leaves the tag's visibility as
                        // it is. Every other path below hides the tag, whatever image it sets.
                        jiaobiaoxianshivip.setImageResource(R.mipmap.ic_huiyuanzhuanxiang); // 专享
                    } else {
                        // compareTo is used instead of equals so that 0 and 0.00 both count as a
                        // zero discount.
                        if (xiangshi.compareTo(BigDecimal.ZERO) == 0) {
                            jiaobiaoxianshivip.setVisibility(View.GONE); // 免费
                            jiaobiaoxianshivip.setImageResource(R.mipmap.ic_huiyuanxianmian);
                        } else {
                            // 原价和现价都为零
                            if (price2.compareTo(BigDecimal.ZERO) == 0 && price1.compareTo(BigDecimal.ZERO) == 0) {
                                jiaobiaoxianshivip.setVisibility(View.GONE);
                            } else {
                                jiaobiaoxianshivip.setVisibility(View.GONE); // 精品
                                jiaobiaoxianshivip.setImageResource(R.mipmap.ic_jppp);
                            }
                        }
                    }
                    /*****↑ 判断vip上面的tag显示 ↑*****/
                    }

                    /*******↓限时折扣是否显示@limit↓******/
                    if (viplist.getData().getVipTemplateList().size() > 0) {
                        // Both the limited-time image and the gift wording need a positive
                        // giveTerm. With giveTerm 0, vipxstu keeps its current visibility and the
                        // plain membership slogan is shown.
                        if (viplist.getData().getVipTemplateList().get(0).getGiveTerm() > 0) {
                            vipxstu.setVisibility(View.VISIBLE);
                            Glide.with(this).load(viplist.getData().getVipTemplateList().get(0).getActiveImgUrl()).into(vipxstu);
                        }
                        BigDecimal xianshixianjia = viplist.getData().getVipTemplateList().get(0).getPrice();
                        BigDecimal xianshiyuanjia = viplist.getData().getVipTemplateList().get(0).getOriginPrice();
                        String zhuanhuanxian = "";
                        // compareTo returning 1 means strictly positive, so a zero or negative
                        // price is shown as 0.
                        if (xianshixianjia.compareTo(BigDecimal.ZERO) == 1) {
                            zhuanhuanxian = zhuanhuan(xianshixianjia);
                        } else {
                            zhuanhuanxian = "0";
                        }
                        if (viplist.getData().getVipTemplateList().get(0).getGiveTerm() > 0) {
                            // Example: giveTerm 30 gives beisong "1月", so the line reads
                            // 现在购买，还送1月会员.
                            String beisong = nianyueri(viplist.getData().getVipTemplateList().get(0).getGiveTerm());
                            // When current and original prices are equal, the struck-through
                            // original price is left with whatever text it already had.
                            if (xianshixianjia.compareTo(xianshiyuanjia) == 0) { // 原价等于现价
                                xuxianjia1.setText("￥" + zhuanhuanxian);
                                xufu_name.setText("现在购买，还送" + beisong + "会员");
                            } else {
                                xuxianjia1.setText("￥" + zhuanhuanxian);
                                String zhuanhuanyuan = "";
                                // The original price is written only when it differs from the
                                // current one. It goes into the view given a strike-through flag
                                // in initView, and zero or negative values show as 0.
                                if (xianshiyuanjia.compareTo(BigDecimal.ZERO) == 1) {
                                    zhuanhuanyuan = zhuanhuan(xianshiyuanjia);
                                    xuanfuyuanjia.setText("原价" + zhuanhuanyuan);
                                } else {
                                    xuanfuyuanjia.setText("原价" + 0);
                                }

                                xufu_name.setText("现在购买，还送" + beisong + "会员");
                            }
                        } else {
                            xuxianjia1.setText("￥" + zhuanhuanxian);
                            xufu_name.setText("成为会员，尊享更多权益");
                        }

                    }//@limit
                    /*****↑限时折扣是否显示 ↑*****/
                    String isvipstatus = viplist.getData().getVipIdentity().getIsVIP();//是否是会员
                    /*******↓是会员 月 次卡是否加入到过期时间中↓******/
                    if (!TextUtils.isEmpty(isvipstatus) && isvipstatus.equals("Y")) { // 是会员
                        // Only the exact string "Y" counts as a member; null, empty or any other
                        // value takes the non-member branch.
                        shifoushivip = true;
                        kaihuiyuan.setText("续费会员");
                        String vipshijian = viplist.getData().getVipIdentity().getExpireTime();
                        // A member reply with no expireTime shows the free-listening slogan
                        // instead of a date.
                        if (!TextUtils.isEmpty(vipshijian)) {
                            // The expiry arrives as "yyyy-MM-dd HH:mm:ss" and is shown as a date
                            // only. date is a field, so if parsing fails, the last value parsed
                            // successfully is shown; with none, the text stays as it was.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                date = sdf.parse(vipshijian);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            if (date != null) {
                                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                                String vipshijianxianshi = sdf2.format(date);
                                youxiaoshijian.setText("有效期至：" + vipshijianxianshi);
                            }
                        } else {
                            youxiaoshijian.setText("会员免费畅听精品课程");
                        }
                        // Example: term 365 and price 198 give kvipxs the text 续费1年期会员：198知币, and
                        // a price of 19.9 would show as 19.9. With no template, kvipxs keeps its
                        // earlier text.
                        if (viplist.getData().getVipTemplateList().size() > 0) {
                            String yue = nianyueri(viplist.getData().getVipTemplateList().get(0).getTerm());
                            String shijian = zhuanhuan(viplist.getData().getVipTemplateList().get(0).getPrice());
                            kvipxs.setText("续费" + yue + "期会员：" + shijian + "知币");
                        }
                    } else { // 不是会员
                        // Cleared so that a later success popup uses the first-purchase wording.
                        shifoushivip = false;
                        kaihuiyuan.setText("开通会员");
                        youxiaoshijian.setText("开通会员免费畅听精品课程");
                        // Same template fields as the member branch, with the opening wording
                        // instead of the renewal wording.
                        if (viplist.getData().getVipTemplateList().size() > 0) {
                            String yue = nianyueri(viplist.getData().getVipTemplateList().get(0).getTerm());
                            String shijian = zhuanhuan(viplist.getData().getVipTemplateList().get(0).getPrice());
                            kvipxs.setText("开通" + yue + "期会员：" + shijian + "知币");
                        }
                    }
                    /*****↑是会员 月 次卡是否加入到过期时间中 ↑*****/
                } else {
                    ToastUtils.show(this, viplist.getMsg());
                }
            } else if (data instanceof VipShowmfBean) { // 满分
                VipShowmfBean vipShowmfBean = (VipShowmfBean) data;
                // New albums are appended after any already in mflist.
                mflist.addAll(vipShowmfBean.getData().getList());
                vipShowmfListAdpater.notifyDataSetChanged();
            } else if (data instanceof VipFlListBean) {
                VipFlListBean vipFlListBean = (VipFlListBean) data;
                if (vipFlListBean.getCode() == 200) {
                    // Builds listbean in one pass: a copy of the last category goes before the
                    // first, and a copy of the first goes after the last. Example: A, B, C gives
                    // C, A, B, C, A. With a single category A, only the first branch runs, giving
                    // A, A.
                    for (int i = 0; i < vipFlListBean.getData().size(); i++) {
                        if (i == 0) {
                            listbean.add(vipFlListBean.getData().get(vipFlListBean.getData().size() - 1));
                            listbean.add(vipFlListBean.getData().get(i));
                        } else if (i == vipFlListBean.getData().size() - 1) {
                            listbean.add(vipFlListBean.getData().get(i));
                            listbean.add(vipFlListBean.getData().get(0));
                        } else {
                            listbean.add(vipFlListBean.getData().get(i));
                        }
                    }
                    // One page per listbean entry, copies included, so viewList and listbean share
                    // indexes.
                    for (int i = 0; i < listbean.size(); i++) {
                        addPage(listbean.get(i).getCategory().getName(), listbean.get(i).getCategory().getDescription(), listbean.get(i).getAlbumList().getList(), listbean.get(i).getAlbumList().isIsLastPage());
                    }
                    // Starts on index 1, the first real category, which matches the initial value
                    // of viewpagerxiabiao.
                    viewPager.setCurrentItem(1);
                    vipShowViewpagerAdpater.notifyDataSetChanged();
                }
            } else if (data instanceof SettingsQueryBean) { // VIP分享
                SettingsQueryBean settingsQueryBean = (SettingsQueryBean) data;
                // Code 500 shows the message as a toast; any other non-200 code does nothing.
                if (settingsQueryBean.getCode() == 200) {
                    // vip_share is stored before the share parameters are requested, so the
                    // VipFxImageBean reply can put it in front of the query string. An empty value
                    // ends the share flow here without a message.
                    vip_share = settingsQueryBean.getData().getVIP_SHARE();
                    if (!TextUtils.isEmpty(vip_share)) {
                        vipShowYPresenter.vipjingtaiimage("SHARE_VIP_PARAM"); // 将详情转化成类
                    }
                } else if (settingsQueryBean.getCode() == 500) {
                    ToastUtils.show(this, settingsQueryBean.getMsg());
                }

            } else if (data instanceof invitefrindfenxiangBean) {
                invitefrindfenxiangBean invitefrindfenxiang = (invitefrindfenxiangBean) data;
                // The gift popup opens only when BUY_VIP_GIVE_CARD is exactly "ON". Its
                // GIVE_MONTH_CARD_TIP value is then loaded as the popup's image URL.
                String songyuekazhuangtai = invitefrindfenxiang.getData().getBUY_VIP_GIVE_CARD();
                if (!TextUtils.isEmpty(songyuekazhuangtai)) {//是否加入活动
                    if (songyuekazhuangtai.equals("ON")) {
                        String songprcess = invitefrindfenxiang.getData().getGIVE_MONTH_CARD_TIP();
                        goumaivipsongyueka(songprcess);
                    }
                }
            }
        }
    }

    /**
     * Turns a count of days into a label using 365-day years and 30-day months. Examples: 20 gives
     * "20天", 45 gives "1月15天", 60 gives "2月", 365 gives "1年" and 400 gives "1年1月5天". A days
     * part of zero is left out, so 395 gives "1年1月". Zero or negative input falls to the last
     * branch, so 0 gives "0天".
     */
    public String nianyueri(int shengdiaozhanshu) {
        String yueshu = "";
        if (shengdiaozhanshu >= 365) {
            int nian1 = 0;
            // Integer division drops the leftover days, which are kept in ri1 below.
            nian1 = shengdiaozhanshu / nian;

            int ri1 = shengdiaozhanshu - (nian1 * nian);
            yueshu = (nian1 + "年");
            // Leftover days of 30 or more become months, and the rest after whole months becomes
            // days. Leftovers of 1 to 29 are shown as days right after the years.
            if (ri1 >= 30) {
                int yue1 = ri1 / 30;
                int yue2 = yue1 * 30;
                yueshu = (nian1 + "年" + yue1 + "月");
                if (ri1 - yue2 > 0) {
                    yueshu = (nian1 + "年" + yue1 + "月" + (ri1 - yue2) + "天");
                }
            } else if (ri1 < 30 & ri1 > 0) {
                yueshu = (nian1 + "年" + ri1 + "天");
            }
        } else if (shengdiaozhanshu < 365 & shengdiaozhanshu >= 30) {
            // 月
            int yue = 0;
            // Same split as the year branch, one level down: whole 30-day months first, then
            // leftover days.
            yue = shengdiaozhanshu / 30;
            yueshu = (yue + "月");
            int ri = shengdiaozhanshu - (yue * 30);
            if (ri > 0) {
                yueshu = yue + "月" + ri + "天";
            }
        } else {
            yueshu = shengdiaozhanshu + "天";
        }

        return yueshu;

    }

    /**
     * Inflates one category page and appends it to viewList. biaoti is the category description,
     * lianbiao the album list shown vertically, and shifouyueer that list's isLastPage flag, which
     * hides the see-more link when true. Each call replaces the shared vipShowViewpagerListAdpater
     * field. The listeners set below attach to the adapter created in this same call, so every
     * page keeps its own.
     */
    public void addPage(String name, String biaoti, List lianbiao, Boolean shifouyueer) {
        View view = LayoutInflater.from(this).inflate(R.layout.vip_feileilist, null);
        TextView bieming = (TextView) view.findViewById(R.id.nimeimei);
        RecyclerView fenleilianbiao = (RecyclerView) view.findViewById(R.id.recyclerlist);
        TextView chankangegnduo = (TextView) view.findViewById(R.id.chakangengduo);
        // The header joins the category name and description with a separator, for example name X
        // and description Y give X丨Y.
        bieming.setText(name + "丨" + biaoti);
        if (shifouyueer) { // 最后一页面
            chankangegnduo.setVisibility(View.GONE);
        } else {
            chankangegnduo.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager fenleilianbiao_manager = new LinearLayoutManager(this);
        fenleilianbiao.setLayoutManager(fenleilianbiao_manager);
        fenleilianbiao_manager.setOrientation(LinearLayoutManager.VERTICAL); // 竖向布局
        vipShowViewpagerListAdpater = new VipShowViewpagerListAdpater(R.layout.vip_showviewpager_list, lianbiao);
        fenleilianbiao.setAdapter(vipShowViewpagerListAdpater);
        vipShowViewpagerListAdpater.notifyDataSetChanged();
        chankangegnduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 查看更多
                // At most one iteration matches: the category of the page currently selected in
                // the pager. Its id goes to ClassifyActivity under postionxiabiao.
                for (int i = 0; i < listbean.size(); i++) {
                    if (viewpagerxiabiao == i) {
                        int id = listbean.get(i).getCategory().getId();
                        Intent intent = new Intent(VipShowYActivity.this, ClassifyActivity.class);
                        intent.putExtra("postionxiabiao", id);
                        startActivity(intent);
                    }
                }

            }
        });
        vipShowViewpagerListAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The nested loops come down to one lookup: the album at the tapped position in
                // the selected page's list. Example: tapping row 2 while pager index 1 is selected
                // opens album 2 of listbean.get(1). The inner loop's bound is this page's list,
                // while the album is read from the selected page's list.
                for (int i = 0; i < listbean.size(); i++) {
                    if (viewpagerxiabiao == i) {
                        for (int j = 0; j < lianbiao.size(); j++) {
                            if (position == j) {
                                String shengming = listbean.get(viewpagerxiabiao).getAlbumList().getList().get(j).getIntroduceUrl(); //专辑介绍
                                int albumidid = listbean.get(viewpagerxiabiao).getAlbumList().getList().get(j).getId();  // 专辑id
                                int teacherid = listbean.get(viewpagerxiabiao).getAlbumList().getList().get(j).getTeacherId(); //老师id
                                // Same sticky BriefBean hand-off to the details screen as the
                                // featured list, in the same argument order.
                                EventBus.getDefault().postSticky(new BriefBean(shengming, "" + albumidid, "" + teacherid));
                                Intent intent = new Intent(VipShowYActivity.this, HomeAlbumDetailsActivity.class);
                                startActivity(intent);

                            }
                        }
                    }
                }
            }
        });
        // Appended after the listeners are set; the notify that follows makes the adapter pick up
        // the new page.
        viewList.add(view);
        vipShowViewpagerAdpater.notifyDataSetChanged();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus arrives after layout, so getLocationOnScreen returns real coordinates here.
        // Keeping the maximum means a later focus gain while scrolled up cannot lower the
        // threshold.
        if (hasFocus) {
            int[] location = new int[2];
            two.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            if (y >= MusicIconPosition_Y) {
                MusicIconPosition_Y = y;
            }
        }
    }

    private View view;
    /**
     * One listener shared by every share action; only onStart does anything, and it only logs.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.e("feixinag", "onStart: 成功");
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            //分享取消的回调
        }
    };

    /**
     * Builds and shows the bottom share sheet for a title, description, link and thumbnail URL.
     * Install checks for WEIXIN, WEIXIN_CIRCLE and SINA run once, when the sheet is built; buttons
     * for a missing app show a toast instead of sharing. The sheet is kept in the popupWindow
     * field, and each share button closes it after starting its share.
     */
    public void feixiang(String onename, String fanshuoming, String urlwangzhi, String imageview) {
        // The first child of the content frame is the root of this activity's layout, used as the
        // anchor for showAtLocation.
        View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View contentView = View.inflate(this, R.layout.share_pop, null);
        final TextView shengchenghaibao = (TextView) contentView.findViewById(R.id.shengchenghaibao);
        final TextView dismiss = (TextView) contentView.findViewById(R.id.share_pop_delect);
        final TextView share_it_weixin = (TextView) contentView.findViewById(R.id.weixin);
        final TextView shifenxiangzi = (TextView) contentView.findViewById(R.id.feixiangtext);
        final TextView yaoqinghaoyou = (TextView) contentView.findViewById(R.id.Share_it_title);
        yaoqinghaoyou.setText("邀请好友一起来学习");
        final TextView share_it_qq = (TextView) contentView.findViewById(R.id.qqhaoyou);
        final TextView share_it_weibo = (TextView) contentView.findViewById(R.id.weibo);
        final TextView share_it_more = (TextView) contentView.findViewById(R.id.gengduo);
        final TextView share_it_pengyouquan = (TextView) contentView.findViewById(R.id.pengyouquan);
        final TextView share_it_fzlj = (TextView) contentView.findViewById(R.id.fuzhilianjie);
        // The poster option in the share layout is made visible here.
        shengchenghaibao.setVisibility(View.VISIBLE);
        final boolean shifouweixin = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN);
        final boolean shifoupengyouquan = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN_CIRCLE);
        final boolean shifouweibo = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA);
        shifenxiangzi.setText("分享到");
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // Dims the whole window to 0.4. The dismiss listener set at the end puts alpha back to 1,
        // whichever way the sheet closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupWindow.setOutsideTouchable(true);
        // An empty BitmapDrawable background, together with setOutsideTouchable, lets a touch
        // outside the sheet close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        String uid = SspPrefUtils.getString("SSPUID", ""); // Ssputid
        shengchenghaibao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //VIP_BUY_POSTER_BACKGROUND 购买VIP人页面
                Intent createposter = new Intent(VipShowYActivity.this, Createposter.class);
                // Createposter gets the share link under uil and the string
                // VIP_BUY_POSTER_BACKGROUND under imageview, not an image URL.
                createposter.putExtra("uil", urlwangzhi);
                createposter.putExtra("imageview", "VIP_BUY_POSTER_BACKGROUND");
                startActivity(createposter);
                popupWindow.dismiss();
            }
        });
        share_it_fzlj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the bare link as plain text, closes the sheet, then shows a Crouton
                // notice built from share_top_pop.
                myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData myClip;
                myClip = ClipData.newPlainText("text", urlwangzhi);
                myClipboard.setPrimaryClip(myClip);
                popupWindow.dismiss();
                try {
                    View viewtop = View.inflate(VipShowYActivity.this, R.layout.share_top_pop, null);
                    Crouton.make(VipShowYActivity.this, viewtop, R.id.lalalallalal).show();
                } catch (ClassCastException e) {
                }
            }
        });
        share_it_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the same four values to the MORE platform, which lets the user pick any
                // target.
                gengduo(onename, fanshuoming, urlwangzhi, imageview);
                popupWindow.dismiss();
            }
        });
        share_it_pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result of the install check taken when the sheet was built, not at the
                // moment of the click.
                if (shifoupengyouquan) {
                    weixinpengyou(onename, fanshuoming, urlwangzhi, imageview);
                    popupWindow.dismiss();
                } else {
                    ToastUtils.show(VipShowYActivity.this, "你的微信没有安装哦");
                }

            }
        });
        share_it_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shifouweixin) {
                    weixin(onename, fanshuoming, urlwangzhi, imageview);
                    popupWindow.dismiss();
                } else {
                    ToastUtils.show(VipShowYActivity.this, "你的微信没有安装哦");
                }
            }
        });
        share_it_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button shares to SHARE_MEDIA.QQ with no install check.
                if (true) {
                    qq(onename, fanshuoming, urlwangzhi, imageview);
                    popupWindow.dismiss();
                } else {
                    ToastUtils.show(VipShowYActivity.this, "你的QQ没有安装哦");
                }
            }
        });
        share_it_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shifouweibo) {
                    // SINA gets a text post made of a fixed invitation sentence followed by the
                    // link, with the icon attached as an image rather than a web card.
                    weibo(onename, "聆知APP合伙人期待您的加入，用知识收获财富与价值，让您的未来拥有无限可能！加入聆知能获得什么权益：多种收益分成、课程分润、推荐收益以及合伙人特权等" + urlwangzhi, imageview);
                    popupWindow.dismiss();
                } else {
                    ToastUtils.show(VipShowYActivity.this, "你的微博没有安装哦");
                }
            }
        });
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏底部bar
                popupWindow.dismiss();
            }
        });
        // The only place that undoes the dimming, so every way of closing the sheet goes through
        // it.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1;
                getWindow().setAttributes(lp);
            }
        });
        // Shown full width along the bottom edge with the animation style set above.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

//分享到微信

    public void weixin(String onename, String fanshuoming, String urlwangzhi, String imageview) {
        // Shares a web card: link, title, description and a thumbnail loaded from the icon URL.
        // qq, weixinpengyou and gengduo build the same card and differ only in the SHARE_MEDIA
        // platform.
        UMWeb web = new UMWeb(urlwangzhi);//urlwangzhi为分享链接
        web.setTitle(onename);//标题
        web.setDescription(fanshuoming);//描述
        UMImage thumb = new UMImage(this, imageview);
        web.setThumb(thumb);  //缩略图
        new ShareAction(this).withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener)
                .share();
    }

//分享到qq

    public void qq(String onename, String fanshuoming, String urlwangzhi, String imageview) {
        // Same web card as weixin, sent to SHARE_MEDIA.QQ.
        UMWeb web = new UMWeb(urlwangzhi);//urlwangzhi为分享链接
        web.setTitle(onename);//标题
        web.setDescription(fanshuoming);//描述
        UMImage thumb = new UMImage(this, imageview);
        web.setThumb(thumb);  //缩略图
        new ShareAction(this).withMedia(web)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(umShareListener)
                .share();
    }

//分享到微博

    public void weibo(String onename, String fanshuoming, String imageview) {
        // Unlike the other share methods, this sends text plus an image and no link card, so any
        // link must be inside fanshuoming.
        UMImage image = new UMImage(this, imageview);//来自网络图片:
        new ShareAction(this).withText(fanshuoming)
                .withMedia(image)
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(umShareListener)
                .share();
    }

//分享微信朋友圈

    public void weixinpengyou(String onename, String fanshuoming, String urlwangzhi, String imageview) {
        // Same web card for WEIXIN_CIRCLE; reached only when that platform was found installed.
        UMWeb web = new UMWeb(urlwangzhi);//urlwangzhi为分享链接
        web.setTitle(onename);//标题
        web.setDescription(fanshuoming);//描述
        UMImage thumb = new UMImage(this, imageview);
        web.setThumb(thumb);  //缩略图
        new ShareAction(this).withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .share();
    }

//更多

    public void gengduo(String onename, String fanshuoming, String urlwangzhi, String imageview) {
        // MORE lets the user pick the target, and no install check is made for it.
        UMWeb web = new UMWeb(urlwangzhi);//urlwangzhi为分享链接
        web.setTitle(onename);//标题
        web.setDescription(fanshuoming);//描述
        UMImage thumb = new UMImage(this, imageview);
        web.setThumb(thumb);  //缩略图
        new ShareAction(this).withMedia(web)
                .setPlatform(SHARE_MEDIA.MORE)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Null until an expiry time has been parsed successfully.
     */
    private Date date;

    /**
     * Shows the centred success popup after opening or renewing a membership. Both buttons call
     * paomadenglist and then close the popup. The dismiss listener only restores the window alpha.
     */
    public void vippop() { // 开通或续费成功的弹窗
        View contentView = LayoutInflater.from(this).inflate(R.layout.vipcg_pop, null, false);
        ImageView quxiao = (ImageView) contentView.findViewById(R.id.quxiao);
        TextView queding = (TextView) contentView.findViewById(R.id.queding);
        TextView wenzi = (TextView) contentView.findViewById(R.id.kaitonglingzhi);
        if (shifoushivip) {
            wenzi.setText("成功续费聆知会员");
        } else {
            wenzi.setText("成功开通聆知会员");
        }
        // A local popup rather than the popupWindow field, so the share sheet reference is left
        // alone; the listeners below capture this local.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupWindow.setOutsideTouchable(true);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                vipShowYPresenter.paomadenglist();
                popupWindow.dismiss();

            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                vipShowYPresenter.paomadenglist();
                popupWindow.dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1;
                getWindow().setAttributes(lp);
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);

    }

    /**
     * Formats a price without a trailing .0 for whole values: 30.00 gives "30" and 19.90 gives
     * "19.9". The fraction is found by subtracting the truncated long from the double.
     */
    public String zhuanhuan(BigDecimal price) {
        String zhuanhui = "";
        double fraction = price.doubleValue() - price.longValue();//浮点型转换取整
        // Whole values give exactly 0 because the double and the long hold the same integer.
        // Negatives truncate toward zero the same way, so -2.5 leaves -0.5 and prints as -2.5.
        if (fraction == 0) {
            // 为0
            zhuanhui = price.longValue() + "";
        } else {
            zhuanhui = (price.doubleValue() + "");
        }
        return zhuanhui;
    }

    /**
     * Shows the gift-card popup with the image at url. The claim button opens MyKqActicity without
     * closing the popup. Cancel and confirm only close it, and the dismiss listener restores the
     * window alpha.
     */
    public void goumaivipsongyueka(String url) { //买vip送vip的一个过程
        View contentView = LayoutInflater.from(this).inflate(R.layout.vipshow_yue, null, false);
        ImageView quxiao = (ImageView) contentView.findViewById(R.id.quxiao);
        ImageView imageview = (ImageView) contentView.findViewById(R.id.imageview);
        TextView qianwangzengsong = (TextView) contentView.findViewById(R.id.qianwangzengsong);
        TextView queding = (TextView) contentView.findViewById(R.id.queding);
        Glide.with(this).load(url).into(imageview);
        // Also a local popup, so an open share sheet kept in the field is not replaced.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupWindow.setOutsideTouchable(true);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        qianwangzengsong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 前往领取
                Intent kajuan = new Intent(VipShowYActivity.this, MyKqActicity.class);
                startActivity(kajuan);
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1;
                getWindow().setAttributes(lp);
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);

    }

}
