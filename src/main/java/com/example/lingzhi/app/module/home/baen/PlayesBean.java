/*
 * Holds two ints, msec and max, set together by the constructor; setters return this, and nothing
 * here keeps msec between 0 and max.
 */
package com.example.lingzhi.app.module.home.baen;

public class PlayesBean {
    private int msec;
    private int max;

    public int getMsec() {
        return msec;
    }

    public PlayesBean setMsec(int msec) {
        this.msec = msec;
        return this;
    }

    public int getMax() {
        return max;
    }

    public PlayesBean setMax(int max) {
        this.max = max;
        return this;
    }

    public PlayesBean(int msec, int max) {
        this.msec = msec;
        this.max = max;
    }
}
