/*
 * Request for a password change carrying a code, an idNo, a name, the originPassword, the new
 * password and an int modifyWay, with setters only.
 */
package com.example.lingzhi.app.module.my.mybean;

public class NewpwdtwofaBean {
    private String code;
    private String idNo;
    /**
     * An int, so modifyWay is 0 until set, while the string fields stay null until set.
     */
    private int modifyWay;
    private String name;
    private String originPassword;
    private String password;

    public void setCode(String code) {
        this.code = code;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setModifyWay(int modifyWay) {
        this.modifyWay = modifyWay;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginPassword(String originPassword) {
        this.originPassword = originPassword;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
