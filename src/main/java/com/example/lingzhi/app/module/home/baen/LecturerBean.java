/*
 * Carries a list of teacher entries with id, name, concerns, summary and head picture url, nested
 * as reply → DataBean → ListBean. Unlike HistoryZhiBoBean or HomeRandomAlbumBean, it has no
 * last-page flag, so the end of the list can't be read from it.
 */
package com.example.lingzhi.app.module.home.baen;

import java.util.List;

/**
 * Reply of the teacher search: one page of teachers.
 */
public class LecturerBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String name;
            private String concerns;
            private String summary;
            private String headUrl;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getConcerns() {
                return concerns;
            }

            public String getSummary() {
                return summary;
            }

            public String getHeadUrl() {
                return headUrl;
            }
        }
    }
}
