/*
 * Wraps one focus flag kept as a String, not a boolean, so readers compare text such as "true"
 * with equals; constructing with null makes getAudioFocus return null.
 */
package com.example.lingzhi.app.module.home.baen;

public class AudioFocusBean {

    /**
     * false 失去焦点 后台没有播放音频
     * true  获取焦点 前台有音频在播放
     */
    private String AudioFocus;

    public String getAudioFocus() {
        return AudioFocus;
    }

    public void setAudioFocus(String audioFocus) {
        AudioFocus = audioFocus;
    }

    public AudioFocusBean(String audioFocus) {
        AudioFocus = audioFocus;
    }
}
