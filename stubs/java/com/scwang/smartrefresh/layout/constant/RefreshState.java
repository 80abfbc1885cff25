/*
 * Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.constant.RefreshState (not served
 * by any registry): the states a SmartRefreshLayout passes through while pulling, refreshing and
 * loading more.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    PullDownCanceled,
    PullUpCanceled,
    ReleaseToRefresh,
    ReleaseToLoad,
    RefreshReleased,
    LoadReleased,
    Refreshing,
    Loading,
    RefreshFinish,
    LoadFinish
}
