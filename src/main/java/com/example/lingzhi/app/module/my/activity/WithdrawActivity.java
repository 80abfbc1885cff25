/*
 * Shows the user's withdrawable balance and sends them on to the bank-card, transfer, earnings and
 * agreement screens. Each time the screen resumes, it asks the presenter for the balance and the
 * card-binding status. The results come back through onDataSucess, which updates the labels and
 * stores the first card's status in status1. The click handler then uses status1 and the agreement
 * flag xieyibiaoshi to choose between the add-card screen and the withdrawal screen. Until a card
 * result arrives, status1 is null and the add-card screen is opened.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.activity.SyDataDetailActivity;
import com.example.lingzhi.app.module.home.baen.MyMoneyFBean;
import com.example.lingzhi.app.module.my.mybean.NameAttestationInquireBean;
import com.example.lingzhi.app.module.my.mybean.OkNoCardBean;
import com.example.lingzhi.app.module.my.mypresenter.WithdrawPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.ToastUtils;

import java.math.BigDecimal;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {

    private ImageView my_withdraw_fanhui;
    private TextView earning_mingxi;
    private RelativeLayout withdraw_renzheng;
    private RelativeLayout withdraw_tixianyinhangka;
    private RelativeLayout withdraw_zhuanzhang;
    private TextView tixianxieyi;
    WithdrawPresenter withdrawPresenter;
    private TextView tixianbi;
    private TextView tixianxianshi;
    private TextView keyixianshuoming;
    private ImageView butongyixieyi;
    private ImageView tongyixieyi;
    /**
     * Agreement flag starts true, so withdrawal routing works until the user unticks the
     * agreement; only the two tick images change it.
     */
    private boolean xieyibiaoshi = true;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initView() {

        // The presenter is built here because onResume calls it, and onResume runs after initView.
        withdrawPresenter = new WithdrawPresenter(this);

        my_withdraw_fanhui = findViewById(R.id.my_withdraw_fanhui);
        tongyixieyi = findViewById(R.id.tongyixieyi);
        butongyixieyi = findViewById(R.id.butongyixieyi);
        earning_mingxi = findViewById(R.id.earning_mingxi);
        withdraw_renzheng = findViewById(R.id.withdraw_renzheng);
        withdraw_tixianyinhangka = findViewById(R.id.withdraw_tixianyinhangka);
        withdraw_zhuanzhang = findViewById(R.id.withdraw_zhuanzhang);
        tixianxieyi = findViewById(R.id.tixianxieyi);
        tixianbi = findViewById(R.id.tixianbi);
        tixianxianshi = findViewById(R.id.tixianxianshi);
        keyixianshuoming = findViewById(R.id.keyixianshuoming);

        // The asset font is applied only to the balance text.
        Typeface typeface = Typeface.createFromAsset(getAssets(),"myqian.ttf");
        tixianbi.setTypeface(typeface);
        withdraw_tixianyinhangka.setOnClickListener(this);
        my_withdraw_fanhui.setOnClickListener(this);
        withdraw_zhuanzhang.setOnClickListener(this);
        withdraw_renzheng.setOnClickListener(this);
        earning_mingxi.setOnClickListener(this);
        tixianxieyi.setOnClickListener(this);
        keyixianshuoming.setOnClickListener(this);
        butongyixieyi.setOnClickListener(this);
        tongyixieyi.setOnClickListener(this);


    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_withdraw_fanhui://返回
                WithdrawActivity.this.finish();
                break;
            case R.id.withdraw_tixianyinhangka://提现银行卡
                // Routing: a null or empty status1, or any value other than exactly "Y", opens
                // AddBackCardActivity; only "Y" opens WithdrawBrarkCardActivity. TextUtils.isEmpty
                // also catches null, so equals is never called on null.
                if (xieyibiaoshi){
                    if (TextUtils.isEmpty(status1)){
                        startActivity(new Intent(WithdrawActivity.this, AddBackCardActivity.class));
                    }else {
                        if (status1.equals("Y")) {
                            startActivity(new Intent(WithdrawActivity.this, WithdrawBrarkCardActivity.class));
                        }else {
                            startActivity(new Intent(WithdrawActivity.this, AddBackCardActivity.class));
                        }
                    }
                }else {
                    ToastUtils.showCollectionSuccess(WithdrawActivity.this, "请同意提现协议", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.withdraw_zhuanzhang://转账
                startActivity(new Intent(WithdrawActivity.this, ShiftMoneyActivity.class));
                break;
            case R.id.withdraw_renzheng://绑卡认证
                startActivity(new Intent(WithdrawActivity.this, AddBackCardActivity.class));
                break;
            case R.id.earning_mingxi://收益明细
                startActivity(new Intent(WithdrawActivity.this, SyDataDetailActivity.class));
                break;
            case R.id.tixianxieyi://提现协议
                // Both agreement links open the same screen; the "xieyi" extra selects which text
                // it shows.
                Intent intent = new Intent(WithdrawActivity.this, ZongXyActivity.class);
                intent.putExtra("xieyi", "WITHDRAW_AGREEMENT");
                startActivity(intent);
                break;
            case R.id.keyixianshuoming://提现说明
                Intent intent1 = new Intent(WithdrawActivity.this, ZongXyActivity.class);
                intent1.putExtra("xieyi", "WITH_DRAW_QUESTION");
                startActivity(intent1);
                break;
            // The two images act as one checkbox, with exactly one visible at a time; tapping the
            // visible one swaps them and sets the flag to match.
            case R.id.tongyixieyi://取消同意协议
                xieyibiaoshi = false;
                butongyixieyi.setVisibility(View.VISIBLE);
                tongyixieyi.setVisibility(View.GONE);
                break;
            case R.id.butongyixieyi://勾选同意协议
                xieyibiaoshi = true;
                butongyixieyi.setVisibility(View.GONE);
                tongyixieyi.setVisibility(View.VISIBLE);
                break;

        }

    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (withdrawPresenter instanceof Contract.BasePresenter) {
            this.withdrawPresenter = (WithdrawPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        // Results are told apart by their bean type: balance, bank-card list, or name
        // verification.
        if (data instanceof MyMoneyFBean) {
            BigDecimal mdata = ((MyMoneyFBean) data).getData();
            // BigDecimal's string form keeps its scale, so a balance of 12.50 shows as "12.50".
            tixianbi.setText(mdata + "");
        } else if (data instanceof OkNoCardBean) {
            OkNoCardBean message = (OkNoCardBean) data;
            // Only code 200 changes anything; any other code leaves the label, the verification
            // row and status1 as they were.
            if (message.getCode() == 200) {
                int size = message.getData().size();
                // Only the first card's status counts: "Y" gives the label 提现 and hides the
                // verification row; any other value gives 绑卡 and shows it. An empty list shows 绑卡
                // but leaves status1 unchanged, so clicks keep routing by the previous status.
                if (size > 0) {
                    status1 = message.getData().get(0).getStatus();
                    if (!TextUtils.isEmpty(status1)) {
                        if (status1.equals("Y")) {
                            tixianxianshi.setText("提现");
                            withdraw_renzheng.setVisibility(View.GONE);
                        } else {
                            tixianxianshi.setText("绑卡");
                            withdraw_renzheng.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tixianxianshi.setText("绑卡");
                        withdraw_renzheng.setVisibility(View.VISIBLE);
                    }
                } else {
                    tixianxianshi.setText("绑卡");
                    withdraw_renzheng.setVisibility(View.VISIBLE);
                }
            }
        } else if (data instanceof NameAttestationInquireBean) {
            // Holds the name-verification status in the status field.
            status = ((NameAttestationInquireBean) data).getData().getStatus();

        }
    }

    /**
     * status comes from name verification; status1 is the first bank card's status and stays null
     * until a successful card result.
     */
    private String status;
    private String status1;

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests are repeated on every resume, so coming back from the card-binding or
        // transfer screens refreshes the balance and the card label; "JSY" is passed to the
        // presenter as is.
        withdrawPresenter.xunibi("JSY");
        withdrawPresenter.shifoubangka();//是否绑卡
    }

    /**
     * Failures are ignored, so every label and status field keeps its last value.
     */
    @Override
    public void onDataFaile(Object data) {

    }

    @Override
    public void onComplete() {

    }
}
