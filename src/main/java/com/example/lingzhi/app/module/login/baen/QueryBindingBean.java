package com.example.lingzhi.app.module.login.baen;

/**
 * Reply of /user/queryBinding: data is "Y" when the WeChat account is bound to a phone.
 */
public class QueryBindingBean {
    private String data;

    public String getData() {
        return data;
    }
}
