/*
 * Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.CustomListener (not served by any
 * registry): hands over the picker's custom layout (TimePickerBuilder.setLayoutRes) once inflated,
 * to wire up its own buttons.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
