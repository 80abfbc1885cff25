/*
 * Limits an EditText to money input with at most two decimals, by adding a TextWatcher that
 * rewrites the text as it changes.
 */
package com.example.lingzhi.app.module.my.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class MoneyEditText {

    public static void setPricePoint(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // For "12.345", the dot is at index 2 and the length is 6, so 6 − 1 − 2 = 3 >
                    // 2 and the text is cut to index 5, giving "12.34". The setText call runs this
                    // watcher again on the shortened text.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // A bare "." becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // A leading zero must be followed by a dot. For "05", the text is cut back to
                    // "0" with the cursor at 1, while "0.5" is left alone.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
