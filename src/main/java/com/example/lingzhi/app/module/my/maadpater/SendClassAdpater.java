/*
 * Binds gift-code rows whose look depends on their status. For SHIPPED, the code is shown in dark
 * text with an active copy button. For USED, the code and button are greyed out and the button
 * reads as redeemed. The button is always registered as a clickable child, so the host decides
 * what a tap does.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.SendClassBean;

import java.util.List;

public class SendClassAdpater extends BaseQuickAdapter<SendClassBean.DataBean.ListBean,BaseViewHolder> {
	public SendClassAdpater(int layoutResId, List<SendClassBean.DataBean.ListBean> data) {
		super(layoutResId, data);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, SendClassBean.DataBean.ListBean itemlist) {
		// Status must be non-null, because equals is called on it directly.
		String status = itemlist.getStatus();
		TextView viewById = helper.getView(R.id.zhuanzengma);
		TextView viewById1 = helper.getView(R.id.mazhuantai);
		
		// A SHIPPED code is still shareable: dark code text, plus a red copy label on the active
		// background.
		if (status.equals("SHIPPED")){
			helper.setText(R.id.zhuanzengma,"转赠码："+itemlist.getRedeemCode());
			helper.setText(R.id.mazhuantai,"复制");
			viewById.setTextColor(Color.rgb(34, 34, 34));
			viewById1.setTextColor(Color.rgb(253, 45, 85));
			viewById1.setBackground(mContext.getResources().getDrawable(R.drawable.zhuanzengma));
		}else if (status.equals("USED")){
			helper.setText(R.id.zhuanzengma,"转赠码："+itemlist.getRedeemCode());
			helper.setText(R.id.mazhuantai,"已兑换");
			viewById.setTextColor(Color.rgb(153, 153, 153));
			viewById1.setTextColor(Color.rgb(204, 204, 204));
			viewById1.setBackground(mContext.getResources().getDrawable(R.drawable.zhuanzengmahui));
		}
		// Registered for every row whatever its status, so the host's child-click handler has to
		// check the status itself.
		helper.addOnClickListener(R.id.mazhuantai);
	}
}
