/*
 * Wraps one Boolean network-status flag given to the constructor; a null value is neither true nor
 * false, so test it with Boolean.TRUE.equals(bean.getNetWorkStatus()) to avoid a
 * NullPointerException.
 */
package com.example.lingzhi.app.module.home.baen;

public class NetWorkStatusEvntBean {
    /**
     * 获取网络状态 true 有网络 false 没有网络
     */
    private Boolean NetWorkStatus;

    public Boolean getNetWorkStatus() {
        return NetWorkStatus;
    }

    public void setNetWorkStatus(Boolean netWorkStatus) {
        NetWorkStatus = netWorkStatus;
    }

    public NetWorkStatusEvntBean(Boolean netWorkStatus) {
        NetWorkStatus = netWorkStatus;
    }
}
