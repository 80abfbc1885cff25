/*
 * Write-only pair of verification code and phone number, both Strings, set through setters with no
 * getters.
 */
package com.example.lingzhi.app.module.my.mybean;

public class YanZhengMaBeanf {
    private String code;
    private String phoneNumber;

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
