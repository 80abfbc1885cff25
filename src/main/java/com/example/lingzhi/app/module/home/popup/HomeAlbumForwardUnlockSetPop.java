/*
 * A full-width popup over a dimmed background whose only wired control is the Close layout, which
 * dismisses it. It also stores a gerenOk listener that callers can set and read back through
 * setOnDelListener and getOnDelListener.
 */
package com.example.lingzhi.app.module.home.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.popupwd.BasePopup;

public class HomeAlbumForwardUnlockSetPop extends BasePopup<HomeAlbumForwardUnlockSetPop> implements View.OnClickListener {
    private Context mContext;

    private LinearLayout mClose;
    private gerenOk mOnSwipeListener;

    public static HomeAlbumForwardUnlockSetPop create(Context context) {
        return new HomeAlbumForwardUnlockSetPop(context);
    }

    protected HomeAlbumForwardUnlockSetPop(Context context) {
        mContext = context;
        setContext(context);
    }


    @Override
    protected void initAttributes() {
        setContentView(R.layout.pop_change_forward_unlock, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
    protected void initViews(View view, HomeAlbumForwardUnlockSetPop basePopup) {
        mClose = findViewById(R.id.Close);

        mClose.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the Close view is registered in initViews, so any other id reaching this handler
        // falls to the no-op default.
        switch (v.getId()) {
            case R.id.Close:
                dismiss();
                break;
            default:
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
