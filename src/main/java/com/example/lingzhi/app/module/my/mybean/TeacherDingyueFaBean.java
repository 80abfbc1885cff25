/*
 * Write-only holder of one course id, which stays 0 until setCourseId is called.
 */
package com.example.lingzhi.app.module.my.mybean;

public class TeacherDingyueFaBean {
    private int courseId;

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }
}
