/*
 * Transfers an amount into the account balance. On start it asks the presenter for the largest
 * amount allowed, keeps it in data, and uses it to guide input. A text watcher updates the hint
 * and buttons as the amount is typed. The confirm button checks that the amount lies between 1 and
 * data, and a confirmation popup then shows the loading dialog and sends the transfer request.
 * Replies come back through onDataSucess, which tells the limit reply from the transfer reply by
 * type, while onDataFaile and onComplete close the loading dialog. A sticky EventBus subscription
 * tracks network state from initView until onDestroy.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.activity.SyDataDetailActivity;
import com.example.lingzhi.app.module.home.baen.Bean;
import com.example.lingzhi.app.module.home.baen.MyMoneyFBean;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.my.mypresenter.ShiftMoneyPresenter;
import com.example.lingzhi.app.module.my.zidingyi.SecurityCodeView;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.ToastUtils;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//      余额转换页

public class ShiftMoneyActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView, SecurityCodeView.InputCompleteListener {

    private ImageView my_shift_fanhui;
    private TextView zhuanrujine_shift;
    private TextView quanbuzhuanmani, huazhuan, zhuanrujine_shiftok;
    ShiftMoneyPresenter shiftMoneyPresenter;
    private EditText huanhuazhiyue;
    /**
     * Largest amount that may be transferred, filled in by the MyMoneyFBean reply. It stays null
     * until that reply arrives; while it is null the watcher shows no limit text and the confirm
     * button does nothing.
     */
    private BigDecimal data;
    /**
     * Latest confirmation popup built by popok; onPause and inputComplete dismiss it through this
     * field.
     */
    private PopupWindow popupWindow;
    /**
     * Amount text captured when the confirm button was pressed.
     */
    private String trim;
    /**
     * Follows the last network status event: true while the network is reported up.
     */
    private boolean wangluobiaoji = false;
    /**
     * Loading dialog created in initView; it is shown before a transfer request and dismissed by
     * onComplete, onDataFaile or onPause.
     */
    private MyDialog dialog;
    private NestedScrollView yinchangkuang;
    private LinearLayout xianshiyemian;
    private TextView chengongtuohuan;
    private SecurityCodeView safetypwd;

    @Override
    protected void initView() {
        // The presenter must exist before intidata runs, because intidata sends the limit request
        // through it.
        shiftMoneyPresenter = new ShiftMoneyPresenter(this);
        intidata();
        my_shift_fanhui = findViewById(R.id.my_shift_fanhui);
        zhuanrujine_shift = findViewById(R.id.zhuanrujine_shift);
        quanbuzhuanmani = findViewById(R.id.quanbuzhuanmani);
        huanhuazhiyue = findViewById(R.id.huanhuazhiyue);
        zhuanrujine_shiftok = findViewById(R.id.zhuanrujine_shiftok);
        huazhuan = findViewById(R.id.huazhuan);
        xianshiyemian = findViewById(R.id.xianshiyemian);
        chengongtuohuan = findViewById(R.id.chengongtuohuan);
        TextView huazhuanwancheng = findViewById(R.id.huazhuanwancheng);
        yinchangkuang = findViewById(R.id.yinchangkuang);

        my_shift_fanhui.setOnClickListener(this);
        zhuanrujine_shiftok.setOnClickListener(this);
        huazhuanwancheng.setOnClickListener(this);
        quanbuzhuanmani.setOnClickListener(this);

        //限制金额输入格式
        MoneyEditText.setPricePoint(huanhuazhiyue);

        //转入金额监听
        huanhuazhiyue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Takes the text as typed; this local shadows the trim field, which only the
                // confirm button sets.
                String trim = s + "";
                // Non-empty input swaps the placeholder label for the active confirm button. Empty
                // input puts the placeholder back and restores the grey limit text.
                if (!TextUtils.isEmpty(trim)) {
                    zhuanrujine_shift.setVisibility(View.GONE);
                    zhuanrujine_shiftok.setVisibility(View.VISIBLE);
                    BigDecimal bigDecimal = new BigDecimal(trim);
                    if (data != null) {
                        // BigDecimal.compareTo returns 1 only when the input exceeds the limit.
                        // With data 100.50, typing 120 hides the transfer-all button and shows the
                        // over-limit text in red. Typing 100.5 compares equal despite the
                        // different scale, so the grey hint stays.
                        if (bigDecimal.compareTo(data) == 1) {
                            quanbuzhuanmani.setVisibility(View.GONE);
                            huazhuan.setText("输入币已超限额");
                            huazhuan.setTextColor(Color.rgb(255, 45, 45));
                        } else {
                            quanbuzhuanmani.setVisibility(View.VISIBLE);
                            huazhuan.setText("可最多划转" + String.valueOf(data) + "币");
                            huazhuan.setTextColor(Color.rgb(153, 153, 153));
                        }
                    }
                } else {
                    quanbuzhuanmani.setVisibility(View.VISIBLE);
                    zhuanrujine_shift.setVisibility(View.VISIBLE);
                    zhuanrujine_shiftok.setVisibility(View.GONE);
                    if (data != null) {
                        huazhuan.setText("可最多划转" + String.valueOf(data) + "币");
                    }
                    huazhuan.setTextColor(Color.rgb(153, 153, 153));
                }
            }
        });
        //加载弹窗
        dialog = MyDialog.showDialog(ShiftMoneyActivity.this);

        // This register pairs with the unregister in onDestroy; because the subscriber is sticky,
        // the most recent network status event is delivered during this call.
        EventBus.getDefault().register(this);

    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_shift_money;
    }

    @Override
    protected void loadData() {

    }

    // Presenter
    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (shiftMoneyPresenter instanceof Contract.BasePresenter) {
            shiftMoneyPresenter = (ShiftMoneyPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        // The two replies are told apart by type: MyMoneyFBean carries the limit for the hint, and
        // Bean carries the result of a transfer.
        if (data instanceof MyMoneyFBean) {
            this.data = ((MyMoneyFBean) data).getData();
            huazhuan.setText("可最多划转" + this.data + "币");
        } else if (data instanceof Bean) {
            Bean myMoneyBean = (Bean) data;
            // Code 200 opens the detail screen and closes this one. Code 202 shows the
            // forgot-password popup with the server message, and any other code only toasts that
            // message.
            if (myMoneyBean.getCode() == 200) {
                Intent intent = new Intent(ShiftMoneyActivity.this, SyDataDetailActivity.class);
                startActivity(intent);
                finish();
            } else if (myMoneyBean.getCode() == 202) {
                wangjimimapop(myMoneyBean.getMsg());
            } else {
                ToastUtils.showCollectionSuccess(ShiftMoneyActivity.this, myMoneyBean.getMsg(),Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onDataFaile(Object data) {
    // Any failed request closes the loading dialog; no message is shown here.
    dialog.dismiss();
    }


    @Override
    public void onComplete() {
        dialog.dismiss();
    }

    /**
     * Requests the transfer limit by passing "JSY" to the presenter; the reply arrives as a
     * MyMoneyFBean in onDataSucess.
     */
    public void intidata() {
        shiftMoneyPresenter.xunibi("JSY");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_shift_fanhui:
                finish();
                break;
            // The back arrow and the completion button both just close the screen.
            case R.id.huazhuanwancheng:
                finish();
                break;
            case R.id.quanbuzhuanmani:
                // Fills the field with the full limit, which runs the text watcher again against
                // data.
                if (data != null) {
                    huanhuazhiyue.setText(data + "");
                }
                break;
            case R.id.zhuanrujine_shiftok:

                // Kept in the field so the value is still available to inputComplete after the
                // popup opens.
                trim = huanhuazhiyue.getText().toString();
                if (!TextUtils.isEmpty(trim)) {
                    BigDecimal bigDecimal = new BigDecimal(trim);
                    BigDecimal bigDecimal1 = new BigDecimal("1");
                    if (data != null) {
                        // The checks run in order: an amount above data is rejected first, then
                        // one below 1. With data 50, an input of 0.5 gets the minimum message,
                        // while 1 compares equal and passes to the popup. If data has not loaded,
                        // nothing happens.
                        if (bigDecimal.compareTo(data) == 1) {
                            ToastUtils.show(ShiftMoneyActivity.this, "输入金额已超限额");
                            return;
                        } else if (bigDecimal.compareTo(bigDecimal1) == -1) {
                            ToastUtils.show(ShiftMoneyActivity.this, "最低限额1币");
                            return;
                        } else {
                            popok(trim);
                        }
                    }
                }

                break;
        }
    }

    //确认划转弹窗
    private void popok(String qianan) {

        // The popup reuses a generic two-button layout and only swaps its title text.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.pop_jiebangka, null, false);

        TextView quxio = view.findViewById(R.id.quxiao);
        TextView queding = view.findViewById(R.id.quedding);
        TextView tou_neirong = view.findViewById(R.id.tou_neirong);
        tou_neirong.setText("确定划转到余额？");

        // 实例化一个窗体创建
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // 设置点击窗口外边窗口消失
        popupWindow.setFocusable(true);
        // 设置背景色
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dimming the whole window to 40% opacity sets the popup apart; the dismiss listener sets
        // it back to 1.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // With focusable and outside-touchable both set, a tap outside or Back dismisses the
        // popup, which also restores the window alpha.
        popupWindow.setOutsideTouchable(true);


        quxio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });

        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first restores the window alpha, then the loading dialog covers the
                // wait. The amount comes from the text captured when the popup opened, not from
                // the field's current text.
                popupWindow.dismiss();
                dialog.show();
                BigDecimal bigDecimal = new BigDecimal(qianan);
                // The reply comes back as a Bean through onDataSucess.
                shiftMoneyPresenter.zhuanhuanshifouok("ANDROID", bigDecimal);


            }
        });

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
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery to a destroyed activity and balances the register in
        // initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the subscription is sticky, the last posted status is delivered on register; in
     * POSTING mode each later event runs on whichever thread posts it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean netWorkStatusEvntBean) {
        boolean netWorkStatus = netWorkStatusEvntBean.getNetWorkStatus();
        // Only an offline status shows a toast; in both cases the flag follows the event.
        if (netWorkStatus) {
            wangluobiaoji = true;
        } else {
            ToastUtils.show(ShiftMoneyActivity.this, "网络请求失败，请检查您的网络设置");
            wangluobiaoji = false;

        }

    }

    @Override
    public void deleteContent(boolean isDeleted) {

    }

    @Override
    public void inputComplete() {
        // Acts only once the code view has content: it shows the loading dialog and closes the
        // confirmation popup.
        boolean empty = TextUtils.isEmpty(safetypwd.getEditContent());
        if (!empty) {
            dialog.show();
            BigDecimal bigDecimal = new BigDecimal(trim);
            popupWindow.dismiss();

        }

    }

    //忘记密码弹窗
    public void wangjimimapop(String miam) {

        View view = LayoutInflater.from(this)
                .inflate(R.layout.pop_gong_buttontow, null, false);

        TextView tou_neirong = view.findViewById(R.id.tou_neirong);
        TextView quxiao = view.findViewById(R.id.quxiao);
        TextView quedding = view.findViewById(R.id.quedding);

        // The server message from the 202 reply becomes the popup title.
        tou_neirong.setText(miam);
        quxiao.setText("取消");
        quedding.setText("忘记密码");

        // 实例化一个窗体创建
        PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // 设置点击窗口外边窗口消失
        popupWindow.setFocusable(true);
        // 设置背景色
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The same 40% dimming as the confirmation popup, undone by this popup's dismiss listener.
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
                // Opens the password-reset screen and closes this one.
                startActivity(new Intent(ShiftMoneyActivity.this, ForgetPwdActivity.class));
                popupWindow.dismiss();
                finish();

            }
        });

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
    protected void onPause() {
        super.onPause();
        // Leaving the foreground closes the confirmation popup if one was ever built. The loading
        // dialog is dismissed only when no such popup exists.
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else if (dialog != null) {
            dialog.dismiss();
        }

    }
}
