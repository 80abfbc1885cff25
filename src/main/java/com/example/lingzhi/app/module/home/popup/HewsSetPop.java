/*
 * A full-width popup over a dimmed background with two text buttons: the paizhao view reports the
 * take-photo action to a registered gerenOk listener and closes the popup, and the quxiao view
 * only closes it. Callers build it through create and attach the listener with setOnDelListener.
 * In the shown click handling, the listener's onpaizhao is the only method that gets called.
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

public class HewsSetPop extends BasePopup<HewsSetPop> implements View.OnClickListener {

    private Context mContext;

    private gerenOk mOnSwipeListener;

    public static HewsSetPop create(Context context) {
        return new HewsSetPop(context);
    }

    protected HewsSetPop(Context context) {
        mContext = context;
        setContext(context);
    }


    @Override
    protected void initAttributes() {
        setContentView(R.layout.pop_change_news, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gives the window an empty, non-null background drawable, because PopupWindow on older
        // Android releases needs a background before outside taps and the back key can dismiss it.
        getPopupWindow().setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        getPopupWindow().setAnimationStyle(R.style.pop_animation);
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setOutsideTouchable(true)
                .setDimValue(0.5f);

    }

    @Override
    protected void initViews(View view, HewsSetPop basePopup) {
        TextView quxiao = findViewById(R.id.quxiao);
        TextView paizhao = findViewById(R.id.paizhao);
        quxiao.setOnClickListener(this);
        paizhao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The listener is called before dismiss, so it must be set before this button is
            // tapped.
            case R.id.paizhao:
                mOnSwipeListener.onpaizhao();
                this.dismiss();
                break;
            case R.id.quxiao:
                this.dismiss();
                break;

        }
    }

    public interface gerenOk {
        void xiangcee();

        void onpaizhao();
    }

    public gerenOk getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(gerenOk onDelListener) {
        this.mOnSwipeListener = onDelListener;
    }
}
