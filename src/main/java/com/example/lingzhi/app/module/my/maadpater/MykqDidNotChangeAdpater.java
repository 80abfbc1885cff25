/*
 * Binds each unredeemed code row with its labelled redeem code and item name. It also registers
 * the share button as a child view, so the host screen can react to taps on it.
 */
package com.example.lingzhi.app.module.my.maadpater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.MykqDidnotChangelistBean;

import java.util.List;

public class MykqDidNotChangeAdpater extends BaseQuickAdapter<MykqDidnotChangelistBean.DataBean.ListBean,BaseViewHolder> {
	
	public MykqDidNotChangeAdpater(int layoutResId, List<MykqDidnotChangelistBean.DataBean.ListBean> data) {
		super(layoutResId, data);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, MykqDidnotChangelistBean.DataBean.ListBean itemlist) {
		helper.setText(R.id.duihuanma,"兑换码："+itemlist.getRedeemCode());
		helper.setText(R.id.vip_lingzhi,itemlist.getName());
		// Taps on this child are delivered to the adapter's item-child-click listener, together
		// with the row position.
		helper.addOnClickListener(R.id.fenxianghaoyou);
	}
}
