/*
 * Retrofit interface for the app's HTTP calls; every method returns the raw ResponseBody as an
 * RxJava Observable, and callers parse it themselves. Each method takes the full address through
 * @Url, which replaces the Retrofit base URL. The overloads differ in how data is sent: @HeaderMap
 * adds headers, @QueryMap appends query parameters, @FieldMap sends a form-encoded body, @Body
 * sends a prepared RequestBody, and @Part builds multipart uploads.
 */
package com.example.lingzhi.app.mvp.model;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface APIServicde<T> {
  /**
   * GET and POST
   */
  @GET
  Observable<ResponseBody> getData(@Url String url);

  /**
   * Each map entry becomes a query parameter, so a map of page=1 yields ?page=1 on the URL.
   */
  @GET
  Observable<ResponseBody> getData(@Url String url, @QueryMap HashMap<String, Object> map);

  @GET
  Observable<ResponseBody> getData(@Url String url, @HeaderMap Map<String, Object> headers);

  @GET
  Observable<ResponseBody> getData(@Url String url, @HeaderMap Map<String,Object> headers, @QueryMap HashMap<String,Object> map);

  @GET
  Observable<ResponseBody> getData(@Url String url, @HeaderMap Map<String, Object> headers, @Body RequestBody body);

  @POST
  Observable<ResponseBody> postData(@Url String url);

  @FormUrlEncoded
  @POST
  Observable<ResponseBody> postData(@Url String url,@FieldMap Map<String,Object> map);

  /**
   * This is the form RxJavaDataImpl callers can use for JSON posts: headers from the map and a
   * ready-made body.
   */
  @POST
  Observable<ResponseBody> postData(@Url String url, @HeaderMap Map<String,Object> headers, @Body RequestBody body);

  @POST
  Observable<ResponseBody> postData(@HeaderMap Map<String,Object> headers, @Url String url);

  @FormUrlEncoded
  @POST
  Observable<ResponseBody> postData(@HeaderMap Map<String,Object> headers, @Url String url, @FieldMap  Map<String,Object> map);

  /**
   * On this POST the map goes into the URL query, not the body, so the request has no body.
   */
  @POST
  Observable<ResponseBody> postData(@Url String url,  @QueryMap HashMap<String,Object> map);

  /**
   * 上传单个图片
   */
  @Multipart
  @POST
  Observable<ResponseBody> uploadFile(@Url String url, @HeaderMap Map<String,Object> headers, @Part MultipartBody.Part file);

  @Multipart
  @POST
  Observable<ResponseBody> uploadFile(@Url String url, @HeaderMap Map<String,Object> headers, @Part MultipartBody.Part file1,
                                      @Part MultipartBody.Part file2);

  /**
   * 下载文件
   */
  @Streaming
  @GET
  Observable<ResponseBody> downloadFile(@Url String fileUrl);

  /**
   * 上传多个图片
   */
  @Multipart
  @POST
  Observable<ResponseBody> uploadFiles(@Url String url, @Part List<MultipartBody.Part> files);

  @POST
  Observable<ResponseBody> uploadFile(@Url String url, @HeaderMap Map<String,Object> headers, @Body MultipartBody files);

  @Multipart
  @POST
  Observable<ResponseBody> uploadFiles(@Url String url, @HeaderMap Map<String,Object> headers, @Part MultipartBody.Part file1,
                                       @Part MultipartBody.Part file2);
  @Multipart
  @POST
  Observable<ResponseBody> uploadFiles(@Url String url, @HeaderMap Map<String,Object> headers, @Part MultipartBody.Part file1,
                                       @Part MultipartBody.Part file2,@Part MultipartBody.Part file3);
  /**
   * This overload needs exactly five parts; there is no four-part variant.
   */
  @Multipart
  @POST
  Observable<ResponseBody> uploadFiles(@Url String url, @HeaderMap Map<String,Object> headers, @Part MultipartBody.Part file1,
                                       @Part MultipartBody.Part file2,@Part MultipartBody.Part file3,@Part MultipartBody.Part file4,@Part MultipartBody.Part file5);

  @Multipart
  @POST
  Observable<ResponseBody> uploadFile(@Url String url,@Part MultipartBody.Part file);

  @Multipart
  @POST
  Observable<ResponseBody> uploadFile(@Url String url,@Part Part file);

  /**
   * Unlike the other header maps, this one takes String values only.
   */
  @POST
  Observable<ResponseBody> postHeader(@Url String url,@HeaderMap HashMap<String,String> params,@Body MultipartBody voiceBody );

}
