/*
 * Wraps a list of integer redeem code ids; the setter stores the list reference it is given,
 * without copying it.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.util.List;

public class BuyLineFsidZtBean {
    private List<Integer> redeemCodeIdList;

    public List<Integer> getRedeemCodeIdList() {
        return redeemCodeIdList;
    }

    public void setRedeemCodeIdList(List<Integer> redeemCodeIdList) {
        this.redeemCodeIdList = redeemCodeIdList;
    }
}
