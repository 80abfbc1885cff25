package com.example.lingzhi.app.module.home.baen;

/**
 * Reply of /userInfo/phoneValidate: data is "Y" when the phone number is valid.
 */
public class ValidateBean {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
