/*
 * Holds the share settings as a single wxShareData object with link, image URL, description and
 * title, all strings and read-only.
 */
package com.example.lingzhi.app.module.home.baen;

/**
 * Share data that an H5 page hands to the app through window.sendOptionsToNative().
 */
public class CommonalityBean {
    /**
     * Null when the payload has no wxShareData, so callers check it before reading the four
     * fields.
     */
    private WxShareDataBean wxShareData;

    public WxShareDataBean getWxShareData() {
        return wxShareData;
    }

    public static class WxShareDataBean {
        private String link;
        private String imgUrl;
        private String desc;
        private String title;

        public String getLink() {
            return link;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getDesc() {
            return desc;
        }

        public String getTitle() {
            return title;
        }
    }
}
