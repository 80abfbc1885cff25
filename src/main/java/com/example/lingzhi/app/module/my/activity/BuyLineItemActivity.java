/*
 * Shows one gifted-course purchase and its redeem codes, and lets the user pick up to ten codes to
 * share. initView sends the first course request to BuyLineItemPresenter, and every response
 * returns through onDataSucess, which branches on the bean type. A course record fills the header
 * and requests the first page of codes by orderId, and each code page is appended to ddlist. The
 * share button collects the ticked codes' ids and text, passes the ids to xqfsid and opens a popup
 * that copies the text and starts WeChat. The fenxiang popup shares a web link, which is built
 * when a LearchHwBean arrives.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.my.maadpater.BuyLineDdAdpater;
import com.example.lingzhi.app.module.my.maadpater.BuyLineItemAdpater;
import com.example.lingzhi.app.module.my.mybean.BuyLineXqlistBean;
import com.example.lingzhi.app.module.my.mybean.BuylineltemlistBean;
import com.example.lingzhi.app.module.my.mybean.LearchHwBean;
import com.example.lingzhi.app.module.my.mybean.MyBuyCourseBean;
import com.example.lingzhi.app.module.my.mypresenter.BuyLineItemPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//已购兑换码
public class BuyLineItemActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {
    ImageView distribution_fanhui;
    BuyLineDdAdpater buyLineDdAdpater;
    BuyLineItemAdpater buyLineItemAdpater;
    BuyLineItemPresenter buyLineItemPresenter;
    private ImageView liwuhezi;
    private TextView zengsongzhuangtai;
    private RecyclerView dunhuanzhuangtai;
    private TextView xianshibishu;
    private TextView zhangjie;
    private TextView zongbi;
    private TextView jiaqian;
    private TextView zhifuxianshi;
    private RelativeLayout youhuixianshi;
    private TextView youhuipriter;
    private TextView jieshutime;
    private TextView kaishitime;
    private TextView ok_pay_biaoti;
    private TextView ok_pay_title;
    ImageView ok_pay_image;
    private TextView zengsongwanchengyinchang;
    private RecyclerView recycyclerybi;
    private LinearLayout fenxiang;
    private TextView chakangengduodhm;
    private TextView niyixuanzefenshu;
    private SmartRefreshLayout my_buyLayout;
    private BigDecimal price;
    /**
     * Total number of copies in the order. It is the divisor for the unit price, gives the claimed
     * count as num minus remainNum, and decides whether the "more codes" button stays visible
     * (more than 10).
     */
    private int num;
    private BigDecimal actualMoney;
    private String createTime;
    private String lastUpdateTime;
    private BigDecimal money;
    /**
     * Copies not yet claimed. The share button works only while this is above zero, and it also
     * chooses between the in-progress and finished gift styles.
     */
    private int remainNum;
    private String coverUrl;
    private String name;
    private String description;
    private int chapters;
    private int albumId;
    private double vipDiscount;
    /**
     * Order id read from the course record. Every code-page request and the share URL use it, so
     * it must be set before the first page is loaded.
     */
    private int orderId;
    private String payChannel;
    /**
     * Order id passed in through the "goumaiid" extra, or -1 when the extra is absent. This
     * chooses both the first request's argument and which record in the response is read.
     */
    private int goumaiid;

    /**
     * Rows for the recycyclerybi list. They are appended from each BuylineltemlistBean response
     * and never cleared in this class.
     */
    List<BuylineltemlistBean.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Redeem codes shown in dunhuanzhuangtai, one page at a time. Each bean keeps its own
     * selection state in zhuantaibiaoji, and the share button reads that state to find the ticked
     * codes.
     */
    List<BuyLineXqlistBean.DataBean.ListBean> ddlist = new ArrayList<>();
    /**
     * Ids of the codes gathered by the last share tap. xqfsid receives this list, and the share
     * listener's onStart sends it again.
     */
    List<Integer> tuohuanmaid = new ArrayList<>();

    /**
     * Page number shared by the load-more gesture, the "more codes" button and onResume. Any path
     * that increments it changes the page the others will request next.
     */
    private int pager = 1;
    private ClipboardManager myClipboard;
    /**
     * Number of codes currently ticked. The click handler keeps it between 0 and 10, and onResume
     * resets it to 0.
     */
    private int fenshubiaoji = 0;
    /**
     * Last-page flag from the BuylineltemlistBean responses. The load-more gesture checks it
     * before requesting another page.
     */
    private boolean isLastPage;
    /**
     * Last-page flag from the code-page responses. When set, the "more codes" button is hidden.
     */
    private boolean isLastPage1;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_buyline_item;
    }

    @Override
    protected void loadData() {

    }

    /**
     * Requests the course record before any views are looked up, so the header and the code list
     * are filled only later, through onDataSucess. The arguments after the id are page 1, size 10
     * and two fixed filter strings.
     */
    @Override
    protected void initView() {

        goumaiid = getIntent().getIntExtra("goumaiid", -1);
        buyLineItemPresenter = new BuyLineItemPresenter(this);
        // With no extra, null goes in place of an id and the presenter receives no order filter.
        if (goumaiid == -1) {
            buyLineItemPresenter.shouting(null, 1, 10, "ORDER_TYPE_GIVE", "SUCCESS");
        } else {
            buyLineItemPresenter.shouting(goumaiid, 1, 10, "ORDER_TYPE_GIVE", "SUCCESS");
        }

        distribution_fanhui = findViewById(R.id.distribution_fanhui);
        fenxiang = findViewById(R.id.fenxiang);
        liwuhezi = findViewById(R.id.liwuhezi);
        chakangengduodhm = findViewById(R.id.chakangengduodhm);
        niyixuanzefenshu = findViewById(R.id.niyixuanzefenshu);
        chakangengduodhm.setOnClickListener(this);
        zengsongwanchengyinchang = findViewById(R.id.zengsongwanchengyinchang);
        youhuixianshi = findViewById(R.id.youhuixianshi);
        youhuipriter = findViewById(R.id.youhuipriter);
        my_buyLayout = findViewById(R.id.my_buyLayout);
        // Pull-to-refresh is off and only pull-up load-more is on, so loading more pages is the
        // only gesture that fetches data here.
        my_buyLayout.setEnableRefresh(false);
        my_buyLayout.setEnableLoadMore(true);

        ok_pay_image = findViewById(R.id.ok_pay_image);
        ok_pay_title = findViewById(R.id.ok_pay_title);
        ok_pay_biaoti = findViewById(R.id.ok_pay_biaoti);
        xianshibishu = findViewById(R.id.xianshibishu);
        kaishitime = findViewById(R.id.kaishitime);
        jieshutime = findViewById(R.id.jieshutime);
        zongbi = findViewById(R.id.zongbi);
        jiaqian = findViewById(R.id.jiaqian);
        zhangjie = findViewById(R.id.zhangjie);
        zengsongzhuangtai = findViewById(R.id.zengsongzhuangtai);
        recycyclerybi = findViewById(R.id.recycyclerybi);
        zhifuxianshi = findViewById(R.id.zhifuxianshi);
        dunhuanzhuangtai = findViewById(R.id.dunhuanzhuangtai);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        dunhuanzhuangtai.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        buyLineDdAdpater = new BuyLineDdAdpater(R.layout.buylineltem_activity_list, ddlist);
        dunhuanzhuangtai.setAdapter(buyLineDdAdpater);

        // Toggles a code's selection on each tap. State 0 and state 1 are both treated as
        // unselected and become 2, state 2 goes back to 1, and state 3 only shows a toast. The
        // counter goes up before the limit check, so an eleventh tap is rolled back to 10 and
        // leaves that code unticked. The checkmark image is changed directly on the tapped row,
        // while the state itself is stored in ddlist.
        buyLineDdAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ImageView xuanzhezhuangtai = view.findViewById(R.id.xuanzhezhuangtai);
                // The state is read from the bean and not from the row's image, so the share
                // button's loop sees the same state this handler writes.
                int zhuantaibiaoji = ddlist.get(position).getZhuantaibiaoji();
                if (zhuantaibiaoji == 0) {
                    fenshubiaoji++;
                    if (fenshubiaoji <= 10) {
                        niyixuanzefenshu.setText("已选择" + fenshubiaoji + "份");
                        ddlist.get(position).setZhuantaibiaoji(2);
                        xuanzhezhuangtai.setImageResource(R.mipmap.ddztd);
                    } else {
                        // Puts the counter back to 10 after the increment above. The label keeps
                        // showing 10 and the tapped code stays unselected.
                        fenshubiaoji = 10;
                        ToastUtils.show(BuyLineItemActivity.this, "最多选择10份");
                    }
                } else if (zhuantaibiaoji == 1) {
                    fenshubiaoji++;
                    if (fenshubiaoji <= 10) {
                        niyixuanzefenshu.setText("已选择" + fenshubiaoji + "份");
                        ddlist.get(position).setZhuantaibiaoji(2);
                        xuanzhezhuangtai.setImageResource(R.mipmap.ddztd);
                    } else {
                        fenshubiaoji = 10;
                        ToastUtils.show(BuyLineItemActivity.this, "最多选择10份");
                    }
                } else if (zhuantaibiaoji == 2) {
                    // Deselecting lowers the count. Because the count never goes above 10, the
                    // label is updated on every deselect.
                    fenshubiaoji--;
                    if (fenshubiaoji <= 10) {
                        niyixuanzefenshu.setText("已选择" + fenshubiaoji + "份");
                        ddlist.get(position).setZhuantaibiaoji(1);
                        xuanzhezhuangtai.setImageResource(R.mipmap.ddzth);
                    } else if (fenshubiaoji == 0) {
                        fenshubiaoji = 0;
                    }
                } else if (zhuantaibiaoji == 3) {
                    ToastUtils.show(BuyLineItemActivity.this, "该商品已领取");
                }

            }
        });

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        recycyclerybi.setLayoutManager(linearLayoutManager1);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        buyLineItemAdpater = new BuyLineItemAdpater(R.layout.buyline_itemlist, listBeans);
        recycyclerybi.setAdapter(buyLineItemAdpater);


        distribution_fanhui.setOnClickListener(this);
        fenxiang.setOnClickListener(this);


        // Each pull-up moves pager forward and asks for the next page of codes, unless isLastPage
        // is already set. In both cases the indicator is closed after a fixed 2000 ms delay,
        // without waiting for the response.
        my_buyLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (isLastPage) {
                    my_buyLayout.finishLoadMore(2000);
                } else {
                    pager++;
                    initdata(orderId);
                    my_buyLayout.finishLoadMore(2000);
                }

            }
        });


    }

    /**
     * The argument is not read: the request always takes the orderId field, the current pager
     * value and a page size of 10.
     */
    public void initdata(int id) {
        buyLineItemPresenter.duihuanma(orderId, pager, 10);
    }

    /**
     * This also runs on first start. ddlist is empty then, so nothing is reloaded here, and the
     * first page of codes comes instead from onDataSucess after the course record arrives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the codes from page 1, empties the chosen ids, zeroes the counter and its label,
        // and sets pager back to 1. This keeps the label in step with ddlist.
        if (ddlist.size() > 0) {
            ddlist.clear();
            buyLineDdAdpater.notifyDataSetChanged();
            pager = 1;
            initdata(orderId);
            // After the reload, the "more codes" button is shown again whenever the order has more
            // than 10 copies, because a previous last-page response may have hidden it.
            if (num > 10) {
                chakangengduodhm.setVisibility(View.VISIBLE);
            }
        }
        if (tuohuanmaid.size() > 0) {
            tuohuanmaid.clear();
        }
        if (fenshubiaoji > 0) {
            fenshubiaoji = 0;
            niyixuanzefenshu.setText("已选择" + 0 + "份");
        }
        pager = 1;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.distribution_fanhui://返回键
                finish();
                break;
            case R.id.chakangengduodhm:
                // The pre-increment shares pager with the load-more listener, so both paths move
                // the same page counter. Both paths send orderId.
                int page = ++pager;
                buyLineItemPresenter.duihuanma(orderId, page, 10);
                break;
            case R.id.fenxiang://分享


                // Sharing needs three things in order: WeChat installed, some copies unclaimed,
                // and at least one code ticked. Each failed check shows its own toast, and nothing
                // is sent.
                boolean weixinn = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN);
                if (weixinn) {
                    if (remainNum > 0) {
                        if (fenshubiaoji == 0) {
                            ToastUtils.show(this, "请选择要分享的兑换码");
                        } else {
                            String dhm = "";
                            // The ids are rebuilt from ddlist on every tap, so codes deselected
                            // since the last share are dropped. If codes A and B are ticked, dhm
                            // becomes "A\nB\n", one code per line.
                            tuohuanmaid.clear();
                            for (int j = 0; j < ddlist.size(); j++) {
                                if (ddlist.get(j).getZhuantaibiaoji() == 2) {
                                    tuohuanmaid.add(ddlist.get(j).getId());//存储id
                                    dhm += ddlist.get(j).getRedeemCode() + "\n";//存储兑换码
                                }
                            }
                            String shuchu = "【课堂】好友送您精品课：“" + name + "”,课程兑换码为：\n" + dhm + "请妥善保管并及时前往\nhttps://www.redeem.example/exchange\n进行课程兑换";
                            // The chosen ids go to the presenter before the popup opens, whatever
                            // the user then does in the popup.
                            buyLineItemPresenter.xqfsid(tuohuanmaid);
                            jiangshirenzhengpop(shuchu);

                        }
                    } else {
                        ToastUtils.show(this, "兑换码已全部被领取");
                    }


                } else {
                    ToastUtils.show(this, "你的微信没有安装哦");
                }


                break;
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (this.buyLineItemPresenter instanceof Contract.BasePresenter) {
            this.buyLineItemPresenter = (BuyLineItemPresenter) presenter;
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onDataSucess(Object data) {

        // The course record fills every header field. An empty list returns early and leaves the
        // header and the code list untouched, because the first code page is requested only
        // further down.
        if (data instanceof MyBuyCourseBean) {
            MyBuyCourseBean myBuyCourseBean = (MyBuyCourseBean) data;
            List<MyBuyCourseBean.DataBean.ListBean> list = myBuyCourseBean.getData().getList();
            if (list.isEmpty()) {
                return;
            }
            // With no order id, only the first record is read; the loop just reads list.get(0)
            // again on each pass. With an id, every record is read in turn and the last one wins.
            if (goumaiid == -1) {
                for (int i = 0; i < list.size(); i++) {
                    remainNum = list.get(0).getRemainNum();
                    coverUrl = list.get(0).getCoverUrl();
                    name = list.get(0).getName();
                    description = list.get(0).getDescription();
                    chapters = list.get(0).getChapters();
                    price = list.get(0).getLastPrice();
                    num = list.get(0).getNum();
                    actualMoney = list.get(0).getActualMoney();
                    createTime = list.get(0).getCreateTime();
                    lastUpdateTime = list.get(0).getLastUpdateTime();

                    albumId = list.get(0).getAlbumId();
                    vipDiscount = list.get(0).getVipDiscount();
                    money = list.get(0).getMoney();
                    orderId = list.get(0).getOrderId();
                    payChannel = list.get(0).getPayChannel();
                }
            } else {
                for (int i = 0; i < list.size(); i++) {
                    remainNum = list.get(i).getRemainNum();
                    coverUrl = list.get(i).getCoverUrl();
                    name = list.get(i).getName();
                    description = list.get(i).getDescription();
                    chapters = list.get(i).getChapters();
                    price = list.get(i).getLastPrice();
                    num = list.get(i).getNum();
                    actualMoney = list.get(i).getActualMoney();
                    createTime = list.get(i).getCreateTime();
                    lastUpdateTime = list.get(i).getLastUpdateTime();

                    albumId = list.get(i).getAlbumId();
                    vipDiscount = list.get(i).getVipDiscount();
                    money = list.get(i).getMoney();
                    orderId = list.get(i).getOrderId();
                    payChannel = list.get(i).getPayChannel();
                }
            }

            // Only three channel codes are mapped to labels. Any other value, or an empty one,
            // leaves the payment label as the layout sets it.
            if (!TextUtils.isEmpty(payChannel)) {
                if (payChannel.equals("WX")) {
                    zhifuxianshi.setText("微信支付");
                } else if (payChannel.equals("ZFB")) {
                    zhifuxianshi.setText("支付宝支付");
                } else if (payChannel.equals("BALANCE")) {
                    zhifuxianshi.setText("知币支付");
                }
            }
            // Requests the first page of codes now that orderId is known. pager is 1 at this point
            // on first load.
            initdata(orderId);


            // This only hides the button. With more than 10 copies the button keeps the visibility
            // set in the layout, or the one set by onResume.
            if (num <= 10) {
                chakangengduodhm.setVisibility(View.GONE);
            }
            // The discount row appears only for a discount strictly between 0 and 1. Example:
            // money 100.00 and actualMoney 85.50 show "-14.50知币".
            if (vipDiscount > 0 && vipDiscount < 1) {
                youhuixianshi.setVisibility(View.VISIBLE);
                BigDecimal subtract = money.subtract(actualMoney);
                youhuipriter.setText("-" + subtract + "知币");
            }

            if (remainNum > 0) {
                zengsongzhuangtai.setTextColor(getResources().getColor(R.color.bluer));
                liwuhezi.setImageResource(R.mipmap.ic_dd_zslan);
                zengsongzhuangtai.setText("赠送中…");
            } else {
                zengsongwanchengyinchang.setVisibility(View.GONE);
                zengsongzhuangtai.setTextColor(getResources().getColor(R.color.giveblick));
                liwuhezi.setImageResource(R.mipmap.ic_dd_zslv);
                zengsongzhuangtai.setText("赠送完成");

            }
            // A placeholder shows while the cover loads. The second apply merges the
            // rounded-corner transform (radius 15) into the same options, and the transition
            // setting turns off the fade-in.
            RequestOptions ro = new RequestOptions()
                    .placeholder(R.mipmap.ic_zw_syfm);
            Glide.with(BuyLineItemActivity.this)
                    .load(coverUrl)
                    .apply(ro)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                    .transition(new DrawableTransitionOptions().dontTransition())
                    .into(ok_pay_image);
            ok_pay_title.setText(name);
            ok_pay_biaoti.setText(description);
            zhangjie.setText(chapters + "章节");
            zongbi.setText(money + "知币");
            BigDecimal num1 = new BigDecimal(num + "");
            //计算
            //保留两位准备四舍五入
            BigDecimal divide = money.divide(num1, 2, BigDecimal.ROUND_HALF_UP);
            // Example: money 10 divided by num 3 gives 3.33. 10 divided by 2 gives 5.00, which
            // doubleValue prints as "5.0知币 x 2份". A num of 0 makes divide throw
            // ArithmeticException.
            double newPrice = divide.doubleValue();
            jiaqian.setText(newPrice + "知币 x " + num + "份");
            // Claimed copies are total minus unclaimed. Example: num 5 and remainNum 2 display
            // "共5份，已经领取3份".
            int yq = num - remainNum;
            xianshibishu.setText("共" + num + "份，已经领取" + yq + "份");
            String stringDate = getStringDate(createTime);
            kaishitime.setText(stringDate);
            String stringDate1 = getStringDate(lastUpdateTime);
            jieshutime.setText(stringDate1);

        } else if (data instanceof BuyLineXqlistBean) {
            BuyLineXqlistBean buyLineXqlistBean = (BuyLineXqlistBean) data;
            int code = buyLineXqlistBean.getCode();
            // Only responses with code 200 are used, and others are ignored with no message. Each
            // page is appended to ddlist, so the list grows until onResume clears it.
            if (code == 200) {
                isLastPage1 = buyLineXqlistBean.getData().isIsLastPage();
                if (isLastPage1) {//代表最后一页啦
                    ddlist.addAll(buyLineXqlistBean.getData().getList());
                    buyLineDdAdpater.notifyDataSetChanged();
                    chakangengduodhm.setVisibility(View.GONE);
                } else {
                    ddlist.addAll(buyLineXqlistBean.getData().getList());
                    buyLineDdAdpater.notifyDataSetChanged();
                }

            }
        } else if (data instanceof BuylineltemlistBean) {
            BuylineltemlistBean buylineltemlistBean = (BuylineltemlistBean) data;
            // A null list skips this response, including its last-page flag. Otherwise the flag is
            // updated and the rows are appended.
            if (buylineltemlistBean.getData().getList() != null) {
                isLastPage = buylineltemlistBean.getData().isIsLastPage();
                listBeans.addAll(buylineltemlistBean.getData().getList());
                buyLineItemAdpater.notifyDataSetChanged();
            }


        } else if (data instanceof LearchHwBean) {
            // Builds the share link from the server's base address plus query parameters. The
            // stored user id and nickname come from SspPrefUtils, and the album, order and copy
            // counts come from the loaded course record.
            LearchHwBean learchHwBean = (LearchHwBean) data;
            String staticValue = learchHwBean.getData().getStaticValue();
            String sspuid = SspPrefUtils.getString("SSPUID", "");
            String nickname = SspPrefUtils.getString("NICKNAME", "");
            // Only the nickname is URL-encoded, so spaces or Chinese characters in it do not break
            // the query string. The other values are numbers or stored ids and are appended as
            // they are.
            nickname = URLEncoder.encode(nickname);
            // The orderId parameter carries the order id loaded with the course record.
            String uil = staticValue + "?shareUserNickname=" + nickname + "&albumId=" + albumId + "&shareUserId=" + sspuid + "&orderId=" + orderId + "&shareNum=" + num;
            fenxiang(uil, name, coverUrl, description);

        }

    }

    @Override
    public void onDataFaile(Object data) {

    }

    /**
     * Passed as the callback for the QQ, Weibo, Moments and "more" shares. When any of those
     * starts, the ids from the last share tap are sent to xqfsid again. The other callbacks do
     * nothing.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            buyLineItemPresenter.xqfsid(tuohuanmaid);
            Log.e("feixinag", "onStart: 成功");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Opens a bottom sheet of share targets for the built link. It dims the activity to 0.4 alpha
     * while the sheet is open, and the dismiss listener restores full alpha however the sheet
     * closes.
     */
    public void fenxiang(String uil, String namee, String image, String biaoti) {
        // The first child of the content frame is used as the anchor view, which gives
        // showAtLocation a window token to attach to.
        final View sss = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View view1 = View.inflate(this, R.layout.distribution_class_fenpop, null);
        TextView fenxiangdao = view1.findViewById(R.id.fenxiangdao);
        fenxiangdao.setText("赠送给好友,一起来学习");
        TextView qxuote = view1.findViewById(R.id.share_pop_delect);
        TextView weixin = view1.findViewById(R.id.weixin);
        TextView qqhaoyou = view1.findViewById(R.id.qqhaoyou);
        TextView weibo = view1.findViewById(R.id.weibo);
        TextView gengduo = view1.findViewById(R.id.gengduo);
        TextView pengyouquan = view1.findViewById(R.id.pengyouquan);
        TextView fuzhilianjie = view1.findViewById(R.id.fuzhilianjie);

        // The install checks run once, when the sheet opens. A platform installed while the sheet
        // is showing is still treated as missing until the sheet is opened again.
        boolean weixinn = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN);
        boolean weixinpengyouquan = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN_CIRCLE);
        boolean xinlang = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA);
        final PopupWindow popClass = new PopupWindow(view1, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popClass.setFocusable(true);
        WindowManager.LayoutParams pa = getWindow().getAttributes();
        pa.alpha = 0.4f;
        getWindow().setAttributes(pa);
        popClass.setOutsideTouchable(true);//点击空白处会消失

        // A non-null background drawable (holding a null bitmap) is set so that touches outside
        // the sheet can dismiss it together with setOutsideTouchable.
        popClass.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popClass.setAnimationStyle(R.style.anim_menu_bottombar);
        // Copies the full share link as plain text, closes the sheet, and then shows a Crouton
        // banner built from share_top_pop. A ClassCastException while showing the banner is caught
        // and ignored, so the copy still counts.
        fuzhilianjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("text", uil);
                myClipboard.setPrimaryClip(myClip);
                popClass.dismiss();
                try {
                    View qwe2 = android.view.View.inflate(BuyLineItemActivity.this, R.layout.share_top_pop, null);
                    Crouton.make(BuyLineItemActivity.this, qwe2, R.id.lalalallalal).show();
                } catch (ClassCastException e) {
                }
            }
        });

        gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gengduo(image, namee, biaoti, uil);
                popClass.dismiss();
            }
        });

        // Moments, WeChat and Weibo each check the matching install flag captured above and show a
        // toast if it is false. The sheet closes only after a share has been started.
        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (weixinpengyouquan) {
                    weixinpengyou(image, namee, biaoti, uil);
                    popClass.dismiss();
                } else {
                    ToastUtils.show(BuyLineItemActivity.this, "你的微信没有安装哦");
                }
            }
        });


        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (weixinn) {
                    weixin(image, namee, biaoti, uil);
                    popClass.dismiss();
                } else {
                    ToastUtils.show(BuyLineItemActivity.this, "你的微信没有安装哦");
                }
            }
        });

        qqhaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (true) {
                    qq(image, namee, biaoti, uil);
                    popClass.dismiss();
                } else {
                    ToastUtils.show(BuyLineItemActivity.this, "你的QQ没有安装哦");
                }
            }
        });
        weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (xinlang) {
                    weibo(image, namee, biaoti, uil);
                    popClass.dismiss();
                } else {
                    ToastUtils.show(BuyLineItemActivity.this, "你的微博没有安装哦");
                }

            }
        });

        qxuote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popClass.dismiss();
            }
        });
        // Restores full opacity on every close, whether by a button, an outside touch or the
        // cancel button, because all of them go through this listener.
        popClass.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getWindow().setAttributes(layoutParams);
            }
        });
        popClass.showAtLocation(sss, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    public void weixin(String image, String namee, String biaoti, String url) {
        String nihao = "s囧阿肯戳阿三扥\nLZ123456\nLZ123456\n接啊索家坟冲阿丹\nhttps://www.redeem.example/exchange\n但奥森加速";
        new ShareAction(this)
                .withText(nihao)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .share();
    }

    /**
     * Shares a web card to QQ with the link, the course name as title, the description as text,
     * and the cover image as thumbnail. The listener's onStart sends the chosen ids again.
     */
    public void qq(String image, String namee, String biaoti, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(namee);//标题
        web.setDescription(biaoti);//描述
        UMImage thumb = new UMImage(this, image);
        web.setThumb(thumb);  //缩略图
        new ShareAction(this)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Weibo gets the description text and the cover image. The link URL is not part of this share.
     */
    public void weibo(String image, String namee, String biaoti, String url) {
        UMImage thumb = new UMImage(this, image);
        new ShareAction(this)
                .withText(biaoti)
                .withMedia(thumb)
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Same web card as the QQ share, sent to WeChat Moments.
     */
    public void weixinpengyou(String image, String namee, String biaoti, String url) {

        UMWeb web = new UMWeb(url);
        web.setTitle(namee);//标题
        web.setDescription(biaoti);//描述
        UMImage thumb = new UMImage(this, image);
        web.setThumb(thumb);  //缩略图
        new ShareAction(this)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Same web card as the QQ share, handed to the system's generic share chooser through
     * SHARE_MEDIA.MORE.
     */
    public void gengduo(String image, String namee, String biaoti, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(namee);//标题
        web.setDescription(biaoti);//描述
        UMImage thumb = new UMImage(this, image);
        web.setThumb(thumb);  //缩略图
        new ShareAction(this)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.MORE)
                .setCallback(umShareListener)
                .share();
    }


    /**
     * Reformats "yyyy-MM-dd HH:mm:ss" as "yyyy-MM-dd HH:mm", dropping the seconds. If parsing
     * fails, date stays null, and format then throws NullPointerException.
     */
    public String getStringDate(String kaishtime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(kaishtime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return formatter1.format(date);
    }

    /**
     * Shows a centered card and dims the activity behind it. Its button copies the prepared
     * redeem-code message to the clipboard and then starts WeChat's launcher activity, so the user
     * can paste the message there.
     */
    public void jiangshirenzhengpop(String zifuchuan) {
        View contentView = LayoutInflater.from(BuyLineItemActivity.this).inflate(R.layout.buyline_pop, null, false);
        LinearLayout fenxiang = contentView.findViewById(R.id.fenxiang);

        // Installation is checked when the card opens. If WeChat is missing, the button only shows
        // a toast and the card stays open.
        boolean weixinn = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN);
        final PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams windowManagers = getWindow().getAttributes();
        windowManagers.alpha = 0.4f;
        getWindow().setAttributes(windowManagers);
        popupWindow.setOutsideTouchable(true);
        fenxiang.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  if (weixinn) {
                                                      ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                                      ClipData mClipData = ClipData.newPlainText("Label", zifuchuan);
                                                      cmb.setPrimaryClip(mClipData);

                                                      // ACTION_MAIN with the launcher category and an
                                                      // explicit component opens WeChat's main screen.
                                                      // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                                                      Intent intent = new Intent();
                                                      ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                                      intent.setAction(Intent.ACTION_MAIN);
                                                      intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                                      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                      intent.setComponent(cmp);
                                                      startActivity(intent);
                                                      popupWindow.dismiss();
                                                  } else {
                                                      ToastUtils.show(BuyLineItemActivity.this, "你的微信没有安装哦");
                                                  }

                                              }
                                          }

        );


        // Restores full opacity when the card closes, matching the 0.4 alpha set when it opened.
        popupWindow.setOnDismissListener(new

                                                 PopupWindow.OnDismissListener() {
                                                     @Override
                                                     public void onDismiss() {
                                                         WindowManager.LayoutParams windowManager = getWindow().getAttributes();
                                                         windowManager.alpha = 1f;
                                                         getWindow().setAttributes(windowManager);
                                                         popupWindow.dismiss();
                                                     }
                                                 }

        );


        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }
}
