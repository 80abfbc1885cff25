/*
 * Describes one page of albums as parsed from a reply: a code, then a DataBean with an isLastPage
 * flag and the album list. No field except browserBuy has a setter, so parsing fills them by
 * reflection from JSON keys that match the field names. That is why update_period keeps its
 * underscore. isLastPage tells a paging caller whether another page can be requested.
 */
package com.example.lingzhi.app.module.home.baen;

import java.util.List;

/**
 * Reply of the teacher and related album lists: one page of albums.
 */
public class RefurbishBean {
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
         * The field is named isLastPage and read through isIsLastPage so that the JSON key stays
         * isLastPage. Renaming the field would stop it reading that key and leave it false.
         */
        private boolean isLastPage;
        private List<ListBean> list;

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String browserBuy;
            private String id;
            private String teacherId;
            private String introduceUrl;
            private String browsers;
            private String chapters;
            private String coverUrl;
            private String name;
            /**
             * price, lastPrice and vipDiscount are doubles here, so an amount like 0.1 is held
             * approximately. The search and training-camp beans use BigDecimal for the same keys.
             */
            private double price;
            private String summary;
            private String teacherName;
            /**
             * The underscore matches the reply key. The search and training-camp beans read
             * updatePeriod instead.
             */
            private String update_period;
            private String description;
            private String teacherTitle;
            /**
             * attribute and sales are ints. An absent key leaves 0, and a non-numeric value makes
             * the whole parse fail.
             */
            private int attribute;
            private double lastPrice;
            /**
             * userId is a String here but an int in the search and training-camp beans, so values
             * cannot pass between them without conversion.
             */
            private String userId;
            private double vipDiscount;
            private String createTime;
            private int sales;

            public String getBrowserBuy() {
                return browserBuy;
            }

            /**
             * This is the only setter in the reply bean; it lets a caller overwrite browserBuy
             * after parsing.
             */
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

            public String getBrowsers() {
                return browsers;
            }

            public String getChapters() {
                return chapters;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public String getName() {
                return name;
            }

            public double getPrice() {
                return price;
            }

            public String getSummary() {
                return summary;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getUpdate_period() {
                return update_period;
            }

            public String getDescription() {
                return description;
            }

            public String getTeacherTitle() {
                return teacherTitle;
            }

            public int getAttribute() {
                return attribute;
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

            public String getCreateTime() {
                return createTime;
            }

            public int getSales() {
                return sales;
            }
        }
    }
}
