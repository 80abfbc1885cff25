/*
 * Selectable time item: the constructor sets the time text, and checked starts false until
 * setChecked changes it. Both fields can be changed later through their setters.
 */
package com.example.lingzhi.app.module.my.mybean;

public class MyEarningTimeBean {
    private boolean checked;
    private String time;

    public MyEarningTimeBean(String time) {
        this.time = time;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
