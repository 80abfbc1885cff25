/*
 * Holds a code and data kept as a String; nothing here parses it.
 */
package com.example.lingzhi.app.module.my.mybean;

public class ConcernCountsBean {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
