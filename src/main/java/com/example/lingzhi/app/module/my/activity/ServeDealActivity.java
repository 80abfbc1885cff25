/*
 * Displays an agreement text passed in by the caller inside a WebView, with a title chosen by a
 * state flag. The text from the servedealname extra is wrapped in a small HTML page. That page's
 * script records on load whether the user agent mentions Android, and defines returnBeTeacher,
 * which sends a JSON redirect message to window.android.get in that case. The page is loaded from
 * a string, and the WebView cache is cleared when the screen is destroyed.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;

public class ServeDealActivity extends BaseActivity implements View.OnClickListener {

    private WebView webview_fuwu;
    @Override
    protected void initView() {
        Intent intent1 = getIntent();
        String servedelname = intent1.getStringExtra("servedealname");

        // The extra is concatenated as raw HTML, so any markup in it is rendered, and a missing
        // extra appears as the text null. returnBeTeacher calls the bridge only after onload has
        // set device. If window.android is absent, the error is caught and logged to the console.
        String data2 = "<html><body>" + servedelname + "<script type=\"text/javascript\">" +
                "var userAgent=navigator.userAgent;" +
                "var device='';" +
                "window.onload=function load(){" +
                "if(userAgent.search('Android')>0){" +
                "device='Android';" +
                "}" +
                "}\n" +
                "function returnBeTeacher(){" +
                "try{" +
                "var jsonData={'redirectTo':'beTeacher'}\n" +
                "if(device==='Android'){" +
                "console.log('Android');" +
                "window.android.get(JSON.stringify(jsonData));" +
                "}" +
                "}catch(error){" +
                "console.log(error);" +
                "}" +
                "}" +
                "</script></body></html>";
        // state 1 picks the service-agreement title. Any other value, including the -1 default for
        // a missing extra, shows the privacy title.
        int state = intent1.getIntExtra("state", -1);
        ImageView activity_serve_deal_imageview = (ImageView) findViewById(R.id.activity_serve_deal_imageview);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        if (state == 1) {
            tv_title.setText("服务协议");
        } else {
            tv_title.setText("隐私声明");
        }
        webview_fuwu = (WebView) findViewById(R.id.webview_fuwu);
        if (!TextUtils.isEmpty(data2)){
            // Loaded from the in-memory string with a null base URL, so relative links in the
            // content have no base page to resolve against.
            webview_fuwu.loadDataWithBaseURL(null, data2, "text/html", "utf-8", null);
        }
        activity_serve_deal_imageview.setOnClickListener(this);

    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_serve_deal;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_serve_deal_imageview:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing true clears the disk-cached files as well as the in-memory cache.
        webview_fuwu.clearCache(true);
    }
}
