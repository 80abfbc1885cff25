/*
 * Holds three strings, code, data and msg. They are set together in the constructor or one at a
 * time through setters that each return the same instance for chaining.
 */
package com.example.lingzhi.app.module.login.baen;

public class ClickLoginPhoneBean {
    private String code, data, msg;

    public String getCode() {
        return code;
    }

    public ClickLoginPhoneBean setCode(String code) {
        this.code = code;
        return this;
    }

    public String getData() {
        return data;
    }

    public ClickLoginPhoneBean setData(String data) {
        this.data = data;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public ClickLoginPhoneBean setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    /**
     * The only constructor takes all three values, and any of them may be null.
     */
    public ClickLoginPhoneBean(String code, String data, String msg) {
        this.code = code;
        this.data = data;
        this.msg = msg;
    }
}
