package com.example.lingzhi.app.util.jianpan;

/**
 * Key presses of XNumberKeyboardView: keyCode is the key's character code for digits ('0'..'9'),
 * XNumberKeyboardView.KEYCODE_DELETE (-12) for the delete key; text is what the key types
 * (empty for delete).
 */
public interface OnNumberKeyboardListener {
    void onNumberKey(int keyCode, String text);
}
