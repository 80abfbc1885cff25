/*
 * Holds three string identifiers, imgUrl, Id and teacherId, all set through the constructor; each
 * setter returns this, so values can be replaced in one chain.
 */
package com.example.lingzhi.app.module.home.baen;

public class BriefBean {

    /**
     * imgURL  暂未使用 ,为空
     * ID 详情 id
     * teacherID 老师id
     */

    private String Description;

    private String imgUrl, Id, teacherId;

    public String getImgUrl() {
        return imgUrl;
    }

    public BriefBean setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public String getId() {
        return Id;
    }

    public BriefBean setId(String id) {
        Id = id;
        return this;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public BriefBean setTeacherId(String teacherId) {
        this.teacherId = teacherId;
        return this;
    }

    /**
     * Arguments go by position as image URL, id, teacher id; passing id and teacherId swapped
     * compiles without error since all three are String.
     */
    public BriefBean(String imgUrl, String id, String teacherId) {
        this.imgUrl = imgUrl;
        Id = id;
        this.teacherId = teacherId;
    }
}
