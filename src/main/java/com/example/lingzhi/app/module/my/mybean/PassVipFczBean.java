/*
 * Write-only holder that setters fill with a device string, a terminal string and two optional
 * ids.
 */
package com.example.lingzhi.app.module.my.mybean;

public class PassVipFczBean {
    private String device;
    private Integer id;
    private String terminal;
    /**
     * Integer, so it stays null when setRecommendLiveId is never called, unlike a primitive that
     * would read 0.
     */
    private Integer recommendLiveId;

    public void setDevice(String device) {
        this.device = device;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setRecommendLiveId(Integer recommendLiveId) {
        this.recommendLiveId = recommendLiveId;
    }
}
