/*
 * Pairs a download state string with an int list position, both supplied through the constructor,
 * for passing one item's download status.
 */
package com.example.lingzhi.app.module.my.mybean;

public class DownoladEvntBean {

    private String downloadState;
    /**
     * position is not checked against any list size.
     */
    private int position=0;

    public DownoladEvntBean(String downloadState, int position) {
        this.downloadState = downloadState;
        this.position = position;
    }

    public String getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(String downloadState) {
        this.downloadState = downloadState;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
