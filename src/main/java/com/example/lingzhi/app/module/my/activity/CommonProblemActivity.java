/*
 * Shows the detail of one common question. The title comes from the "Question" extra, and the
 * content is fetched by OpinionFeedbackPresenter.getQuestionStrt for the "ParentId" extra.
 * loadData opens a loading dialog before the request. onDataSucess configures the WebView, renders
 * the first entry's HTML and dismisses the dialog, while onDataFaile switches the dialog to its
 * error state.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.my.mybean.CommonProblemBean;
import com.example.lingzhi.app.module.my.mypresenter.OpinionFeedbackPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.SspLogUtils;

import java.util.ArrayList;

/*
 * 描述  : 常见问题的详细页面信息展示的页面
 */


public class CommonProblemActivity extends BaseActivity implements Contract.BaseView, View.OnClickListener {


    private ImageView mMoreFanhui;
    private TextView mMoreTitle;
    private RecyclerView mCommonPrRecyc;
    private WebView mTopDetatilsWebview;
    private OpinionFeedbackPresenter opinionFeedbackPresenter;
    private MyDialog myDialog;
    /**
     * Set from the intent in initView; stays null there if the extra is missing.
     */
    private String question = "";
    private int parentId;
    private ArrayList<CommonProblemBean.DataBean> list = new ArrayList<>();

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_common_problem;
    }

    @Override
    protected void initView() {
        opinionFeedbackPresenter = new OpinionFeedbackPresenter(this);
        Intent intent = getIntent();
        question = intent.getStringExtra("Question");
        // A missing extra gives 0, which is still sent to the server as "0".
        parentId = intent.getIntExtra("ParentId", 0);
        mMoreFanhui = findViewById(R.id.more_fanhui);
        mMoreTitle = findViewById(R.id.more_title);
        mCommonPrRecyc = findViewById(R.id.common_pr_recyc);
        mTopDetatilsWebview = findViewById(R.id.webview);
        // "" + question turns a null extra into the text "null" rather than throwing.
        mMoreTitle.setText("" + question);
        mMoreFanhui.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        diaog(0);
        // parentId + "" sends the id as a string, e.g. 12 becomes "12".
        opinionFeedbackPresenter.getQuestionStrt(parentId + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_fanhui:
                finish();
                break;
        }
    }

    /**
     * 请求网络条显示
     */
    private void diaog(int success) {
        // Creates the dialog once and reuses it. 0 shows it, 1 dismisses it, and -1 calls the
        // static MyDialog.errors without touching the instance. Any other value does nothing.
        if (myDialog == null) {
            myDialog = MyDialog.showDialog(this);
        }
        if (myDialog != null) {
            switch (success) {
                case 0:
                    myDialog.show();// 请求网络条显示
                    break;
                case 1:
                    myDialog.dismiss();//请求网络条消失
                    break;
                case -1:
                    MyDialog.errors();//请求错误
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (opinionFeedbackPresenter instanceof Contract.BasePresenter) {
            opinionFeedbackPresenter = (OpinionFeedbackPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        if (data instanceof CommonProblemBean) {
            CommonProblemBean data1 = (CommonProblemBean) data;
            // Entries are appended, so repeated successful replies accumulate in this list.
            list.addAll(data1.getData());
            // JavaScript and DOM storage are switched on before the content is loaded, so scripts
            // in the returned HTML can run.
            mTopDetatilsWebview.getSettings().setJavaScriptEnabled(true);
            mTopDetatilsWebview.getSettings().setDefaultTextEncodingName("utf-8");
            mTopDetatilsWebview.getSettings().setDomStorageEnabled(true);
            // Loading the URL in the same view and returning true keeps link clicks inside this
            // WebView instead of handing them to another app.
            mTopDetatilsWebview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
            });
            // Only the first entry's content is rendered; an empty data list leaves the page blank.
            if (!data1.getData().isEmpty()) {
                mTopDetatilsWebview.loadDataWithBaseURL(null, data1.getData().get(0).getContent(), "text/html", "utf-8", null);
            }
            // Each setWebViewClient call replaces the previous client, so the one set last handles
            // navigation from here on.
            mTopDetatilsWebview.setWebViewClient(new WebViewClient());
            mTopDetatilsWebview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
            // Dismissed after the content has been queued; the page may still be rendering.
            diaog(1);
        }
    }


    @Override
    public void onDataFaile(Object data) {
        // Shows the error state, then logs; data.toString() needs a non-null failure object.
        diaog(-1);
        SspLogUtils.e("饕餮", "网络请求失败:" + data.toString());
    }

    @Override
    public void onComplete() {
        SspLogUtils.e("饕餮", "网络请求成功");
    }
}
