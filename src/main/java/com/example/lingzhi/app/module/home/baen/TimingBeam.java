package com.example.lingzhi.app.module.home.baen;

/**
 * One choice of the sleep-timer or speed list: its label and whether it is the chosen one.
 */
public class TimingBeam {
    private String name;
    private boolean sign;

    public TimingBeam(String name, boolean sign) {
        this.name = name;
        this.sign = sign;
    }

    public String getName() {
        return name;
    }

    public boolean getSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }
}
