/*
 * Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.OnTimeSelectListener (not served
 * by any registry): receives the date and time chosen in a TimePickerView.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** v is the view that confirmed the choice, or null when it came from returnData(). */
    void onTimeSelect(Date date, View v);
}
