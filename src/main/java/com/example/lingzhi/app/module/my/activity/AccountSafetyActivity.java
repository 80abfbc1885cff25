/*
 * Shows the user's real-name verification state and opens the verification screen when
 * verification is needed. The presenter is created in initView, and its NameAttestationInquireBean
 * reply, handled in onDataSucess, caches status and remark and sets the status text and which of
 * the two labels is visible. The action label's click handler branches on the cached status, so a
 * click before the reply arrives behaves as "not verified".
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.my.mybean.NameAttestationInquireBean;
import com.example.lingzhi.app.module.my.mypresenter.AccountSafetyPresenter;
import com.example.lingzhi.app.mvp.Contract;

/**
 * 账户安全
 */
public class AccountSafetyActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {


    private TextView renzhengtiaozhuan;  //认证按钮
    AccountSafetyPresenter accountSafetyPresenter;
    private TextView renzhengbutiao;
    private TextView renzhengxinxi;
    /**
     * Cached from the latest reply; null until then. onClick reads them to choose what the action
     * label does.
     */
    private String status;
    private String remark;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_account_safety;
    }

    @Override
    protected void initView() {
        accountSafetyPresenter = new AccountSafetyPresenter(this);
        // 认证文字信息
        renzhengxinxi = (TextView) findViewById(R.id.renzhengxinxi);
        //认证不同的状态
        renzhengbutiao = (TextView) findViewById(R.id.renzhengbutiao);
        // 认证跳转
        renzhengtiaozhuan = (TextView) findViewById(R.id.renzhengtiaozhuan);
        // 返回

        ImageView one_ren_fanhui = (ImageView) findViewById(R.id.one_ren_fanhui);
        //返回
        one_ren_fanhui.setOnClickListener(this);
        //认证跳转
        renzhengtiaozhuan.setOnClickListener(this);
    }

    @Override
    protected void loadData() {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.one_ren_fanhui: //返回
                finish();
                break;
            case R.id.renzhengtiaozhuan: //认证跳转
                // A CHECKED or CHECKING status does nothing here, and onDataSucess hides this
                // label in those states. An unrecognised non-empty status also does nothing.
                if (!TextUtils.isEmpty(status)) {  //判断是否有认证
                    if (status.equals("CHECKED")) {  //认证已通过

                    } else if (status.equals("CHECKING")) {  //正在进行审核

                    } else if (status.equals("UNPASS")) {  //审核未通过
                        // An empty remark leaves the current text unchanged, but the extra is
                        // still passed, possibly as null, so the verification screen can show why
                        // it failed.
                        if (!TextUtils.isEmpty(remark)) {
                            renzhengxinxi.setText(remark);
                        }
                        Intent intent = new Intent(AccountSafetyActivity.this, AutonymAttestationActivity.class);
                        intent.putExtra("remark", remark);
                        startActivity(intent);
                    }
                } else {  //没有认证
                    startActivity(new Intent(AccountSafetyActivity.this, AutonymAttestationActivity.class));
                }
                break;
        }
    }

    @Override
    public void onComplete() {


    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (accountSafetyPresenter instanceof Contract.BasePresenter) {
            accountSafetyPresenter = (AccountSafetyPresenter) presenter;
        }
    }

    @Override
    public void onDataFaile(Object obj) {


    }

    @Override
    public void onDataSucess(Object obj) {
        if (obj instanceof NameAttestationInquireBean) {//判断认证的类型
            NameAttestationInquireBean inquireBean = (NameAttestationInquireBean) obj;
            NameAttestationInquireBean.DataBean data = inquireBean.getData();
            // The reply's data is assumed to be non-null.
            status = data.getStatus();
            remark = data.getRemark();
            // A status outside the three handled values leaves all views as they were.
            if (!TextUtils.isEmpty(status)) {  //是否有认证
                if (status.equals("CHECKED")) {  //认证已通过
                    renzhengxinxi.setText("您的实名认证信息已通过，并显示出用户实名认证信息（部分信息密文显示");
                    renzhengbutiao.setText("成功");
                    renzhengbutiao.setVisibility(View.VISIBLE);
                    renzhengtiaozhuan.setVisibility(View.GONE);
                } else if (status.equals("CHECKING")) {  //正在进行审核
                    renzhengxinxi.setText("您的实名认证信息已提交，我们将在1-3个工作日内为您审核处理，请您耐心等待");
                    renzhengbutiao.setText("审核中");
                    renzhengbutiao.setVisibility(View.VISIBLE);
                    renzhengtiaozhuan.setVisibility(View.GONE);
                } else if (status.equals("UNPASS")) {  //审核未通过
                    // When the rejection remark is empty, the text from the layout or from an
                    // earlier reply stays on screen.
                    if (!TextUtils.isEmpty(remark)) {
                        renzhengxinxi.setText(remark);
                    }
                    renzhengtiaozhuan.setText("未通过");
                    renzhengbutiao.setVisibility(View.GONE);
                    renzhengtiaozhuan.setVisibility(View.VISIBLE);
                }
            } else {
                // No status means verification was never submitted, so the action label is shown
                // with the "未认证" text.
                renzhengxinxi.setText("实名安全认证需要您提供个人手持身份证正反面照片，请您在开始认证前准备好相关资料");
                renzhengtiaozhuan.setText("未认证");
                renzhengbutiao.setVisibility(View.GONE);
                renzhengtiaozhuan.setVisibility(View.VISIBLE);
            }
        }
    }
}
