/*
 * Binds live-room message rows. Each row shows the message body's text and the sender's avatar,
 * which Glide loads as a circle, with a placeholder shown until the image arrives or when there is
 * none.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.im.ZhiBoPingLunListBean;

import java.util.List;

public class TeacherZhiBoXiaoXiAdpater extends BaseQuickAdapter<ZhiBoPingLunListBean,BaseViewHolder> {
	
	public TeacherZhiBoXiaoXiAdpater(int layoutResId, List<ZhiBoPingLunListBean> data) {
		super(layoutResId, data);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, ZhiBoPingLunListBean item) {
		// Each item must have a non-null body, because its text is read without a check.
		helper.setText(R.id.teachertext,item.getBody().getText());
		RequestOptions options = new RequestOptions()
				.placeholder(R.mipmap.ic_zw_syfm);
		// The two apply calls merge their options, so the request keeps the placeholder and also
		// gets the circular crop.
		Glide.with(mContext).load(item.getFromHeadUrl()).apply(options).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((ImageView) helper.getView(R.id.touxiang));
	}
}
