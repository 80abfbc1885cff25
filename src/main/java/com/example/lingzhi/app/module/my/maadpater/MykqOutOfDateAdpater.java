/*
 * Binds each expired code row: it shows the labelled redeem code, the item name, and the expiry
 * date. The expiry time is parsed from the full date-time pattern and shown as a date only. If the
 * expiry time is null or cannot be parsed, the label text is followed by nothing.
 */
package com.example.lingzhi.app.module.my.maadpater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.MykqDidnotChangelistBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MykqOutOfDateAdpater extends BaseQuickAdapter<MykqDidnotChangelistBean.DataBean.ListBean,BaseViewHolder> {
	/**
	 * The parsed expiry date for the current row. It is cleared at the start of each bind.
	 */
	Date date;
	public MykqOutOfDateAdpater(int layoutResId, List<MykqDidnotChangelistBean.DataBean.ListBean> data) {
		super(layoutResId, data);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, MykqDidnotChangelistBean.DataBean.ListBean itemlist) {
		helper.setText(R.id.duihuanmaguoqi,"兑换码："+itemlist.getRedeemCode());
		helper.setText(R.id.vip_lingzhi,itemlist.getName());
		String expireTime = itemlist.getExpireTime();
		
		SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Cleared first, so a failed parse or a null expiry on this row cannot reuse the date left
		// from the previously bound row.
		date = null;
		try {
			if (expireTime != null) {
				date = simpleDate.parse(expireTime);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The hours, minutes and seconds are dropped, so yyyy-MM-dd HH:mm:ss becomes yyyy-MM-dd.
		helper.setText(R.id.timeguoqi,"过期时间："+(date != null ? new SimpleDateFormat("yyyy-MM-dd").format(date) : ""));
	}
}
