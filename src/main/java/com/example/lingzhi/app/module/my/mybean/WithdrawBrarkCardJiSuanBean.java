/*
 * Write-only holder of one BigDecimal amount: the field has a setter and no getter, so it is only
 * filled in, never read back here.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.math.BigDecimal;

public class WithdrawBrarkCardJiSuanBean {
    private BigDecimal money;

    public void setMoney(BigDecimal money) {
        this.money = money;
    }
}
