/*
 * Holds one album's payment data, nested as reply → DataBean, with money amounts in BigDecimal and
 * chapters and userId as ints.
 */
package com.example.lingzhi.app.module.home.baen;

import java.math.BigDecimal;

/**
 * Album details as read by the payment screens: price, discount and chapters.
 */
public class OkpaymentmanyyBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String coverUrl;
        private String name;
        private String description;
        private String summary;
        /**
         * lastPrice and vipDiscount are BigDecimal, so sums keep exact decimals: 0.1 plus 0.2
         * gives 0.3, where the doubles of the album lists give 0.30000000000000004. Both are null
         * when not filled, so check them before calling arithmetic methods.
         */
        private BigDecimal lastPrice;
        private int chapters;
        private int userId;
        private BigDecimal vipDiscount;

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getSummary() {
            return summary;
        }

        public BigDecimal getLastPrice() {
            return lastPrice;
        }

        public int getChapters() {
            return chapters;
        }

        public int getUserId() {
            return userId;
        }

        public BigDecimal getVipDiscount() {
            return vipDiscount;
        }
    }
}
