/*
 * Answer carrying a code and a data object with a categoryName and an int days count, which reads
 * 0 when absent.
 */
package com.example.lingzhi.app.module.my.mybean;

public class InvitefriendFxBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String categoryName;
        private int days;

        public String getCategoryName() {
            return categoryName;
        }

        public int getDays() {
            return days;
        }
    }
}
