/*
 * Request parameters holding a groupName and a settingName, with setters only, so nothing here
 * reads them back.
 */
package com.example.lingzhi.app.module.my.mybean;

public class InvitefrindfxBean {
    private String groupName;
    private String settingName;

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setSettingName(String settingName) {
        this.settingName = settingName;
    }
}
