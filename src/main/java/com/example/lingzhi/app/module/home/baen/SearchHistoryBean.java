package com.example.lingzhi.app.module.home.baen;

/**
 * One past search shown as a tag.
 */
public class SearchHistoryBean {
    public String name;

    public SearchHistoryBean(String name) {
        this.name = name;
    }
}
