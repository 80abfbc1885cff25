/*
 * Response holder whose nested data object carries a single pptImages string, read as
 * getData().getPptImages(); getData() returns null when no data object was filled in.
 */
package com.example.lingzhi.app.module.my.mybean;

public class InquireCoursewareRequestBean {
    private DataBean data;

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
