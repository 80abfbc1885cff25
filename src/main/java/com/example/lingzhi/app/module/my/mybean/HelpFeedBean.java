/*
 * Holds a code and a list of entries, each pairing a question string with an int id; id reads 0
 * and question reads null for any field never filled.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.util.List;

public class HelpFeedBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String question;
        private int id;

        public String getQuestion() {
            return question;
        }

        public int getId() {
            return id;
        }
    }
}
