/*
 * Entry screen that passes deep-link data to the rest of the app and then moves on to
 * GuideActivity. onCreate registers two JMLinkAPI callbacks and has JMLinkAPI route the launch
 * Uri, or run its YYB check when there is none. It then starts GuideActivity with any tag and body
 * extras. The scene_restore callback parses the link's params JSON into a JumpH5Page, saves its
 * non-empty channel and user ids, and posts it as a sticky event that SplashBindingActivity
 * receives later. Both callbacks are removed again in onDestroy.
 */
package com.example.lingzhi.app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import cn.jiguang.jmlinksdk.api.JMLinkAPI;
import cn.jiguang.jmlinksdk.api.JMLinkCallback;
import cn.jiguang.jmlinksdk.api.YYBCallback;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.JumpH5Page;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 启动页
 *
 * */

public class StartUpActivity extends AppCompatActivity {

    private String courseId,src,topicId,teacherId,imgUrl,userId,redirect,channelCode,albumId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_up);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        // Callbacks are registered before init, so the router call there finds scene_restore.
        register(this);
        init();
        // finish() inside init only marks the activity to close; onCreate continues, so
        // GuideActivity is started on every launch.
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregister();
    }

    /**
     * The anonymous callbacks hold a reference to this activity, so they are removed from the
     * shared JMLinkAPI instance when it is destroyed.
     */
    private static void unregister() {
        JMLinkAPI.getInstance().unregisterDefault();
        JMLinkAPI.getInstance().unregister("scene_restore");
    }

    private void initView() {
        // A tag of 1 carries the body extra along; GuideActivity forwards the same pair to
        // SplashActivity.
        int tag = getIntent().getIntExtra("tag", 0);
        Intent intent = new Intent(this, GuideActivity.class);
        if (tag == 1) {
            intent.putExtra("tag", 1);
            intent.putExtra("body", getIntent().getStringExtra("body"));
        }
        startActivity(intent);
        finish();
    }

    private void init() {
        JMLinkAPI.getInstance().registerWithAnnotation();
        JMLinkAPI.getInstance().deferredRouter();
        // Null for a plain launcher start, which takes the YYB branch instead.
        Uri uri = getIntent().getData();
        Log.e("TAG","data = "+uri);

        if (uri != null) {
            JMLinkAPI.getInstance().router(uri);
            finish();
        } else {
            // A successful check closes this activity; on failure nothing happens and initView
            // still moves on.
            JMLinkAPI.getInstance().checkYYB(new YYBCallback() {
                @Override public void onSuccess() {
                    finish();
                }

                @Override public void onFailed() {
                }
            });
        }
    }
    private void register(Context context) {
        JMLinkAPI.getInstance().registerDefault(new JMLinkCallback() {
            @Override public void execute(Map<String, String> paramsMap, Uri uri) {
            }
        });

        JMLinkAPI.getInstance().register("scene_restore", new JMLinkCallback() {
            @Override
            public void execute(Map<String,String> paramsMap, Uri uri) {

                // "redirect" is read up front so it is attached whatever the map's iteration order.
                redirect = paramsMap.get("redirect");
                // Every entry is logged. Only "redirect" and "params" are acted on.
                for( Map.Entry<String, String> entry : paramsMap.entrySet() ){

                    if(entry.getKey().equals("redirect")){
                        redirect = entry.getValue()+"";

                    }
                    if(entry.getKey().equals("params")){
                        SspLogUtils.e("dasdasdadadada", "scene_restore----"+entry.getKey());
                        String params = entry.getValue()+"";
                        SspLogUtils.e("dasdasdadadada", "scene_restore----" + params);
                        // A missing value has already become the text "null", which passes this
                        // check. Gson parses "null" to null, and the check below skips it, as it
                        // does malformed JSON that was only logged.
                        if (!TextUtils.isEmpty(params)){
                            Gson gson = new Gson();
                            JumpH5Page mMoonEvent = null;
                            try {
                                mMoonEvent = gson.fromJson(params, JumpH5Page.class);
                            } catch (JsonParseException e) {
                                Log.e("hwuil", "scene_restore params not parsed", e);
                            }
                            if (mMoonEvent == null) {
                                continue;
                            }
                            mMoonEvent.setRedirect(redirect);
                            // Each id overwrites its preference only when non-empty, so a link
                            // that omits one keeps the previously stored value.
                            if (!TextUtils.isEmpty(mMoonEvent.getChannelCode())){
                                SspPrefUtils.setString("channelCode",mMoonEvent.getChannelCode());}
                            if (!TextUtils.isEmpty(mMoonEvent.getInventChannel())){
                                SspPrefUtils.setString("inventChannel",mMoonEvent.getInventChannel());}
                            if (!TextUtils.isEmpty(mMoonEvent.getUserId())){
                                SspPrefUtils.setString("inventorId",mMoonEvent.getUserId());}

                            // Posted sticky so SplashBindingActivity's subscriber receives it when
                            // it registers, even though that happens later.
                            EventBus.getDefault().postSticky(mMoonEvent);
                        }

                    }
                    Log.e("hwuil",entry.getKey()+"--"+entry.getValue()+"");
                }

                // The activity closes once the link is handled, whether or not params produced an
                // event.
                StartUpActivity.this.finish();

            }

        });

    }
}
