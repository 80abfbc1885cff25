/*
 * Starts a WeChat Pay request from an order JSON string. The constructor creates an IWXAPI for
 * Constants.WECHAT_APPID and registers the app. senReq then parses the JSON and, when its code is
 * 1, copies the fields of its pay object into a reused PayReq and sends it; otherwise it shows a
 * toast.
 */
package com.example.lingzhi.app.wxapi;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.example.lingzhi.app.constants.Constants;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayUtils
{
    private Context mContext;
    private IWXAPI mWXapi;
    /**
     * One PayReq per instance; each senReq overwrites every field it sends.
     */
    private PayReq mPayReq;

    public WXPayUtils(Context context)
    {
        mContext=context;
        mWXapi= WXAPIFactory.createWXAPI(mContext, Constants.WECHAT_APPID);
        mWXapi.registerApp(Constants.WECHAT_APPID);
        mPayReq=new PayReq();
    }
    /**
     * 调起微信支付
     * */
    public void senReq(String orderJson)
    {
        Log.e("orderJson数据","senReq: "+orderJson );
        JSONObject jsonObject;
        try
        {
            jsonObject=new JSONObject(orderJson);
            // Code 1 pays, and -1 shows the describe text. Any other value shows the pay entry as
            // text, and a missing code reads as 0 through optInt, so it takes that last branch.
            if (jsonObject.optInt("code")==1)
            {
                JSONObject pay = jsonObject.optJSONObject("pay");
                if (pay==null)
                {
                    Toast.makeText(mContext, "服务器异常解析", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.e("weixinPay", "senReq: "+pay);
                //调起微信支付
                mPayReq.appId=Constants.WECHAT_APPID;
                // getString throws JSONException for any missing key. The catch below only logs
                // it, so no request is sent and no toast appears.
                mPayReq.partnerId=pay.getString("partnerid");
                mPayReq.prepayId=pay.getString("prepayid");
                mPayReq.packageValue=pay.getString("package");
                //随机串，防重发
                mPayReq.nonceStr=pay.getString("noncestr");
                //时间戳
                mPayReq.timeStamp=pay.getString("timestamp");
                //签名
                mPayReq.sign=pay.getString("sign");
                mWXapi.sendReq(mPayReq);
            }else if (jsonObject.optInt("code")==-1)
            {
                Toast.makeText(mContext, jsonObject.optString("describe"), Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(mContext, jsonObject.optString("pay"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
