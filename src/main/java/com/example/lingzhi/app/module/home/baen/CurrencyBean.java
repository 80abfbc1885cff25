package com.example.lingzhi.app.module.home.baen;

/**
 * Generic reply of the calls that only report success: code, message and a plain data value.
 */
public class CurrencyBean {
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
