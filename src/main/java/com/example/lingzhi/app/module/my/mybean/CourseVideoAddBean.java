/*
 * Only an int code is held; it reads 0 when never set.
 */
package com.example.lingzhi.app.module.my.mybean;

public class CourseVideoAddBean {
    private int code;

    public int getCode() {
        return code;
    }
}
