/*
 * Gathers courseId, type and a nested list of string lists via setters; setUrl stores the caller's
 * list, not a copy.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.util.List;

public class CourseVideoAddFaBean {
    private int courseId;
    private List<List<String>> url;
    private String type;

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setUrl(List<List<String>> url) {
        this.url = url;
    }

    public void setType(String type) {
        this.type = type;
    }
}
