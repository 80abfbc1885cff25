package com.example.lingzhi.app.module.home.baen;

/**
 * Any reply looked at by the network layer: code 400 or 600 sends the user back to sign in.
 */
public class InterceptBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
