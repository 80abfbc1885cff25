/*
 * Write-only holder that callers fill with one count and three strings through setters; no getter
 * reads them back.
 */
package com.example.lingzhi.app.module.my.mybean;

public class OkpayqqBean {
    /**
     * Stays 0 unless setNumber is called.
     */
    private int number;
    private String payType;
    private String terminal;
    private String type;

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setType(String type) {
        this.type = type;
    }
}
