package com.example.lingzhi.app.module.home.baen;

/**
 * Reply of the unlock calls: data is how many courses can still be unlocked.
 */
public class QueryReleaseLockNumBean {
    private int code;
    private String msg;
    private int data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getData() {
        return data;
    }
}
