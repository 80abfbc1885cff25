/*
 * Holds one shared Retrofit instance, built lazily on first use, with an OkHttp client that has a
 * 10 MiB response cache, 60-second timeouts and a body-level logging interceptor. The logger also
 * checks each logged line for a JSON reply whose code is 400 or 600. On the first such reply it
 * opens OverallSituationSpringVoxActivity over the current activity and shows the message, then
 * increments the public counter i. getApiService turns the shared Retrofit into an APIServicde
 * implementation for callers.
 */
package com.example.lingzhi.app.mvp.model;

import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.activity.OverallSituationSpringVoxActivity;
import com.example.lingzhi.app.module.home.baen.InterceptBean;
import com.example.lingzhi.app.util.SDCardUtil;
import com.example.lingzhi.app.util.ToastUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFileManager {

    private static RetrofitFileManager manager;
    /**
     * 1024 * 1024 * 10 = 10,485,760 bytes. The same value is the cache cap and the free space
     * asked of the SD card.
     */
    private static final long MAX_CACHE_SIZE = 1024 * 1024 * 10;
    private Retrofit mRetrotit;
    // the redirect for code 400/600 only runs while this equals 1
    public int i;
    /**
     * The constructor is private so instances come only from getManagerInstance.
     */
    private RetrofitFileManager() {
        init();
    }

    private void init() {

        File cacheDile = null;
        // The cache goes to a cache folder on external storage when SDCardUtil.siAvaliable reports
        // room for MAX_CACHE_SIZE. Otherwise it uses the app's own cache directory.
        if (SDCardUtil.siAvaliable(MAX_CACHE_SIZE)) {
            cacheDile = new File(Environment.getExternalStorageDirectory(), "cache");
        } else {
            // A child path of "" resolves to the cache directory itself.
            cacheDile = new File(MyApplication.mCtontext.getCacheDir(), "");
        }

        Cache cache = new Cache(cacheDile, MAX_CACHE_SIZE);

        //日志拦截器
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // Only lines holding "{", "code" and "msg" are parsed; a body such as
                // {"code":400,"msg":"..."} qualifies, while header lines do not.
                if (!TextUtils.isEmpty(message)&&message.contains("{")&&message.contains("code")&&message.contains("msg")){
                    InterceptBean interceptBean = new Gson().fromJson(message, InterceptBean.class);
                    // Codes 400 and 600 take identical steps: start the activity with msg as the
                    // "name" extra, apply the custom transition, and show msg as a toast.
                    if (interceptBean.getCode()==400){
                        if (i==1){
                            Intent intent = new Intent(MyApplication.getmCurrentActivity(), OverallSituationSpringVoxActivity.class);
                            intent.putExtra("name",interceptBean.getMsg());
                            MyApplication.getmCurrentActivity().startActivity(intent);

                            MyApplication.getmCurrentActivity().overridePendingTransition(R.anim.out_to_shang, R.anim.out_to_down);
                            ToastUtils.show(MyApplication.getmCurrentActivity(),interceptBean.getMsg());
                            // Raising i from 1 to 2 stops later 400 or 600 replies from opening
                            // the screen again, since i is shared by every request on this
                            // singleton.
                            i++;
                        }

                    }else if (interceptBean.getCode()==600){
                        if (i==1) {
                            Intent intent = new Intent(MyApplication.getmCurrentActivity(), OverallSituationSpringVoxActivity.class);
                            intent.putExtra("name", interceptBean.getMsg());
                            MyApplication.getmCurrentActivity().startActivity(intent);

                            MyApplication.getmCurrentActivity().overridePendingTransition(R.anim.out_to_shang, R.anim.out_to_down);
                            ToastUtils.show(MyApplication.getmCurrentActivity(), interceptBean.getMsg());
                            i++;
                        }
                    }
                }
            }
        });
        // BODY level is what makes response bodies reach log(); a lower level would never pass the
        // JSON, and the redirect above would not run.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // 60000 ms is 60 seconds for each of connect, read and write. retryOnConnectionFailure
        // lets OkHttp retry after connection problems.
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder()
                .cache(cache)
                .connectTimeout(60000, TimeUnit.MILLISECONDS)//设置连接超时时间
                .readTimeout(60000, TimeUnit.MILLISECONDS)//设置读取超时时间
                .writeTimeout(60000, TimeUnit.MILLISECONDS)//设置写的超时时间
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true);//失败重试

        // Retrofit requires a base URL, but every APIServicde method takes a full @Url, which
        // overrides it. The RxJava2 adapter lets methods return Observable.
        mRetrotit = new Retrofit.Builder()
                .baseUrl("http://gank.io/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient.build())
                .build();
    }

    /**
     * Both checks run inside the class lock, so only one thread can create the instance and every
     * caller gets the same one.
     */
    public static RetrofitFileManager getManagerInstance() {
        synchronized (RetrofitFileManager.class) {
            if (manager == null) {
                synchronized (RetrofitFileManager.class) {
                    if (manager == null) {
                        manager = new RetrofitFileManager();
                    }
                }
            }
            return manager;
        }
    }

    /**
     * Each call returns an APIServicde implementation backed by the shared client, so all of them
     * share its cache, timeouts and logger.
     */
    public APIServicde getApiService() {
        return mRetrotit.create(APIServicde.class);
    }

}
