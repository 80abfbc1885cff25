/*
 * Order request with device, orderType, payChannel, payType, productId, terminal and
 * recommendLiveId strings, set only through setters.
 */
package com.example.lingzhi.app.module.my.mybean;

public class OkpayFaBean {
    private String device;
    private String orderType;
    private String payChannel;
    private String payType;
    private String productId;
    private String terminal;
    /**
     * Same fields as OkOatnebtManyFaBean minus number, so a request built with this class carries
     * no quantity.
     */
    private String recommendLiveId;

    public void setDevice(String device) {
        this.device = device;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setRecommendLiveId(String recommendLiveId) {
        this.recommendLiveId = recommendLiveId;
    }
}
