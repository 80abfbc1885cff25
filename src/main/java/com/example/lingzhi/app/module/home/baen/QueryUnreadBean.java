/*
 * Unread message counts parsed from a reply: a code plus a DataBean holding one int count per
 * message kind and a total.
 */
package com.example.lingzhi.app.module.home.baen;

/**
 * Reply of /push/queryUnreadCount: unread message counts by kind.
 */
public class QueryUnreadBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int systemCount;
        private int assistantCount;
        private int commentCount;
        private int praiseCount;
        /**
         * total is a String, unlike the four int counts, so a caller doing arithmetic must parse
         * it or add the four ints itself.
         */
        private String total;

        public int getSystemCount() {
            return systemCount;
        }

        public int getAssistantCount() {
            return assistantCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public String getTotal() {
            return total;
        }
    }
}
