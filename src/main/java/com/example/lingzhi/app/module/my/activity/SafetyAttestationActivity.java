/*
 * Shows the user's real-name verification and security-password progress, and sends each tap to
 * the matching next screen. onResume asks the presenter for the current state. The presenter
 * answers through onDataSucess, which stores status, isSecurityCertificate and remark in fields
 * and restyles the views. onClick reads those same fields to choose where to go. Before the first
 * answer arrives, status is null, so every routed tap takes the empty-status branch to
 * AutonymAttestationActivity.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.my.mybean.NameAttestationInquireBean;
import com.example.lingzhi.app.module.my.mypresenter.SafetyAttestationPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.ToastUtils;

public class SafetyAttestationActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {
    /**
     * Created in initView and used by onResume. setPresenter can replace it with a presenter
     * handed in from outside.
     */
    SafetyAttestationPresenter safetyAttestationPresenter;
    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_safety_attestation;
    }

    @Override
    protected void initView() {
        safetyAttestationPresenter =new SafetyAttestationPresenter(this);
        RelativeLayout shimingrenzheng = findViewById(R.id.shimingrenzheng);
        RelativeLayout anquanmima = findViewById(R.id.anquanmima);
        ImageView one_ren_fanhui = findViewById(R.id.one_ren_fanhui);
         text_renzheng = findViewById(R.id.text_renzheng);//认证状态
        // Keeps the label's original colors so the CHECKED branches can restore them after UNPASS
        // or CHECKING has set the label to color_FD2D55.
        text_renzhengColors = text_renzheng.getTextColors();
         renzhengshuoming = findViewById(R.id.renzhengshuoming);//俩个文字
         button_kaishirenzheng = findViewById(R.id.button_kaishirenzheng);//按钮现实
         safety_xianshizhuangtai = findViewById(R.id.safety_xianshizhuangtai);//俩个状态
         mimaweishezhi = findViewById(R.id.mimaweishezhi);
        TextView renzhengshuomingte = findViewById(R.id.renzhengshuomingte);//认证说明
        shimingrenzheng_zhuangtai = findViewById(R.id.shimingrenzheng_zhuangtai);
        shimingrenzheng_zhuangtaitext = findViewById(R.id.shimingrenzheng_zhuangtaitext);
        pwd_renzhengzhuangtai = findViewById(R.id.pwd_renzhengzhuangtai);
        pwd_renzhengzhuangtaitext = findViewById(R.id.pwd_renzhengzhuangtaitext);
        wancheng_zhuangtai = findViewById(R.id.wancheng_zhuangtai);
        wancheng_zhuangtaitext = findViewById(R.id.wancheng_zhuangtaitext);
        one_gang = findViewById(R.id.one_gang);
        gang_two = findViewById(R.id.gang_two);
        shimingrenzheng.setOnClickListener(this);
        anquanmima.setOnClickListener(this);
        renzhengshuomingte.setOnClickListener(this);
        one_ren_fanhui.setOnClickListener(this);//返回
        button_kaishirenzheng.setOnClickListener(this);//开始认证
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The query runs on every resume, not once in loadData, so coming back from the
        // verification or password screens picks up the new status.
        safetyAttestationPresenter.shimingrenzheng();
    }

    private TextView text_renzheng, button_kaishirenzheng,mimaweishezhi ;//按钮文字
    private ColorStateList text_renzhengColors;
    private LinearLayout safety_xianshizhuangtai;//第一个认证
    private ImageView shimingrenzheng_zhuangtai,pwd_renzhengzhuangtai,wancheng_zhuangtai,one_gang, gang_two;
    /**
     * Both fields are filled only by onDataSucess. remark is overwritten only by a non-empty
     * value, so an earlier rejection remark survives a later response that has none.
     */
    private String isSecurityCertificate, remark;
    private TextView shimingrenzheng_zhuangtaitext;
    private TextView pwd_renzhengzhuangtaitext;
    private TextView wancheng_zhuangtaitext;
    private LinearLayout renzhengshuoming;
    /**
     * Null until the first response arrives. The branches handle "CHECKED", "UNPASS" and
     * "CHECKING". Any other non-empty value matches no branch, so taps and responses with it do
     * nothing.
     */
    private String status;

    @Override
    public void onClick(View v) {
        // The three status-driven cases use the same first three branches. They differ only for
        // UNPASS and CHECKING.
        switch (v.getId()) {
            case R.id.one_ren_fanhui:
                finish();
                break;
            case R.id.shimingrenzheng://实名认证拼状态
                // Verification row: empty status starts verification, CHECKED splits on the
                // password flag, UNPASS resubmits, and CHECKING only shows a waiting toast.
                if (TextUtils.isEmpty(status)) {
                    startActivity(new Intent(SafetyAttestationActivity.this, AutonymAttestationActivity.class));
                } else if (status.equals("CHECKED") && isSecurityCertificate.equals("Y")) {
                    startActivity(new Intent(SafetyAttestationActivity.this, SafetyAttestationOkActivity.class));
                    // This page is finished only here, so Back from the completed screen does not
                    // land on it again.
                    finish();
                } else if (status.equals("CHECKED") && isSecurityCertificate.equals("N")) {
                    startActivity(new Intent(SafetyAttestationActivity.this, ImportpasswordActivity.class));
                } else if (status.equals("UNPASS")) {
                    Intent intent = new Intent(SafetyAttestationActivity.this, AutonymAttestationActivity.class);

                    // The "remark" extra is added only when a remark exists, so the verification
                    // screen sees no such key after a rejection without text.
                    if (!TextUtils.isEmpty(remark)) {
                        intent.putExtra("remark", remark);
                    }
                    startActivity(intent);
                } else if (status.equals("CHECKING")) {
                    ToastUtils.show(SafetyAttestationActivity.this, "实名认证审核中请耐心等待");
                }

                break;
            // Password row: for UNPASS and CHECKING it ignores verification and routes by the
            // password flag. "Y" opens SelectAmendPwdActivity, "N" opens ImportpasswordActivity,
            // and any other value does nothing.
            case R.id.anquanmima:
                if (TextUtils.isEmpty(status)) {
                    startActivity(new Intent(SafetyAttestationActivity.this, AutonymAttestationActivity.class));
                } else if (status.equals("CHECKED") && isSecurityCertificate.equals("Y")) {
                    startActivity(new Intent(SafetyAttestationActivity.this, SafetyAttestationOkActivity.class));
                    finish();
                } else if (status.equals("CHECKED") && isSecurityCertificate.equals("N")) {
                    startActivity(new Intent(SafetyAttestationActivity.this, ImportpasswordActivity.class));
                } else if (status.equals("UNPASS")) {

                    if (isSecurityCertificate.equals("Y")) {
                        startActivity(new Intent(SafetyAttestationActivity.this, SelectAmendPwdActivity.class));
                    } else if (isSecurityCertificate.equals("N")) {
                        startActivity(new Intent(SafetyAttestationActivity.this, ImportpasswordActivity.class));
                    }
                } else if (status.equals("CHECKING")) {
                    if (isSecurityCertificate.equals("Y")) {
                        startActivity(new Intent(SafetyAttestationActivity.this, SelectAmendPwdActivity.class));
                    } else if (isSecurityCertificate.equals("N")) {
                        startActivity(new Intent(SafetyAttestationActivity.this, ImportpasswordActivity.class));
                    }
                }
                break;
            // Start button: same as the verification row except for CHECKING, which routes by the
            // password flag instead of showing a toast.
            case R.id.button_kaishirenzheng://开始认证
                if (TextUtils.isEmpty(status)) {
                    startActivity(new Intent(SafetyAttestationActivity.this, AutonymAttestationActivity.class));
                } else if (status.equals("CHECKED") && isSecurityCertificate.equals("Y")) {
                    startActivity(new Intent(SafetyAttestationActivity.this, SafetyAttestationOkActivity.class));
                    finish();
                } else if (status.equals("CHECKED") && isSecurityCertificate.equals("N")) {
                    startActivity(new Intent(SafetyAttestationActivity.this, ImportpasswordActivity.class));
                } else if (status.equals("UNPASS")) {
                    Intent intent = new Intent(SafetyAttestationActivity.this, AutonymAttestationActivity.class);

                    if (!TextUtils.isEmpty(remark)) {
                        intent.putExtra("remark", remark);
                    }
                    startActivity(intent);
                } else if (status.equals("CHECKING")) {
                    if (isSecurityCertificate.equals("Y")) {
                        // Unlike the CHECKED+"Y" branch, this one does not finish the page, so
                        // Back returns here.
                        startActivity(new Intent(SafetyAttestationActivity.this, SafetyAttestationOkActivity.class));
                    } else if (isSecurityCertificate.equals("N")) {
                        startActivity(new Intent(SafetyAttestationActivity.this, ImportpasswordActivity.class));
                    }
                }
                break;
            case R.id.renzhengshuomingte://查看说明
                // The "xieyi" extra tells ZongXyActivity which text to show; here it is the
                // real-name explanation.
                Intent intent2 = new Intent(SafetyAttestationActivity.this, ZongXyActivity.class);
                intent2.putExtra("xieyi", "REALNAME_EXPLAN");
                startActivity(intent2);
                break;
        }

    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (safetyAttestationPresenter instanceof Contract.BasePresenter) {
            safetyAttestationPresenter = (SafetyAttestationPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object mode) {
        // Responses of any other type are ignored, so the fields and views keep their previous
        // values.
        if (mode instanceof NameAttestationInquireBean) {
            NameAttestationInquireBean.DataBean data = ((NameAttestationInquireBean) mode).getData();
            status = data.getStatus();//状态
            isSecurityCertificate = data.getIsSecurityCertificate();//安全密码状态
            // Only a non-empty remark replaces the stored one.
            if (!TextUtils.isEmpty(data.getRemark())) {
                remark = data.getRemark();
            }
            // With no status, the three groups are made visible but their texts, icons and colors
            // stay as the layout defines them.
            if (TextUtils.isEmpty(status)) {
                safety_xianshizhuangtai.setVisibility(View.VISIBLE);
                button_kaishirenzheng.setVisibility(View.VISIBLE);
                renzhengshuoming.setVisibility(View.VISIBLE);
            } else if (status.equals("CHECKED") && isSecurityCertificate.equals("Y")) {
                safety_xianshizhuangtai.setVisibility(View.VISIBLE);
                button_kaishirenzheng.setVisibility(View.VISIBLE);
                renzhengshuoming.setVisibility(View.VISIBLE);
                text_renzheng.setText("已通过");
                text_renzheng.setTextColor(text_renzhengColors);
                mimaweishezhi.setText("修改密码");
                button_kaishirenzheng.setText("完成");//完成状态
                shimingrenzheng_zhuangtai.setImageDrawable(getResources().getDrawable(R.mipmap.ic_sm_c));
                shimingrenzheng_zhuangtaitext.setTextColor(getResources().getColor(R.color.bulue_button));

                pwd_renzhengzhuangtai.setImageDrawable(getResources().getDrawable(R.mipmap.ic_sm_c));
                pwd_renzhengzhuangtaitext.setTextColor(getResources().getColor(R.color.bulue_button));

                wancheng_zhuangtai.setImageDrawable(getResources().getDrawable(R.mipmap.ic_sm_c));
                wancheng_zhuangtaitext.setTextColor(getResources().getColor(R.color.bulue_button));

                ColorDrawable red2 = new ColorDrawable(Color.parseColor("#2493FF"));
                one_gang.setBackgroundDrawable(red2);
                gang_two.setBackgroundDrawable(red2);
            } else if (status.equals("CHECKED") && isSecurityCertificate.equals("N")) {
                safety_xianshizhuangtai.setVisibility(View.VISIBLE);
                button_kaishirenzheng.setVisibility(View.VISIBLE);
                renzhengshuoming.setVisibility(View.VISIBLE);
                //实名认证状态改为蓝色
                shimingrenzheng_zhuangtai.setImageDrawable(getResources().getDrawable(R.mipmap.ic_sm_c));
                shimingrenzheng_zhuangtaitext.setTextColor(getResources().getColor(R.color.bulue_button));
                text_renzheng.setText("已通过");
                text_renzheng.setTextColor(text_renzhengColors);
                mimaweishezhi.setText("未设置");
                button_kaishirenzheng.setText("设置安全密码");//去设置状态
                mimaweishezhi.setTextColor(getResources().getColor(R.color.text_color_999999));
                ColorDrawable red2 = new ColorDrawable(Color.parseColor("#2493FF"));
                one_gang.setBackgroundDrawable(red2);
            } else if (status.equals("UNPASS")) {
                safety_xianshizhuangtai.setVisibility(View.VISIBLE);
                button_kaishirenzheng.setVisibility(View.VISIBLE);
                renzhengshuoming.setVisibility(View.VISIBLE);
                text_renzheng.setText("未通过");
                text_renzheng.setTextColor(getResources().getColor(R.color.color_FD2D55));
            } else if (status.equals("CHECKING")) {
                //根据安全密码状态显示文字
                if (isSecurityCertificate.equals("Y")) {
                    mimaweishezhi.setText("修改密码");
                } else if (isSecurityCertificate.equals("N")) {
                    mimaweishezhi.setText("未设置");
                }
                //审核中隐藏俩个认证。显示文字
                safety_xianshizhuangtai.setVisibility(View.GONE);
                button_kaishirenzheng.setVisibility(View.GONE);
                renzhengshuoming.setVisibility(View.GONE);
                text_renzheng.setText("审核中");
                text_renzheng.setTextColor(getResources().getColor(R.color.color_FD2D55));
            }

        }
    }

    @Override
    public void onDataFaile(Object mode) {

    }

    @Override
    public void onComplete() {

    }
}
