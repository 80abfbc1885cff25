/*
 * Write-only holder of seven String account and card fields; each is set through its own setter,
 * and no method here reads any of them back.
 */
package com.example.lingzhi.app.module.my.mybean;

public class AddBackBangBean {
    /**
     * A field that is never passed to its setter keeps its default of null.
     */
    private String accountName;
    private String accountType;
    private String cardNo;
    private String securityCode;
    private String bankName;
    private String simpleCode;
    private String openBankAddress;

    /**
     * The value is stored as given; no setter checks, trims or rejects its argument.
     */
    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setSimpleCode(String simpleCode) {
        this.simpleCode = simpleCode;
    }

    public void setOpenBankAddress(String openBankAddress) {
        this.openBankAddress = openBankAddress;
    }
}
