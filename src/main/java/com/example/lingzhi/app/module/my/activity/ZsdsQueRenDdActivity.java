/*
 * Shows a confirmation screen for opening knowledge-ambassador status with in-app coins, checking
 * the user's balance against a price passed in the launching Intent. initView reads the price,
 * finds the views and creates the presenter. Every onResume asks the presenter for the balance,
 * which comes back in onDataSucess as a MyMoneyFBean and switches the screen between an
 * "insufficient" state and a "payable" state. The confirm button opens a dimmed popup whose own
 * confirm starts the purchase, and that result returns to onDataSucess as a CurrencyBean.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.baen.CurrencyBean;
import com.example.lingzhi.app.module.home.baen.MyMoneyFBean;
import com.example.lingzhi.app.module.my.mypresenter.ZsdsQueRenDdPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.ToastUtils;

import java.math.BigDecimal;

public class ZsdsQueRenDdActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {

    private ImageView mPaymentOkFanhui;
    private ImageView mOkPayImage;
    private TextView mOkPayTitle;
    private TextView mOkPayBiaoti;
    private TextView mHejiPayyment;
    private TextView mPaymentQuerenNo;
    private TextView mPaymentQueren;
    private ImageView pay_ok_ybuzu;
    private ImageView pay_ok_zule;
    private TextView ok_pay_yue_payment;
    private TextView heji_payyment;
    ZsdsQueRenDdPresenter zsdsQueRenDdPresenter;
    /**
     * Price parsed from the "LastPrice" extra in initView; each balance answer is compared with
     * it.
     */
    private BigDecimal decimalA;
    /**
     * Latest balance reported by the presenter, replaced on every MyMoneyFBean answer.
     */
    private BigDecimal data;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_zsdaquerendd;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        // The extra must hold decimal text such as "99.00", because new BigDecimal throws on null
        // or non-numeric text. The raw string, not the parsed value, is what the labels below
        // display.
        String lastPrice=getIntent().getStringExtra("LastPrice");
        decimalA=new BigDecimal(lastPrice);
        zsdsQueRenDdPresenter=new ZsdsQueRenDdPresenter(this);
        ok_pay_yue_payment=findViewById(R.id.ok_pay_yue_payment);

        pay_ok_zule=findViewById(R.id.pay_ok_zule);
        pay_ok_ybuzu=findViewById(R.id.pay_ok_ybuzu);
        heji_payyment=findViewById(R.id.heji_payyment);

        mPaymentOkFanhui=findViewById(R.id.payment_ok_fanhui);
        mOkPayImage=findViewById(R.id.ok_pay_image);
        mOkPayTitle=findViewById(R.id.ok_pay_title);
        mOkPayBiaoti=findViewById(R.id.ok_pay_biaoti);
        mOkPayTitle.setText("开通聆知知识大使");
        mHejiPayyment=findViewById(R.id.heji_payyment);
        mPaymentQuerenNo=findViewById(R.id.payment_queren_no);
        mPaymentQueren=findViewById(R.id.payment_queren);

        // Loads the bundled logo with its corners rounded by a radius of 15 pixels.
        Glide.with(this).load(R.drawable.lingzhilogs).apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).into(mOkPayImage);
        mOkPayBiaoti.setText(lastPrice+"知币");
        mHejiPayyment.setText("合计: "+" "+lastPrice+" "+"知币");

        mPaymentOkFanhui.setOnClickListener(this);
        pay_ok_ybuzu.setOnClickListener(this);
        mPaymentQueren.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the balance is fetched again after
        // returning from the screen that pay_ok_ybuzu opens. The presenter must already have been
        // created in initView.
        zsdsQueRenDdPresenter.xunibi("XNB");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.payment_ok_fanhui:
                finish();
                break;
            // This view is only made visible in the insufficient-balance state set in
            // onDataSucess.
            case R.id.pay_ok_ybuzu:
                startActivity(new Intent(ZsdsQueRenDdActivity.this, AccountBalanceActivitye.class));
                break;
            case R.id.payment_queren:
                querenpaypop();
                break;
        }
    }
    /**
     * Asks for confirmation before paying from the balance. The window is dimmed while the popup
     * shows, and only the popup's confirm button reaches the presenter.
     */
    public void querenpaypop() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_jiebangka, null, false);
        TextView quxiao = inflate.findViewById(R.id.quxiao);
        TextView quedding = inflate.findViewById(R.id.quedding);
        TextView tou_neirong = inflate.findViewById(R.id.tou_neirong);
        tou_neirong.setText("您即将用余额支付,是否确认支付");
        final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole activity to 40% opacity; the dismiss listener below puts it back to 1
        // however the popup closes, whether by button, outside tap or back.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupWindow.setOutsideTouchable(true);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        quedding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outcome is delivered later to onDataSucess as a CurrencyBean; the popup is
                // closed right away without waiting for it.
                zsdsQueRenDdPresenter.becomePartnerStart("ANDROID");
                popupWindow.dismiss();
            }
        });



        //这个是讲透明度还原过来
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(inflate, Gravity.CENTER, 0, 0);
    }
    @Override
    public void setPresenter(Contract.BasePresenter basePresenter) {
        if (zsdsQueRenDdPresenter instanceof Contract.BasePresenter) {
            zsdsQueRenDdPresenter = (ZsdsQueRenDdPresenter) basePresenter;
        }
    }

    @Override
    public void onDataSucess(Object o) {
        if (o instanceof CurrencyBean) {
            CurrencyBean currencyBean = (CurrencyBean) o;
            // Code 200 reports success and closes the screen. Any other code keeps the screen open
            // and shows the server's message.
            if (currencyBean.getCode()==200){
                ToastUtils.showCollectionSuccess(ZsdsQueRenDdActivity.this, "恭喜您，成功开通知识大使身份！", Toast.LENGTH_SHORT);
                finish();
            }else {
                ToastUtils.showCollectionSuccess(ZsdsQueRenDdActivity.this, currencyBean.getMsg(), Toast.LENGTH_SHORT);
            }


        }
        if (o instanceof MyMoneyFBean) {
            MyMoneyFBean currencyBean = (MyMoneyFBean) o;
            data = currencyBean.getData();
            // compareTo returns -1 only when the balance is strictly below the price. For example,
            // a balance of 50 against a price of 99 takes this branch and hides the real pay
            // button.
            if (data.compareTo(decimalA) == -1) {
                // A zero or negative balance is shown as "0.0" rather than its actual value.
                if (data.compareTo(BigDecimal.ZERO) == 1) {
                    ok_pay_yue_payment.setText("余额不足" + " (" + data + "知币" + ")");
                } else {
                    ok_pay_yue_payment.setText("余额不足" + " (" + "0.0" + "知币" + ")");
                }
                ok_pay_yue_payment.setTextColor(Color.rgb(253, 86, 97));
                pay_ok_ybuzu.setVisibility(View.VISIBLE);
                pay_ok_zule.setVisibility(View.GONE);
                mPaymentQueren.setVisibility(View.GONE);
                mPaymentQuerenNo.setVisibility(View.VISIBLE);
            } else {
                ok_pay_yue_payment.setText("支付" + " (" + data + "知币" + ")");
                ok_pay_yue_payment.setTextColor(Color.rgb(34, 34, 34));
                pay_ok_ybuzu.setVisibility(View.GONE);
                pay_ok_zule.setVisibility(View.VISIBLE);
                mPaymentQueren.setVisibility(View.VISIBLE);
                mPaymentQuerenNo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDataFaile(Object data) {
        SspLogUtils.e("饕餮","网络请求失败:"+data.toString());
    }

    @Override
    public void onComplete() {
        SspLogUtils.e("饕餮","网络请求成功");
    }

}
