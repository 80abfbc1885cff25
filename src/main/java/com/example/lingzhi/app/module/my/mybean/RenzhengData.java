/*
 * Holds two static lists shared by every caller in the process; their contents persist until some
 * code clears them.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.util.ArrayList;
import java.util.List;

public class RenzhengData {

    public static List<LecturerRenZhengListBean.ListBean> lecturerRenZhengListBeans = new ArrayList<>();
    public static List<LecturerRenZhengListBean> allMusicList = new ArrayList<>(); //全部列表
}
