/*
 * Takes a courseId int and a fileName string through setters; an unset fileName stays null.
 */
package com.example.lingzhi.app.module.my.mybean;

public class InquireCourseDelterKeJianFaBean {
    private int courseId;
    private String fileName;

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
