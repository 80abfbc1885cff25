/*
 * Read-only holder of only a status code and a message.
 */
package com.example.lingzhi.app.module.my.mybean;

public class SecondpwdBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
