/*
 * A confirm-delete dialog tied to one list position. create stores the position, and when the
 * confirm view is tapped the popup closes and hands that same position to the quanxuanOk
 * listener's onDel. Tapping the cancel view only closes the popup.
 */
package com.example.lingzhi.app.module.home.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.popupwd.BasePopup;

public class HistoryPop extends BasePopup<HistoryPop> {

    private Context mContext;

    private TextView quedding;

    private int position;

    private quanxuanOk mOnSwipeListener;

    public static HistoryPop create(Context context, int position) {
        return new HistoryPop(context, position);
    }

    protected HistoryPop(Context context, int position) {
        mContext = context;
        this.position = position;
        setContext(context);
    }


    @Override
    protected void initAttributes() {
        setContentView(R.layout.history_popup_delct, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Passes false where the other popups in this package pass true, and sets no
        // outside-touchable flag, background drawable or animation style.
        setFocusAndOutsideEnable(false)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f);
    }

    @Override
    protected void initViews(View view, HistoryPop basePopup) {

        quedding = findViewById(R.id.quedding);
        TextView quxiao = findViewById(R.id.quxiao);

        quedding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs before onDel, so the listener acts after the popup is closed.
                // position is the value given to create and is never changed afterwards.
                dismiss();
                mOnSwipeListener.onDel(position);

            }
        });

        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

    }


    public interface quanxuanOk {
        void onDel(int position);
    }

    public quanxuanOk getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(quanxuanOk onDelListener) {
        this.mOnSwipeListener = onDelListener;
    }
}
