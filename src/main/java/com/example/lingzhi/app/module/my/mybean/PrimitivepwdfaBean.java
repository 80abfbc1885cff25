/*
 * Write-only holder of one password string, set through setPassword.
 */
package com.example.lingzhi.app.module.my.mybean;

public class PrimitivepwdfaBean {
    private String password;

    public void setPassword(String password) {
        this.password = password;
    }
}
