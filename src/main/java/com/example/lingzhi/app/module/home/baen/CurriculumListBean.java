/*
 * Holds one page of an album's courses: code and msg, then data with page count, total, last-page
 * flag and the list of course rows. Rows are Serializable, so one course can be passed on by
 * itself; the fields from listeningDuration to auditionTime, plus albumEnjoys, have setters, so a
 * loaded row can be updated in place or built by hand, while id, teacher and price fields have
 * getters only.
 */
package com.example.lingzhi.app.module.home.baen;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /category/getCourseListByAlbumId: one page of the courses (chapters) of an album.
 */
public class CurriculumListBean {
    private int code;
    /**
     * msg is carried here, while the album list beans carry only code and data.
     */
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
         * pages and total are ints that read 0 when missing; isLastPage, exposed as isIsLastPage,
         * reads false when missing.
         */
        private int pages;
        private List<ListBean> list;
        private boolean isLastPage;
        private int total;

        public int getPages() {
            return pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public int getTotal() {
            return total;
        }

        public static class ListBean implements Serializable {
            /**
             * listeningDuration is a long while duration is an int, so compare them only after
             * widening; this bean does not fix the unit of either.
             */
            private long listeningDuration;
            private String name;
            private int duration;
            private String coverUrl;
            /**
             * browsers is an int with a setter, while albumBrowsers and albumEnjoys are strings,
             * so a course's counters and its album's counters use different types.
             */
            private int browsers;
            /**
             * isPaid, audition, isFree and the lock flags are strings, compared as text rather
             * than as booleans.
             */
            private String isPaid;
            private int albumId;
            private String audition;
            /**
             * url has a setter, so a row can carry a play address other than the one it was filled
             * with.
             */
            private String url;
            private String browserEnjoy;
            /**
             * enjoys is an int and browserEnjoy a String; both have setters, so they can be
             * changed together on a loaded row.
             */
            private int enjoys;
            private int auditionTime;
            private String teacherName;
            private String userId;
            private String isFree;
            private int attribute;
            private int priority;
            private int id;
            /**
             * vipDiscount, price and lastPrice are doubles that read 0.0 when absent, so a row
             * priced at zero and a row without prices look the same.
             */
            private double vipDiscount;
            private int size;
            /**
             * isReleaseLock and isReleaseLockl are two separate fields with separate getters; each
             * is null unless its own entry was filled.
             */
            private String isReleaseLock;
            private String isReleaseLockl;
            private int comments;
            private String subtitleExist;
            private String albumEnjoys;
            /**
             * originAlbumId sits beside albumId as a second int; both read 0 when absent, and only
             * albumId can be changed afterwards.
             */
            private int originAlbumId;
            private double price;
            private double lastPrice;
            /**
             * teacherId is a String here but an int in the album beans, so matching a course to
             * its album's teacher needs converting one side.
             */
            private String teacherId;
            /**
             * liveCourseId is a String, null when the row was filled without one.
             */
            private String liveCourseId;
            private String talker;
            private String description;
            private String albumName;
            private String albumBrowsers;

            public long getListeningDuration() {
                return listeningDuration;
            }

            public void setListeningDuration(long listeningDuration) {
                this.listeningDuration = listeningDuration;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public int getBrowsers() {
                return browsers;
            }

            public void setBrowsers(int browsers) {
                this.browsers = browsers;
            }

            public String getIsPaid() {
                return isPaid;
            }

            public void setIsPaid(String isPaid) {
                this.isPaid = isPaid;
            }

            public int getAlbumId() {
                return albumId;
            }

            public void setAlbumId(int albumId) {
                this.albumId = albumId;
            }

            public String getAudition() {
                return audition;
            }

            public void setAudition(String audition) {
                this.audition = audition;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getBrowserEnjoy() {
                return browserEnjoy;
            }

            public void setBrowserEnjoy(String browserEnjoy) {
                this.browserEnjoy = browserEnjoy;
            }

            public int getEnjoys() {
                return enjoys;
            }

            public void setEnjoys(int enjoys) {
                this.enjoys = enjoys;
            }

            public int getAuditionTime() {
                return auditionTime;
            }

            public void setAuditionTime(int auditionTime) {
                this.auditionTime = auditionTime;
            }

            public String getTeacherName() {
                return teacherName;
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

            public int getPriority() {
                return priority;
            }

            public int getId() {
                return id;
            }

            public double getVipDiscount() {
                return vipDiscount;
            }

            public int getSize() {
                return size;
            }

            public String getIsReleaseLock() {
                return isReleaseLock;
            }

            public String getIsReleaseLockl() {
                return isReleaseLockl;
            }

            public int getComments() {
                return comments;
            }

            public String getSubtitleExist() {
                return subtitleExist;
            }

            public String getAlbumEnjoys() {
                return albumEnjoys;
            }

            public void setAlbumEnjoys(String albumEnjoys) {
                this.albumEnjoys = albumEnjoys;
            }

            public int getOriginAlbumId() {
                return originAlbumId;
            }

            public double getPrice() {
                return price;
            }

            public double getLastPrice() {
                return lastPrice;
            }

            public String getTeacherId() {
                return teacherId;
            }

            public String getLiveCourseId() {
                return liveCourseId;
            }

            public String getTalker() {
                return talker;
            }

            public String getDescription() {
                return description;
            }

            public String getAlbumName() {
                return albumName;
            }

            public String getAlbumBrowsers() {
                return albumBrowsers;
            }
        }
    }
}
