package com.example.lingzhi.app.constants;

/**
 * App-wide constants.
 */
public class Constants {

    /**
     * WeChat open-platform app id, passed to WXAPIFactory.createWXAPI and registerApp. A placeholder
     * id: the real one is not part of the code.
     */
    public static final String WECHAT_APPID = "wx0000000000000000";
}
