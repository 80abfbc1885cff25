/*
 * Runs the account top-up screen: it loads the purchasable amount options into a two-column grid,
 * shows the current balance, and places a recharge order through WeChat Pay or Alipay. Server
 * replies all come back through onDataSucess and are told apart by bean type: amount options fill
 * the grid and preselect the first entry, the balance fills the header, and an order reply is
 * handed to one payment SDK. The shared fields zhifu, data and the payment-method flags carry the
 * user's choices from the click handlers to the order request and then to the order reply. Alipay
 * runs on a worker thread and reports back through mHandler.
 */
package com.example.lingzhi.app.module.my.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.constants.Constants;
import com.example.lingzhi.app.module.home.activity.DetailAccountActivity;
import com.example.lingzhi.app.module.home.popup.PhoneStatePop;
import com.example.lingzhi.app.module.home.presenter.AccountBalancePresenter;
import com.example.lingzhi.app.module.my.maadpater.AccountBalanceQianAdpater;
import com.example.lingzhi.app.module.my.mybean.AccountBalanceBean;
import com.example.lingzhi.app.module.my.mybean.AccountBalanceYuEBean;
import com.example.lingzhi.app.module.my.mybean.OkPaymentShouBean;
import com.example.lingzhi.app.module.my.mybean.PayResult;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.GridItemDecoration;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * 账户余额界面
 */
public  class AccountBalanceActivitye extends BaseActivity implements View.OnClickListener, Contract.BaseView {


    /**
     * Each payment method has a checked and an unchecked icon; onClick shows exactly one of each
     * pair so the icons mirror weixinyuepay and zhifubaoyuepay.
     */
    private ImageView weixinduigou;
    private ImageView weixinkonggou;
    private ImageView zhifubaoduigou;
    private ImageView zhifubaokonggou;
    private RelativeLayout weixinpay;
    private RelativeLayout zhifubaopay;

    private RecyclerView jine_recyclerview;
    AccountBalanceQianAdpater accountBalanceQianAdpater;

    private boolean mIscheck = false;
    private boolean isFristPay = false;
    /**
     * Amount options from the latest AccountBalanceBean reply; null until that reply arrives, and
     * changeItemSelect and the item click listener assume it is set.
     */
    private List<AccountBalanceBean.DataBean> data;
    private TextView zhuanghu_qian_text;  //账户余额
    AccountBalancePresenter accountBalancePresenter;  //presenter用于价格获取
    private TextView qurenzhifu;  //确认支付按钮
    PhoneStatePop phoneStatePop ;
    /**
     * Number of the selected amount option, sent as the order amount. It stays 0 until the options
     * load, so confirming before then only shows the toast.
     */
    private int zhifu = 0;
    private IWXAPI mWXapi;
    private PayReq mPayReq;

    /**
     * The two payment flags are kept mutually exclusive by onClick, with WeChat as the default.
     * The order response is routed by the method recorded when the order was sent.
     */
    private boolean weixinyuepay =true;
    private boolean zhifubaoyuepay = false;
    /**
     * Copied from weixinyuepay when confirm is pressed, not read when the reply arrives, so
     * switching methods while an order request is pending does not change which SDK handles that
     * reply.
     */
    private boolean weixinOrder = true;
    //支付宝
    private static final int SDK_PAY_FLAG = 1;
    private TextView accout_balance_mingxi;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Log.e("dingdan","该笔订单是否真实支付成功，需要依赖服务端的异步通知。");
                        ToastUtils.show(AccountBalanceActivitye.this,"支付成功");
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Log.e("dingdan","该笔订单真实的支付结果，需要依赖服务端的异步通知。");
                        ToastUtils.show(AccountBalanceActivitye.this,"支付取消");

                    }
                    break;
                }
                default:
                    break;
            }
        };
    };


    private void initData() {

    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_account_balance;
    }

    @Override
    protected void initView() {
        //微信
        mWXapi = WXAPIFactory.createWXAPI(this,Constants.WECHAT_APPID);
        mWXapi.registerApp(Constants.WECHAT_APPID);
        // A single PayReq is reused; each WeChat order reply overwrites all of its fields before
        // sending.
        mPayReq = new PayReq();
       accountBalancePresenter = new AccountBalancePresenter(this);
        accountBalancePresenter.chaxunbi("FIXED");
        //余额
        ImageView fanhui = (ImageView) findViewById(R.id.account_balance_fanhui);
        jine_recyclerview = (RecyclerView) findViewById(R.id.jine_recyclerview);
        accout_balance_mingxi = (TextView) findViewById(R.id.accout_balance_mingxi);
        zhuanghu_qian_text = (TextView) findViewById(R.id.zhuanghu_qian_text); //账户余额
        qurenzhifu = (TextView) findViewById(R.id.qurenzhifu); //确认支付
        //        余额字体的设置
        Typeface myqian  =Typeface.createFromAsset(getAssets(),"myqian.ttf");
        zhuanghu_qian_text.setTypeface(myqian);
        //微信支付和支付宝
        weixinpay = (RelativeLayout) findViewById(R.id.weixinpay);  //微信
        zhifubaopay = (RelativeLayout) findViewById(R.id.zhifubaopay);  //支付宝
        weixinduigou = (ImageView) findViewById(R.id.weixinduigou);  //微信对勾
        weixinkonggou = (ImageView) findViewById(R.id.weixinkonggou);  //微信空勾
        zhifubaoduigou = (ImageView) findViewById(R.id.zhifubaoduigou);  //支付宝对勾
        zhifubaokonggou = (ImageView) findViewById(R.id.zhifubaokonggou);  //支付宝空勾

        //微信支付和支付宝
        weixinpay.setOnClickListener(this);
        zhifubaopay.setOnClickListener(this);
        fanhui.setOnClickListener(this);
        accout_balance_mingxi.setOnClickListener(this);
        //确认支付
        qurenzhifu.setOnClickListener(this);
        //jine分割线
        GridLayoutManager jine_gridLayoutManager = new GridLayoutManager(this, 2);
        int white = getResources().getColor(R.color.white);
        // Items are spaced 15 apart in white. Both columns get the same flags: entry 1 false and
        // entries 0, 2 and 3 true. Which side each index stands for is decided by
        // GridItemDecoration.
        jine_recyclerview.addItemDecoration(new GridItemDecoration(this,15,white) {

            @Override
            public boolean[] getItemSidesIsHaveOffsets(int index) {
                boolean[] sidesIsHaveOffsets = new boolean[4];

                if (index % 2 == 0) {
                    sidesIsHaveOffsets[0] = true;
                    sidesIsHaveOffsets[1] = false;
                    sidesIsHaveOffsets[2] = true;
                    sidesIsHaveOffsets[3] = true;
                } else if (index % 2 == 1) {
                    sidesIsHaveOffsets[0] = true;
                    sidesIsHaveOffsets[1] = false;
                    sidesIsHaveOffsets[2] = true;
                    sidesIsHaveOffsets[3] = true;
                }
                return sidesIsHaveOffsets;
            }
        });
        // Two columns, filled row by row: with 5 options, indices 0, 2 and 4 sit in the left
        // column and the third row holds one item.
        jine_recyclerview.setLayoutManager(jine_gridLayoutManager);
        jine_gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);


    }


    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_balance_fanhui:  //返回
                finish();
                break;
            case R.id.accout_balance_mingxi:  //明细
                startActivity(new Intent(AccountBalanceActivitye.this, DetailAccountActivity.class));
                break;
            // An order is sent only when a phone number is stored and zhifu is above 1. For
            // example, zhifu 10 with WeChat selected sends a "WX" order for 10. If zhifu is 0 or
            // 1, only the toast appears.
            case R.id.qurenzhifu: //确认支付
                String phone = SspPrefUtils.getString("phoneNumber", "");
                if (!TextUtils.isEmpty(phone)) {
                    if (zhifu > 1) {
                        weixinOrder = weixinyuepay;
                        if (weixinyuepay) {
                            accountBalancePresenter.zhifuzhuangtai("ANDROID",zhifu,"ORDER_TYPE_RECHARGE","WX","APP","ANDROID","FIXED");
                        } else if (zhifubaoyuepay){
                            accountBalancePresenter.zhifuzhuangtai("ANDROID",zhifu,"ORDER_TYPE_RECHARGE","ZFB","APP","ANDROID","FIXED");
                        }
                    } else {
                        Toast.makeText(this, "你选择的币小于1币", Toast.LENGTH_SHORT).show();
                    }
                } else {//绑定手机
                    // With no phone number, a centered popup is shown instead, and its confirm
                    // callback opens the bind-phone screen.
                    phoneStatePop = PhoneStatePop.create(this,2);
                    phoneStatePop.showAtLocation(v, Gravity.CENTER,0,0);
                    phoneStatePop.setOnDelListener(new PhoneStatePop.phonestateOk() {
                        @Override
                        public void onpaizhao() {
                            startActivity(new Intent(AccountBalanceActivitye.this,BindCellPhoneActivity.class));
                        }
                    });
                }
                break;
            // The two method rows act as a radio pair: each click sets one flag true and the other
            // false and swaps the icons to match.
            case R.id.weixinpay:  //微信支付
               weixinyuepay = true;
               zhifubaoyuepay = false;
               weixinduigou.setVisibility(View.VISIBLE);
                weixinkonggou.setVisibility(View.GONE);
                zhifubaoduigou.setVisibility(View.GONE);
                zhifubaokonggou.setVisibility(View.VISIBLE);
                break;
            case R.id.zhifubaopay:  //支付宝支付
                weixinyuepay = false;
                zhifubaoyuepay = true;
                weixinduigou.setVisibility(View.GONE);
                weixinkonggou.setVisibility(View.VISIBLE);
                zhifubaoduigou.setVisibility(View.VISIBLE);
                zhifubaokonggou.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onComplete() {
    }

    /**
     * 更改选中的金额项
     */
    public void changeItemSelect(int position) {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setChecked(false);
        }
        data.get(position).setChecked(true);
        accountBalanceQianAdpater.notifyDataSetChanged();
    }

    /*
     * 记录是否选中
     */
    public void ischeckedactivity(boolean isChecked) {
        mIscheck = isChecked;
    }


    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (accountBalancePresenter instanceof Contract.BasePresenter) {
            accountBalancePresenter = (AccountBalancePresenter) presenter;
        }
    }

    @Override
    public void onDataFaile(Object obj) {

    }

    @Override
    public void onDataSucess(Object obj) {
        // Builds a new adapter for each options reply and preselects index 0. An empty list throws
        // at that point. The button shows the money value, while zhifu takes the separate number
        // field: money 12.5 displays "确认支付(12.50元)".
        if (obj instanceof AccountBalanceBean) {//加币显示
            AccountBalanceBean oancesaltdetailbean = (AccountBalanceBean) obj;
            data = oancesaltdetailbean.getData();
            accountBalanceQianAdpater = new AccountBalanceQianAdpater(R.layout.auuount_balance_qian_list, data);
            jine_recyclerview.setAdapter(accountBalanceQianAdpater);
            changeItemSelect(0);
            AccountBalanceBean.DataBean dataBean = data.get(0);
            Double qian = dataBean.getMoney();
            DecimalFormat df = new DecimalFormat("0.00");
            String format = df.format(qian);
            zhifu = dataBean.getNumber();
            qurenzhifu.setText("确认支付" + "(" + format + "元" + ")");
            // A tap repeats the preselect steps for the tapped position, so the highlight, zhifu
            // and the button price always refer to the same option.
            accountBalanceQianAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Log.e("jinqian", "1");
                    changeItemSelect(position);
                    AccountBalanceBean.DataBean dataBean = data.get(position);
                    Double qian = dataBean.getMoney();
                    DecimalFormat df = new DecimalFormat("0.00");
                    String format = df.format(qian);
                    int number = dataBean.getNumber();
                    zhifu = number;
                    qurenzhifu.setText("确认支付" + "(" + format + "元" + ")");

                }
            });

        } else if (obj instanceof AccountBalanceYuEBean) { //账户余额显示
            // The balance is shown with two decimals, e.g. 3 becomes "3.00".
            AccountBalanceYuEBean yuEBean = (AccountBalanceYuEBean) obj;
            Double data = yuEBean.getData();
            DecimalFormat df = new DecimalFormat("0.00");
            String format = df.format(data);
            zhuanghu_qian_text.setText(format + "");
        }else if (obj instanceof OkPaymentShouBean) { //支付下单结果
            isFristPay = false;
            OkPaymentShouBean okPaymentShouBean = (OkPaymentShouBean) obj;
            OkPaymentShouBean.DataBean data = okPaymentShouBean.getData();
            // The seven signing fields from the order reply are copied into the PayReq and sent to
            // the WeChat app.
            if (weixinOrder) {
                String appid = data.getAppid();
                String noncestr = data.getNoncestr();
                String packageX = data.getPackageX();
                String partnerid = data.getPartnerid();
                String prepayid = data.getPrepayid();
                String sign = data.getSign();
                String timestamp = data.getTimestamp();
                
                mPayReq.appId = appid;
                mPayReq.partnerId = partnerid;
                mPayReq.prepayId = prepayid;
                mPayReq.packageValue = packageX;
                mPayReq.nonceStr = noncestr;
                mPayReq.timeStamp = timestamp;
                mPayReq.sign= sign;
                
                mWXapi.sendReq(mPayReq);
            } else {
                // payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result
                // map is posted to mHandler, which turns it into a toast on the UI thread.
                String alipayParam = data.getAlipayParam();
                final String orderInfo = alipayParam;   // 订单信息
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(AccountBalanceActivitye.this);
                        Map<String, String> result = alipay.payV2(orderInfo, true);

                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                // 在子线程中调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The balance is requested again every time the screen resumes, including on return from
        // the detail screen or a payment app, so it picks up any recharge.
        accountBalancePresenter.chaxunyue("XNB");
    }
}
