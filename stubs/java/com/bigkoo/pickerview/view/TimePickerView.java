/*
 * Stand-in for Android-PickerView's com.bigkoo.pickerview.view.TimePickerView (not served by any
 * registry): a dialog with one wheel (NumberPicker) per shown field of a date and time, inside the
 * custom layout given to TimePickerBuilder.setLayoutRes. returnData() hands the chosen date to the
 * OnTimeSelectListener; fields without a wheel keep the start date's values, and a choice outside
 * the range set with setRangDate is moved to the nearest end of it.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Locale;

/**
 * The columns here are platform NumberPicker wheels inside a Dialog, while the library draws its
 * own WheelView columns and, when not set as a dialog, shows them at the bottom of the activity's
 * window instead.
 */
public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener mListener;
    private final Calendar mCalendar = Calendar.getInstance();
    private final Calendar mStart;
    private final Calendar mEnd;
    private final boolean mCyclic;
    private final String[] mLabels;
    private final boolean mCenterLabel;
    private final NumberPicker[] mWheels = new NumberPicker[6];
    private final Dialog mDialog;
    private final LinearLayout mContainer;

    /** Made by TimePickerBuilder.build(). */
    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date, Calendar startDate,
                          Calendar endDate, int layoutRes, CustomListener customListener, boolean cancelableOutside,
                          boolean cyclic, boolean[] type, String[] labels, int[] textXOffsets, boolean centerLabel) {
        mListener = listener;
        mStart = startDate;
        mEnd = endDate;
        mCyclic = cyclic;
        mLabels = labels;
        mCenterLabel = centerLabel;
        if (date != null) {
            mCalendar.setTimeInMillis(date.getTimeInMillis());
        }
        clampToRange(mCalendar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            if (type == null || i >= type.length || !type[i]) {
                continue;
            }
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setTranslationX(textXOffsets != null && i < textXOffsets.length ? textXOffsets[i] : 0);
            final int index = i;
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    onWheelChanged(index, newVal);
                }
            });
            mWheels[i] = wheel;
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            if (mCenterLabel && !TextUtils.isEmpty(label(i))) {
                TextView labelView = new TextView(context);
                labelView.setText(label(i));
                wheels.addView(labelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        updateWheels();

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(context);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        mContainer.setBackgroundColor(Color.WHITE);
        root.addView(mContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, mContainer, false);
            mContainer.addView(custom);
            if (custom instanceof LinearLayout && ((LinearLayout) custom).getOrientation() == LinearLayout.VERTICAL) {
                ((LinearLayout) custom).addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                mContainer.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        } else {
            mContainer.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(cancelableOutside);
    }

    private String label(int index) {
        return mLabels != null && index < mLabels.length && mLabels[index] != null ? mLabels[index] : "";
    }

    /** The wheel value of a field (months count from 1 on the wheel). */
    private int wheelValue(int index) {
        int value = mCalendar.get(FIELDS[index]);
        return index == 1 ? value + 1 : value;
    }

    private void onWheelChanged(int index, int value) {
        if (index == 1) {
            int day = mCalendar.get(Calendar.DAY_OF_MONTH);
            mCalendar.set(Calendar.DAY_OF_MONTH, 1);
            mCalendar.set(Calendar.MONTH, value - 1);
            mCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else if (index == 0) {
            int day = mCalendar.get(Calendar.DAY_OF_MONTH);
            mCalendar.set(Calendar.DAY_OF_MONTH, 1);
            mCalendar.set(Calendar.YEAR, value);
            mCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            mCalendar.set(FIELDS[index], value);
        }
        updateWheels();
    }

    /** Sets each wheel's range and value from the current date. */
    private void updateWheels() {
        // Only the year wheel takes its bounds from setRangDate here; the library also narrows the
        // month and day wheels in the range's first and last year, while this stub lets any value
        // be chosen and only moves it back into range in returnData.
        int minYear = mStart != null ? mStart.get(Calendar.YEAR) : 1900;
        int maxYear = mEnd != null ? mEnd.get(Calendar.YEAR) : 2100;
        int[] min = {minYear, 1, 1, 0, 0, 0};
        int[] max = {maxYear, 12, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            NumberPicker wheel = mWheels[i];
            if (wheel == null) {
                continue;
            }
            if (wheel.getMinValue() != min[i] || wheel.getMaxValue() != max[i] || wheel.getDisplayedValues() == null) {
                wheel.setDisplayedValues(null);
                wheel.setMinValue(min[i]);
                wheel.setMaxValue(max[i]);
                String[] shown = new String[max[i] - min[i] + 1];
                for (int v = min[i]; v <= max[i]; v++) {
                    String text = i >= 3 ? String.format(Locale.US, "%02d", v) : String.valueOf(v);
                    shown[v - min[i]] = mCenterLabel ? text : text + label(i);
                }
                wheel.setDisplayedValues(shown);
                wheel.setWrapSelectorWheel(mCyclic);
            }
            wheel.setValue(Math.max(min[i], Math.min(max[i], wheelValue(i))));
        }
    }

    private void clampToRange(Calendar calendar) {
        if (mStart != null && calendar.before(mStart)) {
            calendar.setTimeInMillis(mStart.getTimeInMillis());
        }
        if (mEnd != null && calendar.after(mEnd)) {
            calendar.setTimeInMillis(mEnd.getTimeInMillis());
        }
    }

    /** Hands the chosen date and time to the OnTimeSelectListener. */
    public void returnData() {
        Calendar chosen = (Calendar) mCalendar.clone();
        clampToRange(chosen);
        if (mListener != null) {
            mListener.onTimeSelect(chosen.getTime(), null);
        }
    }

    public void show() {
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public Dialog getDialog() {
        return mDialog;
    }

    /** The view holding the custom layout and the wheels (its parent is a FrameLayout). */
    public ViewGroup getDialogContainerLayout() {
        return mContainer;
    }
}
