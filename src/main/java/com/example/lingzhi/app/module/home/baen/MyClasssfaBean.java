package com.example.lingzhi.app.module.home.baen;

/**
 * Request body of /category/getAllAlbumByTeacher: the teacher's user id and page.
 */
public class MyClasssfaBean {
    private int pageNum;
    private int pageSize;
    private String userId;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
