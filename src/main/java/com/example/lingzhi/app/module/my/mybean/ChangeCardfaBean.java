/*
 * Pairs an integer bindId, which defaults to 0, with a securityCode string, which defaults to
 * null; there are only plain getters and setters.
 */
package com.example.lingzhi.app.module.my.mybean;

public class ChangeCardfaBean {


    /**
     * bindId : 371
     * securityCode : 12345678
     */

    private int bindId;
    private String securityCode;

    public int getBindId() {
        return bindId;
    }

    public void setBindId(int bindId) {
        this.bindId = bindId;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }
}
