package com.example.lingzhi.app.module.home.baen;

/**
 * Request body of /account/balance: which account.
 */
public class MymoneyBean {
    private String accountType;

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
}
