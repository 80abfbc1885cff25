package com.example.lingzhi.app.module.login.baen;

/**
 * Reply of /user/getWeChatDevelop: code only.
 */
public class QueryWXBean {
    private int code;

    public int getCode() {
        return code;
    }
}
