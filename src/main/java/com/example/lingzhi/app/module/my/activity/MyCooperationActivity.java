package com.example.lingzhi.app.module.my.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.my.mybean.OkpaymentIdentityBean;
import com.example.lingzhi.app.module.my.mypresenter.MyCooperationPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.KeyBoardListenerManager;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.PhoneSystemManager;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.widget.AndroidBug5497Workaround;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.HashMap;
import java.util.Map;

/**
 * 我要合作
 */
public class MyCooperationActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {
    private WebView my_webview_cooperation;
    private String token;
    private WebView webView;
    private MyDialog dialog;
    private PopupWindow popupWindow;
    /**
     * Share code from preferences, left as "" when none is stored, so the page URL and every
     * shared link then end with an empty shareCode value.
     */
    private String string = "";

    /**
     * Stored user id, "" when absent, appended as userId to the page URL and to every copied or
     * shared link.
     */
    private String uid = "";

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_my_cooperation;
    }

    /**
     * Spacer view that doSpecialiSomethingAsVirtualBar shows or hides on each resume; it is
     * null-checked there because the layout may not contain it.
     */
    private View keyboard;

    @Override
    protected void initView() {
        AndroidBug5497Workaround.assistActivity(this);
        if (!TextUtils.isEmpty(SspPrefUtils.getString("shareCode", ""))) {
            string = SspPrefUtils.getString("shareCode", "");
        }
        if (!TextUtils.isEmpty(SspPrefUtils.getString("SSPUID", ""))) {
            uid = SspPrefUtils.getString("SSPUID", "");
        }
        // Hands this view to the presenter; any identity result comes back through onDataSucess,
        // which decides whether the share button appears.
        myCooperationPresenter = new MyCooperationPresenter(this);
        ImageView my_cooperation_fanhui = (ImageView) findViewById(R.id.my_cooperation_fanhui);
        keyboard = findViewById(R.id.keyboard);
        top_my_cooperation = (ImageView) findViewById(R.id.top_my_cooperation);
        my_cooperation_fanhui.setOnClickListener(this);
        top_my_cooperation.setOnClickListener(this);
        // The token goes only into the WebView address, never into the copied or shared links
        // built in feixiang.
        token = SspPrefUtils.getString("SSPTOKEN", "");
        // Values are joined without encoding; for example token abc, share code X1 and uid 7 give
        // the query ?token=abc&shareCode=X1&userId=7.
        String ulr = "https://www.partner-site.example/cooperation?token=" + token + "&shareCode=" + string + "&userId=" + uid;
        webView = (WebView) findViewById(R.id.my_webview_cooperation);
        webView.getSettings().setTextZoom(100);//固定设置字体大小
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);// 设置可以执行javaScript脚本
        settings.setDomStorageEnabled(true);// 开启dom storage api功能 响应H5的缓存
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());// 设置H5在缓存路径
        settings.setAllowFileAccess(true);//设置是否允许webview使用File协议
        settings.setAppCacheEnabled(true);// 开启缓存机制 响应H5的缓存
        webView.loadUrl(ulr);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false for a null URL leaves the load to the WebView itself.
                if (url == null) return false;
                try {
                    // App-scheme links cannot load in a WebView, so they go to whatever app
                    // handles the scheme; if none is installed, startActivity throws and the catch
                    // below returns false.
                    if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                        Intent intents = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intents);
                        return true;
                    }

                    // Mail and phone links open the system composer or dialer, and the return
                    // after this chain stops the WebView from trying to load them too.
                    if (url.startsWith("mailto:")) {
                        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                    } else if (url.startsWith("tel:")) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    } else {
                        // Every other link is loaded again by hand so the Referer header is sent;
                        // returning true stops the WebView from also loading it without the
                        // header.
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", "https://www.partner-site.example/");
                        view.loadUrl(url, extraHeaders);
                        return true;
                    }
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A new loading dialog is created on every page start after the previous one is
                // dismissed. The field keeps the latest one, which onPageFinished and onPause dismiss.
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = MyDialog.showDialog(MyApplication.mCtontext);
                dialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closes the dialog opened for this load in onPageStarted.
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is still null if no page has started loading yet.
        if (dialog != null) {
            dialog.dismiss();//页面暂停时关闭加载框
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_cooperation_fanhui:
                // Passing true also clears the WebView's disk cache before the screen closes.
                webView.clearCache(true);
                finish();
                break;
            case R.id.top_my_cooperation:
                // Title and description reach the WeChat, Moments, QQ and more-options shares; the
                // Weibo route in feixiang uses its own fixed text instead.
                feixiang("快来一起加入聆知事业合伙人，分享赚钱！", "聆知APP合伙人期待您的加入，用知识收获财富与价值，让您的未来拥有无限可能！加入聆知能获得什么权益：多种收益分成、课程分润、推荐收益以及合伙人特权等。");
                break;
        }
    }

    private ImageView top_my_cooperation;
    MyCooperationPresenter myCooperationPresenter;

    /**
     * Builds a new share popup on each call and shows it at the bottom of the first child of the
     * content root. It sets the window alpha to 0.4 to dim the screen. Every button dismisses the
     * popup, which fires the dismiss listener that restores alpha to 1, so any new path that
     * closes the popup should go through dismiss.
     */
    public void feixiang(String name, String biaoti) {

        ViewGroup mContentView = (ViewGroup) findViewById(android.R.id.content);
        View dfg = mContentView.getChildAt(0);
        View view = View.inflate(this, R.layout.share_pop, null);

        TextView share_pop_delect = (TextView) view.findViewById(R.id.share_pop_delect);
        TextView weixin = (TextView) view.findViewById(R.id.weixin);//微信好友
        TextView feixiangtext = (TextView) view.findViewById(R.id.feixiangtext);
        TextView qqhaoyou = (TextView) view.findViewById(R.id.qqhaoyou);
        TextView weibo = (TextView) view.findViewById(R.id.weibo);
        TextView gengduo = (TextView) view.findViewById(R.id.gengduo);
        TextView pengyouquan = (TextView) view.findViewById(R.id.pengyouquan);
        TextView fuzhilianjie = (TextView) view.findViewById(R.id.fuzhilianjie);
        feixiangtext.setText("分享到");
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);//不加这个无法点击
        //让popuwindow 背景变暗，
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.4f;
        getWindow().setAttributes(layoutParams);
        popupWindow.setOutsideTouchable(true);// 外部可点击
        // A background drawable, even one without a bitmap, is what lets outside touches and the
        // back key dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));//背景色
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        SspPrefUtils.getString("SSPUID", "");
        fuzhilianjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                String text;//确定复制文本
                // The copied link holds only shareCode and userId, the same link the share buttons
                // send.
                text = "https://www.partner-site.example/cooperation?shareCode=" + string + "&userId=" + uid;
                ClipData clip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(clip);
                // Dismissing first restores the window alpha before the notice appears.
                popupWindow.dismiss();
                try {
                    View topview = View.inflate(MyCooperationActivity.this, R.layout.share_top_pop, null);
                    // The inflated view is shown by Crouton inside the view with id lalalallalal;
                    // a ClassCastException there is swallowed, so the link stays copied even when
                    // no notice is shown.
                    Crouton.make(MyCooperationActivity.this, topview, R.id.lalalallalal).show();
                } catch (ClassCastException e) {

                }

            }
        });
        gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gengduo(name, biaoti, "https://www.partner-site.example/cooperation?shareCode=" + string + "&userId=" + uid);
                popupWindow.dismiss();//退出popupwindow并还原背景色
            }
        });
        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weixinpengyou(name, biaoti, "https://www.partner-site.example/cooperation?shareCode=" + string + "&userId=" + uid);
                popupWindow.dismiss();//退出popupwindow并还原背景色
            }
        });
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weixin(name, biaoti, "https://www.partner-site.example/cooperation?shareCode=" + string + "&userId=" + uid);
                popupWindow.dismiss();//退出popupwindow并还原背景色
            }
        });
        qqhaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qq(name, biaoti, "https://www.partner-site.example/cooperation?shareCode=" + string + "&userId=" + uid);
                popupWindow.dismiss();//退出popupwindow并还原背景色
            }
        });

        weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // weibo() shares text and an image rather than a web card, so the link is appended
                // straight after the description text with no separator.
                weibo(name, "聆知APP合伙人期待您的加入，用知识收获财富与价值，让您的未来拥有无限可能！加入聆知能获得什么权益：多种收益分成、课程分润、推荐收益以及合伙人特权等" + "https://www.partner-site.example/cooperation?shareCode=" + string + "&userId=" + uid);
                popupWindow.dismiss();//退出popupwindow并还原背景色
            }
        });
        share_pop_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();//退出popupwindow并还原背景色
            }
        });

        //popupwindow 消失监听方法，我这里是为了改变背景透明度。
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getWindow().setAttributes(layoutParams);
            }
        });
        // The popup is full width and has wrap-content height, so bottom and centre gravity places
        // it along the lower edge of the screen.
        popupWindow.showAtLocation(dfg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    ClipboardManager myClipboard;
    /**
     * Shared by all share routes; only the start callback logs, and success, error and cancel are
     * ignored.
     */
    UMShareListener umShareListener = new UMShareListener() {//分享的监听
        @Override
        public void onStart(SHARE_MEDIA share_media) {//分享开始的回调
            Log.e("feixinag", "onStart: 成功");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {//分享成功的回调
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {//分享失败的回调
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {//分享取消的回调
        }
    };

    /**
     * Shares a web card to WeChat friends with the given title, description and app logo
     * thumbnail; qq, weixinpengyou and gengduo build the same card for their own platforms.
     */
    public void weixin(String name, String biaoti, String url) {

        UMWeb web = new UMWeb(url);
        web.setTitle(name);//标题
        web.setDescription(biaoti);//描述
        web.setThumb(new UMImage(this, R.drawable.lingzhilog));
        new ShareAction(this)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener)
                .share();

    }

    public void qq(String name, String biaoti, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(name);//标题
        web.setDescription(biaoti);//描述
        web.setThumb(new UMImage(this, R.drawable.lingzhilog));
        new ShareAction(this)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(umShareListener)
                .share();

    }

    /**
     * Unlike the other routes, this sends plain text plus the logo image to Sina Weibo, so the
     * link must already be inside the text.
     */
    public void weibo(String name, String biaoti) {
        UMImage image = new UMImage(this, R.drawable.lingzhilog);
        ShareAction shareAction = new ShareAction(this);
        shareAction
                .withText(biaoti)
                .withMedia(image)
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(umShareListener)
                .share();

    }

    public void weixinpengyou(String name, String biaoti, String url) {

        UMWeb web = new UMWeb(url);
        web.setTitle(name);//标题
        web.setDescription(biaoti);//描述
        web.setThumb(new UMImage(this, R.drawable.lingzhilog));
        new ShareAction(this)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .share();

    }

    public void gengduo(String name, String biaoti, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(name);//标题
        web.setDescription(biaoti);//描述
        web.setThumb(new UMImage(this, R.drawable.lingzhilog));
        new ShareAction(this)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.MORE)
                .setCallback(umShareListener)
                .share();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (myCooperationPresenter instanceof Contract.BasePresenter) {
            myCooperationPresenter = (MyCooperationPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object o) {
        // The share button becomes visible only when the first entry in the identity list has
        // simple code "HHR"; an empty list or any other code leaves its visibility as the layout
        // set it.
        if (o instanceof OkpaymentIdentityBean) {
            OkpaymentIdentityBean bean = (OkpaymentIdentityBean) o;
            if (bean.getData().getList().size() != 0) {
                if (bean.getData().getList().get(0).getSimpleCode().equals("HHR")) {
                    top_my_cooperation.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onDataFaile(Object o) {

    }

    @Override
    public void onComplete() {

    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the spacer is checked again after the user returns to the
        // screen.
        doSpecialiSomethingAsVirtualBar();
    }

    /**
     * Creates and initialises a keyboard listener manager each time it is called. When the device
     * reports a navigation bar, the spacer is shown if the bar height is above zero and hidden if
     * it is zero. When no bar is reported, the spacer keeps its current visibility and
     * assistActivity is not called.
     */
    private void doSpecialiSomethingAsVirtualBar() {
        KeyBoardListenerManager instance = KeyBoardListenerManager.newInstance(this);
        instance.init();
        /*第一步动态的获取到底部有无导航栏并且有无高度*/
        if (PhoneSystemManager.AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            int virtualBarHeigh = PhoneSystemManager.AndroidWorkaround.getVirtualBarHeigh(this);
            if (virtualBarHeigh > 0) {
                //有虚拟导航栏，虚拟导航栏有高度,显示一个高度和导航栏一样高view
                if (keyboard != null) {
                    keyboard.setVisibility(View.VISIBLE);
                }
            } else {
                //虚拟导航栏没有高度
                if (keyboard != null) {
                    keyboard.setVisibility(View.GONE);
                }
            }
            PhoneSystemManager.AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
    }



}
