/*
 * Holds one boxed materialId, which stays null until set rather than defaulting to 0.
 */
package com.example.lingzhi.app.module.my.mybean;

public class CourseImageDelterFaBean {
    private Integer materialId;

    public Integer getMaterialId() {
        return materialId;
    }

    public void setMaterialId(Integer materialId) {
        this.materialId = materialId;
    }
}
