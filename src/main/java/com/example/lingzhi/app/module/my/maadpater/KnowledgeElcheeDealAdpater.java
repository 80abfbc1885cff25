/*
 * Renders one transaction record per row. convert formats the creation time to minutes, maps the
 * status string to a label, text colour and icon, and shows the amount paid. Label, colour and
 * icon are set only for the five listed statuses, so an empty or unknown status leaves whatever
 * the recycled row last displayed.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.KnowledageElcheeDealBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class KnowledgeElcheeDealAdpater extends BaseQuickAdapter<KnowledageElcheeDealBean.DataBean.ListBean, BaseViewHolder> {
    private Date date;
    public KnowledgeElcheeDealAdpater(int layoutResId, List<KnowledageElcheeDealBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, KnowledageElcheeDealBean.DataBean.ListBean item) {
        String time=item.getCreateTime();
        SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Reset before parsing so that a null or unparseable time gives an empty string rather
        // than the previous row's value.
        date = null;
        try {
            date = time == null ? null : dateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String times=  date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
        String statuse=item.getStatus();
        ImageView tubiao = helper.getView(R.id.tubiao);//状态图标
        TextView zhifuzhuangtai = helper.getView(R.id.zhifuzhuangtai);
        // COMPLETE and SUCCESS both show success with the qianbiao icon, and CANCEL and FAIL both
        // show failure with the error icon. PROCESSING shows the blue in-progress state. Matching
        // is exact and case-sensitive.
        if (!TextUtils.isEmpty(statuse)){
            if (statuse.equals("COMPLETE")){
                    zhifuzhuangtai.setText("支付成功");//已完成
                    zhifuzhuangtai.setTextColor(mContext.getResources().getColor(R.color.giveblick));
                    tubiao.setImageResource(R.mipmap.qianbiao);
            }else if(statuse.equals("CANCEL")){
                    zhifuzhuangtai.setText("支付失败");//支付失败
                    zhifuzhuangtai.setTextColor(mContext.getResources().getColor(R.color.quxiao));
                    tubiao.setImageResource(R.mipmap.cuowubiao);
            }else if(statuse.equals("FAIL")){
                    zhifuzhuangtai.setText("支付失败");//支付失败
                    zhifuzhuangtai.setTextColor(mContext.getResources().getColor(R.color.quxiao));
                    tubiao.setImageResource(R.mipmap.cuowubiao);
            }else if(statuse.equals("PROCESSING")){
                    zhifuzhuangtai.setText("处理中…");//处理中
                    zhifuzhuangtai.setTextColor(mContext.getResources().getColor(R.color.bluer));
                    tubiao.setImageResource(R.mipmap.shijianbiao);
            }else if(statuse.equals("SUCCESS")){
                    zhifuzhuangtai.setText("支付成功");
                    zhifuzhuangtai.setTextColor(mContext.getResources().getColor(R.color.giveblick));
                    tubiao.setImageResource(R.mipmap.qianbiao);
            }
        }

        // The amount is concatenated as returned by getNumber, with no rounding or formatting.
        helper.setText(R.id.time,times)
                .setText(R.id.shijiqian,"实付金额："+item.getNumber()+"知币");

    }
}
