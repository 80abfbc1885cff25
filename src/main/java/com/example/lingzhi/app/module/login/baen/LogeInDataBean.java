/*
 * Holds plain string values for login requests: an outer phone number and template type, plus
 * static nested classes that are built independently of any outer instance. SigninBean,
 * WXSiginBean and ClickLoginPhoneJsonBean share eight fields: channel, code, device, deviceToken,
 * inventorId (the inviter), albumId, channelCode and inventChannel. Each of the three adds its own
 * extras, while the smaller classes hold two or three values each. No class validates or
 * transforms anything; each getter returns the stored reference and each setter replaces it. Some
 * setters return this and others are void, so a chain must end before a void setter.
 */
package com.example.lingzhi.app.module.login.baen;

public class LogeInDataBean {
    /**
     * The outer fields are independent of the nested classes; a nested bean's phoneNumber is a
     * separate field and is never copied from here.
     */
    private String phoneNumber;
    /**
     * A free string, with no set of allowed values enforced here.
     */
    private String templateType;

    public String getTemplateType() {
        return templateType;
    }

    /**
     * Returns this, so setTemplateType and setPhoneNumber can be chained on one instance.
     */
    public LogeInDataBean setTemplateType(String templateType) {
        this.templateType = templateType;
        return this;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Stored as given, with no format or null check.
     */
    public LogeInDataBean setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    /**
     * Carries the eight shared fields plus phoneNumber. Only the setters for channel, code,
     * device, deviceToken and userName return this; the rest are void.
     */
    public static class SigninBean {
        private String channel;
        private String code;
        private String device;
        private String deviceToken;
        /**
         * Backs both getPhoneNumber/setPhoneNumber and getUserName/setUserName, so the two pairs
         * read and write one value and the later write wins.
         */
        private String phoneNumber;

        //邀请人
        private String inventorId;
        //专辑 id
        private String albumId;
        private String channelCode;
        private String inventChannel;

        public String getInventChannel() {
            return inventChannel;
        }

        public void setInventChannel(String inventChannel) {
            this.inventChannel = inventChannel;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

        public String getAlbumId() {
            return albumId;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public String getInventorId() {
            return inventorId;
        }

        public void setInventorId(String inventorId) {
            this.inventorId = inventorId;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getChannel() {
            return channel;
        }

        public SigninBean setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public String getCode() {
            return code;
        }

        public SigninBean setCode(String code) {
            this.code = code;
            return this;
        }

        public String getDevice() {
            return device;
        }

        public SigninBean setDevice(String device) {
            this.device = device;
            return this;
        }

        public String getDeviceToken() {
            return deviceToken;
        }

        public SigninBean setDeviceToken(String deviceToken) {
            this.deviceToken = deviceToken;
            return this;
        }

        /**
         * Returns phoneNumber, since there is no separate userName field.
         */
        public String getUserName() {
            return phoneNumber;
        }

        /**
         * Overwrites the same field as setPhoneNumber. For example, setPhoneNumber("a") then
         * setUserName("b") leaves getPhoneNumber() returning "b".
         */
        public SigninBean setUserName(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }
    }

    /**
     * 微信登录传递code
     */
    public static class WXSiginBean {
        /**
         * Shares the eight common fields with SigninBean and adds loginType, phoneNumber and
         * SMSCode. code and SMSCode are separate fields, so setting one leaves the other
         * unchanged.
         */
        private String channel;
        private String code;
        //登录设备
        private String device;
        private String deviceToken;
        //登录方式
        private String loginType;

        //邀请人
        private String inventorId;
        //专辑 id
        private String albumId;
        private String channelCode;
        //联系方式
        private String phoneNumber;
        //短信验证码
        private String SMSCode;

        private String inventChannel;

        public String getInventChannel() {
            return inventChannel;
        }

        public void setInventChannel(String inventChannel) {
            this.inventChannel = inventChannel;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

        public String getAlbumId() {
            return albumId;
        }

        public String getSMSCode() {
            return SMSCode;
        }

        public void setSMSCode(String SMSCode) {
            this.SMSCode = SMSCode;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public String getInventorId() {
            return inventorId;
        }

        public void setInventorId(String inventorId) {
            this.inventorId = inventorId;
        }

        public String getChannel() {
            return channel;
        }

        public WXSiginBean setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public String getCode() {
            return code;
        }

        public WXSiginBean setCode(String code) {
            this.code = code;
            return this;
        }

        public String getDevice() {
            return device;
        }

        public WXSiginBean setDevice(String device) {
            this.device = device;
            return this;
        }

        public String getDeviceToken() {
            return deviceToken;
        }

        public WXSiginBean setDeviceToken(String deviceToken) {
            this.deviceToken = deviceToken;
            return this;
        }

        public String getLoginType() {
            return loginType;
        }

        /**
         * Five setters in this class return this (channel, code, device, deviceToken and
         * loginType). The other six are void, so a chain must end before any of them.
         */
        public WXSiginBean setLoginType(String loginType) {
            this.loginType = loginType;
            return this;
        }
    }

    /**
     * Holds a phone number and a code with void setters only, so each value is set in its own
     * statement.
     */
    public static class WXBindingJsonBean {
        private String phoneNumber;
        private String code;


        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }


    }


    /**
     * Holds only channel and code; unlike WXBindingJsonBean it has no phone number.
     */
    public static class PhoneNumberWxBindingJsonBean {
             private String channel;
         private String code;

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

    }
    /**
     * Stores its code under weChatCode rather than code, next to loginType and phoneNumber, and
     * all three setters are void.
     */
    public static class WXQueryBindingJsonBean {
        //登录方式
        private String loginType;
        private String weChatCode;
        private String phoneNumber;


        public String getLoginType() {
            return loginType;
        }

        public void setLoginType(String loginType) {
            this.loginType = loginType;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }
        public String getWeChatCode() {
            return weChatCode;
        }

        public void setWeChatCode(String weChatCode) {
            this.weChatCode = weChatCode;
        }
    }
    /**
     * Pairs a client string with an error message; both start null and nothing here fills them.
     */
    public static class ErrorJsonBean {
        private String client;
        private String errorMsg;

        public String getClient() {
            return client;
        }

        public void setClient(String client) {
            this.client = client;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }
    }



    /**
     * Shares the eight common fields with SigninBean and WXSiginBean and adds token. Unlike those
     * two, every setter here is void, so no chaining is possible.
     */
    public static class ClickLoginPhoneJsonBean {
        //专辑 id
        private String albumId;
        //渠道
        private String channel;
        private String channelCode;
        private String code;
        //设备类型
        private String device;
        //推送id
        private String deviceToken;
        //邀请人
        private String inventorId;
        /**
         * Has no counterpart in the other nested classes.
         */
        private String token;


        private String inventChannel;

        public String getInventChannel() {
            return inventChannel;
        }

        public void setInventChannel(String inventChannel) {
            this.inventChannel = inventChannel;
        }
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getAlbumId() {
            return albumId;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }


        public String getDevice() {
            return device;
        }

        public void setDevice(String device) {
            this.device = device;
        }



        public String getDeviceToken() {
            return deviceToken;
        }

        public void setDeviceToken(String deviceToken) {
            this.deviceToken = deviceToken;
        }

        public String getInventorId() {
            return inventorId;
        }

        public void setInventorId(String inventorId) {
            this.inventorId = inventorId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

    }



}
