package com.example.lingzhi.app.module.login.baen;

/**
 * Reply of /user/sendSMSCode. The server sends code as a string here, so it is compared with
 * "200".
 */
public class LoginInfo {
    private String code;
    private String msg;
    private String data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
