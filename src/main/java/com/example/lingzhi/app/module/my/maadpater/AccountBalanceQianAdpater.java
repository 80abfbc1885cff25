/*
 * Binds account-balance amount rows in a BaseQuickAdapter list. Each row shows the bean's number
 * followed by 币. The row's colours and background follow that bean's own checked flag. The adapter
 * also keeps a boolean flag and an onSwipeListener that callers set and read through its methods.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.AccountBalanceBean;

import java.util.List;

//账户金额适配器
public class AccountBalanceQianAdpater extends BaseQuickAdapter<AccountBalanceBean.DataBean, BaseViewHolder> {


    /**
     * Written only through ischecked(). Row styling in convert reads each bean's isChecked(), not
     * this field.
     */
    private boolean mIscheck = false;
    /**
     * Stored and returned by the getter and setter pair below, under the Del names.
     */
    private AccountBalanceQianAdpater.onSwipeListener mOnSwipeListener;

    public AccountBalanceQianAdpater(int layoutResId, List<AccountBalanceBean.DataBean> data) {
        super(layoutResId, data);

    }

    public void ischecked(boolean isChick) {

        mIscheck = isChick;


    }


    @Override
    protected void convert(BaseViewHolder helper, AccountBalanceBean.DataBean itembean) {


        // setText returns the helper, so the same row's TextView can be fetched in one chain and
        // then restyled.
        TextView tvtiem1 = (TextView) helper.setText(R.id.qian_bi, itembean.getNumber() + "币")
                .getView(R.id.qian_bi);
        // The highlight comes from the bean, so moving the selection means changing the beans'
        // checked flags and rebinding. Both branches set colour and background because recycled
        // views keep the previous row's style.
        if (itembean.isChecked()) {
            tvtiem1.setTextColor(Color.rgb(27, 136, 238));
            tvtiem1.setBackground(mContext.getResources().getDrawable(R.drawable.yuanjiaored));

        } else {
            tvtiem1.setTextColor(Color.rgb(34, 34, 34));
            tvtiem1.setBackground(mContext.getResources().getDrawable(R.drawable.yuanjiaobeijing));

        }




    }

    public AccountBalanceQianAdpater.onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(AccountBalanceQianAdpater.onSwipeListener onDelListener) {
        this.mOnSwipeListener = onDelListener;
    }


    /**
     * Callback type whose single method takes one boolean.
     */
    public interface onSwipeListener {
        void ischeckid(boolean b);
    }


}
