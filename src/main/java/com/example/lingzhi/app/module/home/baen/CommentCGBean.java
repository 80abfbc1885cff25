package com.example.lingzhi.app.module.home.baen;

/**
 * Reply of publishing or replying to a comment: code and message only.
 */
public class CommentCGBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
