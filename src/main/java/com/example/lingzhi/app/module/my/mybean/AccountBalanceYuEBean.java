/*
 * Read-only holder of an int code and one boxed Double, which is null when it was never set.
 */
package com.example.lingzhi.app.module.my.mybean;

public class AccountBalanceYuEBean {
    private int code;
    private Double data;

    public int getCode() {
        return code;
    }

    public Double getData() {
        return data;
    }
}
