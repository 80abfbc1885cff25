/*
 * Shows the details of one withdrawal. The intent supplies a label ("accounttype") and a record id
 * ("mingxiid"). When an id is present, BillDetailsZongPresenter.tixianxiangqing is asked for the
 * record. The reply comes back through onDataSucess as a BillDetailsZongBean and fills the bank
 * logo, card, amount, fee, status, expected payment date and request time. onDataSucess writes to
 * view fields that initView assigns only after starting the request, so it relies on the result
 * arriving after initView returns.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.my.mybean.BillDetailsZongBean;
import com.example.lingzhi.app.module.my.mypresenter.BillDetailsZongPresenter;
import com.example.lingzhi.app.mvp.Contract;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BillDetailsZongActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {

    private ImageView my_shift_fanhui;
    private TextView fukuanfangshi;
    private ImageView ic_hzdye;
    private TextView tou_tishi;
    private TextView billzong_qian;
    private TextView billzong_jiaoyiziduan;
    private TextView billzong_fuwufen;
    private TextView billzong_jyshuoming;
    private TextView billzong_yjtime;
    private TextView billzong_tixiancard;
    private TextView billzong_daotime;
    /**
     * Created in initView with this activity as its view, and used for the detail request.
     */
    BillDetailsZongPresenter billDetailsZongPresenter;
    Date date;
    @Override
    protected void loadData() {
    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_bill_details_zong;
    }
    @Override
    protected void initView() {
        Intent  intent=getIntent();
        String name = intent.getStringExtra("accounttype");
        // -1 is the default when the extra is absent. In that case no request is made and the
        // detail views keep their layout content.
        int    mingxid = intent.getIntExtra("mingxiid", -1);
        billDetailsZongPresenter = new BillDetailsZongPresenter(this);

        if (mingxid!=-1){
            billDetailsZongPresenter.tixianxiangqing(mingxid);
        }
        my_shift_fanhui = findViewById(R.id.my_shift_fanhui);
        fukuanfangshi = findViewById(R.id.fukuanfangshi);
        ic_hzdye = findViewById(R.id.ic_hzdye);
        tou_tishi = findViewById(R.id.tou_tishi);//银行卡号
        billzong_qian = findViewById(R.id.billzong_qian);//提现金额
        billzong_jiaoyiziduan = findViewById(R.id.billzong_jiaoyiziduan);//交易状态
        billzong_fuwufen = findViewById(R.id.billzong_fuwufen);//服务费
        billzong_jyshuoming = findViewById(R.id.billzong_jyshuoming);
        billzong_yjtime = findViewById(R.id.billzong_yjtime);//预计到账时间
        billzong_tixiancard = findViewById(R.id.billzong_tixiancard);//银行账户
        billzong_daotime = findViewById(R.id.billzong_daotime);//提现时间
        billzong_jyshuoming.setText(name);
        Typeface  mTypeface= Typeface.createFromAsset( getAssets() ,"myqian.ttf");
        billzong_qian.setTypeface(mTypeface);
        my_shift_fanhui.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.my_shift_fanhui:
                finish();
                break;
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // The instanceof test checks the current field, not the argument. The argument is then
        // cast to BillDetailsZongPresenter, so only that type can be passed in without a
        // ClassCastException.
        if (billDetailsZongPresenter instanceof Contract.BasePresenter){
            billDetailsZongPresenter= (BillDetailsZongPresenter) presenter;

        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onDataSucess(Object o) {
        // Results of any other type are ignored. getData is used without a null check, so a
        // successful bean must carry data.
        if (o instanceof BillDetailsZongBean){
            BillDetailsZongBean billDetailsZongBean= (BillDetailsZongBean) o;
            BillDetailsZongBean.DataBean data = billDetailsZongBean.getData();
            String createtime = data.getCreateTime();
            String status = data.getStatus();
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_zw_syfm);
            // The placeholder shows until the bank logo loads, and the circle crop makes the logo
            // round.
            Glide.with(this).load(data.getBankLogo()).apply(options).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ic_hzdye);
            tou_tishi.setText(data.getBankName()+"("+data.getCardNumber()+")");
            billzong_qian.setText(data.getMoney()+"");
            billzong_yjtime.setText(data.getPaymentDate());
            fukuanfangshi.setText(data.getRemark());
            billzong_fuwufen.setText(data.getFee()+"");
            billzong_tixiancard.setText(data.getBankName()+"("+data.getCardNumber()+")"+data.getName());
            // Only "PROCESSING", "FAIL" and "SUCCESS" are mapped to Chinese labels; any other
            // status leaves the label unchanged. status must be non-null because equals is called
            // on it.
            if (status.equals("PROCESSING")){
                billzong_jiaoyiziduan.setText("处理中");
            }else if (status.equals("FAIL")){
                billzong_jiaoyiziduan.setText("失败");
            }else if (status.equals("SUCCESS")){
                billzong_jiaoyiziduan.setText("成功");
            }
            // The creation time is parsed as "yyyy-MM-dd HH:mm:ss" and shown in the year/month/day
            // pattern without seconds. Empty or unparseable text leaves billzong_daotime
            // unchanged.
            if (!TextUtils.isEmpty(createtime)){
                SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    date = format.parse(createtime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (date != null) {
                    SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                    String time=simpleDateFormat.format(date);
                    billzong_daotime.setText(time);
                }
            }
        }
    }

    @Override
    public void onDataFaile(Object o) {

    }
}
