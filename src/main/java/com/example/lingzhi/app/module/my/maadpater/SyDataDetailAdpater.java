/*
 * Binds account-statement rows. Each row shows the balance after the transaction, a signed and
 * coloured amount, the creation time, and the transaction type. The direction D is drawn green
 * with a plus sign, and C is drawn red with a minus sign, both using a font from the assets. The
 * creation time is parsed from a full date-time string and shown without seconds, or left blank
 * when missing or unparsable.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.graphics.Color;
import android.graphics.Typeface;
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

public class SyDataDetailAdpater extends BaseQuickAdapter<DatailAccountBean.DataBean.ListBean,BaseViewHolder> {
	/**
	 * The date parsed for the current row. It is reset on every bind.
	 */
	private Date date;
	
	public SyDataDetailAdpater(int layoutResId, List<DatailAccountBean.DataBean.ListBean> data) {
		super(layoutResId, data);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, DatailAccountBean.DataBean.ListBean itemlist) {
		TextView moneyDetailaccount = helper.getView(R.id.money_detailaccount);
		helper.getView(R.id.time_accountdetail);
		helper.setText(R.id.money_shengyude,"余额："+itemlist.getBalanceAfter());
		//“D”代表入账“C”代表出账
		String transDirect = itemlist.getTransDirect();
		// This refers to the same TextView as moneyDetailaccount, because both are looked up by
		// money_detailaccount.
		TextView money = helper.getView(R.id.money_detailaccount);
		// An empty direction, or any value other than D or C, leaves the amount view's text,
		// colour and font as they are.
		if (!TextUtils.isEmpty(transDirect)){
			if (transDirect.equals("D")){
				moneyDetailaccount.setTextColor(Color.parseColor("#0EB012"));
				// The typeface is created from the asset file on each bind in which the direction
				// matches.
				money.setTypeface(Typeface.createFromAsset(mContext.getAssets(),"myqian.ttf"));
				helper.setText(R.id.money_detailaccount,"+"+itemlist.getTransMoney());
			}else if (transDirect.equals("C")){
				moneyDetailaccount.setTextColor(Color.parseColor("#FD5661"));
				money.setTypeface(Typeface.createFromAsset(mContext.getAssets(),"myqian.ttf"));
				helper.setText(R.id.money_detailaccount,"-"+itemlist.getTransMoney());
			}
		}
		// Cleared before parsing, so a missing or bad creation time does not show the previous
		// row's date.
		date = null;
		String createTime = itemlist.getCreateTime();
		if (!TextUtils.isEmpty(createTime)){
			SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				date = simpleDate.parse(createTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// Only the seconds are dropped, so yyyy-MM-dd HH:mm:ss becomes yyyy-MM-dd HH:mm.
		String format = date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
		if (!TextUtils.isEmpty(format)){
			helper.setText(R.id.time_accountdetail,format);
		} else {
			helper.setText(R.id.time_accountdetail,"");
		}
		// The transaction type string is shown as the row's remark.
		helper.setText(R.id.beizhu,itemlist.getTransType());
	}
}
