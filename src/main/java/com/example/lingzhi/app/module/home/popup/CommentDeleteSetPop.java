/*
 * Shows a full-width confirmation popup with a cancel button and one action button, whose id is
 * xiangce. Cancel only dismisses the popup. The action button calls the listener's single method,
 * xiangcee, and then dismisses. Focus, outside touches and a 0.5 background dim are enabled in
 * initAttributes.
 */
package com.example.lingzhi.app.module.home.popup;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.popupwd.BasePopup;

public class CommentDeleteSetPop extends BasePopup<CommentDeleteSetPop> implements View.OnClickListener {

    private gerenOk mOnSwipeListener;
    private Context mContext;

    public static CommentDeleteSetPop create(Context content) {
        return new CommentDeleteSetPop(content);
    }

    protected CommentDeleteSetPop(Context context) {
        mContext=context;
        setContext(context);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.pop_comdekete_topico, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(true)//设置是否获取焦点
                .setBackgroundDimEnable(true)
                .setOutsideTouchable(true).setDimValue(0.5f);//设置背景暗值 0f-1f
    }

    @Override
    protected void initViews(View view, CommentDeleteSetPop popup) {
        TextView quxaio = (TextView) findViewById(R.id.quxiao);
        TextView xiangc = (TextView) findViewById(R.id.xiangce);
        quxaio.setOnClickListener(this);
        xiangc.setOnClickListener(this);

    }

    /**
     * The listener is called without a null check, so setOnDelListener must be called before the
     * xiangce button can be tapped; any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quxiao:
                dismiss();
                break;
            case R.id.xiangce:
                mOnSwipeListener.xiangcee();
                dismiss();
                break;
        }
    }

    public CommentDeleteSetPop.gerenOk getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(CommentDeleteSetPop.gerenOk onDelListener) {
        this.mOnSwipeListener = onDelListener;
    }

    /**
     * Its only method, xiangcee, takes no arguments, so the caller must already know which comment
     * the popup was opened for.
     */
    public interface gerenOk {
        void xiangcee();
    }
}
