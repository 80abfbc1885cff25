package com.example.lingzhi.app.module.home.baen;

/**
 * Request body of /search/saveSearchName: the keyword to keep.
 */
public class SearchFragmentScBean {
    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
