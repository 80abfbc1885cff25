/*
 * Read-only holder of one page of live courses: a status code wraps a data object with the course
 * list, a last-page flag and the room record. Only the list entries implement Serializable, so
 * they alone can go through Java serialization, while the room and the wrappers can't. Missing
 * numbers read 0, and missing strings, lists and objects read null.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.io.Serializable;
import java.util.List;

public class QueryLiveCoursesBean {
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
        /**
         * Defaults to false when absent, so a missing flag reads as if more pages remain.
         */
        private boolean isLastPage;
        private LiveRoomBean liveRoom;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public LiveRoomBean getLiveRoom() {
            return liveRoom;
        }

        /**
         * No serialVersionUID is declared, so the runtime derives one from the class shape, and
         * adding or removing a field changes it for any serialized copy.
         */
        public static class ListBean implements Serializable {
            private int id;
            private int roomId;
            private String introduceUrl;
            private String coverUrl;
            private String type;
            /**
             * A double, so it reads 0.0 when absent and is subject to binary rounding.
             */
            private double money;
            private String name;
            private String startTime;
            private int liveCourseId;
            private int favoriteId;

            public int getId() {
                return id;
            }

            public int getRoomId() {
                return roomId;
            }

            public String getIntroduceUrl() {
                return introduceUrl;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public String getType() {
                return type;
            }

            public double getMoney() {
                return money;
            }

            public String getName() {
                return name;
            }

            public String getStartTime() {
                return startTime;
            }

            public int getLiveCourseId() {
                return liveCourseId;
            }

            public int getFavoriteId() {
                return favoriteId;
            }
        }

        public static class LiveRoomBean {
            private String name;
            private String headUrl;
            private int userId;

            public String getName() {
                return name;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public int getUserId() {
                return userId;
            }
        }
    }
}
