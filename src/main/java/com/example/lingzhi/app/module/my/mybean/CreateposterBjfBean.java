/*
 * Takes settingName and topicId through setters; topicId is an Integer, so it can be left null
 * rather than 0.
 */
package com.example.lingzhi.app.module.my.mybean;

public class CreateposterBjfBean {
    private String settingName;
    private Integer topicId;

    public void setSettingName(String settingName) {
        this.settingName = settingName;
    }

    public void setTopicId(Integer topicId) {
        this.topicId = topicId;
    }
}
