/*
 * Read-only paged answer of collected albums: a code and a DataBean with a last-page flag and
 * album rows. The rows carry ids, prices, paid and status strings, teacher, cover, counts and a
 * description. Rows implement Serializable so a list of them can go into an Intent extra. Every
 * field is a primitive or a String, which Serializable accepts.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.io.Serializable;
import java.util.List;

public class CollectionCurrculimBean {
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
         * The flag reads as false when absent, which means not the last page.
         */
        private boolean isLastPage;
        private List<ListBean> list;

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * No serialVersionUID is declared, so Java derives one from the class shape; adding or
         * removing a field changes it.
         */
        public static class ListBean implements Serializable {
            private String status;
            /**
             * The prices are double, not BigDecimal as in BuyClassCarrelationBean, and read 0.0
             * when absent.
             */
            private double lastPrice;
            private double price;
            /**
             * setIsPaid is the only setter in the row, so isPaid is the one field a method here
             * can change after the row is created.
             */
            private String isPaid;
            private int userId;
            private int albumId;
            private int teacherId;
            private int favoriteId;
            private String teacherTitle;
            private String coverUrl;
            /**
             * update_period keeps its snake_case name, and its getter is getUpdate_period.
             */
            private String update_period;
            private String name;
            private int chapters;
            private int browsers;
            private String description;
            private int attribute;
            private double vipDiscount;

            public String getStatus() {
                return status;
            }

            public double getLastPrice() {
                return lastPrice;
            }

            public double getPrice() {
                return price;
            }

            public String getIsPaid() {
                return isPaid;
            }

            public void setIsPaid(String isPaid) {
                this.isPaid = isPaid;
            }

            public int getUserId() {
                return userId;
            }

            public int getAlbumId() {
                return albumId;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public int getFavoriteId() {
                return favoriteId;
            }

            public String getTeacherTitle() {
                return teacherTitle;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public String getUpdate_period() {
                return update_period;
            }

            public String getName() {
                return name;
            }

            public int getChapters() {
                return chapters;
            }

            public int getBrowsers() {
                return browsers;
            }

            public String getDescription() {
                return description;
            }

            public int getAttribute() {
                return attribute;
            }

            public double getVipDiscount() {
                return vipDiscount;
            }
        }
    }
}
