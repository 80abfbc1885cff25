// Stand-in for com.mobile.auth.gatewayauth.PreLoginResultListener (Aliyun one-click phone sign-in SDK):
// answer of fetching the phone number ahead of sign-in.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String msg);
}
