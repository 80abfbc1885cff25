/*
 * Stand-in for Android-PickerView's com.bigkoo.pickerview.view.OptionsPickerView (not served by any
 * registry). The app only declares a field of this type and never builds or calls one, so nothing
 * else is written here.
 */
package com.bigkoo.pickerview.view;

public class OptionsPickerView {
}
