/*
 * Read-only holder of a list of groups, each pairing a category with a page of albums, next to a
 * status code. Inside each group, the album page holds the entries and a last-page flag. Prices
 * and discounts are BigDecimal and read null rather than zero when absent, while ids read 0.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.math.BigDecimal;
import java.util.List;

public class VipFlListBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private CategoryBean category;
        /**
         * A single page object, not a list; the albums themselves are in its list field.
         */
        private AlbumListBean albumList;

        public CategoryBean getCategory() {
            return category;
        }

        public AlbumListBean getAlbumList() {
            return albumList;
        }

        public static class AlbumListBean {
            private List<ListBean> list;
            /**
             * false when absent, so a missing flag reads as if more pages remain.
             */
            private boolean isLastPage;

            public List<ListBean> getList() {
                return list;
            }

            public boolean isIsLastPage() {
                return isLastPage;
            }

            public static class ListBean {
                private BigDecimal lastPrice;
                private String name;
                /**
                 * A BigDecimal that may be null, so arithmetic that combines it with lastPrice
                 * throws NullPointerException if either value is absent.
                 */
                private BigDecimal vipDiscount;
                private String coverUrl;
                private String introduceUrl;
                private int id;
                /**
                 * Each album has both its own id and its teacher's id.
                 */
                private int teacherId;

                public BigDecimal getLastPrice() {
                    return lastPrice;
                }

                public String getName() {
                    return name;
                }

                public BigDecimal getVipDiscount() {
                    return vipDiscount;
                }

                public String getCoverUrl() {
                    return coverUrl;
                }

                public String getIntroduceUrl() {
                    return introduceUrl;
                }

                public int getId() {
                    return id;
                }

                public int getTeacherId() {
                    return teacherId;
                }
            }
        }

        /**
         * Category header for the group, with a name, a description and an id.
         */
        public static class CategoryBean {
            private String name;
            private String description;
            private int id;

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public int getId() {
                return id;
            }
        }
    }
}
