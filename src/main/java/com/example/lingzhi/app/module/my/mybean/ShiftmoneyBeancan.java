/*
 * Write-only holder of a device string and a BigDecimal amount; its setters store them without
 * validation.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.math.BigDecimal;

public class ShiftmoneyBeancan {
    private String device;
    private BigDecimal money;

    public void setDevice(String device) {
        this.device = device;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }
}
