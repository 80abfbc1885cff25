/*
 * Reads the balance reply: code, message and a BigDecimal amount that is null when not filled.
 */
package com.example.lingzhi.app.module.home.baen;

import java.math.BigDecimal;

/**
 * Reply of /account/balance: data is the balance.
 */
public class MyMoneyFBean {
    private int code;
    private String msg;
    private BigDecimal data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public BigDecimal getData() {
        return data;
    }
}
