/*
 * Holds a response with an int code, a message and a nested DataBean of string fields. It has the
 * same outer shape as SettingsQueryBean but is a distinct type. The classes only store and return
 * values and do no parsing, checking or conversion. A new object reads code 0 with null msg and
 * data, and every DataBean field stays null until its setter runs, so callers must guard against a
 * null data before reaching into it.
 */
package com.example.lingzhi.app.module.my.mybean;

public class invitefrindfenxiangBean {

    /**
     * Primitive, so it reads 0 when never set and cannot hold null.
     */
    private int code;
    private String msg;
    /**
     * Null until setData runs. The setter keeps the given reference and the getter returns that
     * same object.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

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

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, separate from SettingsQueryBean.DataBean even where field names match.
     * An instance of one cannot be passed where the other is expected, so moving data between them
     * means copying field by field through the accessors. Every field is a String that defaults to
     * null, with one getter and one setter whose names repeat the field name unchanged.
     */
    public static class DataBean {

        private String BUY_VIP_GIVE_CARD;
        private String INVENT_GIVE_VIP_DETAIL_IMAGE;
        private String GIVE_MONTH_CARD_TIP;
        private String LOGIN_GIVE_VIP;
        private String LOGIN_GIVE_VIP_TIP;
        private String VIP_ACTIVE_IMG;
        /**
         * Kept as text, so a caller wanting a day count must parse it. For example,
         * Integer.parseInt on "7" gives 7, while null or non-digit text throws
         * NumberFormatException.
         */
        private String PARTNER_VIP_DAYS;
        private String INVENT_GIVE_VIP;
        private String INVENT_GIVE_VIP_TIP;

        /**
         * These accessors come before their field. Java resolves a field declared anywhere in the
         * class body, so the order changes nothing.
         */
        public String getINVENT_GIVE_REWARD_POSTER() {
            return INVENT_GIVE_REWARD_POSTER;
        }

        public void setINVENT_GIVE_REWARD_POSTER(String INVENT_GIVE_REWARD_POSTER) {
            this.INVENT_GIVE_REWARD_POSTER = INVENT_GIVE_REWARD_POSTER;
        }

        private String VIP_SHARE;
        private String VIP_AREA_IOS_IMG;
        private String INVENT_GIVE_VIP_POSTER;
        /**
         * Present here but not in SettingsQueryBean.DataBean, as are INVENT_FRIEND_REGISTER and
         * the two INVENT_USER_GIVE fields. Code that reads one bean's fields cannot assume the
         * other bean has them.
         */
        private String INVENT_GIVE_REWARD_POSTER;
        private String INVENT_FRIEND_ENTRANCE_TIP;
        private String INVENT_FRIEND_REGISTER;
        private String VIP_EXCLUSIVE_ALBUM;
        private String VIP_AREA_IMG;
        private String VIP_NOTIFY_URL;
        private String INVENT_USER_GIVE_REWARD;
        /**
         * Also a String, so the same parsing rule as PARTNER_VIP_DAYS applies when a number is
         * needed.
         */
        private String INVENT_USER_GIVE_DAYS;

        public String getINVENT_USER_GIVE_REWARD() {
            return INVENT_USER_GIVE_REWARD;
        }

        public void setINVENT_USER_GIVE_REWARD(String INVENT_USER_GIVE_REWARD) {
            this.INVENT_USER_GIVE_REWARD = INVENT_USER_GIVE_REWARD;
        }

        public String getINVENT_USER_GIVE_DAYS() {
            return INVENT_USER_GIVE_DAYS;
        }

        public void setINVENT_USER_GIVE_DAYS(String INVENT_USER_GIVE_DAYS) {
            this.INVENT_USER_GIVE_DAYS = INVENT_USER_GIVE_DAYS;
        }

        public String getINVENT_FRIEND_REGISTER() {
            return INVENT_FRIEND_REGISTER;
        }

        public void setINVENT_FRIEND_REGISTER(String INVENT_FRIEND_REGISTER) {
            this.INVENT_FRIEND_REGISTER = INVENT_FRIEND_REGISTER;
        }

        /**
         * Returns the stored value as set, or null if never set; no getter here substitutes a
         * default.
         */
        public String getINVENT_GIVE_VIP_TIP() {
            return INVENT_GIVE_VIP_TIP;
        }

        public void setINVENT_GIVE_VIP_TIP(String INVENT_GIVE_VIP_TIP) {
            this.INVENT_GIVE_VIP_TIP = INVENT_GIVE_VIP_TIP;
        }

        public String getVIP_SHARE() {
            return VIP_SHARE;
        }

        public void setVIP_SHARE(String VIP_SHARE) {
            this.VIP_SHARE = VIP_SHARE;
        }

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

        public String getINVENT_FRIEND_ENTRANCE_TIP() {
            return INVENT_FRIEND_ENTRANCE_TIP;
        }

        public void setINVENT_FRIEND_ENTRANCE_TIP(String INVENT_FRIEND_ENTRANCE_TIP) {
            this.INVENT_FRIEND_ENTRANCE_TIP = INVENT_FRIEND_ENTRANCE_TIP;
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
         * Last accessor pair. A new field needs its getter and setter written by hand in this same
         * pattern.
         */
        public String getINVENT_GIVE_VIP() {
            return INVENT_GIVE_VIP;
        }

        public void setINVENT_GIVE_VIP(String INVENT_GIVE_VIP) {
            this.INVENT_GIVE_VIP = INVENT_GIVE_VIP;
        }
    }
}
