/*
 * Runs the countdown with a single CountDownTimer kept in mTimer. Each start cancels any running
 * timer first, and detaching the view cancels it so no more ticks change the text or reach the
 * listener. Both text colours default to the view's colour at construction, and the setters return
 * this so they can be chained before startCountDown.
 */
package com.example.lingzhi.app.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The "send code" button: startCountDown disables it and counts 60 seconds down in its text
 * ("60s", "59s", ...), telling the listener each second (total, left); at zero it shows the end
 * text. The listener decides when the button is enabled again.
 */
public class CountDownTextView extends AppCompatTextView {

    public interface OnCountDownListener {
        void onCountDown(int totalTime, int leftTime);
    }

    /**
     * Total length of every countdown; it is also passed to the listener as totalTime.
     */
    private static final int COUNT_DOWN_SECONDS = 60;

    private String mCountDownEndText = "";
    private int mCountingTextColor;
    private int mCountEndTextColor;
    private OnCountDownListener mOnCountDownListener;
    private CountDownTimer mTimer;

    public CountDownTextView(Context context) {
        this(context, null);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Until the setters are called, the counting and end colours are both the colour the view
        // was inflated with.
        mCountingTextColor = getCurrentTextColor();
        mCountEndTextColor = getCurrentTextColor();
    }

    public CountDownTextView setCountDownEndText(String text) {
        mCountDownEndText = text;
        return this;
    }

    public CountDownTextView setCountingTextColor(int color) {
        mCountingTextColor = color;
        return this;
    }

    public CountDownTextView setCountEndTextColor(int color) {
        mCountEndTextColor = color;
        return this;
    }

    public CountDownTextView setOnCountDownListener(OnCountDownListener listener) {
        mOnCountDownListener = listener;
        return this;
    }

    public void startCountDown() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Disabled and not clickable during the count; nothing in this class turns them back on.
        setEnabled(false);
        setClickable(false);
        setTextColor(mCountingTextColor);
        // The text shows the full count at once instead of waiting for the first tick.
        setText(COUNT_DOWN_SECONDS + "s");
        // 60 000 ms in total, ticking every 1000 ms.
        mTimer = new CountDownTimer(COUNT_DOWN_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so that partial seconds still show, e.g. 59 990 ms left gives (59 990
                // + 999) / 1000 = 60 and 58 001 ms gives 59.
                int left = (int) ((millisUntilFinished + 999) / 1000);
                setText(left + "s");
                if (mOnCountDownListener != null) {
                    mOnCountDownListener.onCountDown(COUNT_DOWN_SECONDS, left);
                }
            }

            @Override
            public void onFinish() {
                // onFinish switches to the end colour and text, and the listener gets 0 seconds
                // left.
                setTextColor(mCountEndTextColor);
                setText(mCountDownEndText);
                if (mOnCountDownListener != null) {
                    mOnCountDownListener.onCountDown(COUNT_DOWN_SECONDS, 0);
                }
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticks once the view leaves the window.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
