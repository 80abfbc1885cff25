package com.example.lingzhi.app.im;

/**
 * Reply of the voice-to-text call: code 200 and the recognised text as data.
 */
public class ZhiBoYinPinZhuanWenZiBean {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
