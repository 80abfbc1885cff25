package com.example.lingzhi.app.module.home.baen;

/**
 * Reply of the certification calls: code and message only.
 */
public class LecturerRzFhBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
