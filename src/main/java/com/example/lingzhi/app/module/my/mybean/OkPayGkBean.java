/*
 * Carries six order fields as boxed Integers and Strings, each null until set, with plain getters
 * and setters.
 */
package com.example.lingzhi.app.module.my.mybean;

/**
 * 支付宝支付后,成功后传给后台的json
 */
public class OkPayGkBean {
    /**
     * recommendLiveId : 2
     * orderType : RECOMMEND_LIVE_MASTER
     * num : 1
     * device : 华为 7.1
     * albumId : 392499840667650
     * terminal : ios
     */

    private Integer recommendLiveId;
    /**
     * orderType is free text such as RECOMMEND_LIVE_MASTER rather than an enum, so nothing here
     * rejects an unknown type.
     */
    private String orderType;
    /**
     * Boxed, so leaving num unset yields null rather than 0.
     */
    private Integer num;
    private String device;
    /**
     * albumId is a String here, so ids larger than the int range pass through as text.
     */
    private String albumId;
    private String terminal;

    public Integer getRecommendLiveId() {
        return recommendLiveId;
    }

    public void setRecommendLiveId(Integer recommendLiveId) {
        this.recommendLiveId = recommendLiveId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }
}
