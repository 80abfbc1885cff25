package com.example.lingzhi.app.module.home;

import android.support.v4.app.Fragment;

import com.example.lingzhi.app.module.home.presenter.HomePresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspLogUtils;

/**
 * View of HomePresenter's fragment constructor (tab list, unread count, upgrade check). It also
 * holds the version comparison used by the home tabs for the upgrade check.
 */
public class HomeFragment extends Fragment implements Contract.BaseView {

    private HomePresenter homePresenter;

    /**
     * 版本号比较：version1 比 version2 新返回 1，相同返回 0，旧返回 -1。
     * Compares dot-separated numbers part by part; a missing part counts as 0 ("2.3" equals "2.3.0").
     */
    public static int compareVersion(String version1, String version2) {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            int v1 = i < parts1.length ? Integer.parseInt(parts1[i].trim()) : 0;
            int v2 = i < parts2.length ? Integer.parseInt(parts2[i].trim()) : 0;
            if (v1 > v2) {
                return 1;
            }
            if (v1 < v2) {
                return -1;
            }
        }
        return 0;
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (presenter instanceof HomePresenter) {
            homePresenter = (HomePresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object o) {
        SspLogUtils.e("TAG", "请求数据成功......" + o);
    }

    @Override
    public void onDataFaile(Object o) {
        SspLogUtils.e("TAG", "请求数据失败......" + o);
    }

    @Override
    public void onComplete() {
        SspLogUtils.e("TAG", "请求数据完成......");
    }
}
