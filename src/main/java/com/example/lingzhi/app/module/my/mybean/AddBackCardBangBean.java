package com.example.lingzhi.app.module.my.mybean;

/**
 * Answer of the bind-card request, parsed by AddBackPwdPresenter and read by AddBackPwdAcitiviy.
 */
public class AddBackCardBangBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
