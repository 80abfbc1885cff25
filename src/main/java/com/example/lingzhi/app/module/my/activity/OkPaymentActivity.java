/*
 * Runs checkout for one album. On each resume it requests the user's balance and VIP status. The
 * balance reply triggers the album-detail request, whose reply fills the page, computes the
 * payable total and decides whether balance payment is allowed. The user picks WeChat Pay, Alipay
 * or balance, and confirm sends an order request through OkPaymentPresenter; every reply arrives
 * in onDataSucess and is dispatched by bean type. WeChat results return as an EventBus event,
 * Alipay results through mHandler and balance results as an OkpaymentGwBean; each success opens
 * AlipayOkActivity with the same extras, clears the live-course prefs and finishes.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.constants.Constants;
import com.example.lingzhi.app.module.home.baen.MyMoneyFBean;
import com.example.lingzhi.app.module.home.baen.OkpaymentmanyyBean;
import com.example.lingzhi.app.module.home.baen.SelectIsVIPBean;
import com.example.lingzhi.app.module.home.popup.OkPaymentPop;
import com.example.lingzhi.app.module.my.mybean.OkPaymentShouBean;
import com.example.lingzhi.app.module.my.mybean.OkpaymentGwBean;
import com.example.lingzhi.app.module.my.mybean.OkpaymentIdentityBean;
import com.example.lingzhi.app.module.my.mybean.PayResult;
import com.example.lingzhi.app.module.my.mypresenter.OkPaymentPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.example.lingzhi.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 支付页面
 */
public class OkPaymentActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {
    /**
     * Popup built by showComplexPop from the balance (data) and the payable amount (zhifu).
     */
    OkPaymentPop okPaymentPop;
    /**
     * Issues every request from this screen; created in initView and used by onResume and the
     * confirm handlers.
     */
    OkPaymentPresenter okPaymentPresenter;
    int counter = 0;
    double xubi = 0;
    /**
     * The what value the Alipay thread puts on its Message; mHandler only acts on this value.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Blocks a second balance order while one is in flight; set on confirm and reset by
     * onDataFaile, onComplete and onPause.
     */
    private boolean isFristPay = false;
    /**
     * Set from the VIP reply; only "Y" turns on the discount, and it stays null until that reply
     * arrives.
     */
    private String isVIP;

    /**
     * Registered with Constants.WECHAT_APPID in initView; mPayReq is reused and filled from each
     * WeChat order reply.
     */
    private IWXAPI mWXapi;
    private PayReq mPayReq;
    private ImageView ok_pay_image;
    private TextView ok_pay_title;
    private TextView ok_pay_biaoti;
    private TextView zhibi;
    private TextView ok_pay_yue_payment;
    private ImageView pay_ok_ybuzu, pay_ok_zule;
    private TextView heji_payyment;
    private RelativeLayout weixinpay;
    /**
     * Balance from MyMoneyFBean; null until the first balance reply, and the balance checks are
     * skipped while it is null.
     */
    private BigDecimal data;
    private RelativeLayout zhifubaopay;
    private RelativeLayout yuebuzurelative, xianshiyouhuijia;
    private ImageView weixinduigou;
    private ImageView weixinkonggou;
    private ImageView zhifubaoduigou;
    private ImageView zhifubaokonggou;
    private ImageView yuekonggou;
    /**
     * Payable total as text, shown in the balance confirmation popup.
     */
    private String heji;
    private TextView payment_queren, youhuijia;
    private String albumId;
    /**
     * Payable amount: the discounted product for VIPs, otherwise the full price.
     */
    private BigDecimal zhifu;
    private BigDecimal price;
    /**
     * Copy of price; the non-VIP balance check compares the balance against it.
     */
    BigDecimal bi;
    /**
     * Filled from the identity reply; both start empty so the success intents add these extras
     * only once non-empty values arrive.
     */
    private String Kedaibiao = "";
    private String kename = "";
    /**
     * userId from the album details; 0 until then, and always sent as an extra on success.
     */
    private int userid;
    /**
     * True only when the last detail reply found the balance covers the payable amount; balance
     * can be selected only while it is true.
     */
    private boolean yuepay = false;
    /**
     * The three selection flags are changed only in onClick, and each handler leaves exactly one
     * of them true; this one starts true so WeChat is preselected.
     */
    private boolean weixinyuepay = true;
    private boolean zhifubaoyuepay = false;
    private boolean yueztpay = false;
    // The method chosen when confirm was tapped, used when the order reply arrives.
    private boolean weixinOrder = true;
    /**
     * Loading dialog, shown by the balance confirm and dismissed by onDataFaile, onComplete and
     * onPause.
     */
    private MyDialog dialog;

    @Override
    protected void initView() {
        // The same app id is used for creation and registration, so the later sendReq goes out
        // under this registered id.
        mWXapi = WXAPIFactory.createWXAPI(this, Constants.WECHAT_APPID);
        mWXapi.registerApp(Constants.WECHAT_APPID);
        mPayReq = new PayReq();
        // May be null if the extra is missing; it is sent with every order and compared against
        // the LIVEALBUMID pref.
        albumId = getIntent().getStringExtra("albumId");
        xianshiyouhuijia = findViewById(R.id.xianshiyouhuijia);
        youhuijia = findViewById(R.id.youhuijia);
        ok_pay_image = findViewById(R.id.ok_pay_image);
        ok_pay_title = findViewById(R.id.ok_pay_title);
        ok_pay_biaoti = findViewById(R.id.ok_pay_biaoti);
        zhibi = findViewById(R.id.zhibi);
        heji_payyment = findViewById(R.id.heji_payyment);
        okPaymentPresenter = new OkPaymentPresenter(this);
        ImageView payment_ok_fanhui = findViewById(R.id.payment_ok_fanhui);
        payment_queren = findViewById(R.id.payment_queren);
        ok_pay_yue_payment = findViewById(R.id.ok_pay_yue_payment);
        pay_ok_ybuzu = findViewById(R.id.pay_ok_ybuzu);
        weixinpay = findViewById(R.id.weixinpay);
        zhifubaopay = findViewById(R.id.zhifubaopay);
        yuebuzurelative = findViewById(R.id.yuebuzurelative);
        weixinduigou = findViewById(R.id.weixinduigou);
        weixinkonggou = findViewById(R.id.weixinkonggou);
        zhifubaoduigou = findViewById(R.id.zhifubaoduigou);
        zhifubaokonggou = findViewById(R.id.zhifubaokonggou);
        pay_ok_zule = findViewById(R.id.pay_ok_zule);
        yuekonggou = findViewById(R.id.yuekonggou);

        weixinpay.setOnClickListener(this);
        zhifubaopay.setOnClickListener(this);
        yuebuzurelative.setOnClickListener(this);
        payment_ok_fanhui.setOnClickListener(this);
        payment_queren.setOnClickListener(this);
        pay_ok_ybuzu.setOnClickListener(this);
        dialog = MyDialog.showDialog(OkPaymentActivity.this);
        // Pairs with the unregister in onDestroy; without it simpleFragment never receives the
        // WeChat result.
        EventBus.getDefault().register(this);
    }



    @Override
    protected void loadData() {

    }


    /**
     * Updates the selection flags and the marker images for the payment options, and routes
     * confirm to the chosen payment path.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_ok_ybuzu:
                // When the user comes back, onResume requests the balance again and the page
                // re-evaluates yuepay.
                Intent intent = new Intent(this, AccountBalanceActivitye.class);
                startActivity(intent);
                break;
            case R.id.payment_ok_fanhui:
                finish();
                break;
            case R.id.weixinpay:
                weixinyuepay = true;
                zhifubaoyuepay = false;
                yueztpay = false;
                weixinduigou.setVisibility(View.VISIBLE);
                weixinkonggou.setVisibility(View.GONE);
                zhifubaoduigou.setVisibility(View.GONE);
                zhifubaokonggou.setVisibility(View.VISIBLE);
                // If balance was usable, its marker goes back to the unselected image because
                // WeChat now owns the selection.
                if (yuepay) {
                    pay_ok_zule.setVisibility(View.GONE);
                    yuekonggou.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.zhifubaopay:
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
                // Balance is selectable only when it covers the amount; otherwise only yueztpay is
                // cleared and the previous WeChat or Alipay choice stays selected.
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
            case R.id.payment_queren:
                // A live-course order is used only when LIVEALBUMID equals albumId and LIVECOURSE
                // is non-empty. For example, LIVEALBUMID "12", albumId "12" and LIVECOURSE "3"
                // send ORDER_LIVE_COURSE with "3"; any mismatch sends ORDER_TYPE_BUY with an empty
                // course.
                String course = SspPrefUtils.getString("LIVECOURSE", "");
                String liveAlbum = SspPrefUtils.getString("LIVEALBUMID", "");

                //微信支付
                if (weixinyuepay) {
                    // Stores the same marker string that simpleFragment checks for on the WeChat
                    // result event; simpleFragment clears this pref.
                    SspPrefUtils.setString("ZHUANJIPAY", "ZHUANJIPAY");
                    // Recorded before the request so the OkPaymentShouBean reply knows which SDK
                    // to launch.
                    weixinOrder = true;
                    if (!TextUtils.isEmpty(liveAlbum) && liveAlbum.equals(albumId) && !TextUtils.isEmpty(course)) {
                        okPaymentPresenter.zhifuzhuangtai("ANDROID", "ORDER_LIVE_COURSE", "WX", "APP", albumId, "ANDROID", course);
                    } else {
                        okPaymentPresenter.zhifuzhuangtai("ANDROID", "ORDER_TYPE_BUY", "WX", "APP", albumId, "ANDROID", "");
                    }
                } else if (zhifubaoyuepay) {//支付宝支付
                    weixinOrder = false;
                    if (!TextUtils.isEmpty(liveAlbum) && liveAlbum.equals(albumId) && !TextUtils.isEmpty(course)) {
                        okPaymentPresenter.zhifuzhuangtai("ANDROID", "ORDER_LIVE_COURSE", "ZFB", "APP", albumId, "ANDROID", course);
                    } else {
                        okPaymentPresenter.zhifuzhuangtai("ANDROID", "ORDER_TYPE_BUY", "ZFB", "APP", albumId, "ANDROID", "");
                    }
                    //用户余额支付
                } else if (yueztpay) {
                    // Balance payment does not order at once; it first asks the user to confirm
                    // the total in heji.
                    querenpaypop(heji);
                }
                break;
        }
    }

    /**
     * Shows a centered confirmation popup with the given amount and dims the activity behind it.
     * The confirm button places the balance order through gouke, guarded by isFristPay.
     */
    public void querenpaypop(String zhifu) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_jiebangka, null, false);
        TextView quxiao = contentView.findViewById(R.id.quxiao);
        TextView quedding = contentView.findViewById(R.id.quedding);
        quedding.setText("继续支付");
        TextView tou_neirong = contentView.findViewById(R.id.tou_neirong);
        tou_neirong.setText("您即将支付" + zhifu + "知币 是否继续？");

        // Focusable and outside-touchable, so a tap outside closes it, and every close runs the
        // dismiss listener that restores the window alpha.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setFocusable(true);

        //window背景透明
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity to 40% opacity while the popup is open; onDismiss sets it back to 1.0.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupWindow.setOutsideTouchable(true);
        /**
         * 取消的点击事件的处理
         */
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                popupWindow.dismiss();
            }
        });
        /**
         * 确定点击事件的处理
         */
        quedding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown before the guard, so a repeat tap also shows it and then
                // returns early with the toast.
                dialog.show();
                if (isFristPay) {
                    Toast.makeText(OkPaymentActivity.this, "请稍等", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Set before the request goes out; onDataFaile, onComplete or onPause clear it so
                // another attempt is possible.
                isFristPay = true;
                String course = SspPrefUtils.getString("LIVECOURSE", "");
                String liveAlbum = SspPrefUtils.getString("LIVEALBUMID", "");
                //课程编号如果不为空，注意不为空！！！---就是需要课程编号的
                if (!TextUtils.isEmpty(liveAlbum) && liveAlbum.equals(albumId) && !TextUtils.isEmpty(course)) {
                    // Integer.valueOf throws NumberFormatException unless LIVECOURSE holds a
                    // decimal integer. The order type stays ORDER_TYPE_BUY either way; only the
                    // course id differs.
                    Integer courseId = Integer.valueOf(course);
                    okPaymentPresenter.gouke(albumId, "ANDROID", "ANDROID", "ORDER_TYPE_BUY", courseId);
                } else {
                    okPaymentPresenter.gouke(albumId, "ANDROID", "ANDROID", "ORDER_TYPE_BUY", null);
                }

                // Dismissing runs onDismiss, which restores the window alpha.
                popupWindow.dismiss();
            }
        });


        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                popupWindow.dismiss();
            }
        });

        popupWindow.showAtLocation(contentView,
                Gravity.CENTER, 0, 0);
    }

    /**
     * Builds OkPaymentPop from the current balance and payable amount and shows it at the bottom
     * of the given view.
     */
    private void showComplexPop(View view) {
        okPaymentPop = OkPaymentPop.create(this, data, zhifu);
        okPaymentPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // instanceof is false for null, so the presenter is replaced only when the field already
        // holds one; the incoming presenter is cast to OkPaymentPresenter.
        if (okPaymentPresenter instanceof Contract.BasePresenter) {
            okPaymentPresenter = (OkPaymentPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object obj) {
        if (obj instanceof SelectIsVIPBean) {
            SelectIsVIPBean beantwo = (SelectIsVIPBean) obj;
            // A code of 200 applies the VIP flag; any other code only shows the server message.
            if (beantwo.getCode() == 200) {
                isVIP = beantwo.getData().getIsVIP();
                if (!TextUtils.isEmpty(isVIP) && isVIP.equals("Y")) {
                    xianshiyouhuijia.setVisibility(View.VISIBLE);
                } else {
                    xianshiyouhuijia.setVisibility(View.GONE);
                }
            } else {
                ToastUtils.show(OkPaymentActivity.this, beantwo.getMsg());
            }
        } else if (obj instanceof MyMoneyFBean) {//查询用户余额
            // Each balance reply chains the album-details request, so the detail handler below
            // runs with a fresh balance.
            data = ((MyMoneyFBean) obj).getData();
            okPaymentPresenter.getAlbumDetailsStart(albumId);
        } else if (obj instanceof OkpaymentmanyyBean) {
            OkpaymentmanyyBean bean = (OkpaymentmanyyBean) obj;
            String coverUrl = bean.getData().getCoverUrl();
            String name = bean.getData().getName();
            String description = bean.getData().getDescription();
            userid = bean.getData().getUserId();
            // kedaibiao is called with the album's userId, and skipped when the id is negative.
            if (userid >= 0) {
                okPaymentPresenter.kedaibiao(userid);
            }
            price = bean.getData().getLastPrice();
            bi = price;
            // isVIP is read as it stands now; if the VIP reply has not set it yet, the full price
            // is used. Example: price 100 and vipDiscount 0.8 give 80 to pay, and the saving line
            // reads -20.0.
            if (!TextUtils.isEmpty(isVIP) && isVIP.equals("Y")) {
                BigDecimal multiply = price.multiply(bean.getData().getVipDiscount());
                BigDecimal subtract = price.subtract(multiply);
                double yihoujiage = subtract.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                // A zero or negative saving hides the discount row instead of showing it.
                if (yihoujiage > 0) {
                    youhuijia.setText("-" + yihoujiage + "知币");
                } else {
                    xianshiyouhuijia.setVisibility(View.GONE);
                }
                BigDecimal multiply1 = price.multiply(bean.getData().getVipDiscount());
                double doubleValue = multiply1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                // heji comes from a double, so 80.00 becomes "80.0".
                heji = doubleValue + "";
                zhifu = multiply1;
                heji_payyment.setText("合计：" + doubleValue + "知币");
            } else {
                // Without VIP the total text is BigDecimal's own toString of the price.
                heji = price + "";
                zhifu = price;
                heji_payyment.setText("合计：" + price + "知币");
            }

            if (!TextUtils.isEmpty(coverUrl)) {
                // Loads the cover with rounded corners of radius 20 only when a URL is present.
                Glide.with(this).load(coverUrl).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(ok_pay_image);
            }
            // Description and list price are set only when the name is non-empty.
            if (!TextUtils.isEmpty(name)) {
                ok_pay_title.setText(name);
                ok_pay_biaoti.setText(description);
                zhibi.setText(price + "知币");
            }
            if (data != null) {
                if (!TextUtils.isEmpty(isVIP) && isVIP.equals("Y")) {
                    BigDecimal multiply1 = price.multiply(bean.getData().getVipDiscount());
                    // compareTo returns -1 when the balance is smaller. Example: balance 50
                    // against a VIP amount of 80 disables balance and shows the shortfall marker.
                    if (data.compareTo(multiply1) == -1) {
                        yuepay = false;
                        ok_pay_yue_payment.setText("余额不足 (剩余" + data + "知币)");
                        ok_pay_yue_payment.setTextColor(Color.rgb(253, 86, 97));
                        pay_ok_ybuzu.setVisibility(View.VISIBLE);
                    } else {
                        yuepay = true;
                        yuekonggou.setVisibility(View.VISIBLE);
                        ok_pay_yue_payment.setText("可用余额 (" + data + "知币)");
                        ok_pay_yue_payment.setTextColor(Color.rgb(34, 34, 34));
                        pay_ok_ybuzu.setVisibility(View.GONE);
                    }
                } else {
                    // Non-VIP check against the full price. A balance of 0 or less is shown as 0,
                    // for example -5 shows "剩余0知币".
                    if (data.compareTo(bi) == -1) {
                        yuepay = false;
                        if (data.compareTo(BigDecimal.ZERO) == 1) {
                            ok_pay_yue_payment.setText("余额不足 (剩余" + data + "知币)");
                        } else {
                            ok_pay_yue_payment.setText("余额不足 (剩余0知币)");
                        }
                        ok_pay_yue_payment.setTextColor(Color.rgb(253, 86, 97));
                        pay_ok_ybuzu.setVisibility(View.VISIBLE);
                    } else {
                        yuepay = true;
                        yuekonggou.setVisibility(View.VISIBLE);
                        ok_pay_yue_payment.setText("可用余额(" + data + "知币)");
                        ok_pay_yue_payment.setTextColor(Color.rgb(34, 34, 34));
                        pay_ok_ybuzu.setVisibility(View.GONE);
                    }
                }
            }
        } else if (obj instanceof OkpaymentGwBean) {
            OkpaymentGwBean bean = (OkpaymentGwBean) obj;
            // Reply to the balance order from gouke; 200 means the order went through.
            if (bean.getCode() == 200) {
                Intent intent0 = new Intent(this, AlipayOkActivity.class);
                if (!TextUtils.isEmpty(albumId)) {
                    intent0.putExtra("okpayalbumid", albumId);
                }
                if (!TextUtils.isEmpty(Kedaibiao)) {
                    intent0.putExtra("okpayakeidentity", Kedaibiao);
                }
                if (!TextUtils.isEmpty(kename)) {
                    intent0.putExtra("tearchname", kename);
                }
                intent0.putExtra("userid", userid);
                startActivity(intent0);
                // Clears the live-course prefs so a later purchase of another album does not reuse
                // this course id.
                SspPrefUtils.setString("LIVECOURSE", "");
                SspPrefUtils.setString("LIVEALBUMID", "");
                finish();
            } else if (bean.getCode() == 500) {
                if (!TextUtils.isEmpty(bean.getMsg())) {
                    ToastUtils.show(this, bean.getMsg());
                } else {
                    ToastUtils.showpayokSuccess(this, Toast.LENGTH_SHORT);
                }
            }
        } else if (obj instanceof OkpaymentIdentityBean) {
            String code = "";
            String name = "";
            OkpaymentIdentityBean okpaymentIdentityBean = (OkpaymentIdentityBean) obj;
            List<OkpaymentIdentityBean.DataBean.ListBean> list = okpaymentIdentityBean.getData().getList();
            // Each pass overwrites code and name, so only the last list entry counts; an empty
            // list leaves Kedaibiao and kename unchanged.
            for (int i = 0; i < list.size(); i++) {
                code = list.get(i).getSimpleCode();
                name = list.get(i).getTeacherNickName();
                list.get(i).getStatus();
            }
            // Only non-empty values replace the stored ones.
            if (!TextUtils.isEmpty(code)) {
                Kedaibiao = code;
            }
            if (!TextUtils.isEmpty(name)) {
                kename = name;
            }
        } else if (obj instanceof OkPaymentShouBean) {
            OkPaymentShouBean okPaymentShouBean = (OkPaymentShouBean) obj;
            OkPaymentShouBean.DataBean datazhifubao = okPaymentShouBean.getData();
            // The branch follows the payment option selected when the order was placed.
            if (weixinOrder) {//微信支付
                // Copies the server's prepay fields into mPayReq and hands it to the WeChat app;
                // the outcome returns through simpleFragment, not through this method.
                String appid = datazhifubao.getAppid();
                String noncestr = datazhifubao.getNoncestr();
                String packageX = datazhifubao.getPackageX();
                String partnerid = datazhifubao.getPartnerid();
                String prepayid = datazhifubao.getPrepayid();
                String sign = datazhifubao.getSign();
                String timestamp = datazhifubao.getTimestamp();
                mPayReq.appId = appid;
                mPayReq.partnerId = partnerid;
                mPayReq.prepayId = prepayid;
                mPayReq.packageValue = packageX;
                mPayReq.nonceStr = noncestr;
                mPayReq.timeStamp = timestamp;
                mPayReq.sign = sign;
                mWXapi.sendReq(mPayReq);
            } else {//支付宝支付
                // Alipay order string taken from the same reply bean.
                final String alipayParam = datazhifubao.getAlipayParam();
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(OkPaymentActivity.this);
                        // payV2 blocks until the Alipay flow ends, so it runs on its own thread;
                        // true asks the SDK to show its loading UI, and the result map is posted
                        // to mHandler.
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

    /**
     * Created during activity construction on the main thread, so handleMessage runs there and may
     * start activities and show toasts.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Wraps the SDK's result map; getResultStatus reads the status code from it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Log.e("dingdan", "该笔订单是否真实支付成功，需要依赖服务端的异步通知。");

                        // Uses the same success navigation as the balance and WeChat paths: album
                        // id, identity, teacher name and userid extras, then the prefs are cleared
                        // and the activity finishes.
                        Intent intent0 = new Intent(OkPaymentActivity.this, AlipayOkActivity.class);
                        if (!TextUtils.isEmpty(albumId)) {
                            intent0.putExtra("okpayalbumid", albumId);
                        }
                        if (!TextUtils.isEmpty(Kedaibiao)) {
                            intent0.putExtra("okpayakeidentity", Kedaibiao);
                        }
                        if (!TextUtils.isEmpty(kename)) {
                            intent0.putExtra("tearchname", kename);
                        }
                        intent0.putExtra("userid", userid);
                        startActivity(intent0);
                        SspPrefUtils.setString("LIVECOURSE", "");
                        SspPrefUtils.setString("LIVEALBUMID", "");
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Log.e("dingdan", "该笔订单真实的支付结果，需要依赖服务端的异步通知。");
                        // Every status other than 9000, failure included, is reported with the
                        // same toast.
                        ToastUtils.show(OkPaymentActivity.this, "支付取消");
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    @Override
    public void onDataFaile(Object obj) {
        if (dialog != null) {
            dialog.dismiss();
        }
        isFristPay = false;
    }

    @Override
    public void onComplete() {
        if (dialog != null) {
            dialog.dismiss();
        }
        isFristPay = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the balance, VIP flag and totals are
        // rebuilt each time the page is shown.
        okPaymentPresenter.xunibi("XNB");//查询余额
        okPaymentPresenter.chaxunvip();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the page hides the dialog and clears the guard, so an in-flight balance order no
        // longer blocks a new attempt.
        if (dialog != null) {
            dialog.dismiss();
        }
        isFristPay = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops delivery of WeChat result events once the activity is gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void simpleFragment(WXPayEntryActivity.WeixinpayZj weixinpayZj) {
        String type = weixinpayZj.getType();
        if (!TextUtils.isEmpty(type) && type.equals("ZHUANJIPAY")) {
            SspPrefUtils.setString("ZHUANJIPAY", "");
            Intent intent0 = new Intent(this, AlipayOkActivity.class);
            if (!TextUtils.isEmpty(albumId)) {
                intent0.putExtra("okpayalbumid", albumId);
            }
            if (!TextUtils.isEmpty(Kedaibiao)) {
                intent0.putExtra("okpayakeidentity", Kedaibiao);
            }
            if (!TextUtils.isEmpty(kename)) {
                intent0.putExtra("tearchname", kename);
            }
            intent0.putExtra("userid", userid);
            startActivity(intent0);
            SspPrefUtils.setString("LIVECOURSE", "");
            SspPrefUtils.setString("LIVEALBUMID", "");
            finish();
        }
    }

    @Override
    protected int getActivityLayoutId() {
        // Layout that holds every view looked up in initView.
        return R.layout.activity_ok_payment;
    }


}
