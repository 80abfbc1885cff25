/*
 * Carries one page of course search results as read-only data: code, then data with a last-page
 * flag and the list of matching courses. Nothing here sets a field, so the values are whatever
 * filled the object, with primitives at 0 or false and references null for any missing entry.
 */
package com.example.lingzhi.app.module.home.baen;

import java.math.BigDecimal;
import java.util.List;

/**
 * Reply of /search/getCourse: one page of courses that match a search.
 */
public class AlbumBean {
    /**
     * Primitive int, so a reply without a code reads as 0 rather than null.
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
        /**
         * The getter keeps the field name after its own is prefix, giving isIsLastPage; the flag
         * reads false when it was not filled.
         */
        private boolean isLastPage;
        private List<ListBean> list;

        public boolean isIsLastPage() {
            return isLastPage;
        }

        /**
         * Null when no list was filled in, so callers check it before iterating.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * audition, isPaid, isFree and isReleaseLock are kept as strings, not booleans, so
             * callers compare them as text.
             */
            private String audition;
            private int auditionTime;
            private String isPaid;
            private String userId;
            private String isFree;
            private int attribute;
            private int albumId;
            private String url;
            private int priority;
            private int teacherId;
            /**
             * BigDecimal, so it is null when absent, unlike the int fields beside it that default
             * to 0.
             */
            private BigDecimal vipDiscount;
            private int size;
            private int duration;
            private String coverUrl;
            private String name;
            private String description;
            private String browsers;
            private String isReleaseLock;

            public String getAudition() {
                return audition;
            }

            public int getAuditionTime() {
                return auditionTime;
            }

            public String getIsPaid() {
                return isPaid;
            }

            public String getUserId() {
                return userId;
            }

            public String getIsFree() {
                return isFree;
            }

            public int getAttribute() {
                return attribute;
            }

            public int getAlbumId() {
                return albumId;
            }

            public String getUrl() {
                return url;
            }

            public int getPriority() {
                return priority;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public BigDecimal getVipDiscount() {
                return vipDiscount;
            }

            public int getSize() {
                return size;
            }

            public int getDuration() {
                return duration;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public String getBrowsers() {
                return browsers;
            }

            public String getIsReleaseLock() {
                return isReleaseLock;
            }
        }
    }
}
