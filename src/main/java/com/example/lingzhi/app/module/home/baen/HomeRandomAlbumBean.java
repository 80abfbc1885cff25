/*
 * Holds one page of albums with a last-page flag, nested as reply → DataBean → ListBean. ListBean
 * has the same fields and accessors as HomeAlbumCategoryBean's AlbumListBeanX, but the two are
 * separate types. An item from one list must therefore be copied field by field to be used as the
 * other. Only browserBuy has a setter.
 */
package com.example.lingzhi.app.module.home.baen;

import java.util.List;

/**
 * Reply of /category/randomAlbumList: one page of albums in random order.
 */
public class HomeRandomAlbumBean {
    /**
     * code reads 0 when absent, and data stays null then.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Read through isIsLastPage. It is false when the reply leaves it out, so a missing flag
         * reads as if more pages remain.
         */
        private boolean isLastPage;
        /**
         * list is never initialised here, so it is null unless filled and needs a check before
         * iterating.
         */
        private List<ListBean> list;

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * browserBuy is the only field of ListBean with a setter. Setting it changes the
             * object already held in the list.
             */
            private String browserBuy;
            private String id;
            private String teacherId;
            private String introduceUrl;
            private String coverUrl;
            private String teacherTitle;
            private String update_period;
            private String name;
            private String chapters;
            /**
             * browsers and chapters are Strings, so counts need parsing. For example,
             * Integer.parseInt("12") gives 12, while a null or non-numeric value throws
             * NumberFormatException.
             */
            private String browsers;
            private String description;
            private int attribute;
            /**
             * price, lastPrice and vipDiscount are doubles, so money values here carry binary
             * rounding, unlike a BigDecimal amount.
             */
            private double price;
            private double lastPrice;
            /**
             * userId is a String here, while OkpaymentmanyyBean keeps userId as an int.
             */
            private String userId;
            private double vipDiscount;

            public String getBrowserBuy() {
                return browserBuy;
            }

            public void setBrowserBuy(String browserBuy) {
                this.browserBuy = browserBuy;
            }

            public String getId() {
                return id;
            }

            public String getTeacherId() {
                return teacherId;
            }

            public String getIntroduceUrl() {
                return introduceUrl;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public String getTeacherTitle() {
                return teacherTitle;
            }

            public String getUpdate_period() {
                return update_period;
            }

            public String getName() {
                return name;
            }

            public String getChapters() {
                return chapters;
            }

            public String getBrowsers() {
                return browsers;
            }

            public String getDescription() {
                return description;
            }

            public int getAttribute() {
                return attribute;
            }

            public double getPrice() {
                return price;
            }

            public double getLastPrice() {
                return lastPrice;
            }

            public String getUserId() {
                return userId;
            }

            public double getVipDiscount() {
                return vipDiscount;
            }
        }
    }
}
