package com.example.lingzhi.app.module.home.baen;

/**
 * Reply of /profit/relieveProxyRoleWithTeacher: code and message only.
 */
public class DistributionJieChuBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
