/*
 * Runs the screen for buying several copies of an album (course) with WeChat Pay, Alipay or the
 * account balance, and opens OkPaymentManyOkActivity once a payment succeeds. Each onResume asks
 * OkPaymentManyPresenter for VIP status and balance. Replies come back through onDataSucess, which
 * dispatches on the bean type: the balance reply requests album details, and the details reply
 * stores the price, requests the teacher data and recomputes the total. The confirm button routes
 * to the presenter for WeChat or Alipay orders, or to a confirmation popup for balance payment.
 * Results arrive through onDataSucess, the Alipay Handler or an EventBus event.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.example.lingzhi.app.module.my.mybean.OkPaymentShouBean;
import com.example.lingzhi.app.module.my.mybean.OkpaymentGwBean;
import com.example.lingzhi.app.module.my.mybean.OkpaymentIdentityBean;
import com.example.lingzhi.app.module.my.mybean.PayResult;
import com.example.lingzhi.app.module.my.mypresenter.OkPaymentManyPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.LastInputEditText;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.example.lingzhi.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//课程购买
public class OkPaymentManyActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {

    private TextView ok_pay_title;
    private TextView ok_pay_biaoti;
    private TextView zhibi;
    private TextView heji_payyment;
    private ImageView ok_pay_image;
    private ImageView pay_ok_zule;
    private ImageView payment_jian;
    private ImageView payment_jia;
    private TextView payment_queren;
    private TextView payment_queren_no;
    private ImageView weixinduigou;
    private ImageView weixinkonggou;
    private ImageView zhifubaoduigou;
    private ImageView zhifubaokonggou;
    private LastInputEditText payment_edittext;
    private RelativeLayout xiaoshijp;
    private TextView ok_pay_yue_payment;
    private RelativeLayout yuebuzurelative;
    private ImageView yuekonggou;
    private ImageView pay_ok_ybuzu;
    private RelativeLayout xianshiyouhuijia;
    private TextView youhuijia;
    private String albumId;

    private IWXAPI mWXapi;
    private PayReq mPayReq;

    /**
     * Counter field; no shown code reads or changes it after initialisation.
     */
    int a = 0;
    OkPaymentManyPresenter okPaymentPresenter;
    double xubi = 0;

    /**
     * Re-entry guard for the balance-payment confirm button: set when a gouke request is sent, and
     * cleared in onDataFaile, onComplete and onPause.
     */
    private boolean isFristPay = false;
    /**
     * Copy count read from the quantity field when an order reply arrives; it is passed to the
     * success screen as "shuliang".
     */
    private int quantity;
    private int userid;
    /**
     * Order id parsed from a successful balance-payment reply and passed as "orderid".
     */
    private int orderId;
    /**
     * Teacher code and nickname from the last OkpaymentIdentityBean list entry; they are passed as
     * extras only when non-empty.
     */
    private String Kedaibiao = "";
    private String kename = "";
    /**
     * Account balance from MyMoneyFBean, compared against the computed total in qiandexianshi.
     */
    private BigDecimal data;
    /**
     * True when the last computed total was below the balance; the balance row can be selected
     * only while it is true.
     */
    private boolean yuepay = false;

    /**
     * Payment-method flags set by the method rows. At most one of the three is true at any time,
     * and WeChat is the default.
     */
    private boolean weixinyuepay = true;
    private boolean zhifubaoyuepay = false;
    private boolean yueztpay = false;
    // The method chosen when confirm was tapped, used when the order reply arrives.
    private boolean weixinOrder = true;

    private String wxorderNo;
    private String zfborderNo;

    /**
     * Used as the multiplier for the amount a VIP pays, so 0.8 means the VIP pays 80% of the full
     * total.
     */
    private BigDecimal vipDiscount;
    BigDecimal bi;
    /**
     * "Y" marks a VIP; any other value, or null before the VIP reply, means full price.
     */
    private String isVIP;
    /**
     * Per-copy price from the album details reply; it stays null until that reply arrives, which
     * suppresses every total calculation.
     */
    private BigDecimal price;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_ok_paymentmany;
    }

    @Override
    protected void initView() {
        // The WeChat API must be registered with the app id before sendReq can hand a PayReq to
        // WeChat.
        mWXapi = WXAPIFactory.createWXAPI(this, Constants.WECHAT_APPID);
        mWXapi.registerApp(Constants.WECHAT_APPID);

        // A single PayReq is reused; each WeChat order reply overwrites all of its fields before
        // it is sent.
        mPayReq = new PayReq();
        Intent intent = getIntent();
        // The album id is used for every presenter call and is compared with the LIVEALBUMID
        // preference to decide whether a source user id accompanies the order.
        albumId = intent.getStringExtra("albumId");
        xianshiyouhuijia=findViewById(R.id.xianshiyouhuijia);
        youhuijia=findViewById(R.id.youhuijia);

        xiaoshijp = (RelativeLayout) findViewById(R.id.xiaoshijp);
        pay_ok_ybuzu = (ImageView) findViewById(R.id.pay_ok_ybuzu);
        TextView liangfen = (TextView) findViewById(R.id.liangfen);
        TextView wufen = (TextView) findViewById(R.id.wufen);
        TextView wushifen = (TextView) findViewById(R.id.wushifen);
        TextView shifen = (TextView) findViewById(R.id.shifen);

        RelativeLayout weixinpay = (RelativeLayout) findViewById(R.id.weixinpay);
        RelativeLayout zhifubaopay = (RelativeLayout) findViewById(R.id.zhifubaopay);

        weixinduigou = (ImageView) findViewById(R.id.weixinduigou);
        weixinkonggou = (ImageView) findViewById(R.id.weixinkonggou);
        zhifubaoduigou = (ImageView) findViewById(R.id.zhifubaoduigou);
        zhifubaokonggou = (ImageView) findViewById(R.id.zhifubaokonggou);

        yuekonggou = findViewById(R.id.yuekonggou);

        xiaoshijp.setOnClickListener(this);

        liangfen.setOnClickListener(this);
        wufen.setOnClickListener(this);
        shifen.setOnClickListener(this);
        wushifen.setOnClickListener(this);

        weixinpay.setOnClickListener(this);
        zhifubaopay.setOnClickListener(this);

        ok_pay_image = findViewById(R.id.ok_pay_image);
        pay_ok_zule = findViewById(R.id.pay_ok_zule);

        ok_pay_title = findViewById(R.id.ok_pay_title);
        ok_pay_biaoti = findViewById(R.id.ok_pay_biaoti);

        zhibi = findViewById(R.id.zhibi);
        heji_payyment = findViewById(R.id.heji_payyment);
        okPaymentPresenter = new OkPaymentManyPresenter(this);
        payment_jian = findViewById(R.id.payment_jian);
        payment_jia = findViewById(R.id.payment_jia);
        payment_jian.setOnClickListener(this);
        payment_jia.setOnClickListener(this);

        ImageView payment_ok_fanhui = findViewById(R.id.payment_ok_fanhui);
        payment_queren = findViewById(R.id.payment_queren);
        payment_queren_no = findViewById(R.id.payment_queren_no);
        yuebuzurelative = findViewById(R.id.yuebuzurelative);
        ok_pay_yue_payment = findViewById(R.id.ok_pay_yue_payment);
        pay_ok_ybuzu = findViewById(R.id.pay_ok_ybuzu);

        payment_ok_fanhui.setOnClickListener(this);
        payment_queren.setOnClickListener(this);
        pay_ok_ybuzu.setOnClickListener(this);

        yuebuzurelative.setOnClickListener(this);
        payment_edittext = findViewById(R.id.payment_edittext);
        // The watcher clamps and recomputes on every edit. Code that calls setText on this field
        // therefore also triggers a recalculation.
        payment_edittext.addTextChangedListener(mTextWatcher);
        payment_edittext.setOnClickListener(this);
        payment_edittext.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // When delete is pressed on an already empty field, the text is set to empty
                // again. The listener returns false, so the EditText still handles the key itself.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (TextUtils.isEmpty(payment_edittext.getText()

                            .toString())) {
                        payment_edittext.setText("");
                    }
                }
                return false;
            }
        });
        // Registration lets simpleFragment receive the WeChat payment event; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.xiaoshijp:
                hideInput();
                break;
            case R.id.pay_ok_ybuzu: {
                Intent intent1 = new Intent(OkPaymentManyActivity.this, AccountBalanceActivitye.class);
                startActivity(intent1);
                break;
            }
            case R.id.liangfen:
                // The preset amounts rely on setText firing mTextWatcher, which calls
                // qiandexianshi with the new count.
                jianxianshi();
                payment_edittext.setText("2");
                break;
            case R.id.wufen:
                jianxianshi();
                payment_edittext.setText("5");
                break;
            case R.id.shifen:
                jianxianshi();
                payment_edittext.setText("10");
                break;
            case R.id.wushifen:
                jianxianshi();
                payment_edittext.setText("50");
                break;
            case R.id.payment_jian: {
                jianxianshi();
                // An empty field makes this a no-op. Otherwise the count drops by one with a floor
                // of 1, so "1" gives 0, which is replaced by "1".
                String payment_jian = payment_edittext.getText().toString();
                if (!TextUtils.isEmpty(payment_jian)) {
                    int parseInt = Integer.parseInt(payment_jian);
                    int shuliang = parseInt - 1;
                    if (shuliang > 0) {
                        payment_edittext.setText(shuliang + "");
                    } else {
                        payment_edittext.setText("1");
                        shuliang = 1;
                    }
                    // setText has already recomputed through the watcher; this call computes the
                    // same total again with the clamped value.
                    qiandexianshi(String.valueOf(shuliang));
                }
                break;
            }
            case R.id.payment_jia: {
                jiaxianshi();
                String payment_jia = payment_edittext.getText().toString();
                if (!TextUtils.isEmpty(payment_jia)) {
                    int parseInt = Integer.parseInt(payment_jia);
                    int shuliang = parseInt + 1;
                    // Values are kept to 1..999. For example, "999" plus one gives 1000, which is
                    // written back as "999" and priced as 999.
                    if (shuliang > 0 && shuliang < 1000) {
                        payment_edittext.setText(shuliang + "");
                    } else if (shuliang >= 1000) {
                        payment_edittext.setText("999");
                        shuliang = 999;
                    } else {
                        payment_edittext.setText("1");
                    }
                    qiandexianshi(String.valueOf(shuliang));
                }
                break;
            }
            //支付确认
            case R.id.payment_queren: {
                // An empty quantity ends the tap without placing an order.
                String quantityText = payment_edittext.getText().toString();
                if (TextUtils.isEmpty(quantityText)) {
                    break;
                }
                int orderduihuanquantity = Integer.parseInt(quantityText);//兑换的数量
                // These preferences carry a referring user id and the album it belongs to. The id
                // is sent only when the stored album matches this albumId and the id is non-empty;
                // otherwise an empty string is sent.
                String sourceuserid = SspPrefUtils.getString("LIVECOURSE", "");
                String liveid = SspPrefUtils.getString("LIVEALBUMID", "");

                if (weixinyuepay) {
                    // The value "ZSPAY" stored here is the same type string that simpleFragment
                    // waits for in the WeChat result event.
                    SspPrefUtils.setString("ZHUANJIPAY", "ZSPAY");
                    // Records which SDK the coming OkPaymentShouBean reply belongs to, so changing
                    // the selection before the reply arrives does not redirect it.
                    weixinOrder = true;
                    if (!TextUtils.isEmpty(liveid) && liveid.equals(albumId)) {
                        if (!TextUtils.isEmpty(sourceuserid)) {
                            Integer userid = Integer.valueOf(sourceuserid);
                            okPaymentPresenter.zhifuzhuangtai("ANDROID", orderduihuanquantity, "ORDER_TYPE_GIVE", "WX", "APP", albumId, "ANDROID", sourceuserid);
                        } else {
                            okPaymentPresenter.zhifuzhuangtai("ANDROID", orderduihuanquantity, "ORDER_TYPE_GIVE", "WX", "APP", albumId, "ANDROID", "");
                        }
                    } else {
                        okPaymentPresenter.zhifuzhuangtai("ANDROID", orderduihuanquantity, "ORDER_TYPE_GIVE", "WX", "APP", albumId, "ANDROID", "");
                    }
                } else if (zhifubaoyuepay) {
                    weixinOrder = false;
                    if (!TextUtils.isEmpty(liveid) && liveid.equals(albumId)) {
                        if (!TextUtils.isEmpty(sourceuserid)) {
                            Integer userid = Integer.valueOf(sourceuserid);
                            okPaymentPresenter.zhifuzhuangtai("ANDROID", orderduihuanquantity, "ORDER_TYPE_GIVE", "ZFB", "APP",albumId, "ANDROID", sourceuserid);
                        } else {
                            okPaymentPresenter.zhifuzhuangtai("ANDROID", orderduihuanquantity, "ORDER_TYPE_GIVE", "ZFB", "APP", albumId, "ANDROID", "");
                        }
                    } else {
                        okPaymentPresenter.zhifuzhuangtai("ANDROID", orderduihuanquantity, "ORDER_TYPE_GIVE", "ZFB", "APP", albumId, "ANDROID", "");
                    }

                } else if (yueztpay) {
                    // Balance payment does not order here; it asks for confirmation first and
                    // orders from the popup.
                    querenpaypop();
                }

                break;
            }
            case R.id.weixinpay:
                weixinyuepay = true;
                zhifubaoyuepay = false;
                yueztpay = false;
                // Each method row has a pair of icons, checked and unchecked; exactly one of each
                // pair is made visible.
                weixinduigou.setVisibility(View.VISIBLE);
                weixinkonggou.setVisibility(View.GONE);
                zhifubaoduigou.setVisibility(View.GONE);
                zhifubaokonggou.setVisibility(View.VISIBLE);
                // When the balance is sufficient, its row goes back to the unchecked icon, because
                // WeChat is now the selected method.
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
            case R.id.payment_ok_fanhui:
                hideInput();
                finish();
                break;
            case R.id.yuebuzurelative:
                // The balance row is selectable only when yuepay is true. Otherwise only yueztpay
                // is cleared, and the WeChat or Alipay selection stays as it was.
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
            case R.id.payment_edittext: {
                payment_edittext.setFocusable(true);
                payment_edittext.setFocusableInTouchMode(true);
                payment_edittext.requestFocus();
                payment_edittext.findFocus();
                // Focus is forced onto the field before the soft keyboard is requested for it.
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(payment_edittext, 2);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (okPaymentPresenter instanceof Contract.BasePresenter) {
            // Replaces the presenter created in initView with the instance passed in, cast to
            // OkPaymentManyPresenter.
            okPaymentPresenter = (OkPaymentManyPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        if (data instanceof SelectIsVIPBean){
            SelectIsVIPBean selectIsVIPBean= (SelectIsVIPBean) data;
            // A code of 200 sets isVIP and shows the VIP saving row only for "Y". Any other code
            // shows the server message, and isVIP keeps its previous value.
            if (selectIsVIPBean.getCode()==200){
                isVIP = selectIsVIPBean.getData().getIsVIP();
                if (!TextUtils.isEmpty(isVIP)&&isVIP.equals("Y")){
                    xianshiyouhuijia.setVisibility(View.VISIBLE);
                }else {
                    xianshiyouhuijia.setVisibility(View.GONE);
                }
            }else {
                ToastUtils.show(this,selectIsVIPBean.getMsg());
            }
        }else if (data instanceof MyMoneyFBean) {
            MyMoneyFBean yuebean = (MyMoneyFBean) data;
            // The balance must be stored before album details are requested: the details reply
            // runs qiandexianshi, which compares the total against this value.
            this.data = yuebean.getData();
            okPaymentPresenter.getAlbumDetailsStart(albumId);
        } else if (data instanceof OkpaymentmanyyBean) {
            OkpaymentmanyyBean okpay = (OkpaymentmanyyBean) data;
            String coverUrl = okpay.getData().getCoverUrl();
            String name = okpay.getData().getName();
            String detDescription = okpay.getData().getDescription();
            // Details reply: price and discount feed qiandexianshi, and the album owner's userId
            // is used to fetch the teacher data for the success screen.
            vipDiscount = okpay.getData().getVipDiscount();
            price = okpay.getData().getLastPrice();
            bi = price;
            userid = okpay.getData().getUserId();
            okPaymentPresenter.kedaibiao(userid);
            if (!TextUtils.isEmpty(isVIP)&&isVIP.equals("Y")){
                // Both branches compute the total from the current field text; qiandexianshi
                // itself applies the VIP discount.
                qiandexianshi(payment_edittext.getText().toString());
            }else{
                qiandexianshi(payment_edittext.getText().toString());
            }

            if (!TextUtils.isEmpty(coverUrl)) {
                Glide.with(this)
                        .load(coverUrl)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                        .into(ok_pay_image);
            }
            // Title, description and price text are filled only when the album name is non-empty.
            if (!TextUtils.isEmpty(name)) {
                ok_pay_title.setText(name);
                ok_pay_biaoti.setText(detDescription);
                zhibi.setText(price + "知币");
            }
        } else if (data instanceof OkpaymentGwBean) {
            OkpaymentGwBean gouki = (OkpaymentGwBean) data;

            // A code of 200 means the balance order went through. The data string is the numeric
            // order id, and the screen moves to the success page and closes.
            if (gouki.getCode() == 200) {
                String data1 = gouki.getData();
                orderId = Integer.parseInt(data1);
                quantity = Integer.parseInt(payment_edittext.getText().toString());
                Intent intent = new Intent(OkPaymentManyActivity.this, OkPaymentManyOkActivity.class);
                if (!TextUtils.isEmpty(albumId)) {
                    intent.putExtra("okpayalbumid", albumId);
                }
                if (!TextUtils.isEmpty(Kedaibiao)) {
                    intent.putExtra("okpayakeidentity", Kedaibiao);
                }
                if (!TextUtils.isEmpty(kename)) {
                    intent.putExtra("tearchname", kename);
                }
                intent.putExtra("userid", userid);
                intent.putExtra("shuliang", quantity);
                intent.putExtra("orderid", orderId);
                startActivity(intent);
                // The referral preferences are cleared so the source user id applies only to this
                // purchase.
                SspPrefUtils.setString("LIVECOURSE", "");
                SspPrefUtils.setString("LIVEALBUMID", "");
                //关闭界面
                finish();
            } else if (gouki.getCode() == 500) {
                // A code of 500 shows the server message, or the fallback toast from
                // ToastUtils.showpayokSuccess when the message is empty. Other codes show nothing.
                if (!TextUtils.isEmpty(gouki.getMsg())) {
                    ToastUtils.show(this, gouki.getMsg());
                } else {
                    ToastUtils.showpayokSuccess(this, Toast.LENGTH_SHORT);

                }

            }
        } else if (data instanceof OkpaymentIdentityBean) {
            OkpaymentIdentityBean okpay明 = (OkpaymentIdentityBean) data;

            List<OkpaymentIdentityBean.DataBean.ListBean> list = okpay明.getData().getList();
            String ke_name = "";
            String ke_name_name = "";
            String status = "";

            // Each iteration overwrites the locals, so only the last list entry's values remain.
            // An empty list leaves them empty, and the fields below keep their earlier values.
            for (int i = 0; i < list.size(); i++) {
                ke_name = list.get(i).getSimpleCode();
                ke_name_name = list.get(i).getTeacherNickName();
                status = list.get(i).getStatus();
            }
            if (!TextUtils.isEmpty(ke_name)) {
                Kedaibiao = ke_name;
            }
            if (!TextUtils.isEmpty(ke_name_name)) {
                kename = ke_name_name;
            }
        } else if (data instanceof OkPaymentShouBean) {
            OkPaymentShouBean shouBean = (OkPaymentShouBean) data;
            OkPaymentShouBean.DataBean dataBean = shouBean.getData();
            // Reply to zhifuzhuangtai carrying the parameters for the payment SDK chosen when
            // confirm was tapped.
            quantity = Integer.parseInt(payment_edittext.getText().toString());
            // The method is the one recorded when confirm was tapped. Switching methods
            // between tapping confirm and the reply does not change which SDK receives the order.
            if (weixinOrder) {
                wxorderNo = dataBean.getOrderNo();
                String appid = dataBean.getAppid();
                String noncestr = dataBean.getNoncestr();
                String packageValue = dataBean.getPackageX();
                String partnerid = dataBean.getPartnerid();
                String prepayid = dataBean.getPrepayid();
                String sign = dataBean.getSign();
                String timestamp = dataBean.getTimestamp();
                // The PayReq is filled field by field from the server's signed prepay data. WeChat
                // reports the result through the EventBus event handled in simpleFragment.
                mPayReq.appId = appid;
                mPayReq.partnerId = partnerid;
                mPayReq.prepayId = prepayid;
                mPayReq.packageValue = packageValue;
                mPayReq.nonceStr = noncestr;
                mPayReq.timeStamp = timestamp;
                mPayReq.sign = sign;
                mWXapi.sendReq(mPayReq);

            } else {
                zfborderNo = dataBean.getOrderNo();
                String alipayParam = dataBean.getAlipayParam();
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new
                        // thread. The result map is posted to mHandler under SDK_PAY_FLAG, and
                        // passing true asks the SDK to show its loading indicator.
                        PayTask alipay = new PayTask(OkPaymentManyActivity.this);
                        Map<String, String> stringStringMap = alipay.payV2(alipayParam, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = stringStringMap;
                        mHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        }
    }

    @Override
    public void onDataFaile(Object data) {
        // A failure or the end of a request re-enables the balance confirm button guarded by
        // isFristPay.
        isFristPay = false;
    }

    @Override
    public void onComplete() {
        isFristPay = false;
    }


    //购课提示框
    public void querenpaypop() {

        // Builds a centred, focusable popup asking the user to confirm balance payment. The window
        // is dimmed while the popup is shown.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_jiebangka, null, false);
        TextView quxiao = view.findViewById(R.id.quxiao);
        TextView quedding = view.findViewById(R.id.quedding);
        TextView tou_neirong = view.findViewById(R.id.tou_neirong);
        tou_neirong.setText("您即将用余额支付,是否确认支付");
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setFocusable(true);
        //改变界面的透明度
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity window to 40% opacity; the dismiss listener restores it to 1.
        params.alpha = 0.4f;
        getWindow().setAttributes(params);
        // Together with setFocusable, touches outside the popup dismiss it, which also runs the
        // dismiss listener and restores the opacity.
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
                String sourceduihuancount = payment_edittext.getText().toString();//兑换数量
                // An empty quantity does nothing and leaves the popup open.
                if (!TextUtils.isEmpty(sourceduihuancount)) {
                    // A second tap while a balance order is pending shows "请稍等" and sends nothing.
                    if (isFristPay) {
                        Toast.makeText(OkPaymentManyActivity.this, "请稍等", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    isFristPay = true;
                    int payquantity = Integer.parseInt(sourceduihuancount);

                    String sourceuserid = SspPrefUtils.getString("LIVECOURSE", "");
                    String liveid = SspPrefUtils.getString("LIVEALBUMID", "");
                    // Same referral rule as the WeChat and Alipay orders, except that the id is
                    // passed as an Integer or as null.
                    if (!TextUtils.isEmpty(liveid) && liveid.equals(albumId)) {
                        if (!TextUtils.isEmpty(sourceuserid)) {
                            Integer userid = Integer.valueOf(sourceuserid);
                            okPaymentPresenter.gouke(albumId, "ANDROID", "ANDROID", "ORDER_TYPE_GIVE", payquantity, userid);
                        } else {
                            okPaymentPresenter.gouke(albumId, "ANDROID", "ANDROID", "ORDER_TYPE_GIVE", payquantity, null);
                        }
                    } else {
                        okPaymentPresenter.gouke(albumId, "ANDROID", "ANDROID", "ORDER_TYPE_GIVE", payquantity, null);

                    }
                    popupWindow.dismiss();

                }
            }
        });


        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams param = getWindow().getAttributes();
                param.alpha = 1f;
                getWindow().setAttributes(param);
                popupWindow.dismiss();
            }
        });

        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Writing a value above 1 back into the field fires the watcher, which recomputes the
        // total with the current price and balance.
        String trim = payment_edittext.getText().toString();
        if (!TextUtils.isEmpty(trim)) {
            Integer shuliang1 = Integer.valueOf(trim);
            if (shuliang1 > 1) {
                payment_edittext.setText(shuliang1 + "");
            }
        }


        // Asks for VIP status and balance on every resume, so coming back from
        // AccountBalanceActivitye, opened by pay_ok_ybuzu, shows the balance again.
        okPaymentPresenter.chaxunvip();
        okPaymentPresenter.xunibi("XNB");

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the re-entry guard, so a balance order can be retried after leaving the screen.
        isFristPay = false;
    }

    // 根据数量计算合计金额并判断余额是否足够
    private void qiandexianshi(String count) {
        // Totals and the balance check run only when the price is known and above zero. Before
        // the price arrives or with a zero price, the total text and the balance state stay as they were.
        if (price != null && price.compareTo(BigDecimal.ZERO)==1) {
            // Example with count "3", price 10 and vipDiscount 0.8: multiply is 30. A VIP then
            // sees the saving 30 − 24 = 6 as "-6.0知币" and the total as "合计：24.0知币", and 24 is
            // compared with the balance.
            BigDecimal multiply = new BigDecimal(count).multiply(price);
            if (!TextUtils.isEmpty(isVIP)&&isVIP.equals("Y")){
                // Saving shown to a VIP: full total minus the discounted total, rounded half-up to
                // two decimals.
                BigDecimal subtract = multiply.subtract(multiply.multiply(vipDiscount));
                double vippp = subtract.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                youhuijia.setText("-"+vippp+"知币");
                // From here on, multiply holds the discounted total, so the balance check uses the
                // amount the VIP actually pays.
                multiply=multiply.multiply(vipDiscount);
                double doubleValue = multiply.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                heji_payyment.setText("合计：" + doubleValue + "知币");
                // Above the balance: balance payment is disabled, shown in red with the top-up
                // icon. Below it: balance payment is enabled and shown in dark text without the
                // top-up icon.
                if (multiply.compareTo(data)==1) {
                    yuepay = false;
                    ok_pay_yue_payment.setText("余额不足 (剩余" + data + "知币)");
                    ok_pay_yue_payment.setTextColor(Color.rgb(253, 86, 97));
                    pay_ok_ybuzu.setVisibility(View.VISIBLE);
                } else if (multiply.compareTo(data)==-1) {

                    yuepay = true;
                    yuekonggou.setVisibility(View.VISIBLE);
                    ok_pay_yue_payment.setText("可用余额(" + data + "知币)");
                    ok_pay_yue_payment.setTextColor(Color.rgb(34, 34, 34));
                    pay_ok_ybuzu.setVisibility(View.GONE);
                }

            }else {
                // Non-VIP path: the same balance check on the undiscounted total.
                if (multiply.compareTo(data)==1) {
                    yuepay = false;
                    ok_pay_yue_payment.setText("余额不足 (剩余" + data + "知币)");
                    ok_pay_yue_payment.setTextColor(Color.rgb(253, 86, 97));
                    pay_ok_ybuzu.setVisibility(View.VISIBLE);
                } else if (multiply.compareTo(data)==-1) {

                    yuepay = true;
                    yuekonggou.setVisibility(View.VISIBLE);
                    ok_pay_yue_payment.setText("可用余额 (" + data + "知币)");
                    ok_pay_yue_payment.setTextColor(Color.rgb(34, 34, 34));
                    pay_ok_ybuzu.setVisibility(View.GONE);
                }
                // The non-VIP total is shown unrounded, with whatever scale the multiplication
                // produced.
                heji_payyment.setText("合计：" + multiply + "知币");
            }

        }

    }


    /**
     * Sets the image resources of both stepper buttons. The minus and preset taps use this pair,
     * and the plus tap uses jiaxianshi.
     */
    public void jianxianshi() {
        payment_jian.setImageResource(R.mipmap.ic_jianx);
        payment_jia.setImageResource(R.mipmap.ic_jiab);
    }

    public void jiaxianshi() {
        payment_jian.setImageResource(R.mipmap.ic_jian);
        payment_jia.setImageResource(R.mipmap.ic_jia_);
    }

    /**
     * Gives the field focus, then 200 ms later shows the soft keyboard and moves the cursor to the
     * end of the text.
     */
    public void openKeyBoard(final EditText editText) {
        editText.setFocusable(true);
        // 使既能够获取焦点  也能够弹出软键盘
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                editText.setSelection(editText.getText().length());
            }

        }, 200);
    }

    /**
     * Keeps the quantity field in 1..999 and recomputes the total after each change.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;//监听前的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // temp keeps the latest text so afterTextChanged can check its length.
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            String trim = s.toString();
            if (!TextUtils.isEmpty(trim)) {
                int shuliang = Integer.parseInt(trim);
                // More than three characters, such as "1000", is replaced by "999". That setText
                // re-enters this watcher, which prices "999" before the outer call prices it
                // again.
                if (temp.length() > 3) {
                    jianxianshi();
                    payment_edittext.setText("999");
                        qiandexianshi("999");
                } else if (shuliang > 0 && shuliang < 1000) {
                        qiandexianshi(trim);
                } else if (shuliang <= 0) {
                    // A value of 0 is replaced by "1". An empty field is left empty and the total
                    // is not recomputed.
                    payment_edittext.setText("1");
                        qiandexianshi("1");

                }
            }

        }
    };


    /**
     * 软键盘隐藏时的处理操作
     */
    protected void hideInput() {
        // peekDecorView returns null until the window's decor exists; in that case neither the
        // refill nor the keyboard hide runs.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {

            // An emptied quantity is restored to "1" and priced, so the field is not left blank
            // when the keyboard is dismissed through this method.
            if (TextUtils.isEmpty(payment_edittext.getText().toString())) {
                payment_edittext.setText("1");
                qiandexianshi("1");
            }
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

    }

    /**
     * The message code that marks a posted Alipay result in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created on the thread that constructs the activity, so Alipay results posted from the
     * payment thread are handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only resultStatus "9000" is treated as success; every other status shows
                    // "支付取消".
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Log.e("dingdan", "该笔订单是否真实支付成功，需要依赖服务端的异步通知。");
                        // The success screen gets the same extras as the balance path.
                        Intent intent = new Intent(OkPaymentManyActivity.this, OkPaymentManyOkActivity.class);
                        if (!TextUtils.isEmpty(albumId)) {
                            intent.putExtra("okpayalbumid", albumId);
                        }
                        if (!TextUtils.isEmpty(Kedaibiao)) {
                            intent.putExtra("okpayakeidentity", Kedaibiao);
                        }
                        if (!TextUtils.isEmpty(kename)) {
                            intent.putExtra("tearchname", kename);
                        }
                        intent.putExtra("userid", userid);
                        intent.putExtra("shuliang", quantity);
                        // Here orderid is an empty String, while the balance path passes the
                        // parsed int order id.
                        intent.putExtra("orderid", "");
                        startActivity(intent);
                        SspPrefUtils.setString("LIVECOURSE", "");
                        SspPrefUtils.setString("LIVEALBUMID", "");
                        finish();

                    } else {
                        Log.e("dingdan", "该笔订单真实的支付结果，需要依赖服务端的异步通知。");
                        ToastUtils.show(OkPaymentManyActivity.this, "支付取消");
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, the counterpart of the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void simpleFragment(WXPayEntryActivity.WeixinpayZs weixinpayZs) {
        String sss;
        sss = weixinpayZs.getType();
        // Handles the WeChat payment event only when its type is "ZSPAY"; events with any other or
        // empty type are ignored.
        if (!TextUtils.isEmpty(sss)) {
            if (sss.equals("ZSPAY")) {
                // Clears the marker that was stored before the WeChat order, then opens the
                // success screen just as the Alipay success path does.
                SspPrefUtils.setString("ZHUANJIPAY", "");
                Intent intent = new Intent(OkPaymentManyActivity.this, OkPaymentManyOkActivity.class);
                if (!TextUtils.isEmpty(albumId)) {
                    intent.putExtra("okpayalbumid", albumId);
                }
                if (!TextUtils.isEmpty(Kedaibiao)) {
                    intent.putExtra("okpayakeidentity", Kedaibiao);
                }
                if (!TextUtils.isEmpty(kename)) {
                    intent.putExtra("tearchname", kename);
                }
                intent.putExtra("userid", userid);
                intent.putExtra("shuliang", quantity);
                intent.putExtra("orderid", "");
                startActivity(intent);
                // Referral preferences are cleared after a WeChat success, just as on the other
                // two payment paths.
                SspPrefUtils.setString("LIVECOURSE", "");
                SspPrefUtils.setString("LIVEALBUMID", "");
                finish();
            }
        }
    }

}
