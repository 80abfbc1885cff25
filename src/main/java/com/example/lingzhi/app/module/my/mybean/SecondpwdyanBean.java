/*
 * Write-only holder of a password and its confirmation; nothing here checks that the two match.
 */
package com.example.lingzhi.app.module.my.mybean;

public class SecondpwdyanBean {
    private String password;
    private String confirmPassword;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }
}
