/*
 * Custom view that stacks six bordered TextView boxes under a transparent, cursorless EditText of
 * the same height. Typing goes into the EditText, and afterTextChanged moves each digit into
 * content and clears the EditText. The boxes are then redrawn from content. A DEL key-down removes
 * the last digit from content and blanks its box. content is the single state that both paths
 * change and that getEditContent returns.
 */
package com.example.lingzhi.app.module.my.zidingyi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Six-box entry for the six-digit security password. A transparent EditText over the boxes takes
 * the digits; each box shows a dot for an entered digit. The listener hears inputComplete when
 * the sixth digit is typed and deleteContent(true) when a digit is deleted.
 */
public class SecurityCodeView extends RelativeLayout {

    /**
     * inputComplete fires after a digit brings content to six. deleteContent(true) fires after
     * each digit removal, but not when delete is pressed on an empty entry.
     */
    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent(boolean isDelete);
    }

    private static final int CODE_LENGTH = 6;

    private final EditText editText;
    private final TextView[] textViews = new TextView[CODE_LENGTH];
    /**
     * Entered digits. Its length never exceeds CODE_LENGTH, because appends stop once six digits
     * are held.
     */
    private final StringBuilder content = new StringBuilder();
    private InputCompleteListener inputCompleteListener;

    public SecurityCodeView(Context context) {
        this(context, null);
    }

    public SecurityCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecurityCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Box height of 44dp in pixels, e.g. 44 * 3.0 = 132 px at density 3. The EditText below
        // reuses it so it exactly covers the row of boxes.
        int boxSize = (int) (44 * density);

        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        boxes.setGravity(Gravity.CENTER);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            // Stroke is one dp wide but at least 1 px, so a density below 1 still draws a border.
            border.setStroke(Math.max(1, (int) density), Color.parseColor("#CCCCCC"));
            tv.setBackground(border);
            // Width 0 with weight 1 splits the row equally among the six boxes.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, boxSize, 1);
            if (i > 0) {
                // A negative margin of one stroke width overlaps neighbouring borders, so shared
                // edges are not drawn twice as thick.
                lp.leftMargin = -Math.max(1, (int) density);
            }
            boxes.addView(tv, lp);
            textViews[i] = tv;
        }
        // Added before the EditText, so the EditText lies on top and receives the touches.
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, boxSize));

        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text and background hide the typed digit; only the boxes show anything.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // LengthFilter(1) limits the EditText to one character, so each afterTextChanged call sees
        // a single digit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, boxSize));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The setText("") below re-enters this watcher with an empty Editable; returning
                // here ends that nested call.
                if (editable.length() == 0) {
                    return;
                }
                // Each digit moves from the EditText into the boxes, so the EditText holds at
                // most one character at a time.
                String digit = editable.toString();
                editText.setText("");
                // A digit typed after the sixth is dropped: the EditText is still cleared, but
                // content and the boxes are unchanged.
                if (content.length() < CODE_LENGTH) {
                    content.append(digit);
                    setTextValue();
                }
            }
        });
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one press deletes one digit and not a second one
                // on the matching ACTION_UP.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // onKeyDelete always returns true, so DEL is consumed here and the EditText
                    // does not handle it.
                    return onKeyDelete();
                }
                return false;
            }
        });
    }

    private boolean onKeyDelete() {
        // Empty input: the key is still consumed and no deleteContent callback is made.
        if (content.length() == 0) {
            return true;
        }
        content.deleteCharAt(content.length() - 1);
        // After deleteCharAt, the new length equals the index of the box that held the removed
        // digit, e.g. 4 digits become 3, which clears textViews[3].
        textViews[content.length()].setText("");
        if (inputCompleteListener != null) {
            inputCompleteListener.deleteContent(true);
        }
        return true;
    }

    private void setTextValue() {
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Every box is redrawn: the first content.length() boxes show a dot and the rest are
            // blanked.
            textViews[i].setText(i < content.length() ? "●" : "");
        }
        // Runs after the boxes are updated, so all six dots are shown when the listener hears
        // inputComplete.
        if (content.length() == CODE_LENGTH && inputCompleteListener != null) {
            inputCompleteListener.inputComplete();
        }
    }

    /**
     * Passing null is allowed and silences both callbacks.
     */
    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * The digits entered so far.
     */
    public String getEditContent() {
        return content.toString();
    }
}
