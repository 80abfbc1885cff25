package com.example.lingzhi.app.module.home.baen;

/**
 * Request body of /account/coinDetail: one page of an account's coin records.
 */
public class AccountBalanceqqBean {
    private String accountType;
    private int pageNum;
    private int pageSize;

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
