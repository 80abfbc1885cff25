/*
 * Builds the pad in code as four horizontal rows of equally weighted TextView keys over a grey
 * background, whose thin gaps show as divider lines, and forwards taps to an
 * OnNumberKeyboardListener. The constructor keeps the bottom-left and bottom-right keys in fields
 * so that setKeyboardType and setSpecialKeyBackground can restyle them later and onClick can tell
 * them apart from the digit keys.
 */
package com.example.lingzhi.app.util.jianpan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An on-screen number pad for the security-password screens: rows 1-2-3, 4-5-6, 7-8-9 and a
 * bottom row of special key, 0 and delete. Keyboard type 1 leaves the special key blank (a pure
 * number pad); type 2 makes it an "X" key (ID numbers). The two bottom corner keys use the
 * special-key background.
 */
public class XNumberKeyboardView extends LinearLayout implements View.OnClickListener {

    /**
     * Negative, so it can never equal the character code of a digit or of 'X'.
     */
    public static final int KEYCODE_DELETE = -12;

    public static final int TYPE_NUMBER = 1;
    public static final int TYPE_IDCARD = 2;

    /**
     * The bottom-left entry is blank here; setKeyboardType supplies its text.
     */
    private static final String[][] KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", "删除"}};

    private OnNumberKeyboardListener mListener;
    private TextView mSpecialKey;
    private TextView mDeleteKey;
    /**
     * Read by onClick to decide whether the special key types anything.
     */
    private int mKeyboardType = TYPE_NUMBER;

    public XNumberKeyboardView(Context context) {
        this(context, null);
    }

    public XNumberKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XNumberKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#D1D5DB"));
        // Every row is 54 dp tall.
        int keyHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54, getResources().getDisplayMetrics());
        // The cast applies to the density before halving, so density 3.0 gives 3 / 2 = 1 px and
        // density 2.0 gives 1 px; the floor of 1 keeps a visible divider on low densities.
        int gap = Math.max(1, (int) getResources().getDisplayMetrics().density / 2);
        for (int r = 0; r < KEYS.length; r++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, keyHeight);
            // The top margin on every row, the first one included, lets the grey background show
            // as a line above each row.
            rowParams.topMargin = gap;
            addView(row, rowParams);
            for (int c = 0; c < KEYS[r].length; c++) {
                TextView key = new TextView(context);
                key.setGravity(Gravity.CENTER);
                key.setTextColor(Color.BLACK);
                // The delete key's word label uses 16 sp and the single characters use 24 sp.
                key.setTextSize(TypedValue.COMPLEX_UNIT_SP, r == 3 && c == 2 ? 16 : 24);
                key.setText(KEYS[r][c]);
                key.setBackgroundColor(Color.WHITE);
                key.setOnClickListener(this);
                // A zero width with weight 1 splits each row into three equal keys.
                LayoutParams keyParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                // Only keys after the first get a left margin, so the gaps fall between keys and
                // not at the row's edge.
                if (c > 0) {
                    keyParams.leftMargin = gap;
                }
                row.addView(key, keyParams);
                // These two keys are kept so they can be changed after construction.
                if (r == 3 && c == 0) {
                    mSpecialKey = key;
                } else if (r == 3 && c == 2) {
                    mDeleteKey = key;
                }
            }
        }
        // Runs after the loop because it uses mSpecialKey, which is set only once the last row has
        // been built.
        setKeyboardType(TYPE_NUMBER);
    }

    public void setOnNumberKeyboardListener(OnNumberKeyboardListener listener) {
        mListener = listener;
    }

    public void setKeyboardType(int type) {
        mKeyboardType = type;
        mSpecialKey.setText(type == TYPE_IDCARD ? "X" : "");
        // Outside ID-card mode the blank key is disabled and takes no taps; onClick also checks
        // the type.
        mSpecialKey.setEnabled(type == TYPE_IDCARD);
    }

    public void setSpecialKeyBackground(Drawable drawable) {
        mSpecialKey.setBackground(drawable);
        // One drawable cannot back two views, so the delete key gets its own copy.
        Drawable.ConstantState state = drawable.getConstantState();
        // When the drawable offers no ConstantState to copy, the delete key falls back to plain
        // white.
        mDeleteKey.setBackground(state != null ? state.newDrawable().mutate() : new ColorDrawable(Color.WHITE));
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored.
        if (mListener == null) {
            return;
        }
        if (v == mDeleteKey) {
            mListener.onNumberKey(KEYCODE_DELETE, "");
        } else if (v == mSpecialKey) {
            if (mKeyboardType == TYPE_IDCARD) {
                // The key code is the character 'X' itself.
                mListener.onNumberKey('X', "X");
            }
        } else {
            // Digit keys report the code of their first character, so "7" gives keyCode '7' (55)
            // and text "7".
            String text = ((TextView) v).getText().toString();
            mListener.onNumberKey(text.charAt(0), text);
        }
    }
}
