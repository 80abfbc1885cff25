/*
 * Shows a web page whose address arrives in the "webview" intent extra, with a loading dialog
 * while each page loads. initView reads and normalizes the address, configures and loads the
 * WebView, and attaches a client that shows the dialog when a page starts and hides it when it
 * finishes, through diaog. The on-screen back image and the hardware back key both step back
 * through the WebView's history before leaving the screen.
 */
package com.example.lingzhi.app.module.home.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.util.MyDialog;

public class BannerWebActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mMoreAlbumFanhui;
    private TextView mMoreAlbumTitle;
    private ImageView mMoreAlbumIsplaye;
    private WebView mBannerWebview;
    private MyDialog myDialog;

    @Override
    protected void initView() {
        mBannerWebview = (WebView) findViewById(R.id.banner_webview);

        mMoreAlbumFanhui = (ImageView) findViewById(R.id.more_album_fanhui);
        mMoreAlbumTitle = (TextView) findViewById(R.id.more_album_title);
        mMoreAlbumIsplaye = (ImageView) findViewById(R.id.more_album_isplaye);

        //webview加载网页
        Intent intent1 = getIntent();
        String url = intent1.getStringExtra("webview");
        String webview = "";
        //加https://
        if (!url.contains("://")){
            webview = "https://"+url;
        }else {
            webview = url;
        }
        WebSettings settings = mBannerWebview.getSettings();
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy whenever one exists, even an expired one,
        // and goes to the network only otherwise.
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");

        mBannerWebview.loadUrl(webview);
        //加载中的方法
        mBannerWebview.setWebViewClient(new WebViewClient() {

            // Every navigation, including followed links, shows the dialog on start and hides it
            // on finish.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {//起始页面
                super.onPageStarted(view, url, favicon);
                diaog(0);
            }

            @Override
            public void onPageFinished(WebView view, String url) {//结束页面
                super.onPageFinished(view, url);
                diaog(1);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//加载调用方法
                // Returning false lets the WebView load tapped links itself, so links
                // inside the page are followed and kept in history.
                return false;
            }
        });
        //对话框显示时按返回键关闭页面
        if (myDialog == null) {
            // Created here if diaog has not already done so, so the key listener is attached to
            // the same dialog that diaog shows and hides.
            myDialog = MyDialog.showDialog(this);
        }
        if (myDialog != null) {
            myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // While the dialog is showing it receives the key events, so one released Back
                    // press with no repeats closes the whole screen; returning false leaves the
                    // event to the dialog's own handling as well.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == event.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        finish();
                    }
                    return false;
                }
            });
        }
        //返回
        mMoreAlbumFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back through page history first and leaves the screen only when there is
                // none.
                if (mBannerWebview.canGoBack()) {
                    mBannerWebview.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 点击回退 监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware Back follows the same rule: go back a page if possible, otherwise default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mBannerWebview.canGoBack()) {
            mBannerWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 加载
     */
    private void diaog(int type) {
        // Creates the dialog on first use; type 0 shows it, 1 dismisses it, -1 calls
        // MyDialog.errors(), and any other value does nothing.
        if (myDialog == null) {
            myDialog = MyDialog.showDialog(this);
        }
        if (myDialog != null) {
            switch (type) {
                case 0:
                    myDialog.show();
                    break;
                case 1:
                    myDialog.dismiss();
                    break;
                case -1:
                    MyDialog.errors();
                    break;
            }

        }

    }
    @Override
    public void onClick(View view) {
        // Finishes only for the back image's id.
        if (view.getId()==R.id.more_album_fanhui){
            finish();
        }
    }

    /**
     * The page is loaded in initView, so there is nothing to load here.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_banner_web;
    }
}
