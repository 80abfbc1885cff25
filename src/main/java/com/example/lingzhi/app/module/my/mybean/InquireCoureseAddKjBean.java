/*
 * Pairs a boxed courseId, which is null until set, with a pptImages string; plain getters and
 * setters perform no validation of either value.
 */
package com.example.lingzhi.app.module.my.mybean;

/**
 * 发送前端所需转换的参数
 */

public class InquireCoureseAddKjBean {
    /**
     * courseId : 1
     * pptImages : 相关图片
     */

    private Integer courseId;
    private String pptImages;

    public Integer getCourseId() {
        return courseId;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public String getPptImages() {
        return pptImages;
    }

    public void setPptImages(String pptImages) {
        this.pptImages = pptImages;
    }

}
