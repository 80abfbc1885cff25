package com.example.lingzhi.app.module.home.baen;

/**
 * Reply of the follow calls: data is the teacher's follower count.
 */
public class FollowCallbackBean {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
