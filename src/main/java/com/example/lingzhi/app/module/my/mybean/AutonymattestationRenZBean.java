/*
 * Write-only holder of four String fields: a name, a card number, and front and back id-card
 * values, each set by its own setter.
 */
package com.example.lingzhi.app.module.my.mybean;

public class AutonymattestationRenZBean {
    private String name;
    private String cardNo;
    private String frontIdCard;
    private String behindIdCard;

    public void setName(String name) {
        this.name = name;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setFrontIdCard(String frontIdCard) {
        this.frontIdCard = frontIdCard;
    }

    public void setBehindIdCard(String behindIdCard) {
        this.behindIdCard = behindIdCard;
    }
}
