/*
 * Carries a course id, an optional last id and an operation type as a plain set of values.
 */
package com.example.lingzhi.app.module.my.mybean;

public class TeacherZhiBoFaBean {
    private int courseId;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public Integer getLastId() {
        return lastId;
    }

    public void setLastId(Integer lastId) {
        this.lastId = lastId;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    /**
     * Integer, so it can be null; unboxing a null into an int throws NullPointerException.
     */
    private Integer lastId;
    private String operateType;
}
