/*
 * Declares an empty public class that has no fields and no methods at all.
 */
package com.example.lingzhi.app.module.home.fragment;

public class OnHomePageChangeEvent {
}
