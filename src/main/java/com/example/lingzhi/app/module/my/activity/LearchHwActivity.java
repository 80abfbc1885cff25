/*
 * Hosts a web page for becoming a lecturer, fetches its base URL and share settings through
 * LeearchHwPresenter, and shares an invitation link to social apps with the Umeng library.
 * initView sends two requests at once: identity-verification status and the page URL. Replies come
 * back through onDataSucess and are told apart by bean class. The URL reply loads the WebView with
 * the saved token and user id and exposes a JS bridge, and the stored URL also enables the share
 * button, whose reply opens a bottom share sheet. Popups dim the window to 0.4 alpha, and their
 * dismiss listeners set it back to 1.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.my.mybean.FenxiangJtzBean;
import com.example.lingzhi.app.module.my.mybean.LearchHwBean;
import com.example.lingzhi.app.module.my.mybean.NameAttestationInquireBean;
import com.example.lingzhi.app.module.my.mybean.VipFxImageBean;
import com.example.lingzhi.app.module.my.mypresenter.LeearchHwPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.KeyBoardListenerManager;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.PhoneSystemManager;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.example.lingzhi.app.widget.AndroidBug5497Workaround;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

//成为讲师h5页面
public class LearchHwActivity extends BaseActivity implements Contract.BaseView, View.OnClickListener {

    /**
     * Shows the lecturer page; its history is walked by both the back icon and the hardware back
     * key before the activity finishes.
     */
    private WebView learch_webview;
    /**
     * Loading dialog shown at each page start and dismissed at each page finish; loadData makes a
     * back press on it close the activity.
     */
    private MyDialog dialog;
    private ImageView lecurer_renzhengimg_back;
    LeearchHwPresenter leearchHwPresenter;
    /**
     * Shared by the share sheet built in feixiang and the phone-binding prompt built in tankuan,
     * so it refers to whichever popup was created last.
     */
    private PopupWindow popupWindow;
    /**
     * Filled from the verification reply only when its status is non-empty; until then both stay
     * null.
     */
    private String status, isSecurityCertificate;
    private ImageView learch_hw_cooperation;
    /**
     * Explanation popup from shuomingtankuan; onPause dismisses it so it does not outlive the
     * visible screen.
     */
    private PopupWindow popupWindow1;
    ClipboardManager myClipboard;
    /**
     * Page base URL from the presenter reply. The share button does nothing while it is null or
     * empty, and the shared link is built from it.
     */
    private String staticValue;
    /**
     * Spacer view shown or hidden by doSpecialiSomethingAsVirtualBar according to the navigation
     * bar height.
     */
    private View keyboard;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_learch_hw;
    }

    @Override
    protected void initView() {
        AndroidBug5497Workaround.assistActivity(this);
        getIntent();
        // The presenter must exist before the two requests below, which both go through it and
        // answer asynchronously into onDataSucess.
        leearchHwPresenter = new LeearchHwPresenter(this);
        //实名认证
        leearchHwPresenter.shimingrenzheng();
        //成为讲师h5
        leearchHwPresenter.hw("BECOMING_TEACHER_H5_URL");
        dialog = MyDialog.showDialog(MyApplication.mCtontext);
        learch_hw_cooperation = (ImageView) findViewById(R.id.learch_hw_cooperation);
        keyboard = findViewById(R.id.keyboard);
        learch_webview = (WebView) findViewById(R.id.learch_webview);
        // The cache is cleared before the first load and again in onDestroy, so each visit fetches
        // the page fresh.
        learch_webview.clearCache(true);
        lecurer_renzhengimg_back = (ImageView) findViewById(R.id.lecurer_renzhengimg_back);
        lecurer_renzhengimg_back.setOnClickListener(this);
        learch_hw_cooperation.setOnClickListener(this);
        doSpecialiSomethingAsVirtualBar();
    }

    @Override
    protected void loadData() {
        // Runs only when the dialog was created; a back press while loading closes the whole
        // activity instead of only the dialog.
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Acting only on the first key-up ignores the matching key-down and
                    // auto-repeats, so finish runs once per press; returning false still lets the
                    // dialog handle the key itself.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        finish();
                    }
                    return false;
                }

            });
        }

    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // The check tests the current field, not the argument, so a passed presenter is adopted
        // only after initView has created one.
        if (leearchHwPresenter instanceof Contract.BasePresenter) {
            leearchHwPresenter = (LeearchHwPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        // Reply to the share request sent from onClick; its static value is a JSON string holding
        // the title, description and icon for the share card.
        if (data instanceof VipFxImageBean) {

            String teache = ((VipFxImageBean) data).getData().getStaticValue();
            Gson gson = new Gson();
            FenxiangJtzBean vipAppUrlBean = gson.fromJson(teache, FenxiangJtzBean.class);
            String text = vipAppUrlBean.getDescription(); //内容
            String imag = vipAppUrlBean.getIcon(); //图片
            String title = vipAppUrlBean.getTitle(); //标题
            String userId = SspPrefUtils.getString("SSPUID", "");
            // Shared link is the page base URL plus the user id as its only query parameter; base
            // B and id 42 give "B?userId=42".
            feixiang(title, text, staticValue + "?" + "userId=" + userId, imag);

        } else if (data instanceof LearchHwBean) {
            // Reply to the page-URL request; its static value is the page address without a query
            // string.
            String stat = ((LearchHwBean) data).getData().getStaticValue();
            // Stored even when empty, which keeps the share button disabled; WebView setup below
            // runs only for a non-empty value.
            this.staticValue = stat;
            if (!TextUtils.isEmpty(stat)) {

                final WebSettings webSettings = learch_webview.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDefaultTextEncodingName("utf-8");
                webSettings.setDomStorageEnabled(true);
                // Page scripts reach the JS instance as the global `android`, for example
                // android.get(...), which opens phone binding or lecturer verification.
                learch_webview.addJavascriptInterface(new JS(), "android");
                // Only the token is URL-encoded, so an '&' in it becomes %26 and stays inside the
                // token value; the user id is appended as stored.
                final String token = SspPrefUtils.getString("SSPTOKEN", "");
                final String userId = SspPrefUtils.getString("SSPUID", "");
                // Builds "base?token=T&userId=U"; this assumes the base URL carries no query of
                // its own.
                String url = stat + "?" + "token=" + URLEncoder.encode(token) + "&" + "userId=" + userId;
                learch_webview.loadUrl(url);
                learch_webview.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // A null URL is left to the WebView's default handling.
                        if (url == null) return false;
                        try {
                            // Payment and chat app schemes cannot load in a WebView, so they go to
                            // an external app through ACTION_VIEW and the load is consumed.
                            if (url.startsWith("weixin://") //微信
                                    || url.startsWith("alipays://")) { //支付宝
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                                return true;
                            } else if (url.startsWith("mailto:") || url.startsWith("tel:")) {
                                if (url.startsWith("mailto:")) {
                                    startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                                } else if (url.startsWith("tel:")) {
                                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                                }
                                return true;
                            } else {
                                /**
                                 * 如果url为http协议，说明网页也是http协议的，可以直接使用loadUrl(Content)
                                 * 的方式添加referer,设置referer有两个条件：1.url以http(s)开头，2.referer是http(s)协议的
                                 */
                                Map<String, String> extraHeaders = new HashMap<String, String>();
                                // Every other URL is reloaded in this same WebView with a fixed
                                // Referer header, and returning true stops the WebView from
                                // loading it a second time without the header.
                                extraHeaders.put("Referer", "https://www.example-host.example/");
                                view.loadUrl(url, extraHeaders);
                            }
                            return true;
                        } catch (Exception e) {
                            return false;
                        }
                    }
                    //在页面加载开始时调用
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        // Runs for every navigation, including in-page redirects, so the dialog
                        // can appear several times while one page loads.
                        dialog.show();
                    }
                    //在页面加载结束时调用
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        dialog.dismiss();
                    }
                });
            }
        } else if (data instanceof NameAttestationInquireBean) {
            NameAttestationInquireBean.DataBean dataBeanA = ((NameAttestationInquireBean) data).getData();
            String staB = dataBeanA.getStatus();
            // A reply without a status leaves the previously stored status and certificate flag
            // unchanged.
            if (!TextUtils.isEmpty(staB)) {

                status = dataBeanA.getStatus(); //认证状态
                isSecurityCertificate = dataBeanA.getIsSecurityCertificate(); //是否安全认证
            }

        }
    }

    @Override
    public void onDataFaile(Object data) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lecurer_renzhengimg_back:

                // The back icon behaves like the hardware back key: it steps back through page
                // history first and closes the screen only at its start.
                if (learch_webview.canGoBack()) {
                    learch_webview.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.learch_hw_cooperation:
                // The share link needs staticValue, so a tap before the page URL arrives is
                // silently ignored; the reply returns as a VipFxImageBean.
                if (!TextUtils.isEmpty(staticValue)) {
                    leearchHwPresenter.vipjingtaiimage("SHARE_TEACHER_PARAM"); //分享背景图
                }
                break;
        }
    }

    /**
     * Builds and shows the share sheet. The parameters are the title, the description, the link to
     * share and the thumbnail image URL. Each platform button dismisses the sheet only when it
     * starts a share; otherwise it shows a not-installed toast and the sheet stays open.
     */
    public void feixiang(final String biaoti, String neirong, final String urleurl, final String uriurl) {

        ViewGroup contentView = (ViewGroup) getWindow().findViewById(android.R.id.content);//android.R.id.content
        // The first child of the content frame is the anchor the popup is shown against.
        View parent = contentView.getChildAt(0);
        final View view = View.inflate(this, R.layout.share_pop, null);
        TextView shengchenghaibao = (TextView) view.findViewById(R.id.shengchenghaibao);//生成海报
        TextView share_pop_delect = (TextView) view.findViewById(R.id.share_pop_delect); //关闭
        TextView weixin = (TextView) view.findViewById(R.id.weixin);//微信
        TextView feixiangtext = (TextView) view.findViewById(R.id.feixiangtext);//分享到
        TextView Share_it_title = (TextView) view.findViewById(R.id.Share_it_title);
        Share_it_title.setText("邀请好友成为讲师");
        TextView qqhaoyou = (TextView) view.findViewById(R.id.qqhaoyou);//QQ
        // Fixed at true, so the QQ button always calls qq and never shows its toast.
        boolean qq = true;
        TextView weibotew = (TextView) view.findViewById(R.id.weibo);//微博
        TextView gengduo = (TextView) view.findViewById(R.id.gengduo);//更多
        TextView pengyouquantw = (TextView) view.findViewById(R.id.pengyouquan);//朋友圈

        TextView fuzhilianjie = (TextView) view.findViewById(R.id.fuzhilianjie); //复制链接

        shengchenghaibao.setVisibility(View.VISIBLE);
        // Install checks run once when the sheet is built and are captured by the button listeners
        // below.
        final boolean weixinn = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN);
        final boolean weixinpengyouquan = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN_CIRCLE);
        final boolean xinlang = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA);
        feixiangtext.setText("分享到");
        // Full screen width and content height, shown at the bottom of the window.
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus together with outside touch and a non-null background lets an outside tap or the
        // back key dismiss the sheet, which runs the alpha-restoring dismiss listener.
        popupWindow.setFocusable(true);
        //背景变暗
        WindowManager.LayoutParams layoutParams = getWindow()
                .getAttributes();
        // Dims the whole activity window to 40% opacity until the dismiss listener sets it back to
        // 1.
        layoutParams.alpha = 0.4f;
        getWindow().setAttributes(layoutParams);
        //设置PopupWindow是否能响应外部点击事件
        popupWindow.setOutsideTouchable(true);
        //设置背景 ，注意下面这一行代码不能少，不然自定义布局会没有背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        //设置动画
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        SspPrefUtils.getString("SSPUID", "");
        shengchenghaibao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The poster screen receives the share link under "uil" and a key naming the
                // poster background to fetch.
                Intent intent = new Intent(LearchHwActivity.this, Createposter.class);
                intent.putExtra("uil", urleurl);
                intent.putExtra("imageview", "TEACHER_APPLY_POSTER_BACKGROUND");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });                 //生成海报

        // Copies the share link to the clipboard as plain text, closes the sheet, then shows a
        // Crouton banner; a ClassCastException from the banner is swallowed, and the copy has
        // already been made by then.
        fuzhilianjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //点击复制链接
                // Gets a handle to the clipboard service.
                myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Creates a new text clip to put on the clipboard
                ClipData myClip = ClipData.newPlainText("text", urleurl);

                // Set the clipboard's primary clip.
                myClipboard.setPrimaryClip(myClip);
                popupWindow.dismiss();
                try {
                    View cookie = View.inflate(LearchHwActivity.this, R.layout.share_top_pop, null); //连接到剪切板
                    Crouton.make(LearchHwActivity.this, cookie, R.id.lalalallalal).show();
                } catch (ClassCastException e) {
                }
            }
        });

        gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gengduo(biaoti, neirong, urleurl, uriurl);
                popupWindow.dismiss();
            }
        });

        pengyouquantw.setOnClickListener(new View.OnClickListener() {  //朋友圈
            @Override
            public void onClick(View v) {
                if (weixinpengyouquan) {
                    weixinpengyou(biaoti, neirong, urleurl, uriurl); //微信朋友圈
                    popupWindow.dismiss();
                } else {
                    ToastUtils.show(LearchHwActivity.this, "你的微信没有安装哦");
                }
            }
        });
        weixin.setOnClickListener(new View.OnClickListener() {  //微信设置监听
            @Override
            public void onClick(View v) {
                if (weixinn) {
                    weixin(biaoti, neirong, urleurl, uriurl);
                    popupWindow.dismiss();
                } else {
                    ToastUtils.show(LearchHwActivity.this, "你的微信没有安装哦");
                }
            }
        });
        qqhaoyou.setOnClickListener(new View.OnClickListener() {  //QQ分享监听
            @Override
            public void onClick(View v) {
                if (qq) {
                    qq(biaoti, neirong, urleurl, uriurl);
                    popupWindow.dismiss();
                } else {
                    ToastUtils.show(LearchHwActivity.this, "你的QQ没有安装哦");
                }
            }
        });
        weibotew.setOnClickListener(new View.OnClickListener() {//微博分享监听
            @Override
            public void onClick(View v) {
                if (xinlang) {
                    // Weibo gets one text made of title, description and link joined with no
                    // separators, so "T", "D" and "L" become "TDL", plus the image.
                    String weib = biaoti + neirong + urleurl;
                    weibo(biaoti, weib, uriurl);
                    popupWindow.dismiss();
                } else {
                    ToastUtils.show(LearchHwActivity.this, "你的微博没有安装哦");
                }
            }
        });
        share_pop_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Every way of closing the sheet, whether a button, an outside tap or the back key, goes
        // through here and restores full window opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //微信好友分享
    public void weixin(String title, String description, String urlurl, String imageurl) {

        // Sends a web card (link, title, description and a thumbnail loaded from the image URL) to
        // one WeChat chat; the outcome reaches umShareListener.
        UMWeb web = new UMWeb(urlurl);
        web.setTitle(title);//标题
        web.setDescription(description);//描述
        UMImage image = new UMImage(LearchHwActivity.this, imageurl);//分享图片
        web.setThumb(image);
        new ShareAction(LearchHwActivity.this).withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener).share();
    }


    //QQ好友分享
    public void qq(String title, String description, String urlrul, String imageurl) {
        // Same web card as weixin, sent to a QQ friend.
        UMWeb web = new UMWeb(urlrul);
        web.setTitle(title);//标题
        web.setDescription(description);//描述
        UMImage image = new UMImage(LearchHwActivity.this, imageurl);//分享图片
        web.setThumb(image);
        new ShareAction(LearchHwActivity.this).withMedia(web)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(umShareListener).share();

    }

    //微博好友分享
    public void weibo(String biaoti, String hh, String uriurl) {
        // Weibo receives plain text with an image attached instead of a web card, so the link
        // travels only inside the text.
        UMImage urlImage = new UMImage(LearchHwActivity.this, uriurl);//分享图片
        new ShareAction(LearchHwActivity.this).withText(hh)
                .withMedia(urlImage)
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(umShareListener).share();

    }

    //朋友圈分享
    public void weixinpengyou(String title, String description, String urlurl, String imageurl) {
        // Same web card as weixin, posted to WeChat Moments.
        UMWeb web = new UMWeb(urlurl);

        web.setTitle(title);//标题
        web.setDescription(description);//描述
        UMImage image = new UMImage(LearchHwActivity.this, imageurl);//分享图片
        web.setThumb(image);

        new ShareAction(LearchHwActivity.this).withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener).share();
    }

    //更多
    public void gengduo(String title, String description, String url, String uriurl) {
        // MORE hands the web card to the platform's generic share chooser rather than a single
        // app.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(description);//描述
        UMImage image = new UMImage(LearchHwActivity.this, uriurl);//分享图片
        web.setThumb(image);
        new ShareAction(LearchHwActivity.this).withMedia(web)
                .setPlatform(SHARE_MEDIA.MORE)
                .setCallback(umShareListener).share();

    }

    //友盟分享回调
    UMShareListener umShareListener = new UMShareListener() {


        //分享开始的回调
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // Only the start of a share is logged; success, error and cancel are ignored, so the
            // user gets no feedback from this listener.
            Log.e("feixinag", "onStart: 成功");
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

    /**
     * Shows the given text in a centered popup with a confirm button and dims the window like the
     * share sheet.
     */
    private void shuomingtankuan(String neirong) {

        View view = LayoutInflater.from(LearchHwActivity.this).inflate(R.layout.learch_hw_pop, null, false);
        TextView neirog = (TextView) view.findViewById(R.id.neirong); //内容
        TextView quding = (TextView) view.findViewById(R.id.quding); //确定

        neirog.setText(neirong);
        // Created with focus off, then made focusable on the next line, so it still takes key
        // events and outside touches.
        popupWindow1 = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

        popupWindow1.setFocusable(true);
        WindowManager.LayoutParams layoutParams = getWindow()
                .getAttributes();
        layoutParams.alpha = 0.4f;
        getWindow().setAttributes(layoutParams);
        //设置PopupWindow是否能响应外部点击事件
        popupWindow1.setOutsideTouchable(true);

        quding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
            }
        });

        // Restores full opacity whether the popup closes through the confirm button, an outside
        // tap or onPause.
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                popupWindow1.dismiss();
            }
        });

        popupWindow1.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    //未绑定手机弹框
    public void tankuan() {


        // Bottom prompt asking the user to bind a phone before verification; unlike the share
        // sheet, it does not dim the window.
        ViewGroup contentView = (ViewGroup) getWindow().findViewById(android.R.id.content);//android.R.id.content
        View parent = contentView.getChildAt(0);
        View contentViews = LayoutInflater.from(this)
                .inflate(R.layout.phone_state_pop, null, false);


        TextView cancel_phone_tate = (TextView) contentViews.findViewById(R.id.cancel_phone_tate);
        TextView replace_phone_state = (TextView) contentViews.findViewById(R.id.replace_phone_state);
        TextView wo_de_tankuang = (TextView) contentViews.findViewById(R.id.wo_de_tankuang);
        wo_de_tankuang.setText("为确保您的账户安全,认证前请先进行绑定手机号");


        // Focusable but not outside-touchable, so taps outside are ignored; it closes through its
        // two buttons or the back key.
        popupWindow = new PopupWindow(contentViews, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        //点击其他区域无反应
        popupWindow.setOutsideTouchable(false);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the prompt. Bind opens BindCellPhoneActivity and finishes
                // this screen, and the prompt is dismissed after that in both cases.
                switch (v.getId()) {
                    case R.id.cancel_phone_tate:
                        break;
                    case R.id.replace_phone_state:
                        Intent intent = new Intent(LearchHwActivity.this, BindCellPhoneActivity.class);
                        startActivity(intent);
                        finish();
                        break;

                }
                popupWindow.dismiss();
            }
        };
        cancel_phone_tate.setOnClickListener(listener);
        replace_phone_state.setOnClickListener(listener);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }






    //H5页面的"申请成为讲师"：未绑定手机先绑定，再进讲师认证
    class JS {
        /**
         * Called by page scripts on a WebView background thread; the string argument is not used.
         */
        @JavascriptInterface
        public void get(String s) {
            // Popups and startActivity need the main thread, so the work is posted there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty or missing stored phone number shows the binding prompt; otherwise
                    // lecturer verification opens directly.
                    if (TextUtils.isEmpty(SspPrefUtils.getString("phoneNumber", ""))) {
                        tankuan();
                    } else {
                        startActivity(new Intent(LearchHwActivity.this, LecturerRenZhengAcitivity.class));
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the page cache once more when the screen is destroyed.
        learch_webview.clearCache(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the explanation popup is closed on pause; the share sheet and the phone prompt stay
        // as they are.
        if (popupWindow1 != null) {
            popupWindow1.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //处理虚拟键盘
    private void doSpecialiSomethingAsVirtualBar() {
        // Keyboard listener setup runs on every device; everything below applies only when a
        // navigation bar exists.
        KeyBoardListenerManager.newInstance(this).init();
        boolean bar = PhoneSystemManager.AndroidWorkaround.checkDeviceHasNavigationBar(this);
        if (bar) {
            // The spacer is visible only when the bar has a positive height; without a bar, the
            // spacer keeps its layout visibility.
            boolean invi = PhoneSystemManager.AndroidWorkaround.getVirtualBarHeigh(this) > 0;
            if (invi) {
                if (null != keyboard)
                    keyboard.setVisibility(View.VISIBLE);
            } else {
                if (null != keyboard)
                    keyboard.setVisibility(View.GONE);
            }
            PhoneSystemManager.AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history first and consumes the key; only at the first page does
        // the default handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && learch_webview.canGoBack()) {
            learch_webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
