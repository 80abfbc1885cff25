package com.example.lingzhi.app.module.my.mybean;

/**
 * Download record handed through DownloadTasksManager.get unchanged; no member is read.
 */
public class DBDownloadBean {
}
