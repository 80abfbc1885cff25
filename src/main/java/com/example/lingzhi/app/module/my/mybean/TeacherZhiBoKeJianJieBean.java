package com.example.lingzhi.app.module.my.mybean;

/**
 * Answer of online/courseWare/queryPowerPoints: the slides (comma-separated image URLs), parsed by TeacherZhiBoPresenter for the live room.
 */
public class TeacherZhiBoKeJianJieBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String pptImages;

        public String getPptImages() {
            return pptImages;
        }
    }
}
