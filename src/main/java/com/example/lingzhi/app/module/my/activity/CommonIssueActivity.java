/*
 * Shows help text from the "changjianwenti" intent extra in a WebView, wrapped in a minimal HTML
 * page with a script appended; nothing is loaded from the network, and the back image finishes the
 * activity.
 */
package com.example.lingzhi.app.module.my.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;

/**
 * 描述: 常见问题
 */
public class CommonIssueActivity extends BaseActivity implements View.OnClickListener {
    private ImageView activity_com_iss_fanhui;
    private WebView webview_wenti;
    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_commonl_issue;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        String mCjdata = getIntent().getStringExtra("changjianwenti");
        // On page load the script sets device to 'Android' when the user agent contains 'Android'
        // past its first character. returnBeTeacher then passes the JSON string
        // {'redirectTo':'beTeacher'} to window.android.get, and any error is caught and logged to
        // the console.
        String script = "<script type=\"text/javascript\">" +
                "var userAgent=navigator.userAgent;var device='';" +
                "window.onload=function load(){if(userAgent.search('Android')>0){device='Android';}}\n"+
                "function returnBeTeacher(){try{var jsonData={'redirectTo':'beTeacher'}\n" +
                "if(device==='Android'){console.log('Android');window.android.get(JSON.stringify(jsonData));}}catch(error){console.log(error);}}</script>";
        // A missing extra is concatenated as the text "null".
        String mCnData = "<html><body>"+mCjdata+script+"</body></html>";
        activity_com_iss_fanhui = (ImageView)findViewById(R.id.activity_com_iss_fanhui);
        webview_wenti = (WebView)findViewById(R.id.webview_wenti);
        activity_com_iss_fanhui.setOnClickListener(this);
        if (!TextUtils.isEmpty(mCnData)){
            // A null base URL makes the page load with an about:blank origin.
            webview_wenti.loadDataWithBaseURL(null, mCnData, "text/html", "utf-8",null);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_com_iss_fanhui:
                finish();
                break;
        }
    }
}
