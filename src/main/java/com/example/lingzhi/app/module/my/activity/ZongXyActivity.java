/*
 * Shows one agreement or rules text in a WebView. The launch intent's "xieyi" extra is a type key:
 * initView maps known keys to a title and passes the key to the presenter. The presenter's
 * LecturerAgreementBean reply supplies the HTML. The first entry is wrapped with a script block
 * and loaded, and an empty list shows the empty-state view in place of the WebView. An unknown key
 * leaves the layout's default title but is still requested.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.my.mybean.LecturerAgreementBean;
import com.example.lingzhi.app.module.my.mypresenter.ZongXyPresenter;
import com.example.lingzhi.app.mvp.Contract;

import java.util.List;

public class ZongXyActivity extends BaseActivity implements Contract.BaseView, View.OnClickListener {

    private WebView webview_fuwu;
    ZongXyPresenter zongXyPresenter;
    /**
     * Script block placed after the agreement content; its returnBeTeacher function posts a JSON
     * redirect message to window.android when the user agent contains Android.
     */
    private String jsCode;
    LinearLayout kong_tu;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_zhongxy;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        zongXyPresenter = new ZongXyPresenter(this);
        // Script appended to the agreement HTML so the page can call back into the app
        jsCode = "<script type=\"text/javascript\">var userAgent=navigator.userAgent;var device='';window.onload=function load(){if(userAgent.search('Android')>0){device='Android';}}\nfunction returnBeTeacher(){try{var jsonData={'redirectTo':'beTeacher'}\nif(device==='Android'){console.log('Android');window.android.get(JSON.stringify(jsonData));}}catch(error){console.log(error);}}</script>";
        String xieyi = intent.getStringExtra("xieyi");
        ImageView activity_serve_deal_imageview = (ImageView) findViewById(R.id.activity_serve_deal_imageview);
        webview_fuwu = (WebView) findViewById(R.id.webview_fuwu);
        kong_tu = (LinearLayout) findViewById(R.id.kong_tu);
        TextView tv_title = findViewById(R.id.tv_title);
        activity_serve_deal_imageview.setOnClickListener(this);
        // Only SERVICE_AGREEMENT is compared after trim(), so only that key tolerates surrounding
        // spaces; the other keys must match exactly.
        if (xieyi.equals("REALNAME_AGREEMENT")){
            tv_title.setText("认证协议");
        }else if(xieyi.trim().equals("SERVICE_AGREEMENT")){
            tv_title.setText("用户协议");
        }else if(xieyi.equals("REALNAME_EXPLAN")){
            tv_title.setText("认证说明");
        }else if (xieyi.equals("WITHDRAW_AGREEMENT")){
            tv_title.setText("提现协议");
        }else if(xieyi.equals("PAYMENT")){
            tv_title.setText("购买数量");
        }else if(xieyi.equals("WITH_DRAW_QUESTION")){
            tv_title.setText("提现常见问题");
        }else if (xieyi.equals("VIP_ACTIVE_AGREEMENT")){
            tv_title.setText("活动规则");
        }
        // The fetch is sent after the title is set; the reply arrives in onDataSucess.
        xieyi(xieyi);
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
        // clearCache(true) also deletes the WebView's on-disk cache files, not only the in-memory
        // cache.
        webview_fuwu.clearCache(true);
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (zongXyPresenter instanceof Contract.BasePresenter) {
            zongXyPresenter = (ZongXyPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        if (data instanceof LecturerAgreementBean) {
            LecturerAgreementBean teacherAgreement = (LecturerAgreementBean) data;
            List<LecturerAgreementBean.DataBean> info = teacherAgreement.getData();
            // Only the first entry's content is shown; any further entries are ignored.
            if (info.size() > 0) {
                String content = info.get(0).getContent();
                String df = "<html><body>" + content + jsCode + "</body></html>";
                if (!TextUtils.isEmpty(df)) {
                    // A null base URL loads the page as about:blank, and the content is decoded as
                    // UTF-8.
                    webview_fuwu.loadDataWithBaseURL(null, df, "text/html", "utf-8", null);
                }
            } else {
                kong_tu.setVisibility(View.VISIBLE);
                webview_fuwu.setVisibility(View.GONE);
            }

        }
    }

    public void xieyi(String type) {
        zongXyPresenter.xieyi(type);
    }

    @Override
    public void onDataFaile(Object data) {
    }

    @Override
    public void onComplete() {
    }
}
