/*
 * Read-only holder for a code and a list of entries, each with content, question and answer
 * strings; with no setters, unfilled strings read null and code reads 0.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.util.List;

public class CommonProblemBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String question;
        private String answer;

        public String getContent() {
            return content;
        }

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
