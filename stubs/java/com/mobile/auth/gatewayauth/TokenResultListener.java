// Stand-in for com.mobile.auth.gatewayauth.TokenResultListener (Aliyun one-click phone sign-in SDK):
// receives the sign-in answer as a JSON string of TokenRet.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
