/*
 * Read-only holder of a response's int code, message and string data; no method here sets them.
 */
package com.example.lingzhi.app.module.my.mybean;

public class BindPhoneBean {
    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
