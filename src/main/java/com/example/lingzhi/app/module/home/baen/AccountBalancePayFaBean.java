/*
 * Collects the values of a coin-purchase order request. Callers fill it through the setters only;
 * with no getters, the shown code never reads a value back, and any field whose setter is never
 * called stays null.
 */
package com.example.lingzhi.app.module.home.baen;

/**
 * Request body of /order/generateOrder when coins are bought: what is ordered and how it is paid.
 */
public class AccountBalancePayFaBean {
    private String device;
    /**
     * Boxed Integer rather than int, so an order built without setNumber carries null, not 0.
     */
    private Integer number;
    private String orderType;
    private String payChannel;
    private String payType;
    private String terminal;
    private String rechargeType;

    public void setDevice(String device) {
        this.device = device;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }
}
