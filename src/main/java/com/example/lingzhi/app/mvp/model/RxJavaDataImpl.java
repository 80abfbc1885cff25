package com.example.lingzhi.app.mvp.model;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * The app's single network entry. Every request goes through RetrofitFileManager's APIServicde with
 * the caller's absolute URL, runs on the io scheduler and reports to the caller's Observer on the
 * main thread: onNext gets the raw ResponseBody, then onComplete, or onError on failure.
 */
public class RxJavaDataImpl {

    /**
     * System property naming the server every request goes to, e.g. "http://127.0.0.1:43123". When
     * set, the scheme, host and port of each URL are replaced by it; unset, the URLs stand.
     */
    public static final String SERVER_PROPERTY = "lingzhi.server";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Applies the server setting to one URL (http, https, ws or wss). Returns the URL unchanged when
     * the setting is unset or the URL cannot be parsed.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        HttpUrl base = HttpUrl.parse(server);
        // OkHttp's HttpUrl knows only http and https, so a websocket URL is parsed as its http twin.
        boolean socket = url.regionMatches(true, 0, "ws", 0, 2);
        HttpUrl target = HttpUrl.parse(socket ? "http" + url.substring(2) : url);
        if (base == null || target == null) {
            return url;
        }
        String rewritten = target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
        return socket ? "ws" + rewritten.substring(4) : rewritten;
    }

    private static APIServicde<?> api() {
        return RetrofitFileManager.getManagerInstance().getApiService();
    }

    private static void toSubscribe(Observable<ResponseBody> observable, Observer<? super ResponseBody> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * A JSON request body for postData.
     */
    public static RequestBody getRequestBody(String json) {
        return RequestBody.create(JSON, json);
    }

    /**
     * POST of a caller-built body with the caller's headers.
     */
    public static void postData(String url, Map<String, Object> headers, RequestBody body, Observer<? super ResponseBody> observer) {
        toSubscribe(api().postData(serverUrl(url), headers, body), observer);
    }

    /**
     * POST of the map entries as url-encoded form fields, with the caller's headers.
     */
    public static void postData(String url, Map<String, Object> headers, Map<?, ?> params, Observer<? super ResponseBody> observer) {
        Map<String, Object> fields = new HashMap<>();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            fields.put(String.valueOf(entry.getKey()), entry.getValue());
        }
        toSubscribe(api().postData(headers, serverUrl(url), fields), observer);
    }

    /**
     * POST with an empty body; headers may be null.
     */
    public static void postData(String url, Map<String, Object> headers, Observer<? super ResponseBody> observer) {
        postData(url, headers == null ? new HashMap<String, Object>() : headers, RequestBody.create(null, new byte[0]), observer);
    }

    /**
     * GET with the caller's headers; the params go into the query string.
     */
    public static void getData(String url, Map<String, Object> headers, Map<String, Object> params, Observer<? super ResponseBody> observer) {
        toSubscribe(api().getData(serverUrl(url), headers, new HashMap<>(params)), observer);
    }

    /**
     * GET without headers; the params go into the query string.
     */
    public static void getData(String url, HashMap<String, Object> params, Observer<? super ResponseBody> observer) {
        toSubscribe(api().getData(serverUrl(url), params), observer);
    }

    /**
     * Multipart POST of one part.
     */
    public static void uploadFile(String url, Map<String, Object> headers, MultipartBody.Part file, Observer<? super ResponseBody> observer) {
        toSubscribe(api().uploadFile(serverUrl(url), headers, file), observer);
    }

    /**
     * Multipart POST of two parts (file and directory), in argument order.
     */
    public static void uploadFile(String url, Map<String, Object> headers, MultipartBody.Part file1, MultipartBody.Part file2, Observer<? super ResponseBody> observer) {
        toSubscribe(api().uploadFile(serverUrl(url), headers, file1, file2), observer);
    }

    /**
     * Multipart POST of two parts, in argument order.
     */
    public static void uploadFiles(String url, Map<String, Object> headers, MultipartBody.Part file1, MultipartBody.Part file2, Observer<? super ResponseBody> observer) {
        toSubscribe(api().uploadFiles(serverUrl(url), headers, file1, file2), observer);
    }

    /**
     * Multipart POST of five parts, in argument order.
     */
    public static void uploadFiles(String url, Map<String, Object> headers, MultipartBody.Part file1, MultipartBody.Part file2,
                                   MultipartBody.Part file3, MultipartBody.Part file4, MultipartBody.Part file5, Observer<? super ResponseBody> observer) {
        toSubscribe(api().uploadFiles(serverUrl(url), headers, file1, file2, file3, file4, file5), observer);
    }
}
