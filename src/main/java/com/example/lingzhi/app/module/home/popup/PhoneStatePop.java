/*
 * Shows a bottom popup whose message depends on the chuanzhi value given to create. Its replace
 * button reports through the phonestateOk listener, and its cancel button only closes the popup.
 * Both buttons dismiss the popup.
 */
package com.example.lingzhi.app.module.home.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.popupwd.BasePopup;

public class PhoneStatePop extends BasePopup<PhoneStatePop> implements View.OnClickListener {
    private Context mContext;
    /**
     * Chooses the message: 1 and 2 each set their own text, and any other value keeps the text
     * from phone_state_pop.
     */
    private int chuanzhi = 0;

    public static PhoneStatePop create(Context context, int chuanzhi) {
        return new PhoneStatePop(context,chuanzhi);
    }

    protected PhoneStatePop(Context context, int chuanzhi) {
        mContext = context;
        this.chuanzhi = chuanzhi;
        setContext(context);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.phone_state_pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(false)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f);
    }

    @Override
    protected void initViews(View view, PhoneStatePop renPopup) {
        TextView cancel_phone_tate = (TextView) findViewById(R.id.cancel_phone_tate);
        TextView replace_phone_state = (TextView) findViewById(R.id.replace_phone_state);
        // wo_de_tankuang only shows the message and gets no click listener.
        TextView wo_de_tankuang = (TextView) findViewById(R.id.wo_de_tankuang);

        cancel_phone_tate.setOnClickListener(this);
        replace_phone_state.setOnClickListener(this);


        // Read in initViews only, so chuanzhi has to be passed to create before the views are set
        // up.
        if (chuanzhi == 1) {
            wo_de_tankuang.setText("为确保您的账户安全,认证前请先进行绑定手机号");
        } else if (chuanzhi == 2) {
            wo_de_tankuang.setText("为确保您的账户金额安全,请绑定手机号后再进行充值");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_phone_tate:
                dismiss();
                break;
            case R.id.replace_phone_state:
                // The listener has no null check, so setOnDelListener must be called before this
                // button is tapped.
                mOnSwipeListener.onpaizhao();
                dismiss();
                break;
        }
    }


    private phonestateOk mOnSwipeListener;

    public interface phonestateOk {
        void onpaizhao();
    }

    public phonestateOk getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(phonestateOk onquanxuanok) {
        mOnSwipeListener = onquanxuanok;
    }
}
