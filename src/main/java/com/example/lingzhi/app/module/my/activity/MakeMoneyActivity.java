/*
 * Shows HTML text passed in the "shouyihw" intent extra inside a WebView, with a script bridge
 * named "android" that opens the help and feedback screen. On start it asks MakeMoneyPresenter for
 * the teacher status, and onDataSucess stores that status and remark. When an
 * OkpaymentIdentityBean arrives, onDataSucess either shows a toast about holding two roles or
 * opens the classroom or the application screen, based on the saved ISTEACHER flag. tanchuang
 * builds a dimmed centered popup whose confirm button also opens the classroom.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.my.mybean.OkpaymentIdentityBean;
import com.example.lingzhi.app.module.my.mybean.QueryTeacherStatusBean;
import com.example.lingzhi.app.module.my.mypresenter.MakeMoneyPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;

public class MakeMoneyActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {
    private WebView webview_fuwu;
    /**
     * Teacher status from the latest QueryTeacherStatusBean, overwritten on each response.
     */
    private String mStatus;
    /**
     * remark keeps its previous value when a response has an empty remark. isteacher1 is the
     * ISTEACHER preference as read once at creation.
     */
    private String remark, isteacher1;
    MakeMoneyPresenter makeMoneyPresenter;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_make_money;
    }


    @Override
    protected void initView() {
        makeMoneyPresenter = new MakeMoneyPresenter(this);
        // Sent before the views are looked up; its result comes back later through onDataSucess.
        makeMoneyPresenter.queryTeacherStart();

        isteacher1 = SspPrefUtils.getString("ISTEACHER", "");

        Intent getintent = getIntent();
        String content = getintent.getStringExtra("shouyihw");

        // Wraps the extra in a minimal html and body so it renders as a page.
        String data = "<html><body>" + content + "</body></html>";

        ImageView imageView = (ImageView) findViewById(R.id.activity_serve_deal_imageview);
        webview_fuwu = findViewById(R.id.webview_fuwu);

        imageView.setOnClickListener(this);


        //是否把data设置到WebView中
        if (!TextUtils.isEmpty(content)) {//不为空
            // A null base URL means relative links in the content have no base. When the extra is
            // empty, the WebView stays blank.
            webview_fuwu.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        }

        //设置WebView支持JavaScript
        webview_fuwu.getSettings().setJavaScriptEnabled(true);

        //对外提供接口
        webview_fuwu.addJavascriptInterface(new JS(), "android");
    }

    @Override
    protected void loadData() {


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_serve_deal_imageview:
                finish();
                break;
        }
    }



    /**
     * Page scripts reach this object as window.android, the name given to addJavascriptInterface.
     */
    class JS {
        /**
         * The annotation is what exposes the method to page scripts; without it the bridge call
         * would not reach Java.
         */
        @JavascriptInterface
        public void get(String s) {

            // The argument is only logged; every call opens HelpFeedbackActivity, whatever the
            // argument is.
            Log.e("hahahah", "get: " + s);
            Intent intent = new Intent(MakeMoneyActivity.this, HelpFeedbackActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //清空缓存
        webview_fuwu.clearCache(true);
    }


    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (makeMoneyPresenter instanceof Contract.BasePresenter) {
            makeMoneyPresenter = (MakeMoneyPresenter) presenter;
        }

    }

    @Override
    public void onDataSucess(Object object) {
        if (object instanceof QueryTeacherStatusBean) {
            QueryTeacherStatusBean queryTeacherStatusBean = (QueryTeacherStatusBean) object;
            // Status is always overwritten, while remark is only replaced when the new one is
            // non-empty.
            mStatus = queryTeacherStatusBean.getData().getStatus();
            if (!TextUtils.isEmpty(queryTeacherStatusBean.getData().getRemark())) {
                remark = queryTeacherStatusBean.getData().getRemark();
            }
        } else if (object instanceof OkpaymentIdentityBean) {
            OkpaymentIdentityBean okpaymentIdentityBean = (OkpaymentIdentityBean) object;


            // Only the first list entry is checked. Codes "HHR" and "GJHHR" show the same toast
            // and go nowhere, and any other code does nothing.
            if (okpaymentIdentityBean.getData().getList().size() > 0) {
                OkpaymentIdentityBean.DataBean.ListBean listBean = okpaymentIdentityBean.getData().getList().get(0);
                if (listBean.getSimpleCode().equals("HHR")) {
                    ToastUtils.show(MakeMoneyActivity.this, "同一账号无法同时拥有''讲师、合伙人''这两种身份，建议您注册新账号进行申请。");

                } else if (listBean.getSimpleCode().equals("GJHHR")) {
                    ToastUtils.show(MakeMoneyActivity.this, "同一账号无法同时拥有''讲师、合伙人''这两种身份，建议您注册新账号进行申请。");

                }
            } else {

                // With an empty list, an ISTEACHER value of "Y" opens the classroom; any other
                // value, including empty, opens the application screen.
                if (!TextUtils.isEmpty(isteacher1) && isteacher1.equals("Y")) {
                    startActivity(new Intent(MakeMoneyActivity.this, MyClassroomActivity.class));
                } else {
                    startActivity(new Intent(MakeMoneyActivity.this, LearchHwActivity.class));
                }


            }


        }
    }

    @Override
    public void onDataFaile(Object errorMsg) {

    }

    @Override
    public void onComplete() {

    }

    //弹窗
    public void tanchuang() {
        //获取屏幕根布局
        View rootView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);

        //引入窗口布局
        View v = View.inflate(this, R.layout.my_shouyi_hw_chuang, null);
        TextView quxiao = v.findViewById(R.id.quxiao);
        TextView quedding = v.findViewById(R.id.quedding);

        //准备弹窗
        PopupWindow popupWindow = new PopupWindow(v, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        //设置焦点
        popupWindow.setFocusable(true);
        //出现背景变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole activity window behind the popup; the dismiss listener below puts it
        // back.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        //设置点击外部可消失
        popupWindow.setOutsideTouchable(true);
        //设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        //设置动画
        popupWindow.setAnimationStyle(R.style.pop_animation);

        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        quedding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MakeMoneyActivity.this, MyClassroomActivity.class);
                startActivity(intent);

                // Dismissing after starting the activity still runs the dismiss listener, so the
                // dim is undone on every way of closing the popup.
                popupWindow.dismiss();
            }
        });

        //添加popupWindow的监听消失事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //当popupwindow消失时，恢复其为原来的颜色
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Full alpha undoes the 0.4 dim set when the popup opened.
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

        //展示出来 (展示效果)
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }


}
