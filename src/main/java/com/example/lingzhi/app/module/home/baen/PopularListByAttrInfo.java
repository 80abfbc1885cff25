/*
 * Holds one page of albums plus the page number, a last-page flag and a today String, nested as
 * reply → DataBean → ListBean. ListBean mirrors the album types of the other home replies. It adds
 * summary and teacherName, lacks browserBuy and userId, and has no setters, so entries can't be
 * changed once filled.
 */
package com.example.lingzhi.app.module.home.baen;

import java.util.List;

/**
 * Reply of the popular album lists: one page of albums.
 */
public class PopularListByAttrInfo {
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
         * Read through getIsLastPage. It is false when absent, so a missing flag reads as if more
         * pages remain.
         */
        private boolean isLastPage;
        private String today;
        private List<ListBean> list;
        /**
         * pageNum is an int and reads 0 when the reply leaves it out.
         */
        private int pageNum;

        public boolean getIsLastPage() {
            return isLastPage;
        }

        public String getToday() {
            return today;
        }

        public List<ListBean> getList() {
            return list;
        }

        public int getPageNum() {
            return pageNum;
        }

        public static class ListBean {
            private String id;
            private String teacherId;
            private String introduceUrl;
            /**
             * browsers and chapters are Strings, so numeric use needs parsing, and a null or
             * non-numeric value makes Integer.parseInt throw NumberFormatException.
             */
            private String browsers;
            private String chapters;
            private String coverUrl;
            private String name;
            /**
             * price, lastPrice and vipDiscount are doubles and carry binary rounding, so 0.1 plus
             * 0.2 gives 0.30000000000000004 rather than 0.3.
             */
            private double price;
            private String summary;
            private String teacherName;
            private String teacherTitle;
            private String update_period;
            private String description;
            private double lastPrice;
            private double vipDiscount;
            /**
             * attribute is an int and reads 0 when absent.
             */
            private int attribute;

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

            public String getTeacherTitle() {
                return teacherTitle;
            }

            public String getUpdate_period() {
                return update_period;
            }

            public String getDescription() {
                return description;
            }

            public double getLastPrice() {
                return lastPrice;
            }

            public double getVipDiscount() {
                return vipDiscount;
            }

            public int getAttribute() {
                return attribute;
            }
        }
    }
}
