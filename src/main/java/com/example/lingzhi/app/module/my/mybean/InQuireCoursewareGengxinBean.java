/*
 * A single int code is its whole content; unset, it reads 0.
 */
package com.example.lingzhi.app.module.my.mybean;

public class InQuireCoursewareGengxinBean {
    private int code;

    public int getCode() {
        return code;
    }
}
