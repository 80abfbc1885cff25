/*
 * Screen for buying the membership plan through one of three payment routes: WeChat Pay, Alipay,
 * or the in-app coin balance. Each onResume asks the presenter for the balance. When that reply
 * arrives, onDataSucess stores it and requests the plan, and the plan reply fills in the label and
 * price and decides whether the balance covers the price. Tapping a payment row switches three
 * mutually exclusive flags and the check-mark images, and confirm then either requests a payment
 * order or opens a balance confirmation popup. Success on any route clears LIVECOURSE, sets
 * viptkzt and finishes; it arrives as a presenter reply, through the Alipay handler, or as an
 * EventBus event from the WeChat callback.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.constants.Constants;
import com.example.lingzhi.app.module.home.baen.MyMoneyFBean;
import com.example.lingzhi.app.module.my.mybean.Bean;
import com.example.lingzhi.app.module.my.mybean.OkPaymentShouBean;
import com.example.lingzhi.app.module.my.mybean.PassVipBean;
import com.example.lingzhi.app.module.my.mybean.PayResult;
import com.example.lingzhi.app.module.my.mypresenter.PassVipPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.example.lingzhi.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @描述 开通vip
 **/
public class PassVipActivity extends BaseActivity implements Contract.BaseView, View.OnClickListener {
    /**
     * Created in initView; every network call goes through it, and its replies come back to
     * onDataSucess, onDataFaile and onComplete.
     */
    PassVipPresenter passVipPresenter;
    private TextView ok_pay_yue_payment;
    private ImageView pay_ok_ybuzu;
    private TextView payment_queren_no;
    private TextView payment_queren;
    private TextView heji_payyment;
    private ImageView payment_ok_fanhui;
    private RelativeLayout weixinpay;
    private RelativeLayout zhifubaopay;
    private RelativeLayout yuebuzurelative;
    private ImageView zhifubaokonggou;
    private ImageView zhifubaoduigou;
    private ImageView weixinkonggou;
    private ImageView weixinduigou;
    /**
     * Coin balance from the last MyMoneyFBean reply, compared with the plan price to set yuepay.
     * It must be set before the PassVipBean reply is handled, and the request chain in
     * onDataSucess ensures that order.
     */
    private BigDecimal data;
    private ImageView yuekonggou;
    private ImageView pay_ok_zule;
    /**
     * Guards the balance-payment confirm button: set when the request is sent and cleared by
     * onDataFaile or onComplete, so a second tap in between only shows a wait toast.
     */
    private boolean isFristPay = false;
    private boolean yuepay = false;//余额支付是否可用
    /**
     * Starts true, so WeChat is the chosen method until another row is tapped.
     */
    private boolean weixinyuepay = true;//是否是微信支付
    private boolean zhifubaoyuepay = false;//是否是支付宝支付
    private boolean yueztpay = false;//是否是余额支付
    // The method chosen when confirm was tapped, used when the order reply arrives.
    private boolean weixinOrder = true;
    /**
     * Plan id from the first entry of the PassVipBean reply, sent with every order and balance
     * payment; it stays 0 if confirm is tapped before the plan has loaded.
     */
    private int id;
    private TextView vip_age;
    private TextView zhibi;
    private IWXAPI mWXapi;
    private PayReq mPayReq;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_passvip;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        // The WeChat API is created and registered with the app id here, before any PayReq can be
        // sent from onDataSucess.
        mWXapi = WXAPIFactory.createWXAPI(this, Constants.WECHAT_APPID);
        mWXapi.registerApp(Constants.WECHAT_APPID);
        // A single PayReq is reused; its fields are overwritten by each order reply.
        mPayReq = new PayReq();
        passVipPresenter = new PassVipPresenter(this);
        ok_pay_yue_payment = (TextView) findViewById(R.id.ok_pay_yue_payment);
        pay_ok_ybuzu = (ImageView) findViewById(R.id.pay_ok_ybuzu);
        payment_queren_no = (TextView) findViewById(R.id.payment_queren_no);
        payment_queren = (TextView) findViewById(R.id.payment_queren);
        heji_payyment = (TextView) findViewById(R.id.heji_payyment);
        payment_ok_fanhui = (ImageView) findViewById(R.id.payment_ok_fanhui);
        vip_age = (TextView) findViewById(R.id.vip_age);
        zhibi = (TextView) findViewById(R.id.zhibi);
        weixinpay = (RelativeLayout) findViewById(R.id.weixinpay);
        zhifubaopay = (RelativeLayout) findViewById(R.id.zhifubaopay);
        yuebuzurelative = (RelativeLayout) findViewById(R.id.yuebuzurelative);
        weixinduigou = (ImageView) findViewById(R.id.weixinduigou);
        weixinkonggou = (ImageView) findViewById(R.id.weixinkonggou);
        zhifubaoduigou = (ImageView) findViewById(R.id.zhifubaoduigou);
        zhifubaokonggou = (ImageView) findViewById(R.id.zhifubaokonggou);
        pay_ok_zule = (ImageView) findViewById(R.id.pay_ok_zule);
        yuekonggou = (ImageView) findViewById(R.id.yuekonggou);
        weixinpay.setOnClickListener(this);
        zhifubaopay.setOnClickListener(this);
        yuebuzurelative.setOnClickListener(this);
        pay_ok_ybuzu.setOnClickListener(this);
        payment_ok_fanhui.setOnClickListener(this);
        payment_queren.setOnClickListener(this);
        // Registered here and unregistered in onDestroy, so simpleFragment receives the WeChat
        // payment result event for as long as this screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the top-up screen reloads the balance and then
        // the plan, and recomputes whether the balance is enough.
        passVipPresenter.xunibi("XNB");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_ok_ybuzu://余额不足点击
                startActivity(new Intent(this, AccountBalanceActivitye.class));
                break;
            case R.id.payment_ok_fanhui:
                finish();
                break;
            case R.id.payment_queren://确认点击支付
                // A non-empty LIVECOURSE value makes the order ORDER_LIVE_COURSE and is passed as
                // the last argument; an empty value means a plain ORDER_VIP order.
                String liveCours = SspPrefUtils.getString("LIVECOURSE", "");
                if (weixinyuepay) {//微信支付
                    // Stores VIPPAY, the same type value that simpleFragment accepts from the
                    // WeChat result event and clears again there.
                    SspPrefUtils.setString("ZHUANJIPAY", "VIPPAY");
                    weixinOrder = true;
                    if (!TextUtils.isEmpty(liveCours)) {
                        passVipPresenter.zhifuzhuangtai("ANDROID", "ORDER_LIVE_COURSE", "WX", "APP", id + "", "ANDROID", liveCours);
                    } else {
                        passVipPresenter.zhifuzhuangtai("ANDROID", "ORDER_VIP", "WX", "APP", id + "", "ANDROID", "");
                    }
                } else if (zhifubaoyuepay) {//支付宝支付
                    weixinOrder = false;
                    if (!TextUtils.isEmpty(liveCours)) {
                        passVipPresenter.zhifuzhuangtai("ANDROID", "ORDER_LIVE_COURSE", "ZFB", "APP", id + "", "ANDROID", liveCours);
                    } else {
                        passVipPresenter.zhifuzhuangtai("ANDROID", "ORDER_VIP", "ZFB", "APP", id + "", "ANDROID", "");
                    }
                } else if (yueztpay) {//余额支付
                    querenpaypop(id);
                }
                break;
            case R.id.weixinpay://微信支付点击

                weixinyuepay = true;
                zhifubaoyuepay = false;
                yueztpay = false;
                weixinduigou.setVisibility(View.VISIBLE);
                weixinkonggou.setVisibility(View.GONE);
                zhifubaoduigou.setVisibility(View.GONE);
                zhifubaokonggou.setVisibility(View.VISIBLE);
                // The balance row's empty circle is reset only when the balance option is usable;
                // otherwise its images stay in the insufficient state.
                if (yuepay) {
                    pay_ok_zule.setVisibility(View.GONE);
                    yuekonggou.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.zhifubaopay://支付宝支付点击
                weixinyuepay = false;
                zhifubaoyuepay = true;
                yueztpay = false;
                weixinduigou.setVisibility(View.GONE);
                weixinkonggou.setVisibility(View.VISIBLE);
                zhifubaoduigou.setVisibility(View.VISIBLE);
                zhifubaokonggou.setVisibility(View.GONE);
                if (yuepay) {
                    pay_ok_zule.setVisibility(View.GONE);
                    yuekonggou.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.yuebuzurelative:
                // The balance row becomes selectable only when the balance covers the price. With
                // too little balance, a tap just clears yueztpay and leaves the current WeChat or
                // Alipay choice in place.
                if (yuepay) {
                    weixinyuepay = false;
                    zhifubaoyuepay = false;
                    yueztpay = true;
                    weixinduigou.setVisibility(View.GONE);
                    weixinkonggou.setVisibility(View.VISIBLE);
                    zhifubaoduigou.setVisibility(View.GONE);
                    zhifubaokonggou.setVisibility(View.VISIBLE);
                    pay_ok_zule.setVisibility(View.VISIBLE);
                    yuekonggou.setVisibility(View.GONE);
                } else {
                    yueztpay = false;
                }
                break;
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (passVipPresenter instanceof Contract.BasePresenter) {
            passVipPresenter = (PassVipPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object entity) {

        // Replies are dispatched by type: balance, plan, balance-payment result, or payment order.
        if (entity instanceof MyMoneyFBean) {
            MyMoneyFBean liveCourseBean = (MyMoneyFBean) entity;
            if (liveCourseBean.getCode() == 200) {
                data = liveCourseBean.getData();
                // The plan request is chained after the balance reply, so data is already set when
                // the PassVipBean branch compares it.
                passVipPresenter.vipcxjg();
            } else {
                ToastUtils.show(this, liveCourseBean.getMsg());
            }
        } else if (entity instanceof PassVipBean) {
            PassVipBean passVipBean = (PassVipBean) entity;
            if (passVipBean.getCode() == 200) {
                // Only the first plan in the list is used.
                id = passVipBean.getData().get(0).getId();
                Integer term = passVipBean.getData().get(0).getTerm();
                if (term != null) {
                    // Integer division turns days into 30-day months. A term of 360 gives 12 and
                    // the 1-year label, 720 gives 24 and the 2-year label, and anything else, such
                    // as 30 giving 1, gets the monthly label. A null term leaves the label
                    // unchanged.
                    Integer integer = term / 30;
                    if (integer == 12) {
                        vip_age.setText("开通1年期聆知会员");
                    } else if (integer == 24) {
                        vip_age.setText("开通2年期聆知会员");
                    } else {
                        vip_age.setText("开通月聆知会员");
                    }
                }
                BigDecimal price = passVipBean.getData().get(0).getPrice();
                zhibi.setText(price + "知币");
                heji_payyment.setText("合计：" + price + "知币");
                // compareTo returns -1 only when the balance is below the price. A balance of 50
                // against a price of 98 marks the balance unusable and shows it in red with the
                // top-up icon; an equal or higher balance enables the balance option.
                if (data.compareTo(price) == -1) {
                    yuepay = false;
                    ok_pay_yue_payment.setText("余额不足 (" + data + "知币)");
                    ok_pay_yue_payment.setTextColor(Color.rgb(253, 86, 97));
                    pay_ok_ybuzu.setVisibility(View.VISIBLE);
                } else {
                    yuepay = true;
                    yuekonggou.setVisibility(View.VISIBLE);
                    ok_pay_yue_payment.setText("余额(" + data + "知币)");
                    ok_pay_yue_payment.setTextColor(Color.rgb(34, 34, 34));
                    pay_ok_ybuzu.setVisibility(View.GONE);
                }
            } else {
                ToastUtils.show(this, passVipBean.getMsg());
            }
        } else if (entity instanceof Bean) {
            // Result of the balance payment sent from the popup.
            Bean bean = (Bean) entity;
            if (bean.getCode() == 200) {
                SspPrefUtils.setString("LIVECOURSE", "");
                SspPrefUtils.setBoolean("viptkzt",true);
                ToastUtils.show(this, "开通会员成功");
                finish();
            } else {
                ToastUtils.show(this, bean.getMsg());
            }
        }else if (entity instanceof OkPaymentShouBean){
            OkPaymentShouBean okPaymentShouBean = (OkPaymentShouBean) entity;
            // This local data is the order payload and hides the balance field within this branch.
            OkPaymentShouBean.DataBean data = okPaymentShouBean.getData();
            // weixinOrder, not the current selection flags, decides how the order is read, so
            // switching rows after confirm does not change the route.
            if (weixinOrder) {//微信支付
                String appid = data.getAppid();
                String noncestr = data.getNoncestr();
                String packageX1 = data.getPackageX();
                String partnerid = data.getPartnerid();
                String prepayid = data.getPrepayid();
                String sign = data.getSign();
                String timestamp = data.getTimestamp();
                // The server's order fields are copied into the reused PayReq. sendReq hands off
                // to WeChat, and the outcome comes back later through simpleFragment.
                mPayReq.appId = appid;
                mPayReq.partnerId = partnerid;
                mPayReq.prepayId = prepayid;
                mPayReq.packageValue = packageX1;
                mPayReq.nonceStr = noncestr;
                mPayReq.timeStamp = timestamp;
                mPayReq.sign = sign;
                mWXapi.sendReq(mPayReq);
            } else {//支付宝支付
                String alipayParam = data.getAlipayParam();
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(PassVipActivity.this);
                        // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and
                        // the result map is posted to mHandler to be handled on the main thread.
                        Map<String, String> result = alipay.payV2(alipayParam, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        }
    }

    @Override
    public void onDataFaile(Object entity) {
        isFristPay = false;
    }

    @Override
    public void onComplete() {
        isFristPay = false;
    }

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created during field initialization on the main thread, so handleMessage runs there and can
     * update views and finish the activity.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only the status string compared here counts as success; every other status
                    // is reported to the user as a cancelled payment.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.e("dingdan", "该笔订单是否真实支付成功，需要依赖服务端的异步通知。");
                        SspPrefUtils.setString("LIVECOURSE", "");
                        SspPrefUtils.setBoolean("viptkzt", true);
                        ToastUtils.show(PassVipActivity.this, "开通会员成功");
                        finish();
                    } else {
                        Log.e("dingdan", "该笔订单真实的支付结果，需要依赖服务端的异步通知。");
                        ToastUtils.show(PassVipActivity.this, "支付取消");
                    }
                    break;
                }
            }
        }
    };

    /**
     * Confirmation popup for balance payment; giveCourseId is the plan id passed from onClick.
     */
    public void querenpaypop(Integer giveCourseId) {
        View add_view = LayoutInflater.from(this).inflate(R.layout.pop_jiebangka, null, false);
        TextView quxiao = (TextView) add_view.findViewById(R.id.quxiao);
        TextView quedding = (TextView) add_view.findViewById(R.id.quedding);
        TextView tou_neirong = (TextView) add_view.findViewById(R.id.tou_neirong);
        tou_neirong.setText("您即将用余额支付,是否确认支付");
        final PopupWindow popupWindow = new PopupWindow(add_view, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, false);//显示视图
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window behind the popup; onDismiss sets alpha back to 1 however the
        // popup closes, whether by cancel, confirm or an outside touch.
        lp.alpha = 0.4f;//0.0-1.0
        getWindow().setAttributes(lp);
        popupWindow.setOutsideTouchable(true);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        quedding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks a repeat payment while a request is still outstanding.
                if (isFristPay) {
                    Toast.makeText(PassVipActivity.this, "请稍等", Toast.LENGTH_SHORT).show();
                } else {
                    isFristPay = true;
                    String liveCourse = SspPrefUtils.getString("LIVECOURSE", "");
                    if (!TextUtils.isEmpty(liveCourse)) {
                        // LIVECOURSE must hold a decimal integer here, or Integer.valueOf throws;
                        // an empty value sends null for the course instead.
                        Integer liveCours = Integer.valueOf(liveCourse);
                        passVipPresenter.vipmfshow(giveCourseId, liveCours);
                    } else {
                        passVipPresenter.vipmfshow(giveCourseId, null);
                    }
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //在dismiss中恢复透明度
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(add_view, Gravity.CENTER, 0, 0);// 设置layout在PopupWindow中显示的位置
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void simpleFragment(WXPayEntryActivity.WeixinpayVip weixinpayVip) {
        String type = weixinpayVip.getType();
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("VIPPAY")) {
                SspPrefUtils.setString("ZHUANJIPAY", "");
                SspPrefUtils.setString("LIVECOURSE", "");
                SspPrefUtils.setBoolean("viptkzt",true);
                ToastUtils.show(this, "开通会员成功");
                finish();
            }
        }
    }
}
