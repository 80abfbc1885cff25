/*
 * Holds three deduction amounts as BigDecimal values, each null until its setter runs, so callers
 * must check for null before doing arithmetic.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.math.BigDecimal;

public class ShouYiYVPBean {

    /**
     * BigDecimal keeps decimal amounts exact: 0.10 plus 0.20 gives 0.30, with no binary rounding.
     */
    private BigDecimal appleDeduct;
    private BigDecimal vipDeduct;
    private BigDecimal couponDeduct;

    public BigDecimal getAppleDeduct() {
        return appleDeduct;
    }

    public void setAppleDeduct(BigDecimal appleDeduct) {
        this.appleDeduct = appleDeduct;
    }

    public BigDecimal getVipDeduct() {
        return vipDeduct;
    }

    public void setVipDeduct(BigDecimal vipDeduct) {
        this.vipDeduct = vipDeduct;
    }

    public BigDecimal getCouponDeduct() {
        return couponDeduct;
    }

    public void setCouponDeduct(BigDecimal couponDeduct) {
        this.couponDeduct = couponDeduct;
    }
}
