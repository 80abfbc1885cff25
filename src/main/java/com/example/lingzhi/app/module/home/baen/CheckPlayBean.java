package com.example.lingzhi.app.module.home.baen;

/**
 * Reply of /order/checkPlayAuth: data is "Y" when the user may play the album, "N" when not.
 */
public class CheckPlayBean {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
