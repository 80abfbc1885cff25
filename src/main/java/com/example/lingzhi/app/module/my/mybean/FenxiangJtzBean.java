/*
 * Exposes description, icon and title strings through getters only; none is assigned here, so each
 * reads null until filled.
 */
package com.example.lingzhi.app.module.my.mybean;

public class FenxiangJtzBean {
    private String description;
    private String icon;
    private String title;

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
