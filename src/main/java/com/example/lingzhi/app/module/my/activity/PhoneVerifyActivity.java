/*
 * Screen that checks the stored phone number with an SMS code before moving on to
 * NewpwdoneActivity. The send button asks the presenter to send a code and starts a 60-second
 * countdown, driven by a Timer that posts ticks to a main-thread Handler. The verify button sends
 * the typed code together with the number. A Bean reply with code 200 passes the typed code and
 * the marker 3 on to the next screen and finishes; any other code shows the server message.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.my.mybean.Bean;
import com.example.lingzhi.app.module.my.mypresenter.VerifyPhonePresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @描述 手机号码验证
 **/
public class PhoneVerifyActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {
    private TextView fasongyanzhengma;
    private ImageView my_shift_fanhui;
    private VerifyPhonePresenter verifyPhonePresenter;
    private String phoneNumber;
    private EditText shuruyanzhengma;
    private TextView yanzheng;
    /**
     * Seconds left in the countdown; set back to 60 when it reaches 0.
     */
    private int time = 60;
    /**
     * One Timer serves the whole activity lifetime; each send schedules a new TimerTask on it, and
     * the Timer is cancelled in onDestroy.
     */
    private Timer timer = new Timer();
    private TimerTask timerTask;
    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_phone_verify;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        verifyPhonePresenter = new VerifyPhonePresenter(this);
        fasongyanzhengma = (TextView) findViewById(R.id.fasongyanzhengma);
        my_shift_fanhui = (ImageView) findViewById(R.id.my_shift_fanhui);
        shuruyanzhengma = (EditText) findViewById(R.id.shuruyanzhengma);
        yanzheng = (TextView) findViewById(R.id.yanzheng);
        fasongyanzhengma.setOnClickListener(this);
        my_shift_fanhui.setOnClickListener(this);
        yanzheng.setOnClickListener(this);
        TextView sj_phone = (TextView) findViewById(R.id.sj_phone);
        // Masking keeps the first three and last four digits, so 12345678901 becomes 123****8901.
        // A non-empty number of any other length leaves the label as the layout set it.
        phoneNumber = SspPrefUtils.getString("phoneNumber", "");
        if (!TextUtils.isEmpty(phoneNumber)) {
            if (phoneNumber != null && phoneNumber.length() == 11) {
                String substring0 = phoneNumber.substring(0, 3);
                String substring1 = phoneNumber.substring(7);
                String substring = substring0 + "****" + substring1;
                sj_phone.setText("接收验证手机号：" + substring);
            }
        }else {
            sj_phone.setText("未绑定");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fasongyanzhengma:
                verifyPhonePresenter.start(phoneNumber);
                // Keeping the button disabled until the countdown ends stops a second TimerTask
                // from being scheduled alongside the first.
                fasongyanzhengma.setEnabled(false);
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // The TimerTask runs on the Timer's own thread, so it only posts a
                        // message; the Handler changes the view on the main thread.
                        handler.sendEmptyMessage(1);
                    }
                };
                timer.schedule(timerTask, 1000, 1000); // 1s后启动任务，每1s执行一次
                fasongyanzhengma.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_wu_yuanhui));
                // Shows 60s at once; the first tick, one second later, shows 59s.
                fasongyanzhengma.setText(Integer.toString(time) + "s");
                break;
            case R.id.my_shift_fanhui:
                finish();
                break;
            case R.id.yanzheng:
                String yanzhengma = shuruyanzhengma.getText().toString();
                if (TextUtils.isEmpty(yanzhengma)) {
                    ToastUtils.show(this, "请输入验证码");
                } else {
                    verifyPhonePresenter.yanzhengjiaoyan(yanzhengma, phoneNumber);
                }
                break;
        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    time--;
                    fasongyanzhengma.setText(Integer.toString(time) + "s");
                    // At zero the button is restored, the task is cancelled and time is reset, so
                    // the next send counts down from 60 again.
                    if (time == 0) {
                        fasongyanzhengma.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_wu_yuan));
                        fasongyanzhengma.setText("发送");
                        fasongyanzhengma.setEnabled(true);
                        if (timer != null && timerTask != null) {
                            timerTask.cancel();
                            time = 60;
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (verifyPhonePresenter instanceof Contract.BasePresenter) {
            verifyPhonePresenter = (VerifyPhonePresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object entity) {

        if (entity instanceof Bean) {
            Bean bean = (Bean) entity;
            if (bean.getCode() == 200) {
                // The code is read again from the field when the reply arrives and passed on to
                // the next screen.
                String yanzhengma = shuruyanzhengma.getText().toString();
                Intent intent = new Intent(this, NewpwdoneActivity.class);
                intent.putExtra("yanzhengma", yanzhengma);
                intent.putExtra("yanzhengbiaoji", 3);
                startActivity(intent);
                finish();
            } else {
                ToastUtils.show(this, bean.getMsg());
            }
        }
    }

    @Override
    public void onDataFaile(Object entity) {
        SspLogUtils.e("饕餮", "网络请求失败:" + entity.toString());
    }

    @Override
    public void onComplete() {
        SspLogUtils.e("饕餮", "网络请求完成");
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer and clearing queued messages stops ticks from reaching the views
        // after the activity is destroyed.
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
