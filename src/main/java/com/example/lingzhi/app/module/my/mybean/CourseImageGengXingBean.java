/*
 * Holds nothing but an int code, which defaults to 0.
 */
package com.example.lingzhi.app.module.my.mybean;

public class CourseImageGengXingBean {
    private int code;

    public int getCode() {
        return code;
    }
}
