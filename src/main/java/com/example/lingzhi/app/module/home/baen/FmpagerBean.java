package com.example.lingzhi.app.module.home.baen;

/**
 * One filter chip of the search pages: its label and whether it is selected.
 */
public class FmpagerBean {
    public String name;
    private boolean checked;

    public FmpagerBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
