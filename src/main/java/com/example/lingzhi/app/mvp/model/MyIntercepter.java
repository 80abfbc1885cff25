/*
 * An OkHttp interceptor that logs each request body and copies the name and value of every form
 * field into a map for a second log line. It then passes the request on unchanged.
 */
package com.example.lingzhi.app.mvp.model;

import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MyIntercepter implements Interceptor {
  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();

    RequestBody body = request.body();
    Log.d("TAG", "拦截器---" + body);

    HashMap<String, String> hashMap = new HashMap<>();
    // Only form bodies are expanded, so JSON or multipart bodies log an empty map, {}.
    if (body instanceof FormBody) {
      for (int i = 0; i < ((FormBody) body).size(); i++) {
        hashMap.put(((FormBody) body).name(i), ((FormBody) body).value(i));
      }
    }

    Log.d("TAG", "封装完毕--" + hashMap.toString());

    return chain.proceed(request);
  }

}
