/*
 * Write-only holder that pairs an int id with an isAllowComment string; no getter reads either
 * value back.
 */
package com.example.lingzhi.app.module.my.mybean;

public class PingLunKaiGuanFaBean {
    private int id;
    private String isAllowComment;

    public void setId(int id) {
        this.id = id;
    }

    public void setIsAllowComment(String isAllowComment) {
        this.isAllowComment = isAllowComment;
    }
}
