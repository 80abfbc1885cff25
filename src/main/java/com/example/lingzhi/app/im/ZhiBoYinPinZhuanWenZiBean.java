package com.example.lingzhi.app.im;

/**
 * Reply of the voice-to-text call; the presenter hands it on as it came.
 */
public class ZhiBoYinPinZhuanWenZiBean {
}
