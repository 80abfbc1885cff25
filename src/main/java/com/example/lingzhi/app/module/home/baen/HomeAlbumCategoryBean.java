/*
 * Models the home page content as one free-knowledge block plus a list of further blocks, each
 * pairing a category with its albums. FreeKnowledgeBean and OtherBean each declare their own
 * nested CategoryBean and album type. The OtherBean versions carry more fields (prices, discount,
 * teacher title, chapters), so an album from the free block can't stand in for one from another
 * block. Apart from browserBuy, every field is read through a getter only.
 */
package com.example.lingzhi.app.module.home.baen;

import java.util.List;

/**
 * Reply of /category/indexDisplay: the free album block and the category blocks of the home page.
 */
public class HomeAlbumCategoryBean {
    /**
     * code is an int and reads 0 when absent, while data stays null, so getData needs a null check
     * before going deeper.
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
        private FreeKnowledgeBean freeKnowledge;
        /**
         * other is never initialised here, so it is null unless filled. Each entry is one category
         * block with its own album list.
         */
        private List<OtherBean> other;

        public FreeKnowledgeBean getFreeKnowledge() {
            return freeKnowledge;
        }

        public List<OtherBean> getOther() {
            return other;
        }

        /**
         * This block's CategoryBean keeps only an id, while OtherBean's CategoryBean also keeps a
         * name and a description.
         */
        public static class FreeKnowledgeBean {
            private CategoryBean category;
            private List<AlbumListBean> albumList;

            public CategoryBean getCategory() {
                return category;
            }

            public List<AlbumListBean> getAlbumList() {
                return albumList;
            }

            /**
             * Album in the free block. Its ids, links and browsers count are all Strings, so any
             * numeric use of browsers needs parsing first.
             */
            public static class AlbumListBean {
                private String id;
                private String teacherId;
                private String introduceUrl;
                private String coverUrl;
                private String browsers;
                private String name;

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

                public String getBrowsers() {
                    return browsers;
                }

                public String getName() {
                    return name;
                }
            }

            public static class CategoryBean {
                private String id;

                public String getId() {
                    return id;
                }
            }
        }

        public static class OtherBean {
            private List<AlbumListBeanX> albumList;
            private CategoryBean category;

            public List<AlbumListBeanX> getAlbumList() {
                return albumList;
            }

            public CategoryBean getCategory() {
                return category;
            }

            public static class AlbumListBeanX {
                /**
                 * browserBuy is the only field of AlbumListBeanX with a setter. Changing it alters
                 * the very object held in the album list, not a copy.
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
                private String browsers;
                private String description;
                /**
                 * attribute is an int and reads 0 when absent.
                 */
                private int attribute;
                /**
                 * price, lastPrice and vipDiscount are doubles, so sums carry binary rounding: 0.1
                 * plus 0.2 gives 0.30000000000000004, unlike the BigDecimal amounts in
                 * OkpaymentmanyyBean.
                 */
                private double price;
                private double lastPrice;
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

            /**
             * This is a second CategoryBean, distinct from FreeKnowledgeBean.CategoryBean despite
             * the same simple name, so code that uses both must qualify one.
             */
            public static class CategoryBean {
                private String name;
                private String id;
                private String description;

                public String getName() {
                    return name;
                }

                public String getId() {
                    return id;
                }

                public String getDescription() {
                    return description;
                }
            }
        }
    }
}
