package com.example.lingzhi.app.module.home.baen;

/**
 * Reply of /account/balance for the earnings account: data is the balance.
 */
public class ShouYiBiBean {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
