/*
 * Read-only holder for a paged result: a code plus a DataBean with an isLastPage flag and a list
 * of ListBean entries, each describing one item with album, cover, url, duration and counter
 * fields. No field here has a setter or constructor that assigns it. Every value therefore reads
 * as its Java default (0, false or null) until something outside this class fills the object.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.io.Serializable;
import java.util.List;

public class CollectionHearBean {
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
         * Null until filled; getList returns this same list reference, not a copy, so changes made
         * through it alter this holder.
         */
        private List<ListBean> list;

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Serializable is declared without a serialVersionUID, so the runtime derives one from the
         * class structure. Adding, removing or retyping a field changes that id, and instances
         * serialized before the change then fail to deserialize.
         */
        public static class ListBean implements Serializable {
            private String status;
            private String isFree;
            private String isPaid;
            private int userId;
            private int priority;
            private String coverUrl;
            private String url;
            private int albumId;
            private int listeningDuration;
            private String albumName;
            private int favoriteId;
            private String name;
            private int duration;
            private int browsers;

            public String getStatus() {
                return status;
            }

            public String getIsFree() {
                return isFree;
            }

            public String getIsPaid() {
                return isPaid;
            }

            public int getUserId() {
                return userId;
            }

            public int getPriority() {
                return priority;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public String getUrl() {
                return url;
            }

            public int getAlbumId() {
                return albumId;
            }

            public int getListeningDuration() {
                return listeningDuration;
            }

            public String getAlbumName() {
                return albumName;
            }

            public int getFavoriteId() {
                return favoriteId;
            }

            public String getName() {
                return name;
            }

            public int getDuration() {
                return duration;
            }

            public int getBrowsers() {
                return browsers;
            }
        }
    }
}
