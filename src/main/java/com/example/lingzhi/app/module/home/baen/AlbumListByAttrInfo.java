/*
 * Holds one page of albums filtered by attribute, read-only: code, then data with a last-page flag
 * and a list of album rows. Each row mixes money types: lastPrice and recommendDividePercent are
 * BigDecimal, null when absent, while price and vipDiscount are doubles that default to 0.0.
 */
package com.example.lingzhi.app.module.home.baen;

import java.math.BigDecimal;
import java.util.List;

/**
 * Reply of /category/getAlbumListByAttr: one page of albums with one attribute (for example the
 * live courses that pay a share of the price).
 */
public class AlbumListByAttrInfo {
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
         * Read through isIsLastPage, the field name with another is in front; false when the flag
         * is missing.
         */
        private boolean isLastPage;
        private List<ListBean> list;

        public boolean isIsLastPage() {
            return isLastPage;
        }

        /**
         * Null when the reply has no list.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String summary;
            private String teacherName;
            private String userId;
            private String coverUrl;
            private int id;
            private String name;
            private int teacherId;
            private String description;
            /**
             * browsers and chapters are strings here, though AlbumDetailsBean holds them as ints,
             * so numeric use needs parsing and a guard against null or non-numeric text.
             */
            private String browsers;
            private BigDecimal lastPrice;
            /**
             * BigDecimal keeps the exact decimal digits of the percentage; multiplying it by the
             * double price needs converting one side first.
             */
            private BigDecimal recommendDividePercent;
            private int attribute;
            private double price;
            private String introduceUrl;
            private String chapters;
            private double vipDiscount;

            public String getSummary() {
                return summary;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getUserId() {
                return userId;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public String getDescription() {
                return description;
            }

            public String getBrowsers() {
                return browsers;
            }

            public BigDecimal getLastPrice() {
                return lastPrice;
            }

            public BigDecimal getRecommendDividePercent() {
                return recommendDividePercent;
            }

            public int getAttribute() {
                return attribute;
            }

            public double getPrice() {
                return price;
            }

            public String getIntroduceUrl() {
                return introduceUrl;
            }

            public String getChapters() {
                return chapters;
            }

            public double getVipDiscount() {
                return vipDiscount;
            }
        }
    }
}
