/*
 * Shows a popup with three text buttons that let the user pick one of two actions or cancel. The
 * chosen action goes to the gerenOk listener, and then the popup closes.
 */
package com.example.lingzhi.app.module.home.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.popupwd.BasePopup;

/**
 * 话题更换 弹窗
 */
public class HuaTiSetPop extends BasePopup<HuaTiSetPop> implements View.OnClickListener {

    /**
     * Must be set with setOnDelListener before paizhao or xiangce is tapped, because onClick calls
     * it directly.
     */
    private gerenOk mOnSwipeListener;

    private Context mContext;

    protected HuaTiSetPop(Context context) {
        mContext = context;
        setContext(context);
    }

    public static HuaTiSetPop create(Context context) {
        return new HuaTiSetPop(context);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.pop_change_topico, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Uses a null background, unlike the purchase popup's empty BitmapDrawable; dim and
        // outside touch are still requested below.
        getPopupWindow().setBackgroundDrawable(null);
        getPopupWindow().setAnimationStyle(R.style.popwin_anim_style);
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setOutsideTouchable(true)
                .setDimValue(0.5f);
    }

    @Override
    protected void initViews(View view, HuaTiSetPop popupWindBus) {
        TextView quxiao = findViewById(R.id.quxiao);
        TextView paizhao = findViewById(R.id.paizhao);
        TextView xiangce = findViewById(R.id.xiangce);
        quxiao.setOnClickListener(this);
        paizhao.setOnClickListener(this);
        xiangce.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // quxiao only closes the popup. paizhao maps to onpaizhao and xiangce maps to xiangcee,
        // and each callback fires before dismiss.
        switch (v.getId()) {
            case R.id.quxiao:
                dismiss();
                break;
            case R.id.paizhao:
                mOnSwipeListener.onpaizhao();
                dismiss();
                break;
            case R.id.xiangce:
                mOnSwipeListener.xiangcee();
                dismiss();
                break;
        }
    }

    public gerenOk getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(gerenOk mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    public interface gerenOk {
        void onpaizhao();

        void xiangcee();
    }

}
