/*
 * Carries a single integer flowId, which reads 0 until setFlowId is called.
 */
package com.example.lingzhi.app.module.my.mybean;

public class BillDetailsZongfBean {
    /**
     * flowId : 40
     */

    private int flowId;

    public int getFlowId() {
        return flowId;
    }

    public void setFlowId(int flowId) {
        this.flowId = flowId;
    }
}
