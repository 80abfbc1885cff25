/*
 * Holds one page of a list answer: data gives a last-page flag and a list of items, each with a
 * url, an id, a priority and a zhuangtaibiaoji value. No member here assigns data, so it keeps
 * Java defaults (null, false, 0) unless it is filled from outside the class.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.util.List;

public class InquireCoursewareShouBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Primitive, so an absent flag reads as false, which a pager would take to mean more pages
         * follow.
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
            private int zhuangtaibiaoji;
            private String url;
            private int priority;
            private int id;

            public int getZhuangtaibiaoji() {
                return zhuangtaibiaoji;
            }

            /**
             * zhuangtaibiaoji and priority are the only item fields with setters, so code holding
             * an item can change these two in place; url and id stay as received.
             */
            public void setZhuangtaibiaoji(int zhuangtaibiaoji) {
                this.zhuangtaibiaoji = zhuangtaibiaoji;
            }

            public String getUrl() {
                return url;
            }

            public int getPriority() {
                return priority;
            }

            public void setPriority(int priority) {
                this.priority = priority;
            }

            public int getId() {
                return id;
            }
        }
    }
}
