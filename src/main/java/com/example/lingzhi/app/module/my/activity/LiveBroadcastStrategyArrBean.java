/*
 * Holds a private string array and exposes no way to read or set it.
 */
package com.example.lingzhi.app.module.my.activity;

class LiveBroadcastStrategyArrBean {
    private String []arr;
}
