/*
 * Holds only an int code, 0 until something sets it.
 */
package com.example.lingzhi.app.module.my.mybean;

public class InQuireCoursewareDelterSBean {
    private int code;

    public int getCode() {
        return code;
    }
}
