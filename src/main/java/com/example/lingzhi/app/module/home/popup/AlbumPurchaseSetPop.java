/*
 * Shows a full-width, content-height purchase prompt with two text lines, a purchase button and a
 * finish area. The static contents() method stores both texts in static strings and also sets them
 * directly if the views already exist. initViews always applies the stored strings, so contents()
 * works whether it is called before or after the popup is built. Tapping purchase calls the
 * listener's onpaizhao and then dismisses the popup. Tapping finish only dismisses it.
 */
package com.example.lingzhi.app.module.home.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.popupwd.BasePopup;

public class AlbumPurchaseSetPop extends BasePopup<AlbumPurchaseSetPop> implements View.OnClickListener {

    private TextView mPurchase;
    private LinearLayout mFinish;
    private gerenOk mOnSwipeListener;
    /**
     * Static, so the last texts given to contents() carry over to every later instance until they
     * are replaced.
     */
    private static String texts1="";
    private static  String texts2="";
    private static TextView mText1;
    private static  TextView mText2;
    private Context mContext;


    public static AlbumPurchaseSetPop create(Context content) {
        return new AlbumPurchaseSetPop(content);
    }

    protected AlbumPurchaseSetPop(Context context) {
        mContext=context;
        setContext(context);
    }
     public static void contents(String text1,String text2){
        texts1=text1;
        texts2=text2;
        // The views are null until initViews has run; in that case only the stored strings are
        // updated.
        if (mText1!=null&&mText2!=null){
            mText1.setText(text1);
            mText2.setText(texts2);
        }
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.pop_change_purchase, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getPopupWindow().setBackgroundDrawable(new BitmapDrawable(mContext.getResources(),(Bitmap) null));
        getPopupWindow().setAnimationStyle(R.style.pop_animation);//设置动画
        setFocusAndOutsideEnable(true)//设置是否获取焦点
                .setBackgroundDimEnable(true)
                .setOutsideTouchable(true).setDimValue(0.5f);//设置背景暗值 0f-1f
    }

    @Override
    protected void initViews(View view, AlbumPurchaseSetPop popup) {
        mText1 = findViewById(R.id.text1);
        mText2 = findViewById(R.id.text2);
        mPurchase = findViewById(R.id.purchase);
        mFinish = findViewById(R.id.finish);
        mText1.setText(texts1);
        mText2.setText(texts2);
        mPurchase.setOnClickListener(this);
        mFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish:
                dismiss();
                break;
            case R.id.purchase:
                // The listener is used without a null check, so setOnDelListener must be called
                // before the purchase button can be tapped.
                mOnSwipeListener.onpaizhao();
                dismiss();
                break;
        }
    }



    public AlbumPurchaseSetPop.gerenOk getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(AlbumPurchaseSetPop.gerenOk onDelListener) {
        this.mOnSwipeListener = onDelListener;
    }

    public interface gerenOk {
        void onpaizhao();

        void xiangcee();
    }
}
