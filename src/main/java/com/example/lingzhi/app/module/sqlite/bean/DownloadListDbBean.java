/*
 * Plain holder for one course download row: getters and setters only, with status flags kept as
 * Strings and size as a long.
 */
package com.example.lingzhi.app.module.sqlite.bean;

/**
 * One downloaded or downloading course, a row of table lzdownloads (CurriculumListContact).
 */
public class DownloadListDbBean {

    private int id;
    /**
     * Because name holds JSON, a reader parses it back into the course bean rather than showing it
     * directly.
     */
    private String name;  // the course list bean as JSON
    private int downloadId;  // FileDownloader task id
    private int albumId;
    private String url;  // remote audio URL
    private String downloadStatus;  // "N" while pending, "Y" when complete
    /**
     * long keeps sizes above 2^31 - 1 bytes.
     */
    private long fileSize;  // bytes
    private int duration;
    private String urlPath;  // local file path
    private String audition;  // "Y"/"N"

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

    public int getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        // Any String is accepted here; only "N" and "Y" carry the meanings given on the field.
        this.downloadStatus = downloadStatus;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        // urlPath and url are separate fields, so a local file path never replaces the remote
        // address.
        this.urlPath = urlPath;
    }

    public String getAudition() {
        return audition;
    }

    public void setAudition(String audition) {
        // audition is a "Y"/"N" String and stays null until set.
        this.audition = audition;
    }
}
