package com.example.lingzhi.app.im;

/**
 * Request body that adds a live course to the listening history.
 */
public class ZhiBoAddFaLIShiBean {
    private int courseId;

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }
}
