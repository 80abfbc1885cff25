/*
 * Wraps one Boolean given to the constructor and changed by setPush; a null value throws
 * NullPointerException when unboxed.
 */
package com.example.lingzhi.app.module.home.baen;

public class PushEvntBean {


    /**
     * 是否收到推送消息
     * true 收到 false 清除
     */
    private Boolean isPush;

    public Boolean getPush() {
        return isPush;
    }

    public void setPush(Boolean push) {
        isPush = push;
    }

    public PushEvntBean(Boolean push) {
        isPush = push;
    }
}
