/*
 * Holds three strings, device, redeemCode and terminal, all null until set, with plain getters and
 * setters.
 */
package com.example.lingzhi.app.module.my.mybean;

/**
 * 卡密兑换 fa Bean
 */

public class RedeemCardfaBean {
    /**
     * device : H60-L04
     * terminal : androidn
     */

    private String device;
    /**
     * redeemCode has no sample entry above; like the other fields, it is stored as given without
     * trimming or format checks.
     */
    private String redeemCode;
    private String terminal;

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getRedeemCode() {
        return redeemCode;
    }

    public void setRedeemCode(String redeemCode) {
        this.redeemCode = redeemCode;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }
}
