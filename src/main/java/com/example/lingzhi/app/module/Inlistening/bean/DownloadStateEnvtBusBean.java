/*
 * Event handled by BeingDownloadFragment: mIsDownload true toggles start-all or pause-all,
 * otherwise mIsEliminate true asks to delete all unfinished courses; the handler resets both flags
 * afterward.
 */
package com.example.lingzhi.app.module.Inlistening.bean;

public class DownloadStateEnvtBusBean {
    private Boolean mIsDownload;
    private Boolean mIsEliminate;


    public Boolean getmIsDownload() {
        return mIsDownload;
    }

    public void setmIsDownload(Boolean mIsDownload) {
        this.mIsDownload = mIsDownload;
    }

    public Boolean getmIsEliminate() {
        return mIsEliminate;
    }

    public void setmIsEliminate(Boolean mIsEliminate) {
        this.mIsEliminate = mIsEliminate;
    }

    public DownloadStateEnvtBusBean(Boolean mIsDownload, Boolean mIsEliminate) {

        this.mIsDownload = mIsDownload;
        this.mIsEliminate = mIsEliminate;
    }
}
