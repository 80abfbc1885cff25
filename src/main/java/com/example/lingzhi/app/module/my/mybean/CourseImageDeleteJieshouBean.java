/*
 * Carries only an int code, reading 0 until it is filled.
 */
package com.example.lingzhi.app.module.my.mybean;

public class CourseImageDeleteJieshouBean {
    private int code;

    public int getCode() {
        return code;
    }
}
