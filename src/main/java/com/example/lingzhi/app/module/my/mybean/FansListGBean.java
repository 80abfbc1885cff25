/*
 * Read-only page holder: a code, a msg, and data with a list of entries (id, teacherId, coverUrl,
 * browsers, chapters, name, summary) and an isLastPage flag. No setters exist, so every unfilled
 * field reads its default.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.util.List;

public class FansListGBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * getList returns this list itself, so edits through it change this object.
         */
        private List<ListBean> list;
        private boolean isLastPage;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public static class ListBean {
            private int id;
            private int teacherId;
            private String coverUrl;
            /**
             * browsers and chapters are int counters; they read 0 when absent, so a real zero and
             * a missing value look the same.
             */
            private int browsers;
            private int chapters;
            private String name;
            private String summary;

            public int getId() {
                return id;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public int getBrowsers() {
                return browsers;
            }

            public int getChapters() {
                return chapters;
            }

            public String getName() {
                return name;
            }

            public String getSummary() {
                return summary;
            }
        }
    }
}
