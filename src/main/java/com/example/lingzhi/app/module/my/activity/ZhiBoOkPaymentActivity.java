/*
 * Confirms payment in coins for a live class. On each onResume the screen fetches the class
 * details for the liveClassId from the launch intent. A successful details reply fills in the
 * title, host, price and cover, then asks for the coin balance. The balance reply compares the
 * balance with the price and shows either an insufficient-balance state or the confirm button.
 * Confirming opens a popup that sends the buy order, and a success reply hands the class details
 * to ZhiBoPaymentSuccessActivity and closes this screen. isFristPay is set when an order is sent
 * and is cleared by the failure and completion callbacks.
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
import com.example.lingzhi.app.module.home.baen.MyMoneyFBean;
import com.example.lingzhi.app.module.my.mybean.OkpaymentGwBean;
import com.example.lingzhi.app.module.my.mybean.ZhiBoOkpaymentBean;
import com.example.lingzhi.app.module.my.mypresenter.ZhiBoOkPaymentPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.ToastUtils;

import java.math.BigDecimal;

public class ZhiBoOkPaymentActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {

    private TextView payment_queren_no;
    private TextView ok_pay_yue_payment;
    private ImageView pay_ok_ybuzu;
    private ImageView pay_ok_zule;
    private TextView payment_queren;
    ZhiBoOkPaymentPresenter zhiBoOkPaymentPresenter;
    private ImageView payment_ok_fanhui;
    private ImageView ok_pay_image;
    private TextView ok_pay_title;
    private TextView ok_pay_biaoti;
    private TextView zhibi;
    private TextView heji_payyment;
    /**
     * Class id taken from the launch intent; both the details request and the buy order use it.
     */
    private String liveClassId;

    private String nickName;
    private String coverUrl;
    private String shareTitle;
    /**
     * Price from the details reply; it is null until the first successful details reply, and the
     * balance comparison depends on it.
     */
    private BigDecimal money;
    BigDecimal bi = new BigDecimal(80);
    /**
     * Set once an order is sent, so that further confirm taps show a wait toast instead of
     * ordering again.
     */
    private boolean isFristPay=false;

    @Override
    protected void loadData() {
    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_zhibo_okpayment;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        liveClassId = intent.getStringExtra("liveClassId");
        zhiBoOkPaymentPresenter = new ZhiBoOkPaymentPresenter(this);
        pay_ok_ybuzu = (ImageView) findViewById(R.id.pay_ok_ybuzu);
        ok_pay_yue_payment = (TextView) findViewById(R.id.ok_pay_yue_payment);
        pay_ok_zule = (ImageView) findViewById(R.id.pay_ok_zule);
        payment_queren_no = (TextView) findViewById(R.id.payment_queren_no);
        payment_queren = (TextView) findViewById(R.id.payment_queren);
        // Only the enabled confirm button gets a listener; payment_queren_no, shown when the
        // balance is short, has none.
        payment_queren.setOnClickListener(this);
        ok_pay_image = (ImageView) findViewById(R.id.ok_pay_image);
        ok_pay_title = (TextView) findViewById(R.id.ok_pay_title);
        ok_pay_biaoti = (TextView) findViewById(R.id.ok_pay_biaoti);
        zhibi = (TextView) findViewById(R.id.zhibi);
        heji_payyment = (TextView) findViewById(R.id.heji_payyment);
        payment_ok_fanhui = (ImageView) findViewById(R.id.payment_ok_fanhui);
        payment_ok_fanhui.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.payment_ok_fanhui:
                finish();
                break;
            case R.id.payment_queren:
                // The price is turned into text for the popup message.
                querenpaypop(money + "");
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (zhiBoOkPaymentPresenter instanceof Contract.BasePresenter) {
            zhiBoOkPaymentPresenter = (ZhiBoOkPaymentPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        if (data instanceof ZhiBoOkpaymentBean) {
            ZhiBoOkpaymentBean okpaymentBean = (ZhiBoOkpaymentBean) data;
            // Only code 200 fills the screen; any other code leaves it empty and sends no balance
            // request.
            if (okpaymentBean.getCode() == 200) {
                nickName = okpaymentBean.getData().getNickName();
                shareTitle = okpaymentBean.getData().getName();
                money = okpaymentBean.getData().getMoney();
                ok_pay_title.setText(shareTitle);
                ok_pay_biaoti.setText(nickName);
                zhibi.setText(money + "知币");
                heji_payyment.setText(money + "知币");
                coverUrl = okpaymentBean.getData().getCoverUrl();
                Glide.with(this).load(coverUrl).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(ok_pay_image);
                // The balance is requested only after money is set, because the balance branch
                // compares against it.
                zhiBoOkPaymentPresenter.xunibi("XNB");
            }

        } else if (data instanceof MyMoneyFBean) {
            MyMoneyFBean mymoneyFBean = (MyMoneyFBean) data;
            BigDecimal data1 = mymoneyFBean.getData();
            // BigDecimal.compareTo returns -1 when the balance is below the price. With a balance
            // of 30 and a price of 50 the remaining 30 is shown; with a balance of -5 the text
            // shows 0. A balance of exactly 50 against a price of 50 gives 0 and takes the else
            // branch, so payment is allowed.
            if (data1.compareTo(money) == -1) {
                if (data1.compareTo(BigDecimal.ZERO) == 1) {
                    ok_pay_yue_payment.setText("余额不足 (剩余" + data1 + "知币)");
                } else {
                    ok_pay_yue_payment.setText("余额不足 (剩余0知币)");
                }
                ok_pay_yue_payment.setTextColor(Color.rgb(253, 86, 97));
                pay_ok_ybuzu.setVisibility(View.VISIBLE);
                pay_ok_zule.setVisibility(View.GONE);
                payment_queren_no.setVisibility(View.VISIBLE);
                payment_queren.setVisibility(View.GONE);

            } else {
                ok_pay_yue_payment.setText("余额 (" + data1 + "知币)");
                ok_pay_yue_payment.setTextColor(Color.rgb(34, 34, 34));
                pay_ok_ybuzu.setVisibility(View.GONE);
                pay_ok_zule.setVisibility(View.VISIBLE);
                payment_queren_no.setVisibility(View.GONE);
                payment_queren.setVisibility(View.VISIBLE);
            }
        } else if (data instanceof OkpaymentGwBean) {
            OkpaymentGwBean okpaymentGwBean = (OkpaymentGwBean) data;
            // On success the details go on as extras, with the price as a string, and this screen
            // finishes so Back skips it.
            if (okpaymentGwBean.getCode() == 200) {
                Intent intent = new Intent(ZhiBoOkPaymentActivity.this, ZhiBoPaymentSuccessActivity.class);
                intent.putExtra("coverurl", coverUrl);
                intent.putExtra("name", shareTitle);
                intent.putExtra("nickname", nickName);
                intent.putExtra("qian", money + "");
                startActivity(intent);
                finish();
            } else {
                ToastUtils.show(this, okpaymentGwBean.getMsg());
            }
        }
    }

    @Override
    public void onDataFaile(Object data) {
        // Clearing the guard re-enables the confirm action after a failed order.
        isFristPay=false;
    }

    @Override
    public void onComplete() {
        isFristPay=false;
    }
    @Override
    protected void onResume() {
        super.onResume();
        zhiBoOkPaymentPresenter.queryLiveCoursesDetailsStart(liveClassId);
    }


    /**
     * Builds and shows the confirm popup. It dims the window to alpha 0.4, and the dismiss
     * listener restores it to 1 whether the popup is cancelled, confirmed or closed by a tap
     * outside.
     */
    public void querenpaypop(String money) {
        // 1.得到contentView
        View view = LayoutInflater.from(this).inflate(R.layout.pop_jiebangka, null, false);
        TextView quxiao = view.findViewById(R.id.quxiao);
        TextView quedding = view.findViewById(R.id.quedding);
        quedding.setText("继续支付");
        TextView titletoushi = view.findViewById(R.id.tou_neirong);
        titletoushi.setText("您即将支付" + money + "知币 是否继续？");
        // 2.设置contentView
        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                false);
        // Focusable plus outside-touchable lets a tap outside the popup dismiss it, which also
        // runs the dismiss listener.
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f; //设置透明度
        getWindow().setAttributes(params);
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
                // The first tap sets the flag and sends the order; taps after that only toast
                // until a callback clears the flag.
                if(isFristPay){
                    Toast.makeText(ZhiBoOkPaymentActivity.this,"请稍等",Toast.LENGTH_SHORT).show();
                }else{
                    isFristPay=true;
                    zhiBoOkPaymentPresenter.goumaiok(liveClassId,"ORDER_TYPE_BUY");
                    popupWindow.dismiss();
                }
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
                popupWindow.dismiss();
            }
        });
        // 3.显示
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
