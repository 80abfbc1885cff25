/*
 * Holds one response made of an int code, a message text and a nested DataBean whose fields are
 * all strings with upper-case names. The outer class and DataBean only store and return values.
 * Each getter returns the field exactly as last set, and nothing validates, trims or converts it.
 * On a new object, code reads 0 and msg and data read null, so a caller reaching into getData()
 * must first check for null. Values such as PARTNER_VIP_DAYS stay as text here, and turning one
 * into a number is left to the caller.
 */
package com.example.lingzhi.app.module.my.mybean;

public class SettingsQueryBean {

    /**
     * Primitive int, so an unset value reads as 0 rather than null, and 0 cannot be told apart
     * from a code that was explicitly set to 0.
     */
    private int code;
    /**
     * Null until setMsg runs.
     */
    private String msg;
    /**
     * Null until setData runs. The setter keeps the given reference and the getter returns that
     * same object, so changes made through the returned DataBean show up in this response.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    /**
     * Stores any int; no check against a set of known codes happens here.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the argument as is, including null, which makes getData return null again.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer SettingsQueryBean instance and
     * then attached with setData. Every field is a String that defaults to null. Each field has
     * one getter and one setter named get or set plus the field name unchanged, with capitals and
     * underscores kept, which is why these accessors do not follow camel case.
     */
    public static class DataBean {


        /**
         * Declared before its field INVENT_GIVE_REWARD further down the class. Java lets a method
         * use a field declared later in the class body, so this order has no effect, and the
         * getter returns the field's current value, or null if it was never set.
         */
        public String getINVENT_GIVE_REWARD() {
            return INVENT_GIVE_REWARD;
        }

        public void setINVENT_GIVE_REWARD(String INVENT_GIVE_REWARD) {
            this.INVENT_GIVE_REWARD = INVENT_GIVE_REWARD;
        }

        /**
         * Like every DataBean field, this stays null unless its setter is called, because nothing
         * here supplies a default.
         */
        private String CUSTOMER_SERVICE_WX_NUM;
        private String CUSTOMER_SERVICE_TEL;
        private String CUSTOMER_SERVICE_WX_IMG;
        private String OFFICIAL_WEB_SITE;
        private String PLAT_INTRODUCE;
        private String PARTNER_BACKGROUND_IMAGES;
        private String PARTNER_H5_URL;
        private String VIP_SHARE;
        private String PRIVACY_AGREEMENT;
        private String SERVICE_AGREEMENT;
        private String WARN_VIP_RECORD;
        private String WARN_BUY_RECORD;
        private String INVENT_FRIEND_ENTRANCE_TIP;
        /**
         * A field separate from VIP_SHARE; the two are stored and returned independently, and
         * setting one leaves the other unchanged.
         */
        private String VIP_SHAREX;
        private String VIP_AREA_IOS_IMG;
        private String INVENT_GIVE_VIP_POSTER;

        public String getINVENT_FRIEND_ENTRANCE_TIP() {
            return INVENT_FRIEND_ENTRANCE_TIP;
        }

        public void setINVENT_FRIEND_ENTRANCE_TIP(String INVENT_FRIEND_ENTRANCE_TIP) {
            this.INVENT_FRIEND_ENTRANCE_TIP = INVENT_FRIEND_ENTRANCE_TIP;
        }

        private String VIP_EXCLUSIVE_ALBUM;
        private String VIP_AREA_IMG;
        private String VIP_NOTIFY_URL;
        private String BUY_VIP_GIVE_CARD;

        private String INVENT_FRIEND_REWARD_ENTRANCE_TIP;
        private String INVENT_GIVE_REWARD;
        private String INVENT_GIVE_REWARD_TIP;
        /**
         * Returns the stored text unchanged; no getter in DataBean copies, decodes or checks its
         * value.
         */
        public String getANDROID_ONE_KEY_LOGIN_SECRET() {
            return ANDROID_ONE_KEY_LOGIN_SECRET;
        }

        public void setANDROID_ONE_KEY_LOGIN_SECRET(String ANDROID_ONE_KEY_LOGIN_SECRET) {
            this.ANDROID_ONE_KEY_LOGIN_SECRET = ANDROID_ONE_KEY_LOGIN_SECRET;
        }
        /**
         * Declared after its own accessors, which is legal Java and does not change behaviour.
         */
        private String ANDROID_ONE_KEY_LOGIN_SECRET;
        private String INVENT_GIVE_VIP_DETAIL_IMAGE;
        private String GIVE_MONTH_CARD_TIP;
        private String LOGIN_GIVE_VIP;
        private String LOGIN_GIVE_VIP_TIP;
        private String VIP_ACTIVE_IMG;
        /**
         * Held as a String, not a number, so a caller needing arithmetic must parse it. For
         * example, Integer.parseInt on "30" gives 30, while null or non-digit text throws
         * NumberFormatException.
         */
        private String PARTNER_VIP_DAYS;
        private String INVENT_GIVE_VIP;
        private String INVENT_GIVE_VIP_TIP;

        public String getINVENT_FRIEND_REWARD_ENTRANCE_TIP() {
            return INVENT_FRIEND_REWARD_ENTRANCE_TIP;
        }

        public void setINVENT_FRIEND_REWARD_ENTRANCE_TIP(String INVENT_FRIEND_REWARD_ENTRANCE_TIP) {
            this.INVENT_FRIEND_REWARD_ENTRANCE_TIP = INVENT_FRIEND_REWARD_ENTRANCE_TIP;
        }

        public String getINVENT_GIVE_REWARD_TIP() {
            return INVENT_GIVE_REWARD_TIP;
        }

        public void setINVENT_GIVE_REWARD_TIP(String INVENT_GIVE_REWARD_TIP) {
            this.INVENT_GIVE_REWARD_TIP = INVENT_GIVE_REWARD_TIP;
        }



        public String getWARN_BUY_RECORD() {
            return WARN_BUY_RECORD;
        }

        public void setWARN_BUY_RECORD(String WARN_BUY_RECORD) {
            this.WARN_BUY_RECORD = WARN_BUY_RECORD;
        }

        public String getWARN_VIP_RECORD() {
            return WARN_VIP_RECORD;
        }

        public void setWARN_VIP_RECORD(String WARN_VIP_RECORD) {
            this.WARN_VIP_RECORD = WARN_VIP_RECORD;
        }


        public String getVIP_SHARE() {
            return VIP_SHARE;
        }

        public void setVIP_SHARE(String VIP_SHARE) {
            this.VIP_SHARE = VIP_SHARE;
        }

        public String getPRIVACY_AGREEMENT() {
            return PRIVACY_AGREEMENT;
        }

        public void setPRIVACY_AGREEMENT(String PRIVACY_AGREEMENT) {
            this.PRIVACY_AGREEMENT = PRIVACY_AGREEMENT;
        }

        public String getSERVICE_AGREEMENT() {
            return SERVICE_AGREEMENT;
        }

        public void setSERVICE_AGREEMENT(String SERVICE_AGREEMENT) {
            this.SERVICE_AGREEMENT = SERVICE_AGREEMENT;
        }

        public String getPARTNER_H5_URL() {
            return PARTNER_H5_URL;
        }

        public void setPARTNER_H5_URL(String PARTNER_H5_URL) {
            this.PARTNER_H5_URL = PARTNER_H5_URL;
        }

        public String getPARTNER_BACKGROUND_IMAGES() {
            return PARTNER_BACKGROUND_IMAGES;
        }

        public void setPARTNER_BACKGROUND_IMAGES(String PARTNER_BACKGROUND_IMAGES) {
            this.PARTNER_BACKGROUND_IMAGES = PARTNER_BACKGROUND_IMAGES;
        }

        public String getCUSTOMER_SERVICE_WX_IMG() {
            return CUSTOMER_SERVICE_WX_IMG;
        }

        public void setCUSTOMER_SERVICE_WX_IMG(String CUSTOMER_SERVICE_WX_IMG) {
            this.CUSTOMER_SERVICE_WX_IMG = CUSTOMER_SERVICE_WX_IMG;
        }

        public String getPLAT_INTRODUCE() {
            return PLAT_INTRODUCE;
        }

        public void setPLAT_INTRODUCE(String PLAT_INTRODUCE) {
            this.PLAT_INTRODUCE = PLAT_INTRODUCE;
        }

        public String getCUSTOMER_SERVICE_WX_NUM() {
            return CUSTOMER_SERVICE_WX_NUM;
        }

        public void setCUSTOMER_SERVICE_WX_NUM(String CUSTOMER_SERVICE_WX_NUM) {
            this.CUSTOMER_SERVICE_WX_NUM = CUSTOMER_SERVICE_WX_NUM;
        }

        public String getCUSTOMER_SERVICE_TEL() {
            return CUSTOMER_SERVICE_TEL;
        }

        public void setCUSTOMER_SERVICE_TEL(String CUSTOMER_SERVICE_TEL) {
            this.CUSTOMER_SERVICE_TEL = CUSTOMER_SERVICE_TEL;
        }

        public String getOFFICIAL_WEB_SITE() {
            return OFFICIAL_WEB_SITE;
        }

        public void setOFFICIAL_WEB_SITE(String OFFICIAL_WEB_SITE) {
            this.OFFICIAL_WEB_SITE = OFFICIAL_WEB_SITE;
        }

        public String getINVENT_GIVE_VIP_TIP() {
            return INVENT_GIVE_VIP_TIP;
        }

        public void setINVENT_GIVE_VIP_TIP(String INVENT_GIVE_VIP_TIP) {
            this.INVENT_GIVE_VIP_TIP = INVENT_GIVE_VIP_TIP;
        }

        public String getVIP_SHAREX() {
            return VIP_SHAREX;
        }

        public void setVIP_SHAREX(String VIP_SHAREX) {
            this.VIP_SHAREX = VIP_SHAREX;
        }

        /**
         * Touches only VIP_AREA_IOS_IMG. VIP_AREA_IMG is a separate field, so setting one leaves
         * the other null.
         */
        public String getVIP_AREA_IOS_IMG() {
            return VIP_AREA_IOS_IMG;
        }

        public void setVIP_AREA_IOS_IMG(String VIP_AREA_IOS_IMG) {
            this.VIP_AREA_IOS_IMG = VIP_AREA_IOS_IMG;
        }

        public String getINVENT_GIVE_VIP_POSTER() {
            return INVENT_GIVE_VIP_POSTER;
        }

        public void setINVENT_GIVE_VIP_POSTER(String INVENT_GIVE_VIP_POSTER) {
            this.INVENT_GIVE_VIP_POSTER = INVENT_GIVE_VIP_POSTER;
        }

        public String getVIP_EXCLUSIVE_ALBUM() {
            return VIP_EXCLUSIVE_ALBUM;
        }

        public void setVIP_EXCLUSIVE_ALBUM(String VIP_EXCLUSIVE_ALBUM) {
            this.VIP_EXCLUSIVE_ALBUM = VIP_EXCLUSIVE_ALBUM;
        }

        public String getVIP_AREA_IMG() {
            return VIP_AREA_IMG;
        }

        public void setVIP_AREA_IMG(String VIP_AREA_IMG) {
            this.VIP_AREA_IMG = VIP_AREA_IMG;
        }

        public String getVIP_NOTIFY_URL() {
            return VIP_NOTIFY_URL;
        }

        public void setVIP_NOTIFY_URL(String VIP_NOTIFY_URL) {
            this.VIP_NOTIFY_URL = VIP_NOTIFY_URL;
        }

        public String getBUY_VIP_GIVE_CARD() {
            return BUY_VIP_GIVE_CARD;
        }

        public void setBUY_VIP_GIVE_CARD(String BUY_VIP_GIVE_CARD) {
            this.BUY_VIP_GIVE_CARD = BUY_VIP_GIVE_CARD;
        }

        public String getINVENT_GIVE_VIP_DETAIL_IMAGE() {
            return INVENT_GIVE_VIP_DETAIL_IMAGE;
        }

        public void setINVENT_GIVE_VIP_DETAIL_IMAGE(String INVENT_GIVE_VIP_DETAIL_IMAGE) {
            this.INVENT_GIVE_VIP_DETAIL_IMAGE = INVENT_GIVE_VIP_DETAIL_IMAGE;
        }

        public String getGIVE_MONTH_CARD_TIP() {
            return GIVE_MONTH_CARD_TIP;
        }

        public void setGIVE_MONTH_CARD_TIP(String GIVE_MONTH_CARD_TIP) {
            this.GIVE_MONTH_CARD_TIP = GIVE_MONTH_CARD_TIP;
        }

        /**
         * Returns whatever text was set, with no conversion to a boolean or number; an unset value
         * is null, not an empty string.
         */
        public String getLOGIN_GIVE_VIP() {
            return LOGIN_GIVE_VIP;
        }

        public void setLOGIN_GIVE_VIP(String LOGIN_GIVE_VIP) {
            this.LOGIN_GIVE_VIP = LOGIN_GIVE_VIP;
        }

        public String getLOGIN_GIVE_VIP_TIP() {
            return LOGIN_GIVE_VIP_TIP;
        }

        public void setLOGIN_GIVE_VIP_TIP(String LOGIN_GIVE_VIP_TIP) {
            this.LOGIN_GIVE_VIP_TIP = LOGIN_GIVE_VIP_TIP;
        }

        public String getVIP_ACTIVE_IMG() {
            return VIP_ACTIVE_IMG;
        }

        public void setVIP_ACTIVE_IMG(String VIP_ACTIVE_IMG) {
            this.VIP_ACTIVE_IMG = VIP_ACTIVE_IMG;
        }

        public String getPARTNER_VIP_DAYS() {
            return PARTNER_VIP_DAYS;
        }

        public void setPARTNER_VIP_DAYS(String PARTNER_VIP_DAYS) {
            this.PARTNER_VIP_DAYS = PARTNER_VIP_DAYS;
        }

        /**
         * Last accessor pair in DataBean. Every accessor here is written by hand, so a new field
         * needs its own getter and setter added in this same pattern.
         */
        public String getINVENT_GIVE_VIP() {
            return INVENT_GIVE_VIP;
        }

        public void setINVENT_GIVE_VIP(String INVENT_GIVE_VIP) {
            this.INVENT_GIVE_VIP = INVENT_GIVE_VIP;
        }
    }
}
