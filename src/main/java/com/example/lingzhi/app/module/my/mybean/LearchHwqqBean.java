/*
 * Holds two strings, sceneStr and settingName, both null until set; no method relates or validates
 * them.
 */
package com.example.lingzhi.app.module.my.mybean;

public class LearchHwqqBean {

    /**
     * sceneStr : GB8KZI
     * settingName : GB8KZI
     */

    private String sceneStr;
    private String settingName;

    public String getSceneStr() {
        return sceneStr;
    }

    public void setSceneStr(String sceneStr) {
        this.sceneStr = sceneStr;
    }

    public String getSettingName() {
        return settingName;
    }

    public void setSettingName(String settingName) {
        this.settingName = settingName;
    }
}
