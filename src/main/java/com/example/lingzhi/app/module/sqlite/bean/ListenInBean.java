/*
 * Plain holder for one listened-course row, with getters and setters only.
 */
package com.example.lingzhi.app.module.sqlite.bean;

/**
 * A course already listened to, a row of table listenin (ListenInContact).
 */
public class ListenInBean {

    private int id;
    private String name;  // course name
    private int albumId;
    /**
     * Look a course up by currlumId; id is a separate int field.
     */
    private int currlumId;  // course id
    private String playeState;  // "Y" once played

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public int getCurrlumId() {
        return currlumId;
    }

    public void setCurrlumId(int currlumId) {
        this.currlumId = currlumId;
    }

    public String getPlayeState() {
        return playeState;
    }

    public void setPlayeState(String playeState) {
        // playeState is a String flag, so testing with "Y".equals(...) treats null or any other
        // value as not played.
        this.playeState = playeState;
    }
}
