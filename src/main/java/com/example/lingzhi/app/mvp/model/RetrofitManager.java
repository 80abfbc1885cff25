package com.example.lingzhi.app.mvp.model;

/**
 * The same process-wide Retrofit holder as RetrofitFileManager, under the name SplashActivity uses:
 * getManagerInstance() hands back RetrofitFileManager's singleton, so writing its field i arms
 * that manager's 400/600 redirect.
 */
public class RetrofitManager {

    public static RetrofitFileManager getManagerInstance() {
        return RetrofitFileManager.getManagerInstance();
    }
}
