/*
 * Shows a web page in a WebView and turns the page's share data into a native share sheet.
 * initView reads the page address and a show-share flag from the launching Intent. It appends the
 * stored user id and URL-encoded token as query parameters, then installs a WebViewClient that
 * hands app schemes to other apps and reloads every other link with a Referer header. Tapping the
 * share icon runs window.sendOptionsToNative() in the page and parses the returned JSON into
 * CommonalityBean. feixiang then builds a bottom PopupWindow whose buttons call the per-platform
 * share methods, all reporting to umShareListener.
 */
package com.example.lingzhi.app.module.home.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.baen.CommonalityBean;
import com.example.lingzhi.app.module.home.presenter.CommonalityPresenter;
import com.example.lingzhi.app.module.my.activity.Createposter;
import com.example.lingzhi.app.module.my.mybean.LearchHwBean;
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

public class CommonalityHwActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {


    /**
     * Looked up in initView and torn down in onDestroy, which detaches it from its parent before
     * calling destroy().
     */
    private WebView learch_webview;

    private ImageView lecurer_renzhengimg_back, learch_hw_cooperation;
    private View keyboard;
    /**
     * Replaced by a new instance on every feixiang call; onDestroy dismisses whichever instance is
     * current.
     */
    private PopupWindow popupWindow;
    private PopupWindow popupWindow1;

    /**
     * Built from the application context held in MyApplication. Page-load and presenter callbacks
     * show and dismiss it.
     */
    private MyDialog dialog;
    /**
     * uillist is the page base address and fenxiangshou the share-icon flag, both read from the
     * Intent in initView.
     */
    private String fenxiangshou, uillist,isSecurityCertificate;
    ClipboardManager myClipboard;
    private String staticValue;
    private String status;
    CommonalityPresenter commonalityPresenter;

    /**
     * 分享
     **/
    UMShareListener umShareListener = new UMShareListener() {
        // Used as the callback by every share method below. Only the start of a share is logged;
        // the result, error and cancel handlers have empty bodies.
        @Override
        public void onStart(SHARE_MEDIA platform) {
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



    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_commonality_hw;
    }


    @Override
    protected void loadData() {

    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        AndroidBug5497Workaround.assistActivity(this);
        Intent intent = getIntent();
        // "uil" is expected without a query string, because initView appends "?userId=..."
        // directly to it.
        uillist = intent.getStringExtra("uil");
        fenxiangshou = intent.getStringExtra("fenxiangshou");

        commonalityPresenter = new CommonalityPresenter(this);
        dialog = MyDialog.showDialog(MyApplication.mCtontext);

        learch_hw_cooperation = findViewById(R.id.learch_hw_cooperation);
        keyboard = findViewById(R.id.keyboardd);
        learch_webview = findViewById(R.id.learch_webview);
        // Passing true also removes cached disk files, so each opening fetches the page again.
        learch_webview.clearCache(true);
        lecurer_renzhengimg_back = findViewById(R.id.lecurer_renzhengimg_back);
        lecurer_renzhengimg_back.setOnClickListener(this);
        learch_hw_cooperation.setOnClickListener(this);
        // Must run after keyboard has been looked up, because it toggles that placeholder view's
        // visibility.
        doSpecialiSomethingAsVirtualBar();

        WebSettings webSettings = learch_webview.getSettings();
        //设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Lets the page use localStorage and sessionStorage.
        webSettings.setDomStorageEnabled(true);
        
        // Empty strings are the defaults when nothing has been saved, so the page still loads with
        // empty userId and token values.
        final String token = SspPrefUtils.getString("SSPTOKEN","");
        final String user_id = SspPrefUtils.getString("SSPUID","");



        // Only the token is URL-encoded. For example, uil "P", user id "7" and token "a+b" give
        // "P?userId=7&token=a%2Bb".
        String url = uillist+"?userId="+user_id+"&token="+URLEncoder.encode(token);
        learch_webview.loadUrl(url);


        learch_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning false lets the WebView load the URL itself.
                if (url == null) return false;

                try {
                    // WeChat and Alipay schemes go to whichever installed app handles them.
                    // Returning true stops the WebView from trying to load them as pages.
                    if (url.startsWith("weixin://") //微信
                            || url.startsWith("alipays://") //支付宝
                            ) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }

                    // mailto: opens a mail composer through ACTION_SENDTO. tel: below opens the
                    // dialer with the number filled in; ACTION_DIAL needs no call permission.
                    if (url.startsWith("mailto:")) {//邮件
                        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                        return true;
                    }

                    if (url.startsWith("tel:")) {
                        startActivity(new Intent(Intent.ACTION_DIAL,Uri.parse(url)));
                        return true;
                    }
                    // Every other link is reloaded by hand so the request carries a fixed Referer
                    // header. Returning true cancels the WebView's own load of the same URL.
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", "https://www.app.example/");
                    webView.loadUrl(url ,extraHeaders);
                    return true;
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    // Reached when startActivity throws, for example ActivityNotFoundException
                    // when no app handles the scheme. Returning false then hands the URL back to
                    // the WebView.
                    return false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Started and finished fire for each navigation, including link taps, so the
                // dialog covers every page load.
                dialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dialog.dismiss();
            }
        });
        // A missing or empty extra leaves the icon as the layout defines it. Only "Y" shows the
        // icon; any other value hides it.
        if (!TextUtils.isEmpty(fenxiangshou)){
            if (fenxiangshou.equals("Y")){
                learch_hw_cooperation.setVisibility(View.VISIBLE);
            }else {
                learch_hw_cooperation.setVisibility(View.GONE);
            }
        }

    }
    public class AndroidtoJs {
        @JavascriptInterface
        public void sendOptionsToNative(String status,String userId,String token,String train) {
            Log.e("hewu", status+userId);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lecurer_renzhengimg_back:
                // Goes back through page history first and closes the Activity only when there is
                // no earlier page, the same rule onKeyDown applies.
                if (learch_webview.canGoBack()) {
                    learch_webview.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.learch_hw_cooperation:
                // Calls the page's own function and receives its return value as JSON text on the
                // main thread. The page must return an object whose wxShareData holds link,
                // imgUrl, desc and title.
                learch_webview.evaluateJavascript("window.sendOptionsToNative()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                        Log.e("hwzhi", value);
                        if (!TextUtils.isEmpty(value)) {
                            Gson gson = new Gson();
                            // Gson turns the text "null" into a null bean instead of throwing.
                            // Malformed JSON throws JsonSyntaxException out of this callback.
                            CommonalityBean bean = gson.fromJson(value, CommonalityBean.class);
                            // 页面未返回分享数据时结果为 "null"
                            if (bean == null || bean.getWxShareData() == null) {
                                return;
                            }
                            String link = bean.getWxShareData().getLink();
                            String imgUrl = bean.getWxShareData().getImgUrl();
                            String desc = bean.getWxShareData().getDesc();

                            String title = bean.getWxShareData().getTitle();
                            // The page's title, desc, link and imgUrl fill feixiang's name,
                            // biaoti, url and image parameters, in that order.
                            feixiang(title, desc, link, imgUrl);
                        }
                    }
                });

                break;


            default:
                break;
        }
    }


    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (commonalityPresenter instanceof Contract.BasePresenter) {
            commonalityPresenter = (CommonalityPresenter) presenter;
        }

    }

    @Override
    public void onDataSucess(Object data) {
        if (data instanceof LearchHwBean) {
            LearchHwBean navicationBeanReturn = (LearchHwBean) data;
            String staticValue = navicationBeanReturn.getData().getStaticValue();
            TextUtils.isEmpty(staticValue);

        }
    }

    @Override
    public void onDataFaile(Object e) {

        dialog.show();

    }

    @Override
    public void onComplete() {

        // Closes the same dialog that the page-load callbacks use.
        dialog.dismiss();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // popupWindow stays null until feixiang first runs. Dismissing it also fires its listener,
        // which restores the window alpha.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        learch_webview.clearCache(true);
        // Removes the WebView from the view hierarchy before destroy() so it is no longer attached
        // when it is destroyed.
        ViewGroup parent = (ViewGroup) learch_webview.getParent();
        if (parent != null) {
            parent.removeView(learch_webview);
        }
        learch_webview.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (popupWindow1 != null) {
            popupWindow1.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 根据是否有虚拟导航栏 显示或隐藏 底部占位视图
     */
    private void doSpecialiSomethingAsVirtualBar() {

        KeyBoardListenerManager.newInstance(this).init();

        // The bottom placeholder is shown only when a navigation bar exists and reports a height
        // above 0. With a zero-height bar it is hidden; with no bar, its visibility stays as laid
        // out.
        if (PhoneSystemManager.AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            //如果有虚拟键软件
            if (PhoneSystemManager.AndroidWorkaround.getVirtualBarHeigh(this) > 0) {
                if (keyboard != null) {
                    keyboard.setVisibility(View.VISIBLE);
                }
            } else {
                if (keyboard != null) {
                    keyboard.setVisibility(View.GONE);
                }
            }

            PhoneSystemManager.AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back follows the toolbar button: it walks page history first, then falls back
        // to default handling, which finishes the Activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && learch_webview.canGoBack()) { //表示按返回键 时的操作
            learch_webview.goBack(); //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }


    /*
    弹出分享面板
     */
    public void feixiang(final String name, final String biaoti, final String url, final String image) {
        // Builds a fresh sheet on every call, anchored at the bottom of the content frame's first
        // child. The second row and divider are hidden. Each platform button checks the install
        // state captured here, starts its share and closes the sheet. Any dismissal restores the
        // dimmed window.
        View rootview = ((ViewGroup) CommonalityHwActivity.this.findViewById(android.R.id.content)).getChildAt(0);
        View menuView = View.inflate(this, R.layout.share_pop, null);//R.layout.share_pop是自定义的布局分享到微信，微信朋友圈等。
        TextView shengchenghaibao = menuView.findViewById(R.id.shengchenghaibao);
        TextView share_pop_delete = menuView.findViewById(R.id.share_pop_delect);
        TextView iblwenxin = menuView.findViewById(R.id.weixin);
        TextView fenxiangdizhi = (TextView) menuView.findViewById(R.id.feixiangtext);
        TextView Share_it_title = menuView.findViewById(R.id.Share_it_title);
        Share_it_title.setText("分享给好友,也许Ta也会喜欢");
        TextView histroy = menuView.findViewById(R.id.qqhaoyou);
        TextView phone = menuView.findViewById(R.id.weibo);
        TextView moer = menuView.findViewById(R.id.gengduo);
        TextView fuzhi = menuView.findViewById(R.id.fuzhilianjie);
        TextView pengyouquan = menuView.findViewById(R.id.pengyouquan);
        View viewshow  = menuView.findViewById(R.id.viewshow);
        LinearLayout erhang = menuView.findViewById(R.id.erhang);
        erhang.setVisibility(View.GONE);
        viewshow.setVisibility(View.GONE);

        // Install checks run once, when the sheet opens, so an app installed while the sheet is
        // visible goes unnoticed until it is reopened. QQ is always treated as installed.
        boolean weixinn = UMShareAPI.get(CommonalityHwActivity.this).isInstall(this, SHARE_MEDIA.WEIXIN);//微信
        boolean weixinpengyouquan = UMShareAPI.get(CommonalityHwActivity.this).isInstall(this, SHARE_MEDIA.WEIXIN_CIRCLE);//微信朋友圈
        boolean QQn = true;
        boolean weibo = UMShareAPI.get(CommonalityHwActivity.this).isInstall(this, SHARE_MEDIA.SINA);
        fenxiangdizhi.setText("分享到");

        popupWindow = new PopupWindow(menuView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = CommonalityHwActivity.this.getWindow().getAttributes();
        // Dims the whole Activity window to 40% opacity while the sheet is shown. The dismiss
        // listener below sets it back to 1.0.
        lp.alpha = 0.4f;
        CommonalityHwActivity.this.getWindow().setAttributes(lp);
        popupWindow.setOutsideTouchable(true);
        // A non-null background drawable, even one holding no bitmap, lets outside touches and
        // back dismiss the popup on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);

        shengchenghaibao.setOnClickListener(new View.OnClickListener() {//弹出框中的按钮

            @Override
            public void onClick(View v) {
                // Opens the poster screen with the share link under "uil" and a fixed background
                // key under "imageview".
                Intent intent = new Intent(CommonalityHwActivity.this, Createposter.class);
                intent.putExtra("uil", url);
                intent.putExtra("imageview", "TEACHER_APPLY_POSTER_BACKGROUND");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        String teacher_id = SspPrefUtils.getString("SSPUID","");
        fuzhi.setOnClickListener(new View.OnClickListener() {//弹出框中的按钮
            public void onClick(View v) {
                // Copies the share link as plain text and closes the sheet, then shows a Crouton
                // banner built from share_top_pop. A ClassCastException from the banner step is
                // caught, and the copied link remains on the clipboard.
                myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData myClip;
                myClip = ClipData.newPlainText("text", url);
                myClipboard.setPrimaryClip(myClip);
                popupWindow.dismiss();
                try {
                    View root = View.inflate(CommonalityHwActivity.this, R.layout.share_top_pop, null);
                    // 显示上方弹出的框体
                    Crouton.make(CommonalityHwActivity.this, root, R.id.lalalallalal).show();
                } catch (ClassCastException e) {
                }
            }
        });
        moer.setOnClickListener(new View.OnClickListener() {//弹出框中的按钮
            public void onClick(View v) {

                gengduo(name, biaoti, url, image);
                popupWindow.dismiss();
            }
        });


        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the captured flag is false, the sheet stays open and a toast says WeChat is
                // missing.
                if (weixinpengyouquan) {
                    weixinpengyou(name, biaoti, url, image);
                    popupWindow.dismiss();
                } else {
                    ToastUtils.show(CommonalityHwActivity.this, "你的微信没有安装哦");
                }
            }
        });

        iblwenxin.setOnClickListener(new View.OnClickListener() {//弹出框中的按钮

            @Override
            public void onClick(View v) {
                if (weixinn) {
                    weixin(name, biaoti, url, image);
                    popupWindow.dismiss();
                } else {
                    ToastUtils.show(CommonalityHwActivity.this, "你的微信没有安装哦");
                }

            }
        });
        histroy.setOnClickListener(new View.OnClickListener() {//弹出框中的按钮

            @Override
            public void onClick(View v) {
                if (QQn) {
                    qq(name, biaoti, url, image);
                    popupWindow.dismiss();
                } else {
                    ToastUtils.show(CommonalityHwActivity.this, "你的QQ没有安装哦");
                }

            }
        });
        phone.setOnClickListener(new View.OnClickListener() {//弹出框中的按钮

            @Override
            public void onClick(View v) {
                if (weibo) {
                    // Weibo gets no link card. Description and link are joined into one text with
                    // no separator, so "Hi" and "L" become "HiL", and the image is sent as
                    // separate media.
                    weibo(name, biaoti + url, image);
                    popupWindow.dismiss();
                } else {
                    ToastUtils.show(CommonalityHwActivity.this, "你的微博没有安装哦");
                }

            }
        });
        share_pop_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                WindowManager.LayoutParams lp = CommonalityHwActivity.this.getWindow().getAttributes();
                lp.alpha = 1.0f;
                CommonalityHwActivity.this.getWindow().setAttributes(lp);
            }
        });
        // Shown full width at the bottom centre with no offset, using the bottom-bar animation
        // style set above.
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /*
     * 分享点击事件
     */

    public void weixin(String name, String biaoti, String url, String image) {
        //链接、标题、描述
        UMWeb web = new UMWeb(url);
        // Sends a link card to a WeChat chat. url is the target, name the title, biaoti the
        // description, and image the address of the thumbnail that UMImage loads.
        web.setTitle(name);//标题
        web.setDescription(biaoti);//描述
        web.setThumb(new com.umeng.socialize.media.UMImage(CommonalityHwActivity.this, image));
        new ShareAction(CommonalityHwActivity.this).withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                .setCallback(umShareListener)//回调监听器
                .share();
    }

    public void qq(String name, String biaoti, String url, String image) {
        //链接、标题、描述
        UMWeb web = new UMWeb(url);
        // Same link card as weixin, sent to QQ instead.
        web.setTitle(name);//标题
        web.setDescription(biaoti);//描述
        web.setThumb(new com.umeng.socialize.media.UMImage(CommonalityHwActivity.this, image));
        new ShareAction(CommonalityHwActivity.this).withMedia(web)
                .setPlatform(SHARE_MEDIA.QQ)//传入平台
                .setCallback(umShareListener)//回调监听器
                .share();
    }

    /**
     * name is not used; only the combined text and the image reach the Weibo share.
     */
    public void weibo(String name, String teacher_src, String image) {
        UMImage imagemedia = new UMImage(CommonalityHwActivity.this, image);
        new ShareAction(CommonalityHwActivity.this)
                .withText(teacher_src)
                .withMedia(imagemedia)
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(umShareListener)//回调监听器
                .share();
    }

    public void weixinpengyou(String name, String biaoti, String url, String image) {
        //链接、标题、描述
        UMWeb web = new UMWeb(url);
        // Same link card as weixin, posted to WeChat Moments through WEIXIN_CIRCLE.
        web.setTitle(name);//标题
        web.setDescription(biaoti);//描述
        web.setThumb(new com.umeng.socialize.media.UMImage(CommonalityHwActivity.this, image));
        new ShareAction(CommonalityHwActivity.this).withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台，微信朋友圈     WEIXIN_CIRCLE
                .setCallback(umShareListener)//回调监听器
                .share();
    }

    public void gengduo(String name, String biaoti, String url, String image) {
        //链接、标题、描述
        UMWeb web = new UMWeb(url);
        // The same card goes through the library's MORE option instead of a single named platform.
        web.setTitle(name);//标题
        web.setDescription(biaoti);//描述
        web.setThumb(new com.umeng.socialize.media.UMImage(CommonalityHwActivity.this, image));
        new ShareAction(CommonalityHwActivity.this).withMedia(web)
                .setPlatform(SHARE_MEDIA.MORE)//传入平台
                .setCallback(umShareListener)//回调监听器
                .share();

    }

}
