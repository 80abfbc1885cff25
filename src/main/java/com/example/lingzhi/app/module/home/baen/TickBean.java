package com.example.lingzhi.app.module.home.baen;

/**
 * One tick of the sleep timer, posted inside an EventTimeBean: the time left before playback stops.
 */
public class TickBean {
    private long millisUntilFinished;

    public TickBean(long millisUntilFinished) {
        this.millisUntilFinished = millisUntilFinished;
    }

    public long getMillisUntilFinished() {
        return millisUntilFinished;
    }
}
