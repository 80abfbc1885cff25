package com.example.lingzhi.app.module.home.baen;

/**
 * Event that asks the player screen to open an H5 page.
 */
public class PlayerH5PageEventBean {
    private String src;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
