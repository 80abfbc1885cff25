/*
 * Shows the partner offer page: a price block, a list of background images sized to the screen
 * width, a share sheet that spreads an invite link, and an identity check before ordering.
 * initView registers for EventBus, reads the share code, user id and teacher flag from
 * preferences, and wires the clicks. loadData shows the loading dialog and starts the presenter
 * requests. Responses come back to onDataSucess and are told apart by their type. Each background
 * image is downloaded and measured, then posted as a KeCheng event to simplef, which records its
 * size and rebuilds the list adapter.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.fragment.LargeImageViewTarget;
import com.example.lingzhi.app.module.my.mybean.FenxiangJtzBean;
import com.example.lingzhi.app.module.my.mybean.Image;
import com.example.lingzhi.app.module.my.mybean.OkpaymentIdentityBean;
import com.example.lingzhi.app.module.my.mybean.OkpaymentIdentityBeans;
import com.example.lingzhi.app.module.my.mybean.PartnerNeedPayBean;
import com.example.lingzhi.app.module.my.mybean.SettingsQueryBean;
import com.example.lingzhi.app.module.my.mybean.VipFxImageBean;
import com.example.lingzhi.app.module.my.mypresenter.PartnerNeedPayPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.google.gson.Gson;
import com.shizhefei.view.largeimage.UpdateImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own click listener and as the presenter's view, so presenter results and failures
 * arrive in onDataSucess, onDataFaile and onComplete.
 */
public class LinZhiHhrActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {

    private ImageView img_bitmap;
    private TextView mLingzhiPresentPrice;
    private TextView mLingzhiOriginalPrice;
    private TextView mLinzhiContent;
    private TextView mChengweizhishidashi;
    private RecyclerView recyc;
    private PartnerNeedPayPresenter partnerNeedPayPresenter;
    /**
     * Measured image sizes, filled in download completion order rather than URL order; imageUrls
     * holds the matching URL at each index.
     */
    private List<Image> list = new ArrayList<>();
    /**
     * Background image URLs in the order they appear in the setting.
     */
    private String[] strarray; //网络
    /**
     * Parallel to list: the URL at index i belongs to list.get(i), and MyAdapter finds an image's
     * size by looking its URL up here.
     */
    private List<String> imageUrls = new ArrayList<>();
    private RelativeLayout relative;
    private PartnerNeedPayBean partnerNeedPayBean;
    ClipboardManager myClipboard;
    /**
     * Share code from preferences, used as the shareCode query value in every link the share sheet
     * builds.
     */
    private String string = "";
    /**
     * Base of the share link, set from the settings response; until that arrives it is empty, so
     * links start with "?shareCode=".
     */
    private String PARTNER_H5_URLS = "";
    /**
     * User id from preferences, appended as the userId query value of the share link.
     */
    private String uid = "";
    /**
     * Teacher flag from preferences; only the exact value "Y" blocks the order flow with the
     * teacher notice.
     */
    private String isteacher;
    /**
     * Holds the share sheet opened by feixiang so its button listeners can dismiss it; the other
     * two popups use their own local windows.
     */
    private PopupWindow popupWindow;
    private String url;
    /**
     * Created on first use by diaog and then reused for every later state change.
     */
    private MyDialog myDialog = null;

    @Override
    protected int getActivityLayoutId() {

        return R.layout.activity_linzhihhr;
    }

    @Override
    protected void initView() {

        // The check keeps a second registration from happening if initView runs again while
        // already registered; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The presenter is built with this activity as its view, so its callbacks land in this
        // class.
        partnerNeedPayPresenter = new PartnerNeedPayPresenter(this);
        String attribute = "shareCode";
        String attribute2 = "SSPUID";
        String attribute3 = "ISTEACHER";
        // string and uid are assigned only when a non-empty value is stored, so otherwise they
        // stay empty.
        if (!TextUtils.isEmpty(SspPrefUtils.getString(attribute, ""))) {
            string = SspPrefUtils.getString(attribute, "");
        }
        if (!TextUtils.isEmpty(SspPrefUtils.getString(attribute2, ""))) {
            uid = SspPrefUtils.getString(attribute2, "");
        }
        // Read every time, unlike the two values above, so it may be an empty string.
        isteacher = SspPrefUtils.getString(attribute3, "");

        ImageView mImgBack = (ImageView) findViewById(R.id.img_back);
        ImageView moreImg = (ImageView) findViewById(R.id.img_more_title);
        recyc = (RecyclerView) findViewById(R.id.recyc);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The vertical list manager stacks one background image per row.
        recyc.setLayoutManager(linearLayoutManager);

        img_bitmap = ((ImageView) findViewById(R.id.img_Bitmap));
        mLingzhiPresentPrice = ((TextView) findViewById(R.id.lingzhi_Present_price));
        mLingzhiOriginalPrice = ((TextView) findViewById(R.id.lingzhi_Original_price));
        mLinzhiContent = ((TextView) findViewById(R.id.linzhi_content));
        mChengweizhishidashi = ((TextView) findViewById(R.id.chengweizhishidashi));
        relative = ((RelativeLayout) findViewById(R.id.relative));
        mChengweizhishidashi.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        moreImg.setOnClickListener(this);


    }

    //自定义方法
    private void diaog(int state) {
        // Maps a state code to a dialog action: 0 shows, 1 dismisses, -1 calls MyDialog.errors(),
        // and any other value does nothing.
        if (myDialog == null) {
            myDialog = MyDialog.showDialog(this);
        }

        if (myDialog != null) {

            // Reached only after the dialog exists, so each case acts on the one shared instance.
            switch (state) {
                case 1:// 正常
                    myDialog.dismiss();
                    break;
                case 0:// 显示
                    myDialog.show();
                    break;
                case -1:// 错误
                    MyDialog.errors();
                    break;
            }
        }
    }


    @Override
    protected void loadData() {
        // The dialog stays up until an image row reports ready (diaog(1)) or a request fails
        // (diaog(-1)).
        diaog(0);
        if (myDialog != null) {
            // While the loading dialog holds focus, the activity's own onKeyDown does not see the
            // back key, so the dialog listener closes the page instead.
            myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Acts only on the first release of back, so a held key that repeats does not
                    // call finish more than once from here.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        finish();
                    }
                    // Returning false leaves the key unconsumed, so the dialog's own back handling
                    // still runs after finish.
                    return false;
                }
            });
        }


        // Its result is the price data; the order flow below depends on partnerNeedPayBean, which
        // is set from it.
        partnerNeedPayPresenter.start();

        // Each settings response updates only the fields that are non-empty in it, so these two
        // separate requests can each fill one field without clearing the other.
        partnerNeedPayPresenter.bnnerStart("PARTNER_BACKGROUND_IMAGES");
        partnerNeedPayPresenter.bnnerStart("PARTNER_H5_URL");//合伙人需分享的URL
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // The check tests the current field rather than the argument, so the argument replaces the
        // field only after initView has set a presenter; before that the call does nothing.
        if (partnerNeedPayPresenter instanceof Contract.BasePresenter) {
            partnerNeedPayPresenter = (PartnerNeedPayPresenter) presenter;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back on key down and consumes it, so the page closes without waiting for the key
        // release.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back arrow: closes the page.
            case R.id.img_back:
                finish();
                break;

            case R.id.img_more_title://分享

                // Asks for the share settings; once their JSON is parsed in onDataSucess, feixiang
                // opens the share sheet with that title, description and icon.
                partnerNeedPayPresenter.vipjingtaiimage("SHARE_PARTNER_PARAM");

                break;

            // Becoming an ambassador starts with an identity check; whether this ends in a notice,
            // the phone prompt or the order screen is decided when identity data reaches
            // onDataSucess.
            case R.id.chengweizhishidashi:
                //判断用户的身份是否已经是vip/知识大使了
                partnerNeedPayPresenter.learchhw("");

                break;


        }
    }

    //弹窗
    public void tankuan() {
        // The first child of the content root serves as the anchor, so the popup is centred over
        // the whole page.
        ViewGroup parent = findViewById(android.R.id.content);
        View popsub = parent.getChildAt(0);
        View popView = LayoutInflater.from(this).inflate(R.layout.phone_state_pop, null, false);
        TextView mCancel_phone_tate = (TextView) popView.findViewById(R.id.cancel_phone_tate);
        TextView mReplace_phone_state = (TextView) popView.findViewById(R.id.replace_phone_state);
        TextView wodetankuang = (TextView) popView.findViewById(R.id.wo_de_tankuang);
        wodetankuang.setText("应国家法律法规要求，互联网服务需进行账号实名，请尽快完成手机号验证");

        // This local window shadows the popupWindow field, so the share sheet's field is left
        // untouched.
        PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // Dims the page to 40% opacity while the popup is open; the dismiss listener sets it back
        // to full.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.40f;
        getWindow().setAttributes(params);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the replace button opens the phone binding screen; both buttons then fall
                // through to dismiss.
                switch (view.getId()) {
                    case R.id.replace_phone_state:
                        Intent intent = new Intent(LinZhiHhrActivity.this, BindCellPhoneActivity.class);
                        startActivity(intent);

                        break;


                }
                popupWindow.dismiss();

            }
        };
        mCancel_phone_tate.setOnClickListener(click);
        mReplace_phone_state.setOnClickListener(click);
        // Every way of closing the popup restores the window opacity here, including the button
        // clicks above.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
                popupWindow.dismiss();

            }
        });
        // Shows the dialog-style prompt asking the user to verify a phone number before ordering.
        popupWindow.showAtLocation(popsub, Gravity.CENTER, 0, 0);

    }

    //讲师弹窗
    public void jiangshirenzhengpop(String type, String fengshang) {
        View popView = LayoutInflater.from(this).inflate(R.layout.lecturer_ren_hh_pop, null, false);
        TextView mhehuoren_ok = popView.findViewById(R.id.hehuoren_ok);
        TextView mbiaoti = popView.findViewById(R.id.biaoti);
        TextView mshiyehehuoren = popView.findViewById(R.id.shiyehehuoren);

        // The first argument goes to the headline text view and the second to the title view.
        mshiyehehuoren.setText(type);
        mbiaoti.setText(fengshang);


        // Declared final so the click and dismiss listeners can use it, since they close this
        // exact window.
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

        popupWindow.setFocusable(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.40f;
        getWindow().setAttributes(params);

        // Unlike the phone prompt, a touch outside this notice also dismisses it.
        popupWindow.setOutsideTouchable(true);

        mhehuoren_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();

            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
                popupWindow.dismiss();

            }
        });
        // Anchored on the popup's own view, centred with no offset.
        popupWindow.showAtLocation(popView, Gravity.CENTER, 0, 0);

    }


    //分享弹窗
    public void feixiang(String fenxngTitle, String fengxiangMiaoshu, String fenxiangImage) {
        ViewGroup parent = findViewById(android.R.id.content);
        View popsub = parent.getChildAt(0);
        View share_pop = View.inflate(this, R.layout.share_pop, null);
        TextView share_pop_delect = (TextView) share_pop.findViewById(R.id.share_pop_delect);
        TextView weixin = (TextView) share_pop.findViewById(R.id.weixin);
        TextView feixiangtext = (TextView) share_pop.findViewById(R.id.feixiangtext);
        TextView Share_it_title = (TextView) share_pop.findViewById(R.id.Share_it_title);
        TextView shengchenghaibao = (TextView) share_pop.findViewById(R.id.shengchenghaibao);
        shengchenghaibao.setVisibility(View.VISIBLE);
        TextView qqhaoyou = (TextView) share_pop.findViewById(R.id.qqhaoyou);
        TextView weibo = (TextView) share_pop.findViewById(R.id.weibo);
        TextView gengduo = (TextView) share_pop.findViewById(R.id.gengduo);
        TextView pengyouquan = (TextView) share_pop.findViewById(R.id.pengyouquan);
        TextView fuzhilianjie = (TextView) share_pop.findViewById(R.id.fuzhilianjie);
        // Install checks run once when the sheet opens; the buttons use these captured results, so
        // installing an app while the sheet is open has no effect until it is reopened.
        final boolean weixin1 = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN);
        final boolean WEIXIN_CIRCLE = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN_CIRCLE);
        final boolean SINA = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA);

        final String Share_it = "分享到";
        feixiangtext.setText(Share_it);

        final String Share_name = "邀请好友，一起来赚钱";

        Share_it_title.setText(Share_name);

        // Stored in the field so the button listeners below, which run later, can close this same
        // sheet.
        popupWindow = new PopupWindow(share_pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.40f;
        getWindow().setAttributes(params);
        popupWindow.setOutsideTouchable(true);
        // A background drawable, even one with no bitmap, is what lets PopupWindow close on
        // outside touches and back on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Slides the sheet in from the bottom, matching the bottom gravity used when it is shown.
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        SspPrefUtils.getString("SSPUID", "");

        //复制连接到剪切板
        fuzhilianjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // gets a handle to the clipboard service.
                myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

// Creates a new text clip to put on the clipboard
                ClipData clip;
                // With share code "AB" and user id "7", the copied text is the partner URL
                // followed by "?shareCode=AB&userId=7".
                clip = ClipData.newPlainText("text", PARTNER_H5_URLS + "?shareCode=" + string + "&userId=" + uid);

                myClipboard.setPrimaryClip(clip);
                // The sheet closes before the banner, so the banner shows over the page rather
                // than behind the popup.
                popupWindow.dismiss();
                // A ClassCastException from building or showing the banner is swallowed, so the
                // link stays copied even if no confirmation appears.
                try {
                    View inflate2 = View.inflate(LinZhiHhrActivity.this, R.layout.share_top_pop, null);
                    Crouton.make(LinZhiHhrActivity.this, inflate2, R.id.lalalallalal).show();
                } catch (ClassCastException e) {

                }

            }
        });

        gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // MORE opens the system-wide chooser, so no install check is made here.
                gengduo(fenxngTitle, fengxiangMiaoshu, PARTNER_H5_URLS + "?shareCode=" + string + "&userId=" + uid, fenxiangImage);
                popupWindow.dismiss();
            }
        });

        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WEIXIN_CIRCLE shares to the moments feed; when it is not installed the sheet
                // stays open and a toast explains why.
                if (WEIXIN_CIRCLE) {
                    weixinpengyou(fenxngTitle, fengxiangMiaoshu, PARTNER_H5_URLS + "?shareCode=" + string + "&userId=" + uid, fenxiangImage);
                    popupWindow.dismiss();


                } else {
                    ToastUtils.show(LinZhiHhrActivity.this, "你的" + "微信" + "没有安装哦");
                }
            }
        });


        // The poster button leaves the sheet open and hands the same invite link and a background
        // key to Createposter.
        shengchenghaibao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //生成海报
                Intent intent = new Intent(LinZhiHhrActivity.this, Createposter.class);
                intent.putExtra("uil", PARTNER_H5_URLS + "?shareCode=" + string + "&userId=" + uid);
                intent.putExtra("imageview", "HHR_POSTER_BACKGROUND");
                startActivity(intent);
            }
        });


        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (weixin1) {
                    weixin(fenxngTitle, fengxiangMiaoshu, PARTNER_H5_URLS + "?shareCode=" + string + "&userId=" + uid, fenxiangImage);
                    popupWindow.dismiss();


                } else {
                    ToastUtils.show(LinZhiHhrActivity.this, "你的" + "微信" + "没有安装哦");
                }
            }
        });


        qqhaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean QQ = true;
                if (QQ) {
                    // Uses the same link card as the other web shares, with QQ as the target
                    // platform.
                    qq(fenxngTitle, fengxiangMiaoshu, PARTNER_H5_URLS + "?shareCode=" + string + "&userId=" + uid, fenxiangImage);
                    popupWindow.dismiss();


                } else {
                    ToastUtils.show(LinZhiHhrActivity.this, "你的" + "QQ" + "没有安装哦");
                }
            }
        });

        weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SINA) {
                    // SINA is shared as text plus an image, not as a link card, so title,
                    // description and link are joined into that single text.
                    weibo(fenxngTitle, fenxngTitle + fengxiangMiaoshu + PARTNER_H5_URLS + "?shareCode=" + string + "&userId=" + uid, fenxiangImage);
                    popupWindow.dismiss();
                } else {
                    ToastUtils.show(LinZhiHhrActivity.this, "你的" + "微博" + "没有安装哦");
                }
            }
        });


        share_pop_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closing through the delete button also triggers the dismiss listener, which
                // restores the opacity.
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);

            }
        });
        // Pinned to the bottom edge and centred across the width.
        popupWindow.showAtLocation(popsub, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //微信
    public void weixin(String fenxngTitle, String fengxiangMiaoshu, String image, String fenxiangImage) {
        // The third argument is the page URL the card opens; title, description and thumbnail
        // image make up the card's preview.
        UMWeb web = new UMWeb(image);
        web.setTitle(fenxngTitle);
        web.setDescription(fengxiangMiaoshu);
        web.setThumb(new UMImage(this, fenxiangImage));
        new ShareAction(this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
    }


    //qq
    public void qq(String fenxngTitle, String fengxiangMiaoshu, String image, String fenxiangImage) {

        UMWeb web = new UMWeb(image);
        web.setTitle(fenxngTitle);
        web.setDescription(fengxiangMiaoshu);
        web.setThumb(new UMImage(this, fenxiangImage));
        new ShareAction(this).withMedia(web).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).share();
    }

    //微博
    public void weibo(String fenxngTitle, String fengxiangMiaoshu, String fenxiangImage) {

        // The image comes from the icon URL in the share settings; the text passed in already
        // holds the link.
        UMImage image1 = new UMImage(this, fenxiangImage);
        new ShareAction(this)
                .withText(fengxiangMiaoshu)
                .withMedia(image1)
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(umShareListener).share();


    }

    //微信朋友圈
    public void weixinpengyou(String fenxngTitle, String fengxiangMiaoshu, String image, String fenxiangImage) {
        UMWeb web = new UMWeb(image);
        web.setTitle(fenxngTitle);
        web.setDescription(fengxiangMiaoshu);
        web.setThumb(new UMImage(this, fenxiangImage));
        // Same card as weixin, but sent to WEIXIN_CIRCLE.
        new ShareAction(this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();
    }

    public void gengduo(String fenxngTitle, String fengxiangMiaoshu, String image, String fenxiangImage) {
        UMWeb web = new UMWeb(image);
        web.setTitle(fenxngTitle);
        web.setDescription(fengxiangMiaoshu);
        web.setThumb(new UMImage(this, fenxiangImage));
        // Same card, handed to the MORE target so the user picks the destination app.
        new ShareAction(this).withMedia(web).setPlatform(SHARE_MEDIA.MORE).setCallback(umShareListener).share();
    }

    /**
     * Shared by every share method; only the start of a share is logged, while result, error and
     * cancel are ignored.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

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

    @Override
    public void onDataSucess(Object o) {
        if (o instanceof VipFxImageBean) {
            // The share settings arrive as a JSON string in staticValue and are parsed here into
            // title, description and icon.
            String shareImage = ((VipFxImageBean) o).getData().getStaticValue();
            FenxiangJtzBean fenxiangJtzBean = new Gson().fromJson(shareImage, FenxiangJtzBean.class);
            String fengxiangMiaoshu = fenxiangJtzBean.getDescription();
            String fenxiangImage = fenxiangJtzBean.getIcon();
            String fenxngTitle = fenxiangJtzBean.getTitle();
            feixiang(fenxngTitle, fengxiangMiaoshu, fenxiangImage);
        } else if (o instanceof PartnerNeedPayBean) {
            // Kept in the field because the order flow later reads its last price for the
            // confirmation screen.
            partnerNeedPayBean = (PartnerNeedPayBean) o;
            mLinzhiContent.setText(partnerNeedPayBean.getData().getRemark());
            // When both prices are zero, only "￥" and the last price show and the original price
            // is hidden.
            if ((partnerNeedPayBean.getData().getPrice() == 0) && (partnerNeedPayBean.getData().getLastPrice() == 0)) {
                String Ast = "￥";
                mLingzhiPresentPrice.setText(Ast + partnerNeedPayBean.getData().getLastPrice());
                mLingzhiOriginalPrice.setVisibility(View.GONE);
            } else {
                String aaa = "";
                String Ast = "￥";

                // Only a real discount shows two prices: with price 399 and last price 299, "￥"
                // and 299 show as the present price and 399 shows struck through as the original;
                // otherwise the original is hidden.
                if (partnerNeedPayBean.getData().getPrice() > partnerNeedPayBean.getData().getLastPrice()) {
                    mLingzhiPresentPrice.setText(Ast + partnerNeedPayBean.getData().getLastPrice());
                    mLingzhiOriginalPrice.setText(aaa + partnerNeedPayBean.getData().getPrice());
                    //添加删除线
                    mLingzhiOriginalPrice.getPaint().setFlags(mLingzhiOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                } else {
                    mLingzhiPresentPrice.setText(Ast + partnerNeedPayBean.getData().getLastPrice());
                    mLingzhiOriginalPrice.setVisibility(View.GONE);
                }

            }

        }
        // A separate if rather than else-if; each response matches only one of these types, so the
        // result is the same.
        if (o instanceof SettingsQueryBean) {
            SettingsQueryBean settings = (SettingsQueryBean) o;
            if (!TextUtils.isEmpty(settings.getData().getPARTNER_BACKGROUND_IMAGES())) {
                // The regex "[,]" splits on each comma, so "a,b,c" gives three URLs; String.split
                // drops trailing empty pieces.
                strarray = settings.getData().getPARTNER_BACKGROUND_IMAGES().split("[,]");
                for (int i = 0; i < strarray.length; i++) {

                    final int finalI = i;
                    // Downloads run at the same time and may finish in any order, which is why
                    // sizes are later matched by URL instead of by position; finalI gives the
                    // callback a fixed copy of the loop index.
                    Glide.with(this).load(strarray[i]).downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File resource, Transition<? super File> transition) {

                            //得到路径
                            String path = resource.toString();
                            //得到宽高
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // With this flag BitmapFactory reads only the header, filling outWidth
                            // and outHeight without allocating the full bitmap.
                            options.inJustDecodeBounds = true;
                            //Returns null, sizes are in the options variable
                            BitmapFactory.decodeFile(path, options);
                            //decodeFile  /decodeResources 获得高度
                            int Largeheight = options.outHeight;
                            Log.e("options", Largeheight + "");
                            int LargeWidth = options.outWidth;
                            Log.e("options", LargeWidth + "");


                            // Hands the size to simplef through EventBus, which records it and
                            // rebuilds the list.
                            EventBus.getDefault().post(new KeCheng(LargeWidth, Largeheight, strarray[finalI]));
                        }

                    });
                }


            }
            // An empty value leaves any earlier share URL in place.
            if (!TextUtils.isEmpty(settings.getData().getPARTNER_H5_URL())) {
                PARTNER_H5_URLS = settings.getData().getPARTNER_H5_URL();//合伙人需分享的URL
            }
        }
        //接口
        if (o instanceof OkpaymentIdentityBeans) {
            OkpaymentIdentityBeans okpaymentIdentityBeans = (OkpaymentIdentityBeans) o;

            // With an empty identity list, control goes to the else branch further down, which
            // skips the ambassador and senior checks.
            if (okpaymentIdentityBeans.getData().getList().size() > 0) {
                Boolean shifouguanzu = false;
                //拿到我已有的身份
                String simpleCode = okpaymentIdentityBeans.getData().getList().get(0).getSimpleCode();

                // Scans every identity and stops at the first "HHR"; the senior check below looks
                // only at the first entry's code.
                for (int i = 0; i < okpaymentIdentityBeans.getData().getList().size(); i++) {
                    if (okpaymentIdentityBeans.getData().getList().get(i).getSimpleCode().equals("HHR")) {
                        shifouguanzu = true;

                        break;
                    } else {
                        shifouguanzu = false;
                    }
                }
                // Checks run in order: ambassador anywhere in the list, then senior partner as the
                // first entry, then the teacher flag, and only then the order flow.
                if (shifouguanzu) {
                    jiangshirenzhengpop("您已是“知识大使”身份", "身份不能与“讲师、知识大使”身份重叠，建议您使用新手机号注册进行申请。");

                } else {
                    //知识大使
                    if (!TextUtils.isEmpty(simpleCode) && simpleCode.equals("GJHHR")) {
                        jiangshirenzhengpop("您已是“高级合伙人”身份", "身份不能与“讲师、知识大使”身份重叠，建议您使用新手机号注册进行申请。");
                    }
                    //知识大使
                    else if (!TextUtils.isEmpty(isteacher) && isteacher.equals("Y")) {
                        jiangshirenzhengpop("您已是“讲师”身份", "同一账号不能同时拥有“讲师、知识大使”两种身份，建议您使用新手机号注册进行申请。");
                    } else {
                        //这个地方是判断
                        if (!TextUtils.isEmpty(SspPrefUtils.getString("phoneNumber", ""))) {
                            // Without the price data, this requests it again and returns, so the
                            // user must tap again once it has arrived.
                            if (partnerNeedPayBean == null) {
                                partnerNeedPayPresenter.start();
                                return;
                            }
                            // Passes the last price as a string extra to the order confirmation
                            // screen.
                            Intent intent1 = new Intent(this, ZsdsQueRenDdActivity.class);
                            // Needs the price response from start(), because partnerNeedPayBean
                            // is only set there; without it the price is requested again.
                            intent1.putExtra("LastPrice", "" + partnerNeedPayBean.getData().getLastPrice());
                            startActivity(intent1);
                        } else {
                            tankuan();
                        }

                    }


                }
            } else {
                //知识大使
                if (!TextUtils.isEmpty(isteacher) && isteacher.equals("Y")) {
                    jiangshirenzhengpop("您已是“讲师”身份", "同一账号不能同时拥有“讲师、知识大使”两种身份，建议您使用新手机号注册进行申请。");
                } else {
                    //这个地方是判断
                    if (!TextUtils.isEmpty(SspPrefUtils.getString("phoneNumber", ""))) {
                        if (partnerNeedPayBean == null) {
                            partnerNeedPayPresenter.start();
                            return;
                        }
                        Intent intent1 = new Intent(LinZhiHhrActivity.this, ZsdsQueRenDdActivity.class);
                        intent1.putExtra("LastPrice", "" + partnerNeedPayBean.getData().getLastPrice());
                        startActivity(intent1);
                    } else {
                        tankuan();
                    }
                }


            }
        }
        // Controls whether the join section shows: hidden when any identity is "HHR", shown
        // otherwise, including for an empty list.
        if (o instanceof OkpaymentIdentityBean) {
            OkpaymentIdentityBean okpaymentIdentityBeans1 = (OkpaymentIdentityBean) o;


            Boolean shifouguanzu = false;
            //拿到我已有的身份

            for (int i = 0; i < okpaymentIdentityBeans1.getData().getList().size(); i++) {
                if (okpaymentIdentityBeans1.getData().getList().get(i).getSimpleCode().equals("HHR")) {
                    shifouguanzu = true;

                    break;
                } else {
                    shifouguanzu = false;
                }
            }
            if (shifouguanzu) {
                relative.setVisibility(View.GONE);

            } else {
                relative.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    public void onDataFaile(Object o) {
        // Every failed request goes through the shared dialog as an error state.
        diaog(-1);

        SspLogUtils.e("饕餮", "网络请求失败:" + o.toString());
    }

    @Override
    public void onComplete() {

        // Logged whenever the presenter reports completion.
        SspLogUtils.e("饕餮", "网络请求成功");
    }

    /**
     * One row per background image, in strarray order. A row's size comes from the list entry of
     * the same URL, and a row stays unbound until its image has been measured.
     */
    private class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(getLayoutInflater().inflate(R.layout.item_image, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ItemViewHolder itemviewHodler = (ItemViewHolder) holder;
            final ViewGroup.LayoutParams layoutParams;
            // strarray gives the display order, and the URL index links a row to its measured size
            // from list.
            int index = imageUrls.indexOf(strarray[position]);
            if (index < 0) {
                return;
            }
            itemviewHodler.setData(list.get(index));
            // Rows fill the screen width, so only the height has to be scaled.
            int width = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
            int height = list.get(index).getHeight();
            int width1 = list.get(index).getWidth();

            //得到压缩后背景image的高度
            int goodfeng = width * height / width1;
            // With a screen 1080 pixels wide and an image 540 wide and 900 high, the row height
            // becomes 1080 * 900 / 540 = 1800 pixels.
            layoutParams = itemviewHodler.updateImageView.getLayoutParams();
            layoutParams.height = goodfeng;
            itemviewHodler.updateImageView.setLayoutParams(layoutParams);

            if (strarray != null && strarray.length > 0) {


                // The file is downloaded again through Glide, and the large image target shows it
                // in the tiled view.
                Glide.with(itemviewHodler.updateImageView.getContext()).load(strarray[position])
                        .downloadOnly(new LargeImageViewTarget(itemviewHodler.updateImageView) {
                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                SspLogUtils.e("asdasdada", "onLoadStarted");

                            }

                            @Override
                            public void onResourceReady(File resource, Transition<? super File> transition) {
                                super.onResourceReady(resource, transition);
                                // Once any row's image is ready, the placeholder image is hidden
                                // and the loading dialog is dismissed.
                                img_bitmap.setVisibility(View.GONE);
                                diaog(1);
                                SspLogUtils.e("asdasdada", "onResourceReady");

                            }


                        });
            }

        }

        @Override
        public int getItemCount() {
            // Counts every URL, including ones not yet measured; those rows stay empty until a
            // later rebuild binds them.
            return strarray.length;
        }

        /**
         * Holds the large image view of a row and the Image entry last bound to it.
         */
        private class ItemViewHolder extends RecyclerView.ViewHolder {
            private UpdateImageView updateImageView;
            private Image data;

            public ItemViewHolder(View itemView) {

                super(itemView);
                updateImageView = (UpdateImageView) itemView.findViewById(R.id.imageView);

            }

            public void setData(Image data) {
                this.data = data;
            }

        }
    }

    /**
     * Runs once for each measured background image.
     */
    @Subscribe
    public void simplef(KeCheng k) {
        // getKuan returns the width and getGao the height, as posted at the download step.
        int kuan = k.getKuan();//宽
        int gao = k.getGao();//高
        String url = k.getUrl();
        // Adds the size and the URL at the same index of list and imageUrls, keeping the two lists
        // aligned.
        Image image = new Image(url, kuan, gao);
        list.add(image);
        imageUrls.add(url);
        // A fresh adapter binds all rows again, so rows measured earlier stay sized and the new
        // one can now bind.
        recyc.setAdapter(new MyAdapter());
    }

    /**
     * Event object carrying one downloaded image's width, height and URL from the download
     * callback to simplef.
     */
    public class KeCheng {
        private int kuan;
        private int gao;
        private String url;

        public KeCheng(int kuan, int gao, String url) {
            this.kuan = kuan;
            this.gao = gao;
            this.url = url;

        }


        public int getKuan() {
            return kuan;
        }

        public void setKuan(int kuan) {
            this.kuan = kuan;
        }

        public int getGao() {
            return gao;
        }

        public void setGao(int gao) {
            this.gao = gao;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so events are no longer delivered once the page
        // is gone.
        EventBus.getDefault().unregister(this);
    }
}
