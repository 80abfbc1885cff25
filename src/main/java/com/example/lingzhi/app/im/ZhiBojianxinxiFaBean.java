package com.example.lingzhi.app.im;

/**
 * Request body that asks for the live courses of one user.
 */
public class ZhiBojianxinxiFaBean {
    private int userId;

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
