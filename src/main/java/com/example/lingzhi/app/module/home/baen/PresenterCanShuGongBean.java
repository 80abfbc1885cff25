/*
 * Holds request fields that are only set and never read back, so they exist to be serialized into
 * JSON bodies. The outer class carries type, account type and token. Each static nested class is a
 * separate body and shares none of the outer fields, so a LiShiBean or SaveListenBean sent on its
 * own has no token in it.
 */
package com.example.lingzhi.app.module.home.baen;

/**
 * Request bodies shared by several presenters: account type, token, history paging and listening
 * progress.
 */
public class PresenterCanShuGongBean {
    private String type;
    private String accountType;
    private String token;

    public void setType(String type) {
        this.type = type;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * History paging body. pageNum and pageSize are ints, so an unset one is sent as 0, while
     * albumId and number are Strings that stay null when unset.
     */
    public static class LiShiBean {
        private String albumId;
        private int pageNum;
        private int pageSize;
        private String number;

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }

    public static class SaveListenBean {
        private String courseName;
        private String listeningDuration;

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setListeningDuration(String listeningDuration) {
            this.listeningDuration = listeningDuration;
        }
    }
}
