/*
 * Binds each redeemed code row: it shows the code with a label, the item name, and the last-update
 * time cut down to its date part. The time is parsed from the full date-time pattern and then
 * reformatted. If the time is missing or cannot be parsed, the date label is left blank.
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

public class MykaHasChangeAdpater extends BaseQuickAdapter<MykqDidnotChangelistBean.DataBean.ListBean,BaseViewHolder> {
	/**
	 * Holds the date parsed for the row being bound. It is reset on every bind, so one row's value
	 * never carries into the next.
	 */
	Date date;
	public MykaHasChangeAdpater(int layoutResId, List<MykqDidnotChangelistBean.DataBean.ListBean> data) {
		super(layoutResId, data);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, MykqDidnotChangelistBean.DataBean.ListBean itemlist) {
		helper.setText(R.id.duihuanmayiduihuan,"兑换码："+itemlist.getRedeemCode());
		helper.setText(R.id.vip_lingzhi,itemlist.getName());
		
		String lastUpdateTime = itemlist.getLastUpdateTime();
		
		SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Reset before parsing, so a null or unparsable time on this row shows blank instead of
		// the previous row's date.
		date = null;
		try {
			date = lastUpdateTime == null ? null : simpleDate.parse(lastUpdateTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Only the date part is kept, so a value in the form yyyy-MM-dd HH:mm:ss is shown as
		// yyyy-MM-dd after the label.
		helper.setText(R.id.timee,"兑换时间："+(date == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(date)));
	}
}
