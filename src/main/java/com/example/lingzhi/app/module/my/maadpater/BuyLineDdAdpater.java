/*
 * Renders the rows of a redeem-code list. Each row's status string decides the text colours, the
 * status label and the selection icon. The icon also depends on a marker stored on the item, and
 * this method writes that marker back to the item. Statuses other than UNUSED, GIVING and USED,
 * and a null or empty status, leave the row's views as they were.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.BuyLineXqlistBean;

import java.util.List;

public class BuyLineDdAdpater extends BaseQuickAdapter<BuyLineXqlistBean.DataBean.ListBean, BaseViewHolder> {

    public BuyLineDdAdpater(int layoutResId, List<BuyLineXqlistBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyLineXqlistBean.DataBean.ListBean item) {
        TextView xlehao = helper.getView(R.id.xlehao);
        TextView duihuama = helper.getView(R.id.duihuama);
        TextView zengsongzhuangtai = helper.getView(R.id.zengsongzhuangtai);
        ImageView xuanzhezhuangtai = helper.getView(R.id.xuanzhezhuangtai);
        String status = item.getStatus();
        if(!TextUtils.isEmpty(status)){
            if(status.equals("UNUSED")){
                zengsongzhuangtai.setTextColor(mContext.getResources().getColor(R.color.ff222222));
                xlehao.setTextColor(mContext.getResources().getColor(R.color.ff222222));
                duihuama.setTextColor(mContext.getResources().getColor(R.color.ff222222));
                helper.setText(R.id.zengsongzhuangtai,"未赠送");
                helper.setText(R.id.xlehao,item.getId()+"");
                helper.setText(R.id.duihuama,item.getRedeemCode());
                // Raises the marker from 0 to 1 the first time the row is bound; later binds then
                // fall into the branch for marker 1.
                if(item.getZhuantaibiaoji() == 0){
                    item.setZhuantaibiaoji(1);
                    xuanzhezhuangtai.setImageResource(R.mipmap.ddzth);
                }else if (item.getZhuantaibiaoji() == 1){
                    xuanzhezhuangtai.setImageResource(R.mipmap.ddzth);
                }else if (item.getZhuantaibiaoji() == 2){
                    xuanzhezhuangtai.setImageResource(R.mipmap.ddztd);
                }
            }else if(status.equals("GIVING")){
                zengsongzhuangtai.setTextColor(mContext.getResources().getColor(R.color.shiting));
                duihuama.setTextColor(mContext.getResources().getColor(R.color.ff222222));
                xlehao.setTextColor(mContext.getResources().getColor(R.color.ff222222));
                helper.setText(R.id.zengsongzhuangtai,"赠送中");
                helper.setText(R.id.xlehao,item.getId()+"");
                helper.setText(R.id.duihuama,item.getRedeemCode());
                if(item.getZhuantaibiaoji() == 0){
                    item.setZhuantaibiaoji(1);
                    xuanzhezhuangtai.setImageResource(R.mipmap.ddzth);
                }else if (item.getZhuantaibiaoji() == 1){
                    xuanzhezhuangtai.setImageResource(R.mipmap.ddzth);
                }else if (item.getZhuantaibiaoji() == 2){
                    xuanzhezhuangtai.setImageResource(R.mipmap.ddztd);
                }
            }
            else if(status.equals("USED")){
                duihuama.setTextColor(mContext.getResources().getColor(R.color.rzko));
                xlehao.setTextColor(mContext.getResources().getColor(R.color.rzko));
                zengsongzhuangtai.setTextColor(mContext.getResources().getColor(R.color.rzko));
                helper.setText(R.id.zengsongzhuangtai,"已领取");
                helper.setText(R.id.xlehao,item.getId()+"");
                helper.setText(R.id.duihuama,item.getRedeemCode());
                xuanzhezhuangtai.setImageResource(R.mipmap.ddztlq);
                // Forces the marker to 3, which neither of the other branches checks, so a used
                // row never shows a selection icon.
                item.setZhuantaibiaoji(3);
            }
        }
    }
}
