/*
 * Response reduced to its int code, the one field this class declares.
 */
package com.example.lingzhi.app.module.my.mybean;

public class ZhiBoCommentBean {
    private int code;

    public int getCode() {
        return code;
    }
}
