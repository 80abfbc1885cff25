package com.example.lingzhi.app.module.home.baen;

/**
 * Reply of /category/queryCourseSubtitle: data is the subtitle text of a course.
 */
public class QueryCourseSubtitleBean {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
