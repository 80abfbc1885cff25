package com.example.lingzhi.app.module.home.baen;

/**
 * Request body of /userInfo/editingUserInformation: new head picture and nick name.
 */
public class OnerenBean {
    private String headUrl;
    private String nickName;

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
