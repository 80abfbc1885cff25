/*
 * Shows a menu of ways to change the password, each row opening its own screen, plus a
 * contact-support row that opens the dialer with a number fetched at startup. initView creates the
 * presenter and asks it for the CUSTOMER_SERVICE_TEL value. When a ContactMyBean reply reaches
 * onDataSucess, its static value is stored in phoneNumber. Until that happens, phoneNumber stays
 * empty and tapping contact support does nothing.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.my.mybean.ContactMyBean;
import com.example.lingzhi.app.module.my.mypresenter.SelectAmendPwdPresenter;
import com.example.lingzhi.app.mvp.Contract;

public class SelectAmendPwdActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {
    private RelativeLayout yuanshipwd,phone_yan,shen_yan;
    SelectAmendPwdPresenter  selectAmendPwdPresenter;
    /**
     * Starts empty, so the support tap is ignored until the presenter's reply fills it. A failed
     * request leaves it empty for the life of the screen.
     */
    private String phoneNumber="";
    @Override
    protected void initView() {
        selectAmendPwdPresenter=new SelectAmendPwdPresenter(this);
        // Requests the support phone number keyed by CUSTOMER_SERVICE_TEL; the result comes back
        // through onDataSucess rather than as a return value.
        selectAmendPwdPresenter.bnnerStart("CUSTOMER_SERVICE_TEL");
        ImageView my_yan_fanhui=(ImageView)findViewById(R.id.my_yan_fanhui);
        yuanshipwd=(RelativeLayout)findViewById(R.id.yuanshipwd);
        phone_yan=(RelativeLayout)findViewById(R.id.phone_yan);
        shen_yan=(RelativeLayout)findViewById(R.id.shen_yan);
        TextView lianxikefu=(TextView)findViewById(R.id.lianxikefu);
        my_yan_fanhui.setOnClickListener(this);//返回按钮
        yuanshipwd.setOnClickListener(this);
        phone_yan.setOnClickListener(this);
        shen_yan.setOnClickListener(this);
        lianxikefu.setOnClickListener(this);//联系客服
    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_select_amendpwd;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Every clickable row shares this one listener and is told apart by view id. Ids not
        // listed fall through with no action.
        switch (v.getId()){
            case R.id.my_yan_fanhui:
                finish();
                break;
            case R.id.yuanshipwd:
               intent = new Intent(this, PrimitivePwdActivity.class);
                startActivity(intent);
                break;
            case R.id.phone_yan:
                intent = new Intent(this, PhoneVerifyActivity.class);
                startActivity(intent);
                break;
            case R.id.shen_yan:
                intent = new Intent(this, IdentityYanActivity.class);
                startActivity(intent);
                break;
            case R.id.lianxikefu:
                // An empty number, meaning the reply has not arrived or the request failed, skips
                // the dial intent rather than opening the dialer with a bare tel: URI.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    callPhone(phoneNumber);
                }
                break;
        }
    }
    public void callPhone(String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still presses
        // call. For phoneNum 4001234567 the data URI becomes tel:4001234567.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (selectAmendPwdPresenter instanceof Contract.BasePresenter) {
            selectAmendPwdPresenter = (SelectAmendPwdPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        // Only ContactMyBean replies are used; any other reply type is ignored and phoneNumber
        // keeps its previous value.
        if (data instanceof ContactMyBean) {
            phoneNumber = ((ContactMyBean) data).getData().getStaticValue();

        }
    }

    @Override
    public void onDataFaile(Object data) {

    }

    @Override
    public void onComplete() {

    }
}
