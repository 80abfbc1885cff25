/*
 * Request body with four set-only fields. An unset pageNum or pageSize serializes as 0, while an
 * unset searchName or showCondition stays null and Gson leaves it out of the body.
 */
package com.example.lingzhi.app.module.home.baen;

/**
 * Request body of /topic/findTopic: search name, condition and page.
 */
public class TopicFragmentBean {
    private int pageNum;
    private int pageSize;
    private String searchName;
    private String showCondition;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public void setShowCondition(String showCondition) {
        this.showCondition = showCondition;
    }
}
