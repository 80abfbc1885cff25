/*
 * Shows a three-button bottom popup that reports each choice to a quanxuanOk listener. paizhao and
 * xiangce pass type 1 to their callbacks, and quxiao calls shuaxin(true). Every dismissal reported
 * through the PopupWindow dismiss listener also calls shuaxin(true), including closes caused by
 * outside touches. Because of this, the listener must be set before the popup can be closed in any
 * way.
 */
package com.example.lingzhi.app.module.home.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.popupwd.BasePopup;

public class SetRenPopup extends BasePopup<SetRenPopup> implements View.OnClickListener {
    private Context mContext;

    public static SetRenPopup create(Context context) {
        return new SetRenPopup(context);
    }

    protected SetRenPopup(Context context) {
        mContext = context;
        setContext(context);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.set_ren_popup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setOutsideTouchable(true)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mOnSwipeListener.shuaxin(true);
                    }
                })
                .setDimValue(0.5f);
    }

    @Override
    protected void initViews(View view, SetRenPopup renPopup) {
        TextView quxiao = (TextView) findViewById(R.id.quxiao);
        TextView paizhao = (TextView) findViewById(R.id.paizhao);
        TextView xiangce = (TextView) findViewById(R.id.xiangce);

        quxiao.setOnClickListener(this);
        paizhao.setOnClickListener(this);
        xiangce.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quxiao:
                // shuaxin(true) is called here before dismiss, so a cancel can reach shuaxin again
                // through the dismiss listener.
                mOnSwipeListener.shuaxin(true);
                dismiss();
                break;
            case R.id.paizhao:
                // Both photo buttons pass the fixed type 1 to the listener.
                mOnSwipeListener.onpaizhao(1);
                dismiss();
                break;
            case R.id.xiangce:
                mOnSwipeListener.xiangcee(1);
                dismiss();
                break;
        }
    }


    private quanxuanOk mOnSwipeListener;

    public interface quanxuanOk {
        void onpaizhao(int type);

        void shuaxin(Boolean is);

        void xiangcee(int type);
    }

    public quanxuanOk getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(quanxuanOk onquanxuanok) {
        mOnSwipeListener = onquanxuanok;
    }


}
