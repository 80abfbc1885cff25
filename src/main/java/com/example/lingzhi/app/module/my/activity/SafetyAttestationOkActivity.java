/*
 * Shows the verified user's masked real name and ID number and opens the password-change screen
 * from the password row. initView creates the presenter and requests the data at once.
 * onDataSucess receives the response, masks both values and writes them into the two text views.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.my.mybean.NameAttestationInquireBean;
import com.example.lingzhi.app.module.my.mypresenter.SafetyAttestationOkPresenter;
import com.example.lingzhi.app.mvp.Contract;

public class SafetyAttestationOkActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {
    SafetyAttestationOkPresenter safetyAttestationOkPresenter;
    @Override
    protected int getActivityLayoutId() {
    return R.layout.activity_safety_attestationok;
     }

    @Override
    protected void initView() {
        safetyAttestationOkPresenter=new SafetyAttestationOkPresenter(this);
        safetyAttestationOkPresenter.shimingrenzheng();
        ImageView one_ren_fanhui = findViewById(R.id.one_ren_fanhui);
        RelativeLayout anquanmima = findViewById(R.id.anquanmima);
        yanzhengname = findViewById(R.id.yanzhengname);
        renzhengshenfenzheng = findViewById(R.id.renzhengshenfenzheng);
        one_ren_fanhui.setOnClickListener(this);
        anquanmima.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    private TextView yanzhengname,renzhengshenfenzheng;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.one_ren_fanhui:
                finish();
            break;
            case R.id.anquanmima:
                // The page is not finished here, so Back from the password-change screen returns
                // to it.
                startActivity(new Intent(SafetyAttestationOkActivity.this,SelectAmendPwdActivity.class));
                break;
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if(safetyAttestationOkPresenter instanceof Contract.BasePresenter){
            safetyAttestationOkPresenter= (SafetyAttestationOkPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object mode) {
        if(mode instanceof NameAttestationInquireBean){

            NameAttestationInquireBean.DataBean data = ((NameAttestationInquireBean) mode).getData();
            String name = data.getName();//真实姓名
            String cardNo = data.getCardNo();//身份证
            // Replaces the first character with "*": a three-character name becomes "*" followed
            // by its last two characters.
            String nametext = "*" + name.substring(1);
            yanzhengname.setText(nametext);
            // Keeps characters 0 to 5, replaces 6 to 13 with eight stars, and keeps everything
            // from index 14 on. For an 18-character number that shows the first 6 and last 4, and
            // the length stays 18.
            String shenfenzhengtext = cardNo.substring(0, 6) + "********" + cardNo.substring(14);
            renzhengshenfenzheng.setText(shenfenzhengtext);
        }

    }

    @Override
    public void onDataFaile(Object mode) {

    }

    @Override
    public void onComplete() {

    }
}
