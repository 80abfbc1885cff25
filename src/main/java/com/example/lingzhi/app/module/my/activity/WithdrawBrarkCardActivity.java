/*
 * Drives a screen for withdrawing to a bank card. It asks the presenter for the balance, the
 * withdrawal limits and the card status, and every reply comes back into onDataSucess, which
 * branches on the bean type to fill the layout. Submitting an amount checks it against the minimum
 * and the balance, then requests a breakdown whose reply opens a confirmation window with a code
 * input. Completing that input sends the amount and the code, and the final reply opens a
 * bill-detail screen, offers password recovery, or shows the server message. A sticky network
 * event sets a flag that gates the refresh button.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.baen.MyMoneyFBean;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.my.mybean.ChaXunTiXianCanShuBean;
import com.example.lingzhi.app.module.my.mybean.OkNoCardBean;
import com.example.lingzhi.app.module.my.mybean.WithdrawBrarkCardJiSuanShuBean;
import com.example.lingzhi.app.module.my.mybean.WithdrawBrarkcardOkBean;
import com.example.lingzhi.app.module.my.mypresenter.WithdrawBrarkCardPresenter;
import com.example.lingzhi.app.module.my.zidingyi.SecurityCodeView;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.ToastUtils;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提现到银行卡界面
 */
public class WithdrawBrarkCardActivity extends BaseActivity implements SecurityCodeView.InputCompleteListener, Contract.BaseView, View.OnClickListener {
    private ImageView my_withdrawcard_fanhui;
    /**
     * Largest amount that can be withdrawn, taken from the MyMoneyFBean reply. It stays null until
     * that reply arrives, and the text watcher skips its limit check while it is null.
     */
    private BigDecimal data;
    private RelativeLayout youyinhangka, wuyinhangka;
    private TextView yinhangkahao;
    private TextView yinhangkaname;
    private ImageView yinhangkatubiao;
    /**
     * Card list from the OkNoCardBean reply. Null means the reply has not arrived yet, while an
     * empty list means no card, and the no-card click only acts on the second case.
     */
    private List<OkNoCardBean.DataBean> data1;
    private LinearLayout include;
    private ImageView jianchawangluo, shuaxinwangluo;
    /**
     * Last network state reported by the event bus; the refresh button only re-requests data when
     * it is true.
     */
    private boolean wangluobiaoji = false;
    private EditText brarkcard_withdraw;
    private TextView tixian_yinchang;
    private TextView quanbutixian, brarkcard_xianshi, tixian_withbrark, zuidixiane;
    /**
     * Status of the last card in the card list; submitting requires it to equal "Y".
     */
    private String status = null;
    private String logo;
    private String cardNumber;
    private String bankName;
    /**
     * Amount text captured when submit passes its checks. inputComplete parses this saved value
     * rather than re-reading the box, so the amount sent is the one that was validated.
     */
    private String trim;
    /**
     * Field so that inputComplete and onPause can dismiss the confirmation window created in
     * pwspop.
     */
    private PopupWindow popupWindow;
    private SecurityCodeView safetypwd;

    //接收提现参数的
    private BigDecimal feeRate1;
    /**
     * Limits and tax values from the ChaXunTiXianCanShuBean reply; min is also read by the submit
     * check.
     */
    private BigDecimal max;
    private BigDecimal min;
    private BigDecimal taxAllowances;
    private BigDecimal accumulateAmount1;
    private BigDecimal taxRate;

    WithdrawBrarkCardPresenter withdrawBrarkCardPresenter;
    private MyDialog dialog;

    @Override
    protected void initView() {
        withdrawBrarkCardPresenter = new WithdrawBrarkCardPresenter(this);
        // Balance and withdrawal parameters are fetched here and by the refresh button. Card
        // status is fetched in onResume, which also runs after this on first show.
        withdrawBrarkCardPresenter.xunibi("JSY");
        withdrawBrarkCardPresenter.tixiancanshu();
        my_withdrawcard_fanhui = (ImageView) findViewById(R.id.my_withdrawcard_fanhui);
        youyinhangka = (RelativeLayout) findViewById(R.id.youyinhangka);
        wuyinhangka = (RelativeLayout) findViewById(R.id.wuyinhangka);
        yinhangkahao = (TextView) findViewById(R.id.yinhangkahao);
        yinhangkaname = (TextView) findViewById(R.id.yinhangkaname);
        yinhangkatubiao = (ImageView) findViewById(R.id.yinhangkatubiao);
        youyinhangka.setVisibility(View.GONE);
        wuyinhangka.setVisibility(View.VISIBLE);
        // include is looked up before EventBus registration at the end of this method, because a
        // sticky event is delivered during registration and its handler may make include visible.
        include = (LinearLayout) findViewById(R.id.include);
        jianchawangluo = (ImageView) findViewById(R.id.jianchawangluo);
        shuaxinwangluo = (ImageView) findViewById(R.id.shuaxinwangluo);
        jianchawangluo.setOnClickListener(this);
        shuaxinwangluo.setOnClickListener(this);
        wuyinhangka.setOnClickListener(this);
        youyinhangka.setOnClickListener(this);
        brarkcard_withdraw = (EditText) findViewById(R.id.brarkcard_withdraw);
        tixian_yinchang = (TextView) findViewById(R.id.tixian_yinchang);
        quanbutixian = (TextView) findViewById(R.id.quanbutixian);
        brarkcard_xianshi = (TextView) findViewById(R.id.brarkcard_xianshi);
        tixian_withbrark = (TextView) findViewById(R.id.tixian_withbrark);
        zuidixiane = (TextView) findViewById(R.id.zuidixiane);
        my_withdrawcard_fanhui.setOnClickListener(this);
        quanbutixian.setOnClickListener(this);
        tixian_withbrark.setOnClickListener(this);
        // Applied before the watcher is added, so the watcher sees the box's text after this
        // helper has handled it.
        MoneyEditText.setPricePoint(brarkcard_withdraw);
        //金额超出提示Gone、取消点击事件
        brarkcard_withdraw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-evaluates the amount, so the limit message and the visibility of
                // the submit and withdraw-all buttons always follow the current text.
                String s1 = s + "";
                if (!TextUtils.isEmpty(s1)) {
                    BigDecimal bigDecimal = new BigDecimal(s1);
                    // compareTo returns 1 only when the typed amount is larger. For example, with
                    // a balance of 50.00, typing 60 shows the red over-limit message and hides
                    // both the submit and withdraw-all buttons, while typing 50 or 30 shows them
                    // again.
                    if (data != null && bigDecimal.compareTo(data) == 1) {
                        tixian_yinchang.setVisibility(View.VISIBLE);
                        quanbutixian.setVisibility(View.GONE);
                        tixian_withbrark.setVisibility(View.GONE);
                        brarkcard_xianshi.setText("输入金额已超限额");
                        brarkcard_xianshi.setTextColor(Color.rgb(255, 45, 45));
                    } else if (data != null) {
                        tixian_withbrark.setVisibility(View.VISIBLE);
                        tixian_yinchang.setVisibility(View.GONE);
                        quanbutixian.setVisibility(View.VISIBLE);
                        brarkcard_xianshi.setText("可最多提现￥" + String.valueOf(data));
                        brarkcard_xianshi.setTextColor(Color.rgb(153, 153, 153));
                    }
                } else {
                    // When the box is cleared, the submit button is hidden so an empty amount
                    // cannot be submitted, and the grey maximum-amount hint is restored.
                    tixian_withbrark.setVisibility(View.GONE);
                    tixian_yinchang.setVisibility(View.VISIBLE);
                    quanbutixian.setVisibility(View.VISIBLE);
                    brarkcard_xianshi.setText("可最多提现￥" + String.valueOf(data));
                    brarkcard_xianshi.setTextColor(Color.rgb(153, 153, 153));
                }
            }
        });
        // Loading dialog kept in a field. Both submit requests call show() on it, and onDataFaile,
        // onComplete and onPause dismiss it.
        dialog = MyDialog.showDialog(this);
        //注册获取网络状态的
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_withdraw_brarkcard;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_withdrawcard_fanhui://返回按钮
                finish();
                break;
            case R.id.wuyinhangka:
                // Opens the add-card screen only once the card reply has arrived with an empty
                // list; before that reply, tapping does nothing.
                if (data1 != null && data1.size() <= 0) {
                    Intent intent = new Intent(WithdrawBrarkCardActivity.this, AddBackCardActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.jianchawangluo:
                // 跳转系统的设置界面(WLAN界面)
                if (Build.VERSION.SDK_INT > 10) {
                    // 3.0以上打开设置界面，也可以直接用ACTION_WIRELESS_SETTINGS打开到wifi界面
                    startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                } else {
                    startActivity(new Intent(
                            android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                }
                break;
            case R.id.shuaxinwangluo://刷新网络按钮
                // The refresh repeats the balance, withdrawal parameter and card requests only
                // when the last event reported a connection.
                if (wangluobiaoji) {
                    include.setVisibility(View.GONE);
                    withdrawBrarkCardPresenter.xunibi("JSY");
                    withdrawBrarkCardPresenter.tixiancanshu();
                    withdrawBrarkCardPresenter.shifoubangka();
                } else ToastUtils.show(WithdrawBrarkCardActivity.this, "请检查网络");
                break;
            case R.id.quanbutixian://提现的全部按钮
                // Fills the box with the full balance. That fires the text watcher, which then
                // shows the submit button.
                brarkcard_withdraw.setText(data + "");
                break;
            case R.id.tixian_withbrark://马上提现点击事件
                // Both a missing status and a status other than "Y" lead to the same bind-card
                // prompt.
                if (!TextUtils.isEmpty(status)) {
                    if (status.equals("Y")) {//有绑定的银行卡才可以提现
                        trim = brarkcard_withdraw.getText().toString();
                        if (!TextUtils.isEmpty(trim)) {
                            BigDecimal bigDecimal = new BigDecimal(trim);
                            // The guards run in order: below min is rejected first, then above the
                            // balance. An amount that passes both lies between min and data
                            // inclusive.
                            if (bigDecimal.compareTo(min) == -1) {
                                ToastUtils.show(WithdrawBrarkCardActivity.this, "最低限额" + min + "元");
                                return;
                            }
                            if (bigDecimal.compareTo(data) == 1) {
                                ToastUtils.show(WithdrawBrarkCardActivity.this, "输入金额已超限额");
                                return;
                            }
                            // Covers the remaining cases. For example, with min 100 and balance
                            // 500, an amount of 100 matches the equal-to-min-and-below-balance
                            // case, 300 matches greater-than-min, and 500 matches
                            // equal-to-balance; each then shows the dialog and requests the
                            // breakdown.
                            if (bigDecimal.compareTo(min) == 1 || (bigDecimal.compareTo(min) == 0 && bigDecimal.compareTo(data) == -1) || bigDecimal.compareTo(data) == 0) {
                                dialog.show();
                                withdrawBrarkCardPresenter.jisuanfenyong(bigDecimal);
                            }
                        }
                    } else ToastUtils.show(WithdrawBrarkCardActivity.this, "请先绑定银行卡");
                } else ToastUtils.show(WithdrawBrarkCardActivity.this, "请先绑定银行卡");
                break;
        }
    }

    @Override
    public void onDataSucess(Object object) {
        if (object instanceof MyMoneyFBean) {
            // Every later comparison and hint uses this value as the maximum withdrawable amount.
            data = ((MyMoneyFBean) object).getData();
            brarkcard_xianshi.setText("可最多提现￥" + data);
        } else if (object instanceof ChaXunTiXianCanShuBean) {
            ChaXunTiXianCanShuBean.DataBean data1 = ((ChaXunTiXianCanShuBean) object).getData();
            BigDecimal bigbi = new BigDecimal("100");
            // The rate is turned into a percentage truncated to two places. For example, 0.0065
            // times 100 gives 0.6500, which ROUND_DOWN makes 0.65.
            feeRate1 = data1.getFeeRate().multiply(bigbi).setScale(2, BigDecimal.ROUND_DOWN);
            max = data1.getMax();
            min = data1.getMin();
            taxAllowances = data1.getTaxAllowances();
            // Remaining tax-free allowance. For example, an allowance of 800 with 300 already
            // accumulated gives 500.
            accumulateAmount1 = taxAllowances.subtract(data1.getAccumulateAmount());
            taxRate = data1.getTaxRate().multiply(bigbi).setScale(2, BigDecimal.ROUND_DOWN);
            zuidixiane.setText("最低限额" + min + "元，每月可提现2次");
        } else if (object instanceof WithdrawBrarkCardJiSuanShuBean) {
            WithdrawBrarkCardJiSuanShuBean withdrawBrarkCardJiSuanShuBean = (WithdrawBrarkCardJiSuanShuBean) object;
            // A code of 200 opens the confirmation window. Any other code only shows the server
            // message, so the loading dialog is left to onComplete or onDataFaile.
            if (withdrawBrarkCardJiSuanShuBean.getCode() == 200) {
                WithdrawBrarkCardJiSuanShuBean.DataBean data2 = withdrawBrarkCardJiSuanShuBean.getData();
                String accumulateAmount = data2.getAccumulateAmount();
                String fee = data2.getFee();
                String feeRate = data2.getFeeRate();
                String tax = data2.getTax();
                String taxAllowances = data2.getTaxAllowances();
                String taxRate = data2.getTaxRate();
                String tradeMoney = data2.getTradeMoney();

                // Argument order must match pwspop's parameters: the typed amount, the allowance,
                // the accumulated amount, the fee, the tax, the amount received, the fee rate and
                // the tax rate.
                pwspop(brarkcard_withdraw.getText().toString(), taxAllowances, accumulateAmount, fee, tax, tradeMoney, feeRate, taxRate);
            } else ToastUtils.show(this, withdrawBrarkCardJiSuanShuBean.getMsg());
        } else if (object instanceof OkNoCardBean) {//判断是否有卡
            OkNoCardBean okNoCardBean = (OkNoCardBean) object;
            if (okNoCardBean.getCode() == 200) {
                data1 = okNoCardBean.getData();
                // An empty list keeps the no-card layout visible. With cards, the loop below
                // overwrites the fields on each pass, so only the last card's values remain.
                if (data1.size() <= 0) {
                    wuyinhangka.setVisibility(View.VISIBLE);
                }
                if (data1.size() > 0) {
                    for (int i = 0; i < data1.size(); i++) {
                        status = data1.get(i).getStatus();
                        cardNumber = data1.get(i).getCardNumber();
                        bankName = data1.get(i).getBankName();
                        logo = data1.get(i).getLogo();
                    }
                    if (!TextUtils.isEmpty(status)) {
                        if (status.equals("Y")) {//状态Y的话，把页面改为有卡页面
                            youyinhangka.setVisibility(View.VISIBLE);
                            wuyinhangka.setVisibility(View.GONE);
                            yinhangkaname.setText(bankName);
                            // Shows only the final four digits. For example, a number ending in
                            // 1234 is displayed as (1234).
                            String substring = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
                            yinhangkahao.setText("(" + substring + ")");
                            // The placeholder shows while the logo loads, and CircleCrop makes the
                            // icon round.
                            RequestOptions error = new RequestOptions()
                                    .placeholder(R.mipmap.ic_zw_syfm);
                            Glide.with(WithdrawBrarkCardActivity.this)
                                    .load(logo)
                                    .apply(error)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .into(yinhangkatubiao);
                        } else {
                            youyinhangka.setVisibility(View.GONE);
                            wuyinhangka.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else if (object instanceof WithdrawBrarkcardOkBean) {
            WithdrawBrarkcardOkBean okBean = (WithdrawBrarkcardOkBean) object;
            // Success needs both code 200 and a non-null data object. The BigDecimal values are
            // joined with an empty string, so a null value reaches the detail screen as the text
            // "null".
            if (okBean.getData() != null && okBean.getCode() == 200) {
                WithdrawBrarkcardOkBean.DataBean data2 = okBean.getData();
                String bankName1 = data2.getBankName();
                String cardNumber1 = data2.getCardNumber();
                String createTime = data2.getCreateTime();
                BigDecimal fee2 = data2.getTax();
                BigDecimal fee1 = data2.getFee();
                BigDecimal money = data2.getMoney();
                String remark = data2.getRemark();
                String status = data2.getStatus();
                String name = data2.getName();
                String bankLogo = data2.getBankLogo();
                String paymentDate = data2.getPaymentDate();
                BigDecimal tradeMoney = data2.getTradeMoney();
                String lastUpDateTime = data2.getLastUpDateTime();

                Intent intent = new Intent(WithdrawBrarkCardActivity.this, WithdrawCardBillDetailsActivity.class);
                intent.putExtra("bankname", bankName1);
                intent.putExtra("cardnumber", cardNumber1);
                intent.putExtra("createtime", createTime);
                intent.putExtra("fee", fee1 + "");
                intent.putExtra("money", money + "");
                intent.putExtra("remark", remark);
                intent.putExtra("status", status);
                intent.putExtra("name", name);
                intent.putExtra("banklogo", bankLogo);
                intent.putExtra("paymentdate", paymentDate);
                intent.putExtra("shuifei", fee2 + "");
                intent.putExtra("sjdaozhang", tradeMoney + "");
                intent.putExtra("lastupdatatime", lastUpDateTime + "");
                startActivity(intent);
                // Finishing here means that pressing back on the detail screen does not return to
                // this form.
                finish();
            } else if (okBean.getCode() == 202) {
                // Code 202 offers the forgot-password dialog with the server's message instead of
                // a toast.
                wangjimimapop(okBean.getMsg());
            } else ToastUtils.show(WithdrawBrarkCardActivity.this, okBean.getMsg());
        }
    }

    /**
     * Builds the confirmation window from the breakdown strings. Each rate string must parse as a
     * BigDecimal, because both are multiplied by 100 for display.
     */
    public void pwspop(String qianqian, String yuedu, String dangyue, String shouxufen, String shuifen, String shijidaozhang, String shouxufenlv, String shuifenlv) {
        final View view = LayoutInflater.from(this).inflate(R.layout.withdraw_brarkcard_pop, null, false);
        TextView qianqian1 = (TextView) view.findViewById(R.id.qianqian);
        TextView yuedumianshuie = (TextView) view.findViewById(R.id.yuedumianshuie);
        TextView dangyuleijie = (TextView) view.findViewById(R.id.dangyuleijie);
        TextView wangjianquanmima = (TextView) view.findViewById(R.id.wangjianquanmima);
        TextView shouxufen1 = (TextView) view.findViewById(R.id.shouxufen);
        TextView shuifen1 = (TextView) view.findViewById(R.id.shuifen);
        TextView shijidaozhangjine = (TextView) view.findViewById(R.id.shijidaozhangjine);
        TextView shouxufen12 = (TextView) view.findViewById(R.id.shouxufenlv);
        TextView shuifenlv1 = (TextView) view.findViewById(R.id.shuifenkouchu);
        BigDecimal bigbi = new BigDecimal("100");
        // The fee rate is truncated to two decimals, but the tax rate below is not rescaled. For
        // example, a tax rate of "0.2" displays as 20.0%.
        BigDecimal shouxu = bigbi.multiply(new BigDecimal(shouxufenlv)).setScale(2, BigDecimal.ROUND_DOWN);//手续费率
        BigDecimal shuie = bigbi.multiply(new BigDecimal(shuifenlv));//税费率
        yuedumianshuie.setText("￥" + yuedu);
        dangyuleijie.setText("￥" + dangyue);
        shouxufen1.setText("￥" + shouxufen);
        shuifen1.setText("￥" + shuifen);
        shijidaozhangjine.setText("￥" + shijidaozhang);
        shouxufen12.setText("手续费扣除" + "（" + shouxu + "%)");
        shuifenlv1.setText("税费扣除" + "（" + shuie + "%)");
        //关闭界面
        ImageView qianqiancha = (ImageView) view.findViewById(R.id.qianqiancha);
        //密码
        safetypwd = (SecurityCodeView) view.findViewById(R.id.safetypwd);
        qianqian1.setText(qianqian);
        //密码框设置监听
        safetypwd.setInputCompleteListener(this);
        //弹窗
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setFocusable(true);
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity behind the window; the dismiss listener sets the alpha back to 1.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        //点击弹窗外部不取消弹窗
        popupWindow.setOutsideTouchable(false);
        //点击关闭
        qianqiancha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing fires the dismiss listener, which restores the screen brightness.
                popupWindow.dismiss();
            }
        });
        //忘记密码
        wangjianquanmima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WithdrawBrarkCardActivity.this, ForgetPwdActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        //恢复屏幕亮度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every way of closing the window passes through here, so the dim is always
                // undone.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onDataFaile(Object pageBean) {
        // A failed request only hides the loading dialog; no message is shown from this method.
        dialog.dismiss();
    }

    @Override
    public void onComplete() {
        dialog.dismiss();
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // The instanceof test is on the existing field, so a new presenter is taken only after
        // initView has created one.
        if (withdrawBrarkCardPresenter instanceof Contract.BasePresenter) {
            withdrawBrarkCardPresenter = (WithdrawBrarkCardPresenter) presenter;
        }
    }

    //获取网络状态
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void netWorkStatusEvent(NetWorkStatusEvntBean bean) {
        // Because the subscription is sticky, the latest status posted before registration is
        // delivered at once, so the flag is set even when the screen opens offline.
        if (bean.getNetWorkStatus()) {
            wangluobiaoji = true;
            Log.e("youwuwangluo", "netWorkStatusEvent:有无网络");
        } else {
            wangluobiaoji = false;
            // Shows the offline panel; only the refresh button hides it again, and only when the
            // flag is true.
            include.setVisibility(View.VISIBLE);
            Log.e("youwuwangluo", "netWorkStatusEvent:无网络");
        }
    }

    @Override
    public void inputComplete() {
        // Runs when the code view reports a finished input. An empty code does nothing, so the
        // window stays open.
        String content = safetypwd.getEditContent();
        if (!TextUtils.isEmpty(content)) {
            BigDecimal bigDecimal = new BigDecimal(trim);
            dialog.show();
            // Sends the amount saved at submit along with the code; the reply arrives as a
            // WithdrawBrarkcardOkBean.
            withdrawBrarkCardPresenter.bangdingcard(bigDecimal, content);
            popupWindow.dismiss();
        }
        Log.e("拿到密码", "onComplete");
    }

    @Override
    public void deleteContent(boolean isDelete) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    //忘记密码的弹窗
    public void wangjimimapop(String msg) {
        final View view = LayoutInflater.from(this).inflate(R.layout.pop_gong_buttontow, null, false);
        //messageText
        TextView messageText = (android.widget.TextView) view.findViewById(R.id.tou_neirong);
        //取消
        TextView exitText = (android.widget.TextView) view.findViewById(R.id.quxiao);
        //确定
        TextView ensureText = (android.widget.TextView) view.findViewById(R.id.quedding);
        messageText.setText(msg);
        exitText.setText("取消");
        ensureText.setText("忘记密码");
        // A local variable that shadows the field, so the dismissal in onPause closes the
        // confirmation window, not this dialog.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setFocusable(true);
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        //设置点击别的界面也取消弹窗
        popupWindow.setOutsideTouchable(true);
        //取消按钮事件
        exitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        //确定事件
        ensureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WithdrawBrarkCardActivity.this, ForgetPwdActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
                // Leaves this screen after opening password recovery, so the user restarts the
                // withdrawal afterwards.
                finish();
            }
        });
        //恢复屏幕亮度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-requests the card status every time the screen returns to the front, for example
        // after adding a card, so the layout switches to the card view.
        withdrawBrarkCardPresenter.shifoubangka();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The else means the loading dialog is only dismissed here while no confirmation window
        // has ever been created.
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }
}
