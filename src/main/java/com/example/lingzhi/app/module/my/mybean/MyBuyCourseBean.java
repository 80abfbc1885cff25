/*
 * Answer for a list of bought items: code, msg, and data with a last-page flag and entries. Each
 * entry puts order details (orderId, payChannel, payTime, status, money, actualMoney) and item
 * details (name, cover, teacher, chapters, price, discount, counts) together in one flat record.
 * Every field is read-only here, with no setters.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.math.BigDecimal;
import java.util.List;

public class MyBuyCourseBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        /**
         * Primitive, so an absent flag reads as false.
         */
        private boolean isLastPage;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public static class ListBean {
            /**
             * remainNum, num, chapters and browsers are ints, so a missing count reads as 0.
             */
            private int remainNum;
            private String coverUrl;
            private String name;
            private String description;
            private int chapters;
            /**
             * Prices and amounts use BigDecimal to stay exact, while vipDiscount is a double; to
             * multiply them, convert with BigDecimal.valueOf(vipDiscount), which turns 0.8 into
             * exactly 0.8, whereas new BigDecimal(0.8) carries the binary error into the product.
             */
            private BigDecimal lastPrice;
            private int num;
            private BigDecimal actualMoney;
            private String createTime;
            private String lastUpdateTime;
            /**
             * albumId, teacherId and orderId are ints that read 0 when absent, while liveCourseId
             * is a string that reads null, so the two kinds of id need different absence checks.
             */
            private int albumId;
            private double vipDiscount;
            private BigDecimal money;
            private int orderId;
            private String payChannel;
            private String remark;
            private int teacherId;
            private String liveCourseId;
            /**
             * createTime, lastUpdateTime and payTime are raw strings; nothing here parses them.
             */
            private String payTime;
            private String status;
            private String introduceUrl;
            private int browsers;
            private String summary;
            private String teacherName;
            private String updatePeriod;
            private String teacherTitle;

            public int getRemainNum() {
                return remainNum;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public int getChapters() {
                return chapters;
            }

            public BigDecimal getLastPrice() {
                return lastPrice;
            }

            public int getNum() {
                return num;
            }

            public BigDecimal getActualMoney() {
                return actualMoney;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getLastUpdateTime() {
                return lastUpdateTime;
            }

            public int getAlbumId() {
                return albumId;
            }

            public double getVipDiscount() {
                return vipDiscount;
            }

            public BigDecimal getMoney() {
                return money;
            }

            public int getOrderId() {
                return orderId;
            }

            public String getPayChannel() {
                return payChannel;
            }

            public String getRemark() {
                return remark;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public String getLiveCourseId() {
                return liveCourseId;
            }

            public String getPayTime() {
                return payTime;
            }

            public String getStatus() {
                return status;
            }

            public String getIntroduceUrl() {
                return introduceUrl;
            }

            public int getBrowsers() {
                return browsers;
            }

            public String getSummary() {
                return summary;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getUpdatePeriod() {
                return updatePeriod;
            }

            public String getTeacherTitle() {
                return teacherTitle;
            }
        }
    }
}
