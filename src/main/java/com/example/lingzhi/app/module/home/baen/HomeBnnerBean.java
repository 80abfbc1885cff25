/*
 * Wraps the home banner reply: a code, a message and a list of DataBean entries, each with a link,
 * its param, a link type and an image url. BannerBean groups a category id, album, teacher and
 * topic ids and an isShared value.
 */
package com.example.lingzhi.app.module.home.baen;

import java.util.List;

/**
 * Reply of /index/findBanner: the banners of the home page.
 */
public class HomeBnnerBean {
    private int code;
    private String msg;
    /**
     * data is never initialised here, so it is null unless filled. Each entry describes one
     * banner.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * In BannerBean, categoryId is an int and reads 0 when absent, while the other ids are Strings
     * and read null.
     */
    public static class BannerBean {
        private int categoryId;
        private String albumId;
        private String teacherId;
        private String topicId;
        private String isShared;

        public int getCategoryId() {
            return categoryId;
        }

        public String getAlbumId() {
            return albumId;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public String getTopicId() {
            return topicId;
        }

        public String getIsShared() {
            return isShared;
        }
    }

    public static class DataBean {
        private String link;
        private String param;
        /**
         * linkType is a String, so tests on it need equals rather than ==.
         */
        private String linkType;
        private String url;

        public String getLink() {
            return link;
        }

        public String getParam() {
            return param;
        }

        public String getLinkType() {
            return linkType;
        }

        public String getUrl() {
            return url;
        }
    }
}
