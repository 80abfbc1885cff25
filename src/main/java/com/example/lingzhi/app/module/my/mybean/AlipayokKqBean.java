/*
 * Write-only pair of a short code and a user id; the boxed userId stays null until setUserId runs.
 */
package com.example.lingzhi.app.module.my.mybean;

public class AlipayokKqBean {
    private String simpleCode;
    private Integer userId;

    public void setSimpleCode(String simpleCode) {
        this.simpleCode = simpleCode;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
