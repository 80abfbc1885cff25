package com.example.lingzhi.app.module.my.maadpater;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.DatailAccountBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Fun：账户明细数据填充类
 */
public class DatailAccountAdpater extends BaseQuickAdapter<DatailAccountBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Reset on each convert call. When a row's createTime is empty or fails to parse, the time
     * view is cleared.
     */
    private Date date;

    public DatailAccountAdpater(int layoutResId, @Nullable List<DatailAccountBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DatailAccountBean.DataBean.ListBean item) {
        ///TODO 声明所用到的布局控件
        TextView muyudejinbi, time;

        /**TODO 获取当前布局控件的实例（不过实例前必须拿到相对应的热部局）
         */
        muyudejinbi = helper.getView(R.id.money_detailaccount);
        time = helper.getView(R.id.time_accountdetail);
        /*TODO 设置数据
         */
        helper.setText(R.id.money_shengyude, "余额：" + item.getBalanceAfter());
        //TODO 收支明细数据
        if (!TextUtils.isEmpty(item.getTransDirect())){
            //TODO 状态标记 D ：充值收入  C ：消费支出
            if (item.getTransDirect().equals("D")) {
                // D gets a plus sign and C a minus sign. Any other direction leaves the amount
                // text and color from the recycled view.
                muyudejinbi.setTextColor(Color.parseColor("#0EB012"));
                helper.setText(R.id.money_detailaccount, "+" + item.getTransMoney());
            } else if (item.getTransDirect().equals("C")) {
                muyudejinbi.setTextColor(Color.parseColor("#FD5661"));
                helper.setText(R.id.money_detailaccount, "-" + item.getTransMoney());
            }
        }

        /**TODO 时间
         */
        String createTime = item.getCreateTime();//传过来的时间，试用船日期格式
        date = null;
        if (!TextUtils.isEmpty(createTime)) {
            // Input must carry seconds, as in the pattern, or parsing fails.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            //指定格式
            try {
                //转换开始
                date = sdf.parse(createTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        //利用格式化工具将date中的时间格式转换为指定格式
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Reformatted down to minutes, so the seconds are dropped. If no date was parsed for this
        // row, the time view is cleared.
        String format = date != null ? sdf2.format(date) : null;//格式化后的时间

        //TODO 当转换后的时间有效的时候进行显示
        if (!TextUtils.isEmpty(format)) {
            helper.setText(R.id.time_accountdetail, format);
        } else {
            helper.setText(R.id.time_accountdetail, "");
        }

        helper.setText(R.id.beizhu,item.getTransType());

    }
}
