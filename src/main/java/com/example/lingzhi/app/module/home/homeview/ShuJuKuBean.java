package com.example.lingzhi.app.module.home.homeview;

/**
 * One saved search keyword, as read back from the local search-history table.
 */
public class ShuJuKuBean {
    private String name;

    public ShuJuKuBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
