/*
 * Search result reply: a code, then a DataBean with two parts. albumResponse holds the matching
 * albums and categoryResponse holds one entry per category with its match count. Money fields use
 * BigDecimal, so decimal amounts are kept exact. Every field except checked lacks a setter, so
 * parsing fills them by matching JSON keys to field names. checked is the one value a caller
 * changes afterwards.
 */
package com.example.lingzhi.app.module.home.baen;

import java.math.BigDecimal;
import java.util.List;

/**
 * Reply of /search/getAlbum: the matching albums and the counts per category.
 */
public class SimpleCardOrBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private AlbumResponseBean albumResponse;
        /**
         * One element per category. count is the number of matches in that category, so a search
         * with 3 hits in one category gives that element a count of 3.
         */
        private List<CategoryResponseBean> categoryResponse;

        public AlbumResponseBean getAlbumResponse() {
            return albumResponse;
        }

        public List<CategoryResponseBean> getCategoryResponse() {
            return categoryResponse;
        }

        public static class AlbumResponseBean {
            /**
             * The albums sit one level deeper than in the paged list beans, at
             * data.albumResponse.list rather than data.list, and there is no isLastPage flag here.
             */
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private String id;
                private String teacherId;
                private String introduceUrl;
                private String chapters;
                private String browsers;
                private String description;
                private int attribute;
                /**
                 * BigDecimal keeps a price like 19.90 exactly as sent. Compare amounts with
                 * compareTo, because equals also compares scale, so 19.9 would not equal 19.90.
                 */
                private BigDecimal price;
                private BigDecimal lastPrice;
                private String browserBuy;
                /**
                 * userId is an int here, so a reply with a non-numeric userId makes the parse
                 * fail.
                 */
                private int userId;
                private BigDecimal vipDiscount;
                private String name;
                /**
                 * This reads the camelCase key updatePeriod, not update_period as in
                 * RefurbishBean.
                 */
                private String updatePeriod;
                private String teacherTitle;
                private String coverUrl;
                private String summary;

                public String getId() {
                    return id;
                }

                public String getTeacherId() {
                    return teacherId;
                }

                public String getIntroduceUrl() {
                    return introduceUrl;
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

                public String getName() {
                    return name;
                }

                public String getUpdatePeriod() {
                    return updatePeriod;
                }

                public String getTeacherTitle() {
                    return teacherTitle;
                }

                public String getCoverUrl() {
                    return coverUrl;
                }

                public String getSummary() {
                    return summary;
                }
            }
        }

        public static class CategoryResponseBean {
            /**
             * checked is false when the reply has no checked key. setChecked lets a caller mark a
             * category as selected; clearing the other categories is left to the caller.
             */
            private boolean checked;
            private String categoryName;
            private int count;

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public int getCount() {
                return count;
            }
        }
    }
}
