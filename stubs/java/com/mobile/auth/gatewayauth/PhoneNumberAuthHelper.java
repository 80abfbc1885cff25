// Stand-in for com.mobile.auth.gatewayauth.PhoneNumberAuthHelper (Aliyun one-click phone sign-in SDK).
// Sign-in through the operator's gateway is not available here, so the environment is reported unusable:
// checkEnvAvailable() is false, checkAuthEnvEnable() says no mobile-network sign-in (and whether a SIM
// is present, from the TelephonyManager), preLogin and getLoginToken answer through onTokenFailed on the
// main thread. The failure message is "SIM卡无法检测" when there is no SIM card; otherwise it says the
// gateway service is unavailable. The app then keeps to its phone + code login.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.mobile.auth.gatewayauth.model.InitResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class PhoneNumberAuthHelper {
    /** Code of this stand-in's answer: the sign-in environment is not usable. */
    public static final String CODE_ENV_UNAVAILABLE = "600007";
    public static final String MSG_NO_SIM = "SIM卡无法检测";
    public static final String MSG_GATEWAY_UNAVAILABLE = "一键登录网关服务不可用";

    private static PhoneNumberAuthHelper sInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, AuthRegisterViewConfig> mRegisterViews = new LinkedHashMap<String, AuthRegisterViewConfig>();
    private TokenResultListener mListener;
    private AuthUIConfig mUIConfig;
    private String mSdkInfo;
    private boolean mLoggerEnable;

    private PhoneNumberAuthHelper(Context context, TokenResultListener listener) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mListener = listener;
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (sInstance == null) {
            sInstance = new PhoneNumberAuthHelper(context, listener);
        } else {
            sInstance.mListener = listener;
        }
        return sInstance;
    }

    public void setAuthSDKInfo(String info) {
        mSdkInfo = info;
    }

    public void setAuthListener(TokenResultListener listener) {
        mListener = listener;
    }

    public void setLoggerEnable(boolean enable) {
        mLoggerEnable = enable;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        mUIConfig = config;
    }

    public void addAuthRegistViewConfig(String id, AuthRegisterViewConfig config) {
        mRegisterViews.put(id, config);
    }

    public boolean checkEnvAvailable() {
        return false;
    }

    public InitResult checkAuthEnvEnable() {
        return new InitResult(hasSimCard(), false);
    }

    public void preLogin(int timeoutSeconds, final PreLoginResultListener listener) {
        final String msg = failureMessage();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTokenFailed("", msg);
                }
            }
        });
    }

    public void getLoginToken(Context context, int timeoutMillis) {
        final String ret = failureJson();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onTokenFailed(ret);
                }
            }
        });
    }

    /** Closes the SDK's sign-in page; none is shown by this stand-in. */
    public void quitLoginPage() {
    }

    /** Hides the sign-in page's loading view; none is shown by this stand-in. */
    public void hideLoginLoading() {
    }

    private boolean hasSimCard() {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    private String failureMessage() {
        return hasSimCard() ? MSG_GATEWAY_UNAVAILABLE : MSG_NO_SIM;
    }

    private String failureJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", CODE_ENV_UNAVAILABLE);
            json.put("msg", failureMessage());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
