/*
 * Carries one Boolean flag from the constructor; getRefresh may return null, which throws
 * NullPointerException if unboxed in an if.
 */
package com.example.lingzhi.app.module.home.baen;

public class EverdayPlayEvetBus {

    /**
     * 是否刷新每日播放列表
     */
    private Boolean isRefresh;

    public EverdayPlayEvetBus(Boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public Boolean getRefresh() {
        return isRefresh;
    }

    public void setRefresh(Boolean refresh) {
        isRefresh = refresh;
    }
}
