/*
 * Response to a live-course payment: an int code and a DataBean holding two names, a cover URL and
 * a BigDecimal money value, read only through getters.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.math.BigDecimal;

public class ZhiBoOkpaymentBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Unlike the other response beans, this one declares no msg field, so only code and data can
     * be read.
     */
    public static class DataBean {
        private String nickName;
        private String name;
        /**
         * BigDecimal keeps the amount exact; it is null if the response omits it.
         */
        private BigDecimal money;
        private String coverUrl;

        public String getNickName() {
            return nickName;
        }

        public String getName() {
            return name;
        }

        public BigDecimal getMoney() {
            return money;
        }

        public String getCoverUrl() {
            return coverUrl;
        }
    }
}
