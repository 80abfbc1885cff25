/*
 * Popular search keywords from a reply: code, msg and data, a plain list of strings with one
 * keyword each.
 */
package com.example.lingzhi.app.module.home.baen;

import java.util.List;

/**
 * Reply of /search/getHostSearch: the popular keywords.
 */
public class SearchHistoryReBean {
    private int code;
    private String msg;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getData() {
        return data;
    }
}
