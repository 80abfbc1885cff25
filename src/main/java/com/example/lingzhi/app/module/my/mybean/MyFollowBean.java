/*
 * Answer for a followed list: code, and data with a last-page flag, an int total and entries
 * holding id, name, headUrl and the concerns and works counts.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.util.List;

public class MyFollowBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean isLastPage;
        /**
         * total is an int, so an absent total reads 0 even when the list has entries, and it need
         * not equal list.size(), which counts only the entries in this answer.
         */
        private int total;
        private List<ListBean> list;

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String name;
            private int concerns;
            private int works;
            private String headUrl;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getConcerns() {
                return concerns;
            }

            public int getWorks() {
                return works;
            }

            public String getHeadUrl() {
                return headUrl;
            }
        }
    }
}
