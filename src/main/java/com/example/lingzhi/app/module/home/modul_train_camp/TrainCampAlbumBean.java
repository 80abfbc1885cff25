/*
 * One page of training-camp albums from a reply: a code, then a DataBean with isLastPage and the
 * album list. Ids are ints and money fields are BigDecimal here, so code written for the album
 * beans with String ids cannot take these items unchanged.
 */
package com.example.lingzhi.app.module.home.modul_train_camp;

import java.math.BigDecimal;
import java.util.List;

/**
 * Reply of /category/getAlbumListByCategoryId for the training camp: one page of albums.
 */
public class TrainCampAlbumBean {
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
         * Read from the isLastPage key through isIsLastPage; an absent key means false.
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
            private String introduceUrl;
            /**
             * id and teacherId are ints, unlike the String ids in RefurbishBean and the other
             * album beans. A non-numeric id in the reply makes the parse fail, and an absent one
             * leaves 0.
             */
            private int id;
            private int teacherId;
            private String teacherTitle;
            private String description;
            /**
             * Reads the camelCase key updatePeriod.
             */
            private String updatePeriod;
            private String name;
            private int attribute;
            /**
             * BigDecimal keeps the amounts exact. An absent key leaves null rather than 0, so
             * check for null before calling methods on the value.
             */
            private BigDecimal price;
            private BigDecimal lastPrice;
            private String browserBuy;
            private int userId;
            private BigDecimal vipDiscount;
            private String coverUrl;

            public String getIntroduceUrl() {
                return introduceUrl;
            }

            public int getId() {
                return id;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public String getTeacherTitle() {
                return teacherTitle;
            }

            public String getDescription() {
                return description;
            }

            public String getUpdatePeriod() {
                return updatePeriod;
            }

            public String getName() {
                return name;
            }

            public int getAttribute() {
                return attribute;
            }

            public BigDecimal getPrice() {
                return price;
            }

            public BigDecimal getLastPrice() {
                return lastPrice;
            }

            public String getBrowserBuy() {
                return browserBuy;
            }

            public int getUserId() {
                return userId;
            }

            public BigDecimal getVipDiscount() {
                return vipDiscount;
            }

            public String getCoverUrl() {
                return coverUrl;
            }
        }
    }
}
