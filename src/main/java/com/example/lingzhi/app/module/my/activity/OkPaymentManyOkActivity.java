/*
 * Shows the result screen after buying one or more copies of an album and lets the buyer share
 * those copies as a link. initView reads the album id, copy count and order id from the launching
 * intent, shows the stored nickname and purchase count, and asks the presenter for album details.
 * Results come back through onDataSucess: an album bean fills the cover, title, summary, price and
 * chapter count and keeps cover, name and description in fields. A LearchHwBean supplies a base
 * link that is joined with those fields into the share link and passed to fenxiang, whose bottom
 * popup copies the link or hands it to the Umeng share methods.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.baen.OkpaymentmanyyBean;
import com.example.lingzhi.app.module.my.mybean.LearchHwBean;
import com.example.lingzhi.app.module.my.mypresenter.OkPaymentManyOkPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.math.BigDecimal;
import java.net.URLEncoder;

/**
 * Acts as its own click listener for the back and share-entry views, and as the presenter's view
 * that receives its results.
 */
public class OkPaymentManyOkActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {
    private ImageView ok_pay_image;
    private TextView ok_pay_title,zhangjie, zhibi, ok_pay_biaoti, chenggonggoumaifs;
    private TextView  chakanxuexijindu;
    /**
     * Purchased copy count from the intent; it is -1 when the extra is missing, and then the
     * screen reads "成功购买-1份" and shareNum=-1 goes into the share link.
     */
    private int shuliang;
    OkPaymentManyOkPresenter okPaymentManyOkPresenter;
    private String okpayalbumid;
    /**
     * coverUrl, name and description are written only by the album-details branch of onDataSucess
     * and read when the share link is built. If the link data arrives first, string concatenation
     * puts "null" into the share title and description.
     */
    private String coverUrl;
    private String name;
    private String description;
    private ImageView fanhui;
    private LinearLayout weixinfenxiang;
    /**
     * Assigned on the first click of the copy-link button.
     */
    private ClipboardManager myClipboard;
    /**
     * Order id from the intent, -1 if absent; it is passed on as "goumaiid" and as orderId in the
     * share link.
     */
    private int orderid;


    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_okpayment_manyok;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        okpayalbumid = intent.getStringExtra("okpayalbumid");
        shuliang = intent.getIntExtra("shuliang", -1);
        orderid = intent.getIntExtra("orderid", -1);
        String nickname = SspPrefUtils.getString("NICKNAME", "");

        // This local TextView shadows the album-name field name, so the next line writes the
        // nickname to the view and leaves the field untouched.
        TextView name = (TextView) findViewById(R.id.name);
        name.setText(nickname);
        fanhui = (ImageView) findViewById(R.id.fanhui);
        weixinfenxiang = (LinearLayout) findViewById(R.id.weixinfenxiang);
        ok_pay_image = (ImageView) findViewById(R.id.ok_pay_image);
        ok_pay_title = (TextView) findViewById(R.id.ok_pay_title);
        chenggonggoumaifs = (TextView) findViewById(R.id.chenggonggoumaifs);
        ok_pay_biaoti = (TextView) findViewById(R.id.ok_pay_biaoti);
        zhibi = (TextView) findViewById(R.id.zhibi);
        chakanxuexijindu = (TextView) findViewById(R.id.chakanxuexijindu);
        zhangjie = (TextView) findViewById(R.id.zhangjie);
        okPaymentManyOkPresenter = new OkPaymentManyOkPresenter(this);
        // The presenter must exist before this request; its answer arrives through onDataSucess,
        // and until then the album views stay empty.
        okPaymentManyOkPresenter.getAlbumDetailsStart(okpayalbumid);

        chakanxuexijindu.setOnClickListener(this);
        fanhui.setOnClickListener(this);
        weixinfenxiang.setOnClickListener(this);
        chenggonggoumaifs.setText("成功购买" + shuliang + "份");

    }
    @Override
    protected void loadData() {

    }

    @Override
    protected void onDestroy() {
        // Relies on initView having created the presenter; it is detached before the activity
        // itself is torn down.
        okPaymentManyOkPresenter.detach();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fanhui:
                finish();
                break;
            // The share entry does not share here; it opens BuyLineItemActivity with the order id
            // under the extra "goumaiid".
            case R.id.weixinfenxiang:
                Intent intent=new Intent(this,BuyLineItemActivity.class);
                intent.putExtra("goumaiid",orderid);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (this.okPaymentManyOkPresenter instanceof Contract.BasePresenter){
            this.okPaymentManyOkPresenter=(OkPaymentManyOkPresenter) presenter;
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onDataSucess(Object o) {
        // Two result types are handled, album details and link data; any other object is ignored.
        if (o instanceof OkpaymentmanyyBean) {
            OkpaymentmanyyBean okpaymentmanyyBean = (OkpaymentmanyyBean) o;
            coverUrl= okpaymentmanyyBean.getData().getCoverUrl();
            name= okpaymentmanyyBean.getData().getName();
            description= okpaymentmanyyBean.getData().getDescription();


            String summary = okpaymentmanyyBean.getData().getSummary();
            BigDecimal lastPrice = okpaymentmanyyBean.getData().getLastPrice();
            int chapters = okpaymentmanyyBean.getData().getChapters();
            // RoundedCorners(20) rounds the cover image with a 20 pixel corner radius.
            Glide.with(this).load(coverUrl).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(ok_pay_image);
            ok_pay_title.setText(name);
            ok_pay_biaoti.setText(summary);
            // lastPrice is a BigDecimal, so concatenation keeps its scale, e.g. 9.90 shows as
            // "9.90知币".
            zhibi.setText(lastPrice + "知币");
            zhangjie.setText(chapters + "章节");
        } else if (o instanceof LearchHwBean) {
            LearchHwBean bean = (LearchHwBean) o;

            final String staticValue = bean.getData().getStaticValue();
            String sspUid = SspPrefUtils.getString("SSPUID", "");

            // The nickname is URL-encoded only inside the query string; the share title uses it
            // raw.
            String shareNickname = SspPrefUtils.getString("NICKNAME", "");
            // Example: staticValue "S", nickname "A B", album "12", uid "u", order 7, count 3
            // gives "S?shareUserNickname=A+B&albumId=12&shareUserId=u&orderId=7&shareNum=3", with
            // the title "A B送你聆知精品课程" plus the album name.
            fenxiang(staticValue+"?shareUserNickname="+URLEncoder.encode(shareNickname)+"&albumId="+okpayalbumid
                            +"&shareUserId="+sspUid+"&orderId="+orderid+"&shareNum="+shuliang,
                    shareNickname+"送你聆知精品课程"+name,coverUrl,description+",送给你听吧");
            }
        }

        @Override
        public void onDataFaile(Object o) {

    }
    public void fenxiang(String uil, String namee, String image,String biaoti) {
        // The first child of the content frame is an attached view, used only as the anchor that
        // showAtLocation needs.
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        final View view = contentView.getChildAt(0);
        View pLayout = View.inflate(this, R.layout.distribution_class_fenpop, null);
        TextView share_pop_delect = (TextView) pLayout.findViewById(R.id.share_pop_delect);
        TextView weixin = (TextView) pLayout.findViewById(R.id.weixin);
        TextView qqhaoyou = (TextView) pLayout.findViewById(R.id.qqhaoyou);
        TextView weibo = (TextView) pLayout.findViewById(R.id.weibo);
        TextView gengduo = (TextView) pLayout.findViewById(R.id.gengduo);
        TextView pengyouquan = (TextView) pLayout.findViewById(R.id.pengyouquan);
        TextView fuzhilianjie = (TextView) pLayout.findViewById(R.id.fuzhilianjie);
        // Install checks run once when the popup is built; the click handlers use these captured
        // results.
        boolean weixinn = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN);
        boolean weixinpengyouquan = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN_CIRCLE);
        boolean xinlang = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA);

        final PopupWindow popupWindow = new PopupWindow(pLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
            // Dims the activity window to 40% opacity while the popup is open; the dismiss
            // listener below sets it back.
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.alpha=0.4f;
            getWindow().setAttributes(layoutParams);
        popupWindow.setOutsideTouchable(true);
        // A non-null background lets this focusable, outside-touchable popup close when the user
        // taps outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap) null));
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        //复制链接
        fuzhilianjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData myClip;

                    // The clipboard receives the full share link as plain text labelled "text",
                    // before the popup closes.
                    myClip = ClipData.newPlainText("text", uil);
                    myClipboard.setPrimaryClip(myClip);
                    popupWindow.dismiss();
                    // The notice view is shown by Crouton inside the layout with id lalalallalal;
                    // a ClassCastException here is caught and ignored, so the link stays copied
                    // but no notice appears.
                    try {

                        View custom = View.inflate(OkPaymentManyOkActivity.this, R.layout.share_top_pop, null);

                        Crouton.make(OkPaymentManyOkActivity.this, custom,R.id.lalalallalal).show();

                    } catch (ClassCastException e) {

                    }


            }
        });
        gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Argument order maps namee to the share title and biaoti to the description,
                // matching the other share methods.
                gengduo(image, namee, biaoti,uil);
                popupWindow.dismiss();

            }
        });
        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moments sharing uses its own install check, not the plain WeChat one.
                if (weixinpengyouquan) {
                    weixinpengyou(image, namee, biaoti,uil);

                    popupWindow.dismiss();
                } else {
                    ToastUtils.show(OkPaymentManyOkActivity.this, "你的微信没有安装哦");
                }
            }
        });
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (weixinn) {
                    weixin(image, namee, biaoti,uil);

                    popupWindow.dismiss();
                } else {
                    ToastUtils.show(OkPaymentManyOkActivity.this, "你的微信没有安装哦");
                }
            }
        });
        qqhaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The condition is the constant true, so QQ sharing is always attempted and the
                // toast branch never runs.
                if (true) {
                    qq(image, namee, biaoti,uil);
                    popupWindow.dismiss();
                } else {
                    ToastUtils.show(OkPaymentManyOkActivity.this, "你的QQ没有安装哦");
                }
            }
        });

        weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Weibo sharing is gated on the Sina install check.
                if (xinlang) {
                    weibo(image, namee, biaoti,uil);
                    popupWindow.dismiss();
                } else {
                    ToastUtils.show(OkPaymentManyOkActivity.this, "你的微博没有安装哦");
                }
            }
        });

        share_pop_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //当popupWindow消失时，恢复透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal path, whether a button, an outside tap or the back key,
                // and restores full opacity.
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha=1f;
                getWindow().setAttributes(layoutParams);
            }
        });
        // Shows the popup at the bottom, horizontally centred, with no offset.
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

//分享微信
    public void weixin(String image, String name, String biaoti,String url) {

        // Builds a link card with title, description and a thumbnail loaded from the cover URL;
        // the outcome goes to umShareListener.
        UMWeb web = new UMWeb(url);
        web.setTitle(name);//标题
        web.setDescription(biaoti);//描述
        web.setThumb(new UMImage(OkPaymentManyOkActivity.this, image));  //缩略图
        new ShareAction(OkPaymentManyOkActivity.this)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener)
                .share();
    }

    //分享qq
    public void qq(String image, String name, String biaoti,String url) {
        // Same link card as the WeChat method, sent to the QQ platform.
        UMWeb web = new UMWeb(url);
        web.setTitle(name);//标题
        web.setDescription(biaoti);//描述
        web.setThumb(new UMImage(OkPaymentManyOkActivity.this, image));  //缩略图
        new ShareAction(OkPaymentManyOkActivity.this)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(umShareListener)
                .share();
    }

    //分享微博
    public void weibo(String image, String name, String biaoti,String url) {

        // Weibo receives the description as plain text plus the cover image; the link and title
        // are not attached.
        UMImage image1 = new UMImage(OkPaymentManyOkActivity.this, image);
        new ShareAction(OkPaymentManyOkActivity.this)
                .withText(biaoti)
                .withMedia(image1)
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(umShareListener)
                .share();

    }

    //分享朋友圈
    public void weixinpengyou(String image, String name, String biaoti,String url) {

        // Same link card, sent to WeChat moments.
        UMWeb web = new UMWeb(url);
        web.setTitle(name);//标题
        web.setDescription(biaoti);//描述
        web.setThumb(new UMImage(OkPaymentManyOkActivity.this, image));  //缩略图
        new ShareAction(OkPaymentManyOkActivity.this)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .share();
    }

    //更多.
    public void gengduo(String image, String name, String biaoti,String url) {
        // Same link card, handed to Umeng's MORE platform rather than a named app.
        UMWeb web = new UMWeb(url);
        web.setTitle(name);//标题
        web.setDescription(biaoti);//描述
        web.setThumb(new UMImage(OkPaymentManyOkActivity.this, image));  //缩略图
        new ShareAction(OkPaymentManyOkActivity.this)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.MORE)
                .setCallback(umShareListener)
                .share();


    }
    /**
     * Only onStart writes a log line; result, error and cancel callbacks do nothing, so the user
     * sees no outcome message after sharing.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.e("feixinag","onStart: 成功");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
}
