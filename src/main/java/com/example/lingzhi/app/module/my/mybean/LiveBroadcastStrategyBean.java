/*
 * Read-only item with title, subTile, icon and url strings; no member here assigns them.
 */
package com.example.lingzhi.app.module.my.mybean;

public class LiveBroadcastStrategyBean {
    private String title;
    private String url;
    private String subTile;
    private String icon;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getSubTile() {
        return subTile;
    }

    public String getIcon() {
        return icon;
    }
}
