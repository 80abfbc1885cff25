/*
 * Holds a phone number and a code, both starting null; each setter returns this so calls chain.
 */
package com.example.lingzhi.app.module.my.mybean;

public class BindCellPhoneJSONBean {


    /**
     * code : 666666
     */

    private String phoneNumber;
    private String code;

    public String getCode() {
        return code;
    }

    /**
     * Example: new BindCellPhoneJSONBean().setPhoneNumber(p).setCode(c) fills both fields in one
     * expression.
     */
    public BindCellPhoneJSONBean setCode(String code) {
        this.code = code;
        return this;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public BindCellPhoneJSONBean setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

}
