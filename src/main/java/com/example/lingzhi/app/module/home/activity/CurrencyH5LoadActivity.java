/*
 * Shows a web page whose address comes from the "staticValue" Intent extra, under a title taken
 * from the "title" extra. With an empty address nothing loads and no WebViewClient is installed.
 * Otherwise JavaScript and DOM storage are enabled, app schemes, mailto and tel go to other apps,
 * and other links are reloaded with a Referer header. A loading dialog covers each page load. The
 * toolbar button and hardware back walk page history before finishing.
 */
package com.example.lingzhi.app.module.home.activity;

import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.widget.AndroidBug5497Workaround;

import java.util.HashMap;
import java.util.Map;

public class CurrencyH5LoadActivity extends BaseActivity implements View.OnClickListener {


    private WebView learch_webview;
    private TextView mTvTitle;
    private ImageView lecurer_renzhengimg_back;

    private View keyboard;

    private MyDialog dialog;

    ClipboardManager myClipboard;
    private String staticValue;


    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_currency_html_;
    }


    @Override
    protected void initView() {
        AndroidBug5497Workaround.assistActivity(this);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // A null or empty value leaves the WebView blank and the loading dialog unused.
        staticValue = intent.getStringExtra("staticValue");

        // Built from the application context, not this Activity.
        dialog = MyDialog.showDialog(MyApplication.mCtontext);

        keyboard = findViewById(R.id.keyboard);
        learch_webview = findViewById(R.id.learch_webview);
        learch_webview.clearCache(true);
        lecurer_renzhengimg_back = findViewById(R.id.lecurer_renzhengimg_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText(title);

        // Settings, the load and the client are all applied only inside this check.
        if (!TextUtils.isEmpty(staticValue)){

            WebSettings webSettings = learch_webview.getSettings();
            //设置支持Javascript
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setDomStorageEnabled(true);

            String url = staticValue;
            learch_webview.loadUrl(url);
            learch_webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    // Returning false lets the WebView load the URL itself.
                    if (url == null) return false;

                    try {
                        if (url.startsWith("weixin://") //微信
                                || url.startsWith("alipays://") //支付宝
                                ) {
                            Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }

                        if (url.startsWith("mailto:")) {//邮件
                            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                            return true;
                        }

                        if (url.startsWith("tel:")) {
                            startActivity(new Intent(Intent.ACTION_DIAL,Uri.parse(url)));
                            return true;
                        }
                        // Other links are reloaded with a fixed Referer header; returning true
                        // cancels the WebView's own load of the same URL.
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", "https://www.app.example/");
                        webView.loadUrl(url ,extraHeaders);
                        return true;
                    } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                        // Reached when no app handles the scheme and startActivity throws; the URL
                        // then goes back to the WebView.
                        return false;
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Covers each navigation and is dismissed in onPageFinished.
                    dialog.show();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    dialog.dismiss();
                }
            });
        }

        lecurer_renzhengimg_back.setOnClickListener(this);
    }


    @Override
    protected void loadData() {
        // Back released on the loading dialog, first press only (repeat count 0), finishes the
        // Activity. Returning false still lets the dialog handle the key itself.
        if (dialog!=null){
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (event.getAction()==KeyEvent.ACTION_UP&& keyCode==KeyEvent.KEYCODE_BACK&& event.getRepeatCount()==0){
                        finish();
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lecurer_renzhengimg_back:
                // Steps back through page history and finishes only when there is no earlier page.
                if (learch_webview.canGoBack()) {
                    learch_webview.goBack();
                } else {
                    finish();
                }
                break;

            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog does not stay shown after the Activity is gone.
        if (dialog != null) {
            dialog.dismiss();
        }
        learch_webview.clearCache(true);
        learch_webview.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back follows the toolbar button: page history first, then default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && learch_webview.canGoBack()) { //表示按返回键 时的操作
            learch_webview.goBack(); //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

}
