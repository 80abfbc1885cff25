/*
 * Holds one selectable amount string for a list entry, with a checked flag the list can toggle per
 * entry.
 */
package com.example.lingzhi.app.module.my.mybean;

/**
 * 余额明细 bean
 */
public class AccountbalanceJinBean {
    private String qian;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Primitive, so a new instance starts unchecked.
     */
    private boolean checked;

    public String getQian() {
        return qian;
    }

    public void setQian(String qian) {
        this.qian = qian;
    }

    public AccountbalanceJinBean(String qian) {
        this.qian = qian;
    }
}
