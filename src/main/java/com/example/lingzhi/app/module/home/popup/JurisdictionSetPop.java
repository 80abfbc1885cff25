/*
 * Shows a modal popup with cancel and replace buttons whose choices go to a gerenOk listener.
 * Focus-outside and outside touch are both turned off, so a tap outside the popup does not close
 * it.
 */
package com.example.lingzhi.app.module.home.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.popupwd.BasePopup;

/**
 * 权限设置 弹窗
 */
public class JurisdictionSetPop extends BasePopup<JurisdictionSetPop> implements View.OnClickListener {
    private gerenOk mOnSwipeListener;

    private Context mContext;

    protected JurisdictionSetPop(Context context) {
        mContext = context;
        setContext(context);
    }

    public static JurisdictionSetPop create(Context context) {
        return new JurisdictionSetPop(context);
    }


    @Override
    protected void initAttributes() {
        setContentView(R.layout.pop_jurisdiction, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Unlike the other popups, tapping outside does not dismiss this one; the screen behind is
        // still dimmed to half.
        setFocusAndOutsideEnable(false)
                .setBackgroundDimEnable(true)
                .setOutsideTouchable(false)
                .setDimValue(0.5f);
    }

    @Override
    protected void initViews(View view, JurisdictionSetPop popupWindBus) {
        TextView cancel = findViewById(R.id.cancel);
        TextView replace = findViewById(R.id.replace);
        cancel.setOnClickListener(this);
        replace.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // cancel calls onpaizhao while the window is still showing, then dismisses.
            case R.id.cancel:
                mOnSwipeListener.onpaizhao();
                dismiss();
                break;
            // replace dismisses first and only then calls xiangcee, so that callback runs after
            // the window is gone.
            case R.id.replace:
                dismiss();
                mOnSwipeListener.xiangcee();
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
