/*
 * Holds one page of live course history entries, nested as reply → DataBean → ListBean. Each entry
 * has ids, a start time, a name and a cover. Only ischeck can be changed after the object is
 * filled, through its setter; every other field has a getter alone.
 */
package com.example.lingzhi.app.module.home.baen;

import java.util.List;

/**
 * Reply of the live listening history: one page of live courses.
 */
public class HistoryZhiBoBean {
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
         * Read through isIsLastPage. It is false when never set, so a missing flag reads as if
         * more pages remain.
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
            /**
             * ischeck defaults to false and is the only field in ListBean with a setter, so a row
             * can be marked on the entry itself.
             */
            private boolean ischeck;
            /**
             * listenHistoryId is an int and reads 0 when absent, while the String ids next to it
             * read null.
             */
            private int listenHistoryId;
            private String liveCourseId;
            private String roomId;
            private String startTime;
            private String name;
            private String coverUrl;

            public boolean isIscheck() {
                return ischeck;
            }

            public void setIscheck(boolean ischeck) {
                this.ischeck = ischeck;
            }

            public int getListenHistoryId() {
                return listenHistoryId;
            }

            public String getLiveCourseId() {
                return liveCourseId;
            }

            public String getRoomId() {
                return roomId;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getName() {
                return name;
            }

            public String getCoverUrl() {
                return coverUrl;
            }
        }
    }
}
