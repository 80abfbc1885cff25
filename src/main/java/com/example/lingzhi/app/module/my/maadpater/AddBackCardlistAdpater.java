/*
 * Binds the add-bank-card list. Each row gets the bank's name as text and the bank's logo, loaded
 * by Glide into the row's image view.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.AddbackcardyhkBean;

import java.util.List;

//添加银行卡列表适配器
public class AddBackCardlistAdpater extends BaseQuickAdapter<AddbackcardyhkBean.DataBean.ListBean, BaseViewHolder> {

    public AddBackCardlistAdpater(int layoutResId, List<AddbackcardyhkBean.DataBean.ListBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, AddbackcardyhkBean.DataBean.ListBean itembean) {

        helper.setText(R.id.yhkname, itembean.getBankName());



        // The logo is loaded from whatever getLogo() returns. The default cross-fade is turned
        // off, so a recycled row swaps images at once without animating from the old logo.
        Glide.with(mContext).load(itembean.getLogo()).transition(new DrawableTransitionOptions().dontTransition())
                .into((ImageView)helper.getView(R.id.yinhangkalistimage));
    }
}
