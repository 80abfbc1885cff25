/*
 * Wraps one count as a String set by the constructor, so callers parse it, e.g.
 * Integer.parseInt("3"); setNum returns this.
 */
package com.example.lingzhi.app.module.home.baen;

public class CommentNumBean {

    /**
     * num : 0
     */

    private String num;

    public CommentNumBean(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }

    public CommentNumBean setNum(String num) {
        this.num = num;
        return this;
    }
}
