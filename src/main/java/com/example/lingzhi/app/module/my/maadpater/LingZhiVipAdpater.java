/*
 * Renders one payment record per row. convert shows the creation time trimmed to minutes, the
 * amount paid, and a status label, colour and icon derived from the status string. Success states
 * use the ic_huiyb icon, and failure and in-progress states use the same icons as the transaction
 * adapter in this package.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.LingZhiviolistBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LingZhiVipAdpater extends BaseQuickAdapter<LingZhiviolistBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Only a scratch value between parse and format. Its content after a bind is not used.
     */
    private Date date;
    public LingZhiVipAdpater(int layoutResId, List<LingZhiviolistBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, LingZhiviolistBean.DataBean.ListBean item) {

        String settime=item.getCreateTime();
        SimpleDateFormat times= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Null is replaced by an empty string, which fails to parse and stays empty. The catch
        // leaves time as received, so an unparseable value appears verbatim.
        String time = settime == null ? "" : settime;
        try {
            date = times.parse(time);
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        helper.setText(R.id.time,time)
                .setText(R.id.shijiqian,"实付金额："+item.getMoney()+"知币");
        TextView zhifuzhuangtai = helper.getView(R.id.zhifuzhuangtai);
        ImageView tubiao = helper.getView(R.id.tubiao);//状态图标
        String status=item.getStatus();
        // An empty or null status skips every branch, and so does an unmatched string such as
        // lowercase complete. In both cases the label, colour and icon keep what the recycled view
        // last showed.
        if (!TextUtils.isEmpty(status)){
            if (status.equals("COMPLETE")){
                    zhifuzhuangtai.setText("支付成功");//已完成
                    zhifuzhuangtai.setTextColor(mContext.getResources().getColor(R.color.giveblick));
                    tubiao.setImageResource(R.mipmap.ic_huiyb);
            }else if(status.equals("CANCEL")){
                    zhifuzhuangtai.setText("支付失败");//支付失败
                    zhifuzhuangtai.setTextColor(mContext.getResources().getColor(R.color.quxiao));
                    tubiao.setImageResource(R.mipmap.cuowubiao);
            }else if(status.equals("FAIL")){
                    zhifuzhuangtai.setText("支付失败");//支付失败
                    zhifuzhuangtai.setTextColor(mContext.getResources().getColor(R.color.quxiao));
                    tubiao.setImageResource(R.mipmap.cuowubiao);
            }else if(status.equals("PROCESSING")){
                    zhifuzhuangtai.setText("处理中…");//处理中
                    zhifuzhuangtai.setTextColor(mContext.getResources().getColor(R.color.bluer));
                    tubiao.setImageResource(R.mipmap.shijianbiao);
            }else if(status.equals("SUCCESS")){
                    zhifuzhuangtai.setText("支付成功");//支付成功
                    zhifuzhuangtai.setTextColor(mContext.getResources().getColor(R.color.giveblick));
                    tubiao.setImageResource(R.mipmap.ic_huiyb);
            }
       }
    }
}
