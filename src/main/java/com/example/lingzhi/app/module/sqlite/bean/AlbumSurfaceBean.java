/*
 * Plain holder for one downloaded album row: each field has a getter and a setter, and no method
 * adds logic.
 */
package com.example.lingzhi.app.module.sqlite.bean;

import java.io.Serializable;

/**
 * One downloaded album, a row of table lzalbum (AlbumContact). Passed between screens as a
 * Serializable extra.
 */
public class AlbumSurfaceBean implements Serializable {

    private int id;
    private String coverUrl;  // local path of the saved cover image
    private String name;
    private int collectionNum;  // number of downloaded courses
    private int albumId;
    private String content;  // album description
    /**
     * browsers is stored as a String, not a number, so any count must be parsed before use.
     */
    private String browsers;
    /**
     * downloadState is free text; no value is checked or restricted here.
     */
    private String downloadState;
    /**
     * long, so totals above 2^31 - 1 bytes (about 2 GB) still fit.
     */
    private long fileSize;  // bytes of all downloaded courses
    /**
     * The flags are Strings and may be null, so compare them as "Y".equals(value) rather than
     * value.equals("Y").
     */
    private String isPaid;  // "Y"/"N"
    private String downloadUpdate;  // "Y" once a course of the album has completed

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCollectionNum() {
        return collectionNum;
    }

    /**
     * Any int is accepted, including negatives; the count is not checked against the downloaded
     * courses.
     */
    public void setCollectionNum(int collectionNum) {
        this.collectionNum = collectionNum;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBrowsers() {
        return browsers;
    }

    public void setBrowsers(String browsers) {
        this.browsers = browsers;
    }

    public String getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(String downloadState) {
        this.downloadState = downloadState;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }

    public String getDownloadUpdate() {
        return downloadUpdate;
    }

    public void setDownloadUpdate(String downloadUpdate) {
        this.downloadUpdate = downloadUpdate;
    }
}
