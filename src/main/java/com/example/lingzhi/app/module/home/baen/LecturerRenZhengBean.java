/*
 * Collects the certification form fields through setters only. With no getters, the private values
 * can be read back only by reflection.
 */
package com.example.lingzhi.app.module.home.baen;

/**
 * Request body of /teacher/teacherCertification: the teacher's identity and profile.
 */
public class LecturerRenZhengBean {
    private String name;
    /**
     * cardNo is a String, like the three IdCard fields and photo. No format check is made here, so
     * an empty or malformed value is kept unchanged.
     */
    private String cardNo;
    private String frontIdCard;
    private String behindIdCard;
    private String handIdCard;
    private String photo;
    private String synopsis;
    private String achievement;

    public void setName(String name) {
        this.name = name;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setFrontIdCard(String frontIdCard) {
        this.frontIdCard = frontIdCard;
    }

    public void setBehindIdCard(String behindIdCard) {
        this.behindIdCard = behindIdCard;
    }

    public void setHandIdCard(String handIdCard) {
        this.handIdCard = handIdCard;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public void setAchievement(String achievement) {
        this.achievement = achievement;
    }
}
