/*
 * Shows a two-button bottom popup, with its background and animation set on the PopupWindow, and
 * reports both buttons to a gerenOk listener. quxiao calls xiangcee rather than only dismissing,
 * and paizhao calls onpaizhao. Each button dismisses the popup after its callback returns.
 */
package com.example.lingzhi.app.module.home.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.popupwd.BasePopup;

public class WXTemporaryBindingSetPop extends BasePopup<WXTemporaryBindingSetPop> implements View.OnClickListener {
    private Context mContext;

    public static WXTemporaryBindingSetPop create(Context context) {
        return new WXTemporaryBindingSetPop(context);
    }

    protected WXTemporaryBindingSetPop(Context context) {
        mContext = context;
        setContext(context);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.pop_wx_binding, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gives the window an empty bitmap drawable as background before the shared options below
        // are applied.
        getPopupWindow().setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        getPopupWindow().setAnimationStyle(R.style.pop_animation);

        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setOutsideTouchable(true)
                .setDimValue(0.5f);
    }

    @Override
    protected void initViews(View view, WXTemporaryBindingSetPop renPopup) {
        TextView quxiao = (TextView) findViewById(R.id.quxiao);
        TextView paizhao = (TextView) findViewById(R.id.paizhao);

        quxiao.setOnClickListener(this);
        paizhao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quxiao:
                // Cancel is reported to the listener through xiangcee before closing, so the
                // caller can react to it.
                mOnSwipeListener.xiangcee();
                dismiss();
                break;
            case R.id.paizhao:
                // Neither callback is null-checked, so setOnDelListener must be called before
                // either button is tapped.
                mOnSwipeListener.onpaizhao();
                dismiss();
                break;
        }
    }

    private gerenOk mOnSwipeListener;

    public interface gerenOk {
        void onpaizhao();

        void xiangcee();
    }

    public gerenOk getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(gerenOk onquanxuanok) {
        mOnSwipeListener = onquanxuanok;
    }
}
