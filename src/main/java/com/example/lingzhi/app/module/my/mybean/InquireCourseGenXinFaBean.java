/*
 * Pairs an int courseId, which reads 0 until set, with a pptImages string; unlike
 * InquireCoureseAddKjBean, the id here is primitive and is never null.
 */
package com.example.lingzhi.app.module.my.mybean;

public class InquireCourseGenXinFaBean {

    /**
     * courseId : 311538761244673
     */

    private int courseId;
    private String pptImages;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getPptImages() {
        return pptImages;
    }

    public void setPptImages(String pptImages) {
        this.pptImages = pptImages;
    }
}
