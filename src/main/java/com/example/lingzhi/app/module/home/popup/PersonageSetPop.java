/*
 * Shows a bottom sheet with three buttons and reports two of them to a gerenOk listener. quxiao
 * only dismisses. paizhao and xiangce each call the matching listener method and then dismiss.
 */
package com.example.lingzhi.app.module.home.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.popupwd.BasePopup;

public class PersonageSetPop extends BasePopup<PersonageSetPop> implements View.OnClickListener {
    private Context mContext;

    public static PersonageSetPop create(Context context) {
        return new PersonageSetPop(context);
    }

    protected PersonageSetPop(Context context) {
        mContext = context;
        setContext(context);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.set_ren_popup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Passes false here and, unlike the pay popup, does not set outside touchable.
        setFocusAndOutsideEnable(false)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f);
    }

    @Override
    protected void initViews(View view, PersonageSetPop renPopup) {
        // The three ids must exist in set_ren_popup, or setOnClickListener is called on null.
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
                dismiss();
                break;
            case R.id.paizhao:
                // The listener is called without a null check, so setOnDelListener must be called
                // before paizhao or xiangce can be tapped.
                mOnSwipeListener.onpaizhao();
                dismiss();
                break;
            case R.id.xiangce:
                mOnSwipeListener.xiangcee();
                dismiss();
                break;
        }
    }

    /**
     * Set only through setOnDelListener; it is read in onClick and returned by getOnDelListener.
     */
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
