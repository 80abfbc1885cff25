/*
 * Fills profit-detail rows. The createTime string is parsed in yyyy-MM-dd HH:mm:ss form and shown
 * as month-day hour:minute, without year or seconds. The divide fraction is shown as a two-decimal
 * percentage next to the course name, price, nickname and profit.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.DistributionParticularsBean;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DistributionParticularsAdpater extends BaseQuickAdapter<DistributionParticularsBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Time parsed for the row being bound; cleared before each row is parsed.
     */
    private Date date;

    public DistributionParticularsAdpater(int layoutResId, @Nullable List<DistributionParticularsBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DistributionParticularsBean.DataBean.ListBean item) {
        /**TODO 时间
         */
        String createTime = item.getCreateTime();//传过来的时间，试用船日期格式
        // Reset so a row whose time is empty or unparsable shows a blank time instead of the
        // previous row's.
        date = null;
        if (!TextUtils.isEmpty(createTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            //指定格式
            try {
                //转换开始
                date = sdf.parse(createTime);
            } catch (ParseException e) {
                // On a parse failure the trace is printed and date stays null, which leads to an
                // empty time view.
                e.printStackTrace();
            }
        }
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd HH:mm");
        String format = date != null ? sdf2.format(date) : null;//格式化后的时间
        /**TODO 分成
         */
        BigDecimal cheng = item.getDividePercent().multiply(new BigDecimal("100")).setScale(2, BigDecimal.ROUND_HALF_DOWN);
        // If no date was parsed for this row, the time view is cleared.
        if (!TextUtils.isEmpty(format)) {
            helper.setText(R.id.dis_mx_time,format);
        } else {
            helper.setText(R.id.dis_mx_time, "");
        }
        // The percentage shown is dividePercent × 100 rounded to two places with HALF_DOWN. For
        // example, 0.12345 becomes 12.345, and the exact tie rounds down to 12.34%. Price gets a
        // "币" suffix and profit a "+" prefix.
        helper.setText(R.id.dis_mx_kecheng, item.getAlbumName())
                .setText(R.id.dis_mx_price, item.getPrice() + "币")
                .setText(R.id.dis_mx_name, item.getNickName())
                .setText(R.id.dis_mx_wodefencheng,cheng + "%")
                .setText(R.id.dis_mx_shouyi,"+" + item.getProfit());
    }
}
