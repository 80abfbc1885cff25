/*
 * Shows a bottom chooser with three buttons: quxiao, paizhao and xiangce. quxiao only dismisses
 * the popup. paizhao and xiangce call onpaizhao and xiangcee on the listener before dismissing.
 * Layout and dimming are set in initAttributes, and the three click handlers are wired in
 * initViews.
 */
package com.example.lingzhi.app.module.home.popup;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.popupwd.BasePopup;

public class BrieSetPop extends BasePopup<BrieSetPop> implements View.OnClickListener {

    private Context mContext;
    private gerenOk mOnSwipeListener;

    public static BrieSetPop create(Context content) {
        return new BrieSetPop(content);
    }

    protected BrieSetPop(Context context) {
        mContext=context;
        setContext(context);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.pop_change_bindings, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Passes false to setFocusAndOutsideEnable and, unlike the neighbouring popups, sets no
        // outside-touchable flag, background drawable or animation style; the background is still
        // dimmed to 0.5.
        setFocusAndOutsideEnable(false)//设置是否获取焦点
                .setBackgroundDimEnable(true).setDimValue(0.5f);//设置背景暗值 0f-1f

    }

    @Override
    protected void initViews(View view, BrieSetPop popup) {
        TextView quxaio = (TextView) findViewById(R.id.quxiao);
        TextView paizhao = (TextView) findViewById(R.id.paizhao);
        TextView xiangc = (TextView) findViewById(R.id.xiangce);
        quxaio.setOnClickListener(this);
        paizhao.setOnClickListener(this);
        xiangc.setOnClickListener(this);

    }

    /**
     * Any other view id falls through and does nothing. For paizhao and xiangce the listener is
     * called without a null check, so it must be set before either button can be tapped.
     */
    @Override
    public void onClick(View v) {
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

    public BrieSetPop.gerenOk getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(BrieSetPop.gerenOk onDelListener) {
        this.mOnSwipeListener = onDelListener;
    }

    public interface gerenOk {
        void onpaizhao();

        void xiangcee();
    }
}
