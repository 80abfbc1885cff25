package com.example.lingzhi.app.module.home.baen;

/**
 * Request body of the version and banner calls: the app type and its version.
 */
public class DecencyChuanBean {
    private String appType;
    private String version;

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
