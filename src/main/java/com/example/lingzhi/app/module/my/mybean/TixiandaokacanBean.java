/*
 * Write-only holder of a BigDecimal amount and a security code string; neither setter validates
 * its input.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.math.BigDecimal;

public class TixiandaokacanBean {
    private BigDecimal money;
    private String securityCode;

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }
}
