/*
 * Decodes the praise reply into code plus a DataBean with status and praiseNum.
 */
package com.example.lingzhi.app.module.home.baen;

/**
 * Reply of /comment/praise: the new praise state and count.
 */
public class GiveThumbsUpBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String status;
        /**
         * A long, so large counts fit; 0 when the key is missing.
         */
        private long praiseNum;

        public String getStatus() {
            return status;
        }

        public long getPraiseNum() {
            return praiseNum;
        }
    }
}
