/*
 * Stand-in for the hb dialog library's com.hb.dialog.myDialog.MyAlertDialog (not served by any
 * registry): a small confirm dialog with a title, a message and up to two buttons. Build it with
 * new MyAlertDialog(context).builder().setTitle(..).setMsg(..).setPositiveButton(..)
 * .setNegativeButton(..).show(); a button closes the dialog and then calls its listener.
 */
package com.hb.dialog.myDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyAlertDialog {

    private final Context mContext;
    private Dialog mDialog;
    private TextView mTitle;
    private TextView mMsg;
    private TextView mNegative;
    private TextView mPositive;
    private View mDivider;

    public MyAlertDialog(Context context) {
        mContext = context;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    /** Creates the dialog's views; call first. */
    public MyAlertDialog builder() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);
        root.setMinimumWidth(dp(270));

        mTitle = new TextView(mContext);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitle.setTextColor(Color.parseColor("#222222"));
        mTitle.setPadding(dp(16), dp(18), dp(16), 0);
        mTitle.setVisibility(View.GONE);
        root.addView(mTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mMsg = new TextView(mContext);
        mMsg.setGravity(Gravity.CENTER);
        mMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mMsg.setTextColor(Color.parseColor("#666666"));
        mMsg.setPadding(dp(16), dp(12), dp(16), dp(18));
        mMsg.setVisibility(View.GONE);
        root.addView(mMsg, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(mContext);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mNegative = makeButton(Color.parseColor("#666666"));
        mDivider = new View(mContext);
        mDivider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        mDivider.setVisibility(View.GONE);
        mPositive = makeButton(Color.parseColor("#1B88EE"));
        buttons.addView(mNegative, new LinearLayout.LayoutParams(0, dp(46), 1f));
        buttons.addView(mDivider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(mPositive, new LinearLayout.LayoutParams(0, dp(46), 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return this;
    }

    private TextView makeButton(int color) {
        TextView button = new TextView(mContext);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        button.setVisibility(View.GONE);
        return button;
    }

    public MyAlertDialog setTitle(String title) {
        mTitle.setText(title);
        mTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public MyAlertDialog setMsg(String msg) {
        mMsg.setText(msg);
        mMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        return this;
    }

    public MyAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        bindButton(mPositive, text, listener);
        return this;
    }

    public MyAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        bindButton(mNegative, text, listener);
        return this;
    }

    private void bindButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        mDivider.setVisibility(mPositive.getVisibility() == View.VISIBLE && mNegative.getVisibility() == View.VISIBLE
                ? View.VISIBLE : View.GONE);
    }

    public void show() {
        mDialog.show();
    }
}
