/*
 * Request carrying one type string, written through setType and never read here.
 */
package com.example.lingzhi.app.module.my.mybean;

public class LectuererRenppBean {
    private String type;

    public void setType(String type) {
        this.type = type;
    }
}
