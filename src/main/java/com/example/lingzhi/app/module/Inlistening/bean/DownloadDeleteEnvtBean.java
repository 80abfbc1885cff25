/*
 * Carries one Boolean flag; BeingDownloadFragment posts it as a sticky EventBus event with true
 * after deleting every unfinished course.
 */
package com.example.lingzhi.app.module.Inlistening.bean;

public class DownloadDeleteEnvtBean {
    private Boolean mIsDelete;

    public Boolean getmIsDelete() {
        return mIsDelete;
    }

    public void setmIsDelete(Boolean mIsDelete) {
        this.mIsDelete = mIsDelete;
    }

    public DownloadDeleteEnvtBean(Boolean mIsDelete) {

        this.mIsDelete = mIsDelete;
    }
}
