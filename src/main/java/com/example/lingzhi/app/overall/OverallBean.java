package com.example.lingzhi.app.overall;

/**
 * One row of the overall list: the name it shows.
 */
public class OverallBean {
    private String name;

    public String getName() {
        return name;
    }
}
