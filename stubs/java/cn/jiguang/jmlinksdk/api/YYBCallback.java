// Stand-in for cn.jiguang.jmlinksdk.api.YYBCallback (JiGuang JMLink SDK): answer of the deferred-link
// (install referral) lookup.
package cn.jiguang.jmlinksdk.api;

public interface YYBCallback {
    void onSuccess();

    void onFailed();
}
