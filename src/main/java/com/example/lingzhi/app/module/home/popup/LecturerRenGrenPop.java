/*
 * Shows a dimmed notice popup with a single image button. Tapping the button reports onpaizhao to
 * the zhidaoOk listener and closes the popup.
 */
package com.example.lingzhi.app.module.home.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.popupwd.BasePopup;

/**
 * 讲师  弹窗
 */
public class LecturerRenGrenPop extends BasePopup<LecturerRenGrenPop> {

    private zhidaoOk mOnSwipeListener;

    private Context mContext;

    protected LecturerRenGrenPop(Context context) {
        mContext = context;
        setContext(context);
    }

    public static LecturerRenGrenPop create(Context context) {
        return new LecturerRenGrenPop(context);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.lectuerer_ren_g_pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus-outside is off, and setOutsideTouchable is not called here, so outside-tap
        // behaviour is left to BasePopup's default.
        setFocusAndOutsideEnable(false)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f);
    }

    @Override
    protected void initViews(View view, LecturerRenGrenPop popupWindBus) {
        ImageView zhidaole = findViewById(R.id.zhidaole);
        zhidaole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before dismiss and must already be set through
                // setOnDelListener.
                mOnSwipeListener.onpaizhao();
                dismiss();
            }
        });

    }


    public zhidaoOk getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(zhidaoOk mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    public interface zhidaoOk {
        void onpaizhao();
    }

}
