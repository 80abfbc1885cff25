/*
 * Binds earnings records through BaseQuickAdapter, showing type, remark, creation date and a "+"
 * amount; the remark is written to two views. One child view is registered as a click target.
 * Clicks on it go to whatever child-click listener is registered on the adapter.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.MyEarningsBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyEarningsAdpater extends BaseQuickAdapter<MyEarningsBean.DataBean.ListBean, BaseViewHolder> {
    private Date date;

    public MyEarningsAdpater(int layoutResId, List<MyEarningsBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyEarningsBean.DataBean.ListBean item) {

        String text = item.getCreateTime();
        // Reset before parsing, so an empty or bad time shows "" rather than the previous row's
        // date.
        date = null;
        if (!TextUtils.isEmpty(text)) {
            SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                date = sim.parse(text);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Keeps only the date, with a space on each side; hours and minutes are dropped.
        SimpleDateFormat dateFormat = new SimpleDateFormat(" yyyy-MM-dd ");
        String datetime = date != null ? dateFormat.format(date) : "";

        helper.setText(R.id.my_earnings_leixing, item.getTransType())
                .setText(R.id.my_earnings_beizhu, item.getRemark()).setText(R.id.my_earnings_time, datetime)
                .setText(R.id.shouyixiangxing, item.getRemark()).setText(R.id.my_earniang_qian, "+" + item.getTransMoney()).addOnClickListener(R.id.shouyixiangqingdianji);
    }
}
