// Stand-in for com.mobile.auth.gatewayauth.model.InitResult (Aliyun one-click phone sign-in SDK): whether
// a SIM card is there and whether sign-in through the mobile network is possible.
package com.mobile.auth.gatewayauth.model;

public class InitResult {
    private boolean simCardExist;
    private boolean can4GAuth;

    public InitResult() {
    }

    public InitResult(boolean simCardExist, boolean can4GAuth) {
        this.simCardExist = simCardExist;
        this.can4GAuth = can4GAuth;
    }

    public boolean isSimCardExist() {
        return simCardExist;
    }

    public void setSimCardExist(boolean simCardExist) {
        this.simCardExist = simCardExist;
    }

    public boolean isCan4GAuth() {
        return can4GAuth;
    }

    public void setCan4GAuth(boolean can4GAuth) {
        this.can4GAuth = can4GAuth;
    }
}
